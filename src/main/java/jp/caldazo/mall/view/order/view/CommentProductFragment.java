/*
 * Shows a paged list of products still waiting for a review and opens CommentActivity for the
 * tapped one. The first load, pull-to-refresh, load-more and OrderRefreshEvent all go through
 * getProductList. mCurrentPage chooses the page: page 1 replaces the list, and higher pages append
 * to it. The fragment is registered with EventBus from initViews until onDestroy, so a review that
 * CommentActivity submits reloads the first page here.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpFragment;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.home.model.ProductBean;
import jp.caldazo.mall.view.order.adapter.CommentProductAdapter;
import jp.caldazo.mall.view.order.bean.OrderRefreshEvent;
import jp.caldazo.mall.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待评价fragment
 */

public class CommentProductFragment extends BaseMvpFragment {
    @BindView(R.id.rv_comment_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sv_comment_list)
    SpringView mSpringView;
    private CommentProductAdapter mAdapter;
    /**
     * Backs the adapter directly; every change made here is followed by notifyDataSetChanged.
     */
    private List<ProductBean> mList = new ArrayList<>();
    /**
     * A 1-based page number, sent as currentPage.
     */
    private int mCurrentPage = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_comment_product;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // The first load runs only when the network check passes; the list, refresh and load-more
        // listeners are set up either way.
        if (checkNetWorkWithErrorLayout()) {
            showProgress();
            mCurrentPage = 1;
            getProductList();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommentProductAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; a failed request with any code other than 100006
                // steps it back.
                mCurrentPage++;
                getProductList();
            }
        }, mRecyclerView);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getProductList();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("orderId", mList.get(position).getOrderId());
                // productId is concatenated with an empty string so that it travels as a String
                // extra, which CommentActivity reads with getStringExtra.
                intent.putExtra("prodId", mList.get(position).getProductId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page of Constant.PAGE_SIZE unreviewed products. Load-more ends once total
     * equals the number of items held. For example, with total 25 and a page size of 10, load-more
     * ends after the third page brings the list to 25.
     */
    private void getProductList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", Constant.PAGE_SIZE);
        params.put("currentPage", mCurrentPage);
        RetrofitClient.getDataFromService("order/getUnrateProducts.do", params)
                .compose(this.<String>bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        hideProgress();
                        // Progress, load-more and refresh indicators are reset before the code is
                        // checked, so they stop on every answer.
                        mAdapter.loadMoreComplete();
                        mSpringView.refreshComplete();
                        if (code.equals("0")) {
                            if (mCurrentPage == 1) {
                                mList.clear();
                            }
                            JSONObject jsonObject = JSON.parseObject(data);
                            // A payload missing either key adds nothing and leaves load-more open.
                            if (jsonObject.containsKey("list") && jsonObject.containsKey("total")) {
                                List<ProductBean> mBeanList = JSON.parseArray(JSON.toJSONString(jsonObject.get("list")), ProductBean.class);
                                mList.addAll(mBeanList);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreComplete();
                                // getInteger returns a boxed Integer, and equals against the
                                // autoboxed size compares the two numbers.
                                if (jsonObject.getInteger("total").equals(mList.size())) {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // no (more) data
                            if (code.equals("100006")) {
                                // On page 1, code 100006 empties the list and shows the empty
                                // view; on later pages it only ends load-more.
                                if (mCurrentPage == 1) {
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.order_empty, "您还没有相关订单"));
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            } else if (mCurrentPage > 1) {
                                // the same page is asked again on the next load-more
                                mCurrentPage--;
                            }
                        }
                    }
                });
    }

    @Subscribe
    public void onOrderRefresh(OrderRefreshEvent event) {
        // Restarts from page 1, so the list is rebuilt from the server's current data.
        mCurrentPage = 1;
        getProductList();
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so that events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
