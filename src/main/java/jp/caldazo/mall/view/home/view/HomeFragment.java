/*
 * Builds the mall home screen: a two-column product grid whose scrolling header holds a banner,
 * function buttons, two horizontal product rows, an ad image, five brand slots and four rank
 * entries. initViews sets up the grid over the presenter's list, attaches the header, and asks the
 * presenter for the home data. The presenter then answers through the IHomeView callbacks, each of
 * which fills one header section, and through loadComplete, which ends any loading state.
 * Pull-to-refresh reloads the whole page, scrolling to the end asks for the next page, and the
 * cart and notification actions first check login, otherwise offering a dialog that leads to
 * LoginActivity. Banner, function button and rank clicks all go through clickItem, which picks a
 * destination from the item's refer type.
 */
package jp.caldazo.mall.view.home.view;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.pelvalia.android.wxtlib.view.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpFragment;
import jp.caldazo.mall.helper.ProductManager;
import jp.caldazo.mall.util.OpenThirdAppUtil;
import jp.caldazo.mall.view.category.adapter.ProductHorizontalAdapter;
import jp.caldazo.mall.view.category.view.CategoryDetailActivity;
import jp.caldazo.mall.view.home.adapter.FunctionButtonAdapter;
import jp.caldazo.mall.view.home.adapter.GoodProductAdapter;
import jp.caldazo.mall.view.home.contract.IHomeView;
import jp.caldazo.mall.view.home.model.AdBean;
import jp.caldazo.mall.view.home.model.FunctionButtonBean;
import jp.caldazo.mall.view.home.model.ProductBean;
import jp.caldazo.mall.view.home.presenter.HomePresenter;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.mine.view.MessageCenterActivity;
import jp.caldazo.mall.view.product.view.ProductActivity;
import jp.caldazo.mall.widget.AlertDialogs;
import jp.caldazo.mall.widget.bagdeview.BadgeUtil;

