/*
 * Shows a product list for one category, keyword, hot search or new-item category, chosen by the
 * extras passed to start. initViews reads those extras into the presenter, asks it to refresh and
 * builds two adapters, a single-column one and a two-column grid one, over the same presenter
 * list. Only one adapter is attached at a time, and switchList swaps between them without
 * reloading. The sort tabs set a sort id on the presenter and refresh it. The presenter then calls
 * back through the IProductListView methods at the end to redraw both adapters, end paging, show
 * the empty view or confirm a cart add.
 */
package jp.caldazo.mall.view.category.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.category.adapter.ProductHorizontalAdapter;
import jp.caldazo.mall.view.category.adapter.ProductVerticalAdapter;
import jp.caldazo.mall.view.category.contract.IProductListView;
import jp.caldazo.mall.view.category.presenter.ProductListPresenter;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.product.view.ProductActivity;
import jp.caldazo.mall.widget.AlertDialogs;
import jp.caldazo.mall.widget.EmptyView;
import jp.caldazo.mall.widget.decoration.HorizontalDecoration;
import jp.caldazo.mall.widget.decoration.VerticalDecoration;

/**
 * 品类详情
 */
public class CategoryDetailActivity extends BaseMvpActivity<ProductListPresenter> implements IProductListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_grid)
    ImageView ivGrid;

    @BindView(R.id.iv_list)
    ImageView ivList;

    @BindView(R.id.tv_product_number)
    TextView tv_product_number;

    @BindView(R.id.tv_sort)
    TextView tvSort;

    @BindView(R.id.tv_sales)
    TextView tvSales;

    @BindView(R.id.tv_recent)
    TextView tvRecent;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Grid adapter; it is attached only after the grid icon is tapped, but it is always kept
     * updated alongside the list adapter.
     */
    private ProductHorizontalAdapter mHorizontalAdapter;

    /**
     * List adapter; it is the one attached when the screen first opens.
     */
    private ProductVerticalAdapter mVerticalAdapter;

    private String title;

    /**
     * Request type read from the "type" extra; the codes are those listed on start.
     */
    private int mType;

    /**
     * 0 分类列表，1关键字列表，2，热搜列表 3新品分类列表
     */
    public static void start(Context context, int type, String keyword, String csid) {
        // The meaning of csid depends on type: initViews passes it on as the category id for 0,
        // the hot id for 2 and the item id for 3, and ignores it for 1. The keyword is used as the
        // screen title for every type.
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", keyword);
        intent.putExtra("csid", csid);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_category_detail;
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "女装";
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        // A missing "type" extra defaults to 0, the category list.
        mType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("keyword");
        mTextTitle.setText(title);
        // The presenter must hold the type and its matching id or keyword before refresh is called
        // below.
        mPresenter.setType(mType);
        if (mType == 0) {
            mPresenter.setCsId(getIntent().getStringExtra("csid"));
        } else if (mType == 1) {
            mPresenter.setKeyword(title);
            // A keyword search clears any hot id so only the keyword filters the request.
            mPresenter.setHotId("");
        } else if (mType == 2) {
            mPresenter.setHotId(getIntent().getStringExtra("csid"));
            mPresenter.setKeyword(title);
        } else if (mType == 3) {
            mPresenter.setItemId(getIntent().getStringExtra("csid"));
        }
        // Without a network the first refresh is skipped and checkNetWorkWithErrorLayout handles
        // the screen; nothing here retries it.
        if (checkNetWorkWithErrorLayout()) {
            mPresenter.refresh();
        }
        // Marks the default sort tab as active, matching the initial sort state. switchSort
        // repeats this styling when the tab is tapped.
        tvSort.setTextColor(getResources().getColor(R.color.color_fe231d));
        tvSort.getPaint().setFakeBoldText(true);
        // Both adapters wrap the same presenter list, so notifying them is enough to show new data
        // in either layout.
        mVerticalAdapter = new ProductVerticalAdapter(mPresenter.getList());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mVerticalAdapter);
        // Matches the list layout attached just above.
        ivList.setSelected(true);
        // Each adapter gets its own load-more listener on the shared RecyclerView, since either
        // one may be the attached adapter. Both call the same presenter loadMore.
        mVerticalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, mRecyclerView);

        mHorizontalAdapter = new ProductHorizontalAdapter(mPresenter.getList());
        // One listener serves both layouts because positions index the shared presenter list.
        mVerticalAdapter.setOnItemClickListener(listener);
        mHorizontalAdapter.setOnItemClickListener(listener);
        mHorizontalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, mRecyclerView);
        mVerticalAdapter.setOnItemChildClickListener(mChildClickListener);
        mHorizontalAdapter.setOnItemChildClickListener(mChildClickListener);

    }

    /**
     * Handles the cart icon inside a row. A logged-in user gets a progress spinner and an
     * add-to-cart request; loadComplete hides the spinner again. Otherwise a confirm dialog is
     * shown whose confirm button opens the login screen and whose cancel button only closes it.
     */
    BaseQuickAdapter.OnItemChildClickListener mChildClickListener = (baseQuickAdapter, view, position) -> {
        if (view.getId() == R.id.iv_cart) {
            if (UserPreferences.checkUserLogin()) {
                showProgress();
                // position indexes the presenter list directly. No header view is added to these
                // adapters, so adapter and list positions line up.
                mPresenter.addShoppingCart(mPresenter.getList().get(position).getId());
            } else {
                AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定",
                        () -> {
                            AlertDialogs.getInstance().dismissConfirmDialog();
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }, () -> {
                            AlertDialogs.getInstance().dismissConfirmDialog();
                        });
            }
        }
    };

    /**
     * Opens the product page for the tapped row, using the id from the shared presenter list.
     */
    BaseQuickAdapter.OnItemClickListener listener = (baseQuickAdapter, view, position) -> {
        ProductActivity.start(mContext, mPresenter.getList().get(position).getId());
    };


    @Override
    protected ProductListPresenter createPresenter() {
        return new ProductListPresenter(this);
    }

    @Override
    public void loadComplete() {
        // Both adapters end their load-more state, since paging could have been triggered from
        // either layout.
        mHorizontalAdapter.loadMoreComplete();
        mVerticalAdapter.loadMoreComplete();
        hideProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods after super.onCreate. The views must be
        // bound before initViews touches them.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_list, R.id.iv_grid})
    void switchList(View view) {
        if (view == ivList) {
            ivList.setImageResource(R.mipmap.list_red);
            ivGrid.setImageResource(R.mipmap.thumb_gray);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mVerticalAdapter);
            if (mRecyclerView.getItemDecorationCount() > 0)
                mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new VerticalDecoration(), 0);
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.setAdapter(mHorizontalAdapter);
            if (mRecyclerView.getItemDecorationCount() > 0)
                mRecyclerView.removeItemDecorationAt(0);
            mRecyclerView.addItemDecoration(new HorizontalDecoration(), 0);
            ivList.setImageResource(R.mipmap.list_gray);
            ivGrid.setImageResource(R.mipmap.thumb_red);
        }
    }

    @OnClick({R.id.tv_sort, R.id.tv_sales, R.id.tv_recent, R.id.tv_price})
    void switchSort(View view) {
        Drawable priceDown = getResources().getDrawable(R.mipmap.price_down);
        priceDown.setBounds(0, 0, priceDown.getMinimumWidth(), priceDown.getMinimumHeight());
        Drawable priceUp = getResources().getDrawable(R.mipmap.price_up);
        priceUp.setBounds(0, 0, priceUp.getMinimumWidth(), priceUp.getMinimumHeight());
        Drawable priceNormal = getResources().getDrawable(R.mipmap.price_normal);
        priceNormal.setBounds(0, 0, priceNormal.getMinimumWidth(), priceNormal.getMinimumHeight());
        switch (view.getId()) {
            // Each non-price tab highlights itself, resets the others, puts back the neutral price
            // arrow and clears the price tab's selected flag. The next price tap therefore starts
            // again at descending order.
            case R.id.tv_sort://默认排序
                tvSort.setTextColor(getResources().getColor(R.color.color_fe231d));
                tvSort.getPaint().setFakeBoldText(true);
                tvSales.setTextColor(getResources().getColor(R.color.color_999999));
                tvSales.getPaint().setFakeBoldText(false);
                tvRecent.setTextColor(getResources().getColor(R.color.color_999999));
                tvRecent.getPaint().setFakeBoldText(false);
                tvPrice.setTextColor(getResources().getColor(R.color.color_999999));
                tvPrice.getPaint().setFakeBoldText(false);
                tvPrice.setCompoundDrawables(null, null, priceNormal, null);
                tvPrice.setSelected(false);
                mPresenter.setSortId("a");
                mPresenter.refresh();
                break;
            case R.id.tv_sales://销量
                tvSort.setTextColor(getResources().getColor(R.color.color_999999));
                tvSort.getPaint().setFakeBoldText(false);
                tvSales.setTextColor(getResources().getColor(R.color.color_fe231d));
                tvSales.getPaint().setFakeBoldText(true);
                tvRecent.setTextColor(getResources().getColor(R.color.color_999999));
                tvRecent.getPaint().setFakeBoldText(false);
                tvPrice.setTextColor(getResources().getColor(R.color.color_999999));
                tvPrice.getPaint().setFakeBoldText(false);
                tvPrice.setCompoundDrawables(null, null, priceNormal, null);
                tvPrice.setSelected(false);
                mPresenter.setSortId("b");
                mPresenter.refresh();
                break;
            case R.id.tv_recent://最新上架
                tvSort.setTextColor(getResources().getColor(R.color.color_999999));
                tvSort.getPaint().setFakeBoldText(false);
                tvSales.setTextColor(getResources().getColor(R.color.color_999999));
                tvSales.getPaint().setFakeBoldText(false);
                tvRecent.setTextColor(getResources().getColor(R.color.color_fe231d));
                tvRecent.getPaint().setFakeBoldText(true);
                tvPrice.setTextColor(getResources().getColor(R.color.color_999999));
                tvPrice.getPaint().setFakeBoldText(false);
                tvPrice.setCompoundDrawables(null, null, priceNormal, null);
                tvPrice.setSelected(false);
                mPresenter.setSortId("c");
                mPresenter.refresh();
                break;
            // The price tab's selected flag is used as the direction toggle. Example: from any
            // other tab the flag is false, so the first tap shows the down arrow, sends "d2" and
            // sets the flag true. A second tap sees true, shows the up arrow, sends "d1" and sets
            // it false. The flag is flipped after refresh, so the branch above reads the state
            // from before this tap.
            case R.id.tv_price://价格
                tvSort.setTextColor(getResources().getColor(R.color.color_999999));
                tvSort.getPaint().setFakeBoldText(false);
                tvSales.setTextColor(getResources().getColor(R.color.color_999999));
                tvSales.getPaint().setFakeBoldText(false);
                tvRecent.setTextColor(getResources().getColor(R.color.color_999999));
                tvRecent.getPaint().setFakeBoldText(false);
                tvPrice.setTextColor(getResources().getColor(R.color.color_fe231d));
                tvPrice.getPaint().setFakeBoldText(true);
                if (tvPrice.isSelected()) {
                    tvPrice.setCompoundDrawables(null, null, priceUp, null);
                    mPresenter.setSortId("d1");//价格升序
                } else {
                    tvPrice.setCompoundDrawables(null, null, priceDown, null);
                    mPresenter.setSortId("d2");//降序
                }
                mPresenter.refresh();
                tvPrice.setSelected(!tvPrice.isSelected());
                break;
        }
    }


    @Override
    public void getProductNumber(int total) {
        // Shows the total reported by the presenter. A total of 0 also installs the empty view on
        // both adapters.
        tv_product_number.setText("共" + total + "件相关商品");
        if (total == 0) {
            noProduct();
        }
    }

    @Override
    public void getPorductList() {
        // Both adapters are notified so the detached layout is current when the user switches to
        // it.
        mHorizontalAdapter.notifyDataSetChanged();
        mVerticalAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAllProduct() {
        // Tells both adapters no further pages exist, which stops load-more from firing again.
        mHorizontalAdapter.loadMoreEnd();
        mVerticalAdapter.loadMoreEnd();
    }

    @Override
    public void noProduct() {
        // The empty view is set on both adapters so either layout shows it when the shared list is
        // empty.
        mHorizontalAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.no_product, "搜索无此商品"));
        mVerticalAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.no_product, "搜索无此商品"));
    }

    @Override
    public void addCartSuccess() {
        CustomToast.showCustomImageToast(mContext, "加入购物车成功", R.mipmap.toast_gou);
    }

    @Override
    public void scrollToTop() {
        // Scrolls the attached layout back to the first row.
        mRecyclerView.smoothScrollToPosition(0);
    }
}
