/*
 * Product detail screen: a presenter loads the product into a list it owns, and this activity
 * renders that list. It also keeps the favourite toggle and cart badge current and routes taps on
 * buy, add-to-cart, favourite and cart. Each of those taps first passes checkUserLogin, which
 * offers a login dialog when no user is logged in. Presenter callbacks such as updateView,
 * loadProductInfo, addCartSuccess and addFavSuccess push results back here. The share item opens
 * SharePopUpWindow with the product's title, logo and description and a link carrying the user's
 * invitation code. The all-reviews item opens EvaluationActivity for the same product id.
 */
package jp.caldazo.mall.view.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.util.OpenThirdAppUtil;
import jp.caldazo.mall.view.cart.view.CartActivity;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.order.view.ConfirmOrderActivity;
import jp.caldazo.mall.view.product.adapter.ProductAdapter;
import jp.caldazo.mall.view.product.contract.IProductView;
import jp.caldazo.mall.view.product.model.ProductModel;
import jp.caldazo.mall.view.product.presenter.ProductPresenter;
import jp.caldazo.mall.widget.AlertDialogs;
import jp.caldazo.mall.widget.bagdeview.BadgeUtil;

public class ProductActivity extends BaseMvpActivity<ProductPresenter> implements IProductView {
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rootView)
    View rootView;
    private ProductAdapter mAdapter;
    private ProductModel mProductModel;

    /**
     * Starts the screen for a product; initViews reads the id back from the same "id" extra.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void creatOptions() {
        // Empty title on a transparent bar with light-mode status bar, a back arrow on the left
        // and a cart image on the right.
        mOptions.titleTextStr = "";
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
        mOptions.showRightImage = true;
        mOptions.titleRightId = R.mipmap.ic_product_cart;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.titleColorId = R.color.transparent;
    }

    @OnClick(R.id.tv_service)
    void service() {
        // Hands the customer-service number held by UserManager to OpenThirdAppUtil.OpenPhone.
        OpenThirdAppUtil.OpenPhone(UserManager.getInstance().getCustomerServiceTel(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart badge is refreshed each time the screen resumes, but only when a user is logged
        // in.
        if (UserPreferences.checkUserLogin()) {
            mPresenter.getCartNumber();
        }
    }

    @Override
    protected void initViews() {
        // The product id must be set before getData runs and before the review link reads it back.
        mPresenter.setProductId(getIntent().getIntExtra("id", 0));
        if (checkNetWorkWithErrorLayout()) {
            showProgress();
            mPresenter.getData();
        }
        // The adapter renders the presenter's own list, so loadProductInfo only has to notify it.
        mAdapter = new ProductAdapter(mPresenter.getList());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_share) {
                    // Reads mProductModel, which is set only once updateView has run; the link
                    // ends with the current user's invitation code.
                    SharePopUpWindow popWin = new SharePopUpWindow(ProductActivity.this, mProductModel.getTitle(), mProductModel.getProductLogo(), mProductModel.getShortDesc(),
                            "https://www.store.example/pb/" + UserManager.getInstance().getUserBean().getInvitationCode());
                    popWin.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else if (view.getId() == R.id.tv_all) {
                    // Passes the presenter's product id under the "id" extra that
                    // EvaluationActivity reads.
                    Intent intent = new Intent(mContext, EvaluationActivity.class);
                    intent.putExtra("id", mPresenter.getProductId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected ProductPresenter createPresenter() {
        return new ProductPresenter(this);
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods through ProductActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void loadProductInfo() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmProduct(ConfirmProductBean confirmProductBean) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("bean", confirmProductBean);
        startActivity(intent);
    }

    /**
     * Returns true when a user is logged in. Otherwise it shows a confirm dialog asking the user
     * to log in again, whose confirm button opens LoginActivity and whose cancel button just
     * closes it. It then returns false, so the calling tap does nothing.
     */
    private boolean checkUserLogin() {
        if (UserPreferences.checkUserLogin()) {
            return true;
        }
        AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
            AlertDialogs.getInstance().dismissConfirmDialog();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }, () -> {
            AlertDialogs.getInstance().dismissConfirmDialog();
        });
        return false;
    }

    @Override
    public void addCartSuccess() {
        CustomToast.showCustomImageToast(mContext, "加入购物车成功", R.mipmap.toast_gou);
        // Fetches the count again so the badge includes the item just added.
        mPresenter.getCartNumber();
    }

    @Override
    public void addFavSuccess() {
        CustomToast.showCustomImageToast(mContext, "收藏成功", R.mipmap.toast_gou);
        tvFav.setSelected(true);
        // Reloads the product for its new productFavId, which un-favouriting sends.
        mPresenter.getData();
    }

    @Override
    public void unCollectionSuccess() {
        CustomToast.showToast("取消收藏成功");
        tvFav.setSelected(false);
    }

    @Override
    public void updateView(ProductModel productModel) {
        // Kept for the share popup and for the productFavId that un-favouriting needs.
        mProductModel = productModel;
        if (mProductModel.isCollected()) {
            tvFav.setSelected(true);
        }
    }

    @OnClick({R.id.tv_buy})
    void buy() {
        if (checkUserLogin()) {
            mPresenter.confirmOrder();
        }
    }

    @Override
    public void getCartCount(int count) {
        // Draws the count as a badge over mImageRight.
        BadgeUtil.showHomeButtonsBadge(this, mImageRight, count);
    }

    @OnClick({R.id.tv_add_cart})
    void addCart() {
        if (checkUserLogin()) {
            showProgress();
            mPresenter.addShoppingCart();
        }
    }

    @OnClick({R.id.tv_fav})
    void addFav() {
        if (checkUserLogin()) {
            showProgress();
            // The toggle's selected state picks the action. Selected means already favourited, so
            // it deletes by the numeric productFavId from the last loaded product, and an empty id
            // sends no request. Unselected adds a favourite.
            if (tvFav.isSelected()) {
                if (!TextUtils.isEmpty(mProductModel.getProductFavId())) {
                    mPresenter.deleteFav(Integer.parseInt(mProductModel.getProductFavId()));
                }
            } else {
                mPresenter.addFav();
            }
        }
    }

    @OnClick({R.id.iv_right})
    void cart() {
        if (checkUserLogin()) {
            // The cart screen opens only for a logged-in user.
            startActivity(new Intent(this, CartActivity.class));
        }
    }
}