/**
 * MVP view for the home page; HomePresenter drives it through the IHomeView methods below, and the
 * view fields stay null until the binder fills them.
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements IHomeView {
    @BindView(R.id.rv_homepage)
    RecyclerView mRecyclerView;
    @BindView(R.id.sv_homepage)
    SpringView mSpringView;
    @BindView(R.id.iv_notification)
    ImageView iv_notification;
    /**
     * Grid adapter built over mPresenter.getList(); the item and child click listeners index that
     * same presenter list by position.
     */
    private ProductHorizontalAdapter mAdapter;
    //    banner
    private HomeBanner banner_home;
    //    功能按钮
    private FunctionButtonAdapter mButtonAdapter;
    private RecyclerView rv_function_button;
    //    每日精选
    private GoodProductAdapter mGoodProductAdapter;
    private RecyclerView rv_good_product;
    //    热销商品
    private GoodProductAdapter mHotProductAdapter;
    private RecyclerView rv_hot_product;
    //    广告图片
    private ImageView iv_ad;
    //    精选品牌
    private List<ImageView> iv_brand = new ArrayList<>();
    private List<TextView> textBrandName = new ArrayList<>();
    private List<TextView> textBrandPrice = new ArrayList<>();
    private List<View> cl_product = new ArrayList<>();
    //    销量排行
    private List<View> cl_rank = new ArrayList<>();
    private View rankView;
    private List<TextView> tv_rank = new ArrayList<>();

    @Override
    protected void initViews() {
        // Only when this check passes does the first load start, with a progress indicator;
        // otherwise no request is made here.
        if (checkNetWorkWithErrorLayout()) {
            showProgress();
            mPresenter.getHomePageInfo();
        }
        // Two products per row in the grid below the header.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new ProductHorizontalAdapter(mPresenter.getList());
        mRecyclerView.setAdapter(mAdapter);
        // Must run after mAdapter is assigned, because initHeader ends by calling
        // mAdapter.addHeaderView.
        initHeader();
        mAdapter.setOnItemClickListener((adapter, view, position) -> ProductActivity.start(mContext, mPresenter.getList().get(position).getId()));
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for all home data again, so every section callback can run once
                // more.
                mPresenter.getHomePageInfo();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page of the grid; further requests stop once getAllProduct
                // calls loadMoreEnd.
                mPresenter.loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the cart icon is handled; clicks on any other child view fall through
                    // and do nothing.
                    case R.id.iv_cart:
                        if (UserPreferences.checkUserLogin()) {
                            // The progress shown here is hidden by loadComplete, and a successful
                            // add also calls addCartSuccess.
                            showProgress();
                            mPresenter.addShoppingCart(mPresenter.getList().get(position).getId());
                        } else {
                            // Logged out: confirming closes the dialog and opens LoginActivity,
                            // while cancelling only closes it.
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "",
                                    "取消", "确定", () -> {
                                        AlertDialogs.getInstance().dismissConfirmDialog();
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    }, () -> AlertDialogs.getInstance().dismissConfirmDialog());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on each resume, but only while logged in; when logged out it
        // keeps its last count.
        if (UserPreferences.checkUserLogin()) {
            mPresenter.getUnreadCount();
        }
    }

    private void initHeader() {
        // The header is inflated on its own and added to the grid as a header view, so it scrolls
        // together with the products.
        View view = UIUtils.inflate(R.layout.view_home_header);
//        轮播图
        banner_home = view.findViewById(R.id.banner_home);
//        功能按钮
        rv_function_button = view.findViewById(R.id.rv_function_button);
//        每日精选
        rv_good_product = view.findViewById(R.id.rv_good_product);
//        热销商品
        rv_hot_product = view.findViewById(R.id.rv_hot_product);
//        广告
        iv_ad = view.findViewById(R.id.iv_ad);
//        精选品牌
        iv_brand.add(view.findViewById(R.id.iv_brand01));
        iv_brand.add(view.findViewById(R.id.iv_brand02));
        iv_brand.add(view.findViewById(R.id.iv_brand03));
        iv_brand.add(view.findViewById(R.id.iv_brand04));
        iv_brand.add(view.findViewById(R.id.iv_brand05));
        textBrandName.add(view.findViewById(R.id.tv_brand01_name));
        textBrandName.add(view.findViewById(R.id.tv_brand02_name));
        textBrandName.add(view.findViewById(R.id.tv_brand03_name));
        textBrandName.add(view.findViewById(R.id.tv_brand04_name));
        textBrandName.add(view.findViewById(R.id.tv_brand05_name));
        textBrandPrice.add(view.findViewById(R.id.tv_brand01_price));
        textBrandPrice.add(view.findViewById(R.id.tv_brand02_price));
        textBrandPrice.add(view.findViewById(R.id.tv_brand03_price));
        textBrandPrice.add(view.findViewById(R.id.tv_brand04_price));
        textBrandPrice.add(view.findViewById(R.id.tv_brand05_price));
        cl_product.add(view.findViewById(R.id.cl_product_01));
        cl_product.add(view.findViewById(R.id.cl_product_02));
        cl_product.add(view.findViewById(R.id.cl_product_03));
        cl_product.add(view.findViewById(R.id.cl_product_04));
        cl_product.add(view.findViewById(R.id.cl_product_05));
//        销量排行
        cl_rank.add(view.findViewById(R.id.cl_rank01));
        cl_rank.add(view.findViewById(R.id.cl_rank02));
        cl_rank.add(view.findViewById(R.id.cl_rank_03));
        cl_rank.add(view.findViewById(R.id.cl_rank04));
        // Made visible by getRankList, even when the rank list is empty.
        rankView = view.findViewById(R.id.cl_rank);
        tv_rank.add(view.findViewById(R.id.tv_rank01));
        tv_rank.add(view.findViewById(R.id.tv_rank02));
        tv_rank.add(view.findViewById(R.id.tv_rank03));
        tv_rank.add(view.findViewById(R.id.tv_rank04));
        // Attaching the header to the grid adapter is what puts every section above on screen.
        mAdapter.addHeaderView(view);
    }

    @Override
    protected HomePresenter createPresenter() {
        // The presenter keeps this fragment as its IHomeView and calls back into the methods
        // below.
        return new HomePresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadComplete() {
        // Ends the pull-to-refresh animation, the progress indicator and the current load-more,
        // so it closes the first load, a refresh, a page and a cart add alike.
        mSpringView.refreshComplete();
        hideProgress();
        mAdapter.loadMoreComplete();
    }

    //    banner滚动
    @Override
    public void getBanner(List<FunctionButtonBean> banners) {
        // The click position indexes the same banners list that was given to setSource.
        banner_home.setSource(banners).startScroll();
        // Clicks go through clickItem, so a banner item and a function button with the same refer
        // type act the same way.
        banner_home.setOnItemClickL(position -> clickItem(banners.get(position)));
    }

    //    判断跳转
    private void clickItem(FunctionButtonBean bean) {
        // Refer type 1 opens the URL in WebviewActivity and 2 opens it in an outside browser. Type
        // 3 opens CategoryDetailActivity, e.g. itemId 42 gives start(mContext, 3, name, "42"). Any
        // other value does nothing.
        switch (bean.getReferType()) {
            case 1:
//                打开网页
                WebviewActivity.start(mContext, bean.getReferUrl());
                break;
            case 2:
//                打开浏览器
                OpenThirdAppUtil.OpenBrower(Uri.parse(bean.getReferUrl()), getActivity());
                break;
            case 3:
//                跳转列表页
                CategoryDetailActivity.start(mContext, 3, bean.getName(), bean.getItemId() + "");
                break;
        }
    }

    @Override
    public void getFuntionButton(List<FunctionButtonBean> funtionButtons) {
        // Every call builds a new manager and adapter, so a refresh replaces the buttons rather
        // than appending to them. The listener indexes this call's funtionButtons.
        rv_function_button.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Four buttons per row, set by the GridLayoutManager span above.
        mButtonAdapter = new FunctionButtonAdapter(funtionButtons);
        rv_function_button.setAdapter(mButtonAdapter);
        mButtonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunctionButtonBean bean = funtionButtons.get(position);
                clickItem(bean);
            }
        });
    }

    @Override
    public void getRankList(List<FunctionButtonBean> ranks) {
        // Shown even when ranks is empty. At most four entries are used, and slots at or beyond
        // ranks.size() keep whatever they held before.
        rankView.setVisibility(View.VISIBLE);
        // The fixed bound of four matches the four rank rows bound in initHeader.
        for (int i = 0; i < 4; i++) {
            if (ranks.size() > i) {
                FunctionButtonBean bean = ranks.get(i);
                // Each row's listener captures its own bean, so a later click opens whatever that
                // row showed when it was last filled.
                cl_rank.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItem(bean);
                    }
                });
                tv_rank.get(i).setText(bean.getName());
            }
        }
    }

    //    每日精选
    @Override
    public void getGoodProduct(List<ProductBean> goodProduct) {
        // A new horizontal manager on each call, because one LayoutManager cannot be shared
        // between RecyclerViews or reused after a refresh.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_good_product.setLayoutManager(manager);
        // Same adapter class as the hot-product row, which differs only in the boolean passed
        // here.
        mGoodProductAdapter = new GoodProductAdapter(goodProduct, true);
        rv_good_product.setAdapter(mGoodProductAdapter);
        mGoodProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the product by referDataId, not by id as the main grid does.
                ProductActivity.start(mContext, goodProduct.get(position).getReferDataId());
            }
        });
    }

    //    热销商品
    @Override
    public void getHotProduct(List<ProductBean> hotProduct) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_hot_product.setLayoutManager(manager);
        // false here against true for the daily row is the only difference in how the two rows'
        // adapters are built.
        mHotProductAdapter = new GoodProductAdapter(hotProduct, false);
        rv_hot_product.setAdapter(mHotProductAdapter);
        mHotProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the hotProduct list from this call, so a refresh's new list is
                // used by the new adapter's listener.
                ProductActivity.start(mContext, hotProduct.get(position).getReferDataId());
            }
        });
    }

    //    推荐数据显示
    @Override
    public void getRecoProduct() {
        // The grid's data is the presenter's list, so a redraw is all that is needed once the
        // presenter has changed it.
        mAdapter.notifyDataSetChanged();
    }

    //    加载广告图片
    @Override
    public void getAdPicture(final AdBean adBean) {
        // The ad always opens its referUrl in WebviewActivity, without checking a refer type as
        // clickItem does.
        GlideUtils.loadImageView(adBean.getImageUrl(), iv_ad);
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(mContext, adBean.getReferUrl());
            }
        });
    }

    //    精选品牌
    @Override
    public void getBrandProduct(List<ProductBean> brandProduct) {
        // Only the first five entries fill slots; extra entries are skipped. With fewer, e.g.
        // three, slots 3 and 4 keep their earlier image, name, price and listener.
        for (int i = 0; i < brandProduct.size(); i++) {
            // This guard keeps i within the five-entry slot lists built in initHeader.
            if (i < 5) {
                GlideUtils.loadImageView(brandProduct.get(i).getProductLogo(), iv_brand.get(i));
                textBrandName.get(i).setText(brandProduct.get(i).getTitle());
                // The numeric price is turned into a string before ProductManager styles it with
                // the two size arguments.
                textBrandPrice.get(i).setText(ProductManager.getInstance().getSpannableProductPrice(brandProduct.get(i).getPrice() + "", 14, 9));
                // Copied into an effectively final local so the listener keeps this slot's index
                // rather than reading the loop variable.
                int index = i;
                cl_product.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductActivity.start(mContext, brandProduct.get(index).getReferDataId());
                    }
                });
            }
        }
    }

    @Override
    public void getUnreadCount(int count) {
        // The count is drawn as a badge on the notification icon.
        BadgeUtil.showHomeButtonsBadge(getContext(), iv_notification, count);
    }

    @Override
    public void getAllProduct() {
        // Marks the grid as having no further pages, so scrolling to the end no longer calls
        // loadMore.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void addCartSuccess() {
        CustomToast.showCustomImageToast(mContext, "加入购物车成功", R.mipmap.toast_gou);
    }

    @OnClick(R.id.tv_search)
    void search() {
        // Search opens without any login check, unlike the notification icon.
        startActivity(new Intent(mContext, SearchActivity.class));
    }

    @OnClick(R.id.iv_notification)
    void notification() {
        if (UserPreferences.checkUserLogin()) {
            // The message center is reached only while logged in; otherwise the same login dialog
            // as the cart action is shown.
            startActivity(new Intent(mContext, MessageCenterActivity.class));
        } else {
            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "",
                    "取消", "确定", () -> {
                        AlertDialogs.getInstance().dismissConfirmDialog();
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }, () -> AlertDialogs.getInstance().dismissConfirmDialog());
        }
    }
}
