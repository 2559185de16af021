/*
 * Shows a two-pane category browser: main categories in a left list and, on the right, the
 * selected category's subcategories under a header ad image. initViews starts the main-category
 * load and builds both adapters over presenter-owned lists. The presenter then calls back through
 * getMainCategory and getCategory to refresh them. Choosing a left item, by tap or by a
 * ChangeCateEvent posted on the default EventBus, goes through changeMainItem. That method moves
 * the checked flag, fetches the subcategories and refreshes the ad.
 */
package jp.caldazo.mall.view.category.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpFragment;
import jp.caldazo.mall.view.category.adapter.CateLeftAdapter;
import jp.caldazo.mall.view.category.adapter.CategoryTwoAdapter;
import jp.caldazo.mall.view.category.contract.ICategoryView;
import jp.caldazo.mall.view.category.model.CateItemBean;
import jp.caldazo.mall.view.category.model.CategoryBean;
import jp.caldazo.mall.view.category.presenter.CategoryPresenter;
import jp.caldazo.mall.view.home.model.ChangeCateEvent;
import jp.caldazo.mall.view.home.view.SearchActivity;
import jp.caldazo.mall.view.home.view.WebviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CategoryFragment extends BaseMvpFragment<CategoryPresenter> implements ICategoryView {

    Unbinder unbinder;

    @BindView(R.id.left_recycler_view)
    RecyclerView mLeftRecyclerView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CateLeftAdapter mLeftAdapter;

    /**
     * Index of the left item currently marked checked. changeMainItem clears the flag at this
     * index before marking the new one, and it starts at 0.
     */
    int checkPos = 0;

    private CategoryTwoAdapter mAdapter;

    private ImageView mImageAd;

    /**
     * Not assigned anywhere in this class.
     */
    private TextView tvCate;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initViews() {
        if (checkNetWorkWithErrorLayout()) {
            // Without a network the main-category request is skipped and
            // checkNetWorkWithErrorLayout handles the screen.
            mPresenter.getMainCategory();
        }
        mLeftAdapter = new CateLeftAdapter(mPresenter.getCateItemBeans());
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLeftRecyclerView.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            changeMainItem(position);
        });
        // The header holds the ad image that showAd fills. It is inflated without a parent because
        // the adapter attaches it as a header.
        View head = LayoutInflater.from(mContext).inflate(R.layout.layout_category_head, null);
        mImageAd = head.findViewById(R.id.iv_ad);
        mAdapter = new CategoryTwoAdapter(mPresenter.getCategoryBeans());
        mAdapter.addHeaderView(head);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CategoryBean bean = mPresenter.getCategoryBeans().get(position);
            }
        });
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter(this);
    }


    @Override
    public void loadComplete() {
        hideProgress();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding and EventBus registration happen here and are undone in onDestroyView. Events
        // are therefore only handled while the view and its bound fields exist.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void getMainCategory() {
        mLeftAdapter.notifyDataSetChanged();
        // The ad for the first main category is shown once the list arrives, since the first item
        // is the one selected at start.
        showAd(mPresenter.getCateItemBeans().get(0).getJumpUrl(), mPresenter.getCateItemBeans().get(0).getImageUrl());
    }

    /**
     * An empty imageUrl hides the ad entirely. Otherwise the image loads and a tap opens url in
     * the web view, but only when url is non-empty. Each call sets a new click listener, so the ad
     * always follows the most recently selected category.
     */
    private void showAd(String url, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            mImageAd.setVisibility(View.GONE);
        } else {
            mImageAd.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(imageUrl, mImageAd);
            mImageAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        WebviewActivity.start(mContext, url);
                    }
                }
            });
        }
    }

    @Override
    public void getCategory() {
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_right)
    void search() {
        startActivity(new Intent(mContext, SearchActivity.class));
    }

    @Subscribe
    public void changeCategoryEvent(ChangeCateEvent event) {
        // Event ids are numbers, turned into strings with + "" to compare against the string ids
        // of the main categories. Only the first matching index is selected. If none matches, the
        // left selection and ad stay unchanged, but subcategories for the event id are still
        // requested.
        mPresenter.getSubCateList(event.getCateId() + "");
        for (int i = 0; i < mPresenter.getCateItemBeans().size(); i++) {
            if (mPresenter.getCateItemBeans().get(i).getId().equals(event.getCateId() + "")) {
                changeMainItem(i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the old checked item and marks the new one, refreshing just those two rows. Tapping
     * the already-checked item clears and then sets the same flag, so it stays checked. checkPos
     * is updated before the scroll and the subcategory fetch, so later calls uncheck the right
     * row.
     */
    private void changeMainItem(int position) {
        CateItemBean itemBean = mLeftAdapter.getItem(checkPos);
        itemBean.checked = false;
        mLeftAdapter.notifyItemChanged(checkPos);
        itemBean = mLeftAdapter.getItem(position);
        itemBean.checked = true;
        checkPos = position;
        mLeftAdapter.notifyItemChanged(position);
        mLeftRecyclerView.smoothScrollToPosition(position);
        mPresenter.getSubCateList(itemBean.getId());
        showAd(mPresenter.getCateItemBeans().get(position).getJumpUrl(), mPresenter.getCateItemBeans().get(position).getImageUrl());
    }
}
