/*
 * Shows the user's favourite products with a count, and lets the user open or remove each one. The
 * data loads once, in initViews, and not again on resume. updateView replaces the whole list and
 * sets the count from the server's total. deleteSuccess removes the row locally and recounts from
 * the list that remains. Row child taps open the product page or ask the presenter to delete that
 * favourite by its position and favId.
 */
package jp.caldazo.mall.view.mine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.home.model.ProductBean;
import jp.caldazo.mall.view.mine.adapter.MyCollectionAdapter;
import jp.caldazo.mall.view.mine.model.CollectionWrapper;
import jp.caldazo.mall.view.mine.model.IMyCollectionView;
import jp.caldazo.mall.view.mine.presenter.MyCollectionPresenter;
import jp.caldazo.mall.view.product.view.ProductActivity;
import jp.caldazo.mall.widget.EmptyView;

/**
 * @description:我的收藏
 *
 */
public class MyCollectionActivity extends BaseMvpActivity<MyCollectionPresenter>
		implements IMyCollectionView {
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_total)
	TextView tvTotal;
	
	private MyCollectionAdapter mAdapter;
	@Override
	public void creatOptions() {
		mOptions.titleTextStr = "我的收藏";
		mOptions.showElevation = false;
	}

	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_my_collection;
	}

	@Override
	protected void initViews() {
		// The adapter starts with no data, so the empty view is shown until updateView supplies
		// the favourites.
		mAdapter = new MyCollectionAdapter(null);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.empty_collection,
				"您还没有相关记录！"));
		mAdapter.setOnItemChildClickListener(
				(adapter, view, position) -> {
                    ProductBean productBean = adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.cl_product:
                            ProductActivity.start(mContext, productBean.getProductId());
                            break;
                        case R.id.btnDelete:
                            // The delete runs with no confirmation, and the position is passed
                            // along so deleteSuccess can remove the same row.
                            mPresenter.deleteFav(position, productBean.getFavId());
                            break;
                        default:
                            break;
                    }
                });
		showProgress();
		mPresenter.getData();
	}
	
	@Override
	protected MyCollectionPresenter createPresenter() {
		return new MyCollectionPresenter(this);
	}

	@Override
	public void loadComplete() {
		hideProgress();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void updateView(CollectionWrapper wapper) {
		// The count comes from the server total and not from the number of rows received.
		tvTotal.setText("已收藏" + wapper.getTotal() + "件商品");
		// The list is only updated once the adapter exists.
		if(mAdapter != null)
			mAdapter.setNewData(wapper.getFavs());
	}
	
	@Override
	public void deleteSuccess(int pos) {
		// The row is removed from the data before the adapter is told, so the count below matches,
		// for example 5 rows with one deleted shows 4.
		mAdapter.getData().remove(pos);
		mAdapter.notifyItemRemoved(pos);
		tvTotal.setText("已收藏" + mAdapter.getData().size() + "件商品");
	}
}
