/*
 * Shows a product's reviews in a list that loads further pages as the user scrolls. initViews
 * reads the product id from the "id" extra, requests the first page, and attaches a load-more
 * listener that raises pageNumber before each later request. getComment posts pid, page and page
 * size to the comment endpoint. Its callback appends each returned page to the list the adapter
 * shares, or tells the adapter there is nothing more.
 */
package jp.caldazo.mall.view.product.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.product.adapter.ProductEvaluateAdapter;
import jp.caldazo.mall.view.product.model.CommentBean;

public class EvaluationActivity extends BaseMvpActivity {
    @BindView(R.id.rv_evaluation)
    RecyclerView mRecyclerView;
    /**
     * Product id from the "id" extra; 0 when the extra is absent.
     */
    private int productId;
    /**
     * Backing list handed to the adapter, so pages appended here appear after
     * notifyDataSetChanged.
     */
    private List<CommentBean> mCommentBeanList = new ArrayList<>();
    private ProductEvaluateAdapter mAdapter;
    /**
     * Page number sent as "num" and counted from 1. It is reset to 1 for the first load, raised
     * by one on each load-more request and lowered again when that page fails.
     */
    private int pageNumber = 1;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "商品评价";
        mOptions.showElevation = false;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter: the request is made directly in getComment.
        return null;
    }

    @Override
    public void loadComplete() {

    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initViews() {
        productId = getIntent().getIntExtra("id", 0);
        // The first page is requested only when the network check passes; otherwise only the empty
        // list and the load-more listener are set up.
        if (checkNetWorkWithErrorLayout()) {
            pageNumber = 1;
            showProgress();
            getComment();
        }
        mAdapter = new ProductEvaluateAdapter(mCommentBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so getComment sends the next page number; a failed
                // reply takes it back down.
                pageNumber++;
                getComment();
            }
        }, mRecyclerView);
    }

    private void getComment() {
        JSONObject paramMap = new JSONObject();
        paramMap.put("pid", productId);
        paramMap.put("num", pageNumber);
        paramMap.put("size", Constant.PAGE_SIZE);
        RetrofitClient.getDataFromService("product/getProductCommentList.do", paramMap)
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String datas) {
                        hideProgress();
                        // Clears the adapter's loading state on every reply, success or not, so
                        // another load-more can fire.
                        mAdapter.loadMoreComplete();
                        // Only code "0" counts as success. Any other code leaves the list
                        // unchanged, and a failed page 3 puts pageNumber back to 2, so the next
                        // scroll's increment reaches 3 again.
                        if (code.equals("0")) {
                            JSONObject productObject = JSON.parseObject(datas);
                            if (productObject != null && productObject.containsKey("commentList")) {
                                List<CommentBean> beanList = JSON.parseArray(productObject.getString("commentList"), CommentBean.class);
                                // An empty or unparsable page marks the end, so the adapter stops
                                // asking for more.
                                if (beanList != null && beanList.size() > 0) {
                                    mCommentBeanList.addAll(beanList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else if (pageNumber > 1) {
                            // the same page is asked again on the next load-more
                            pageNumber--;
                        }
                    }
                });
    }

}
