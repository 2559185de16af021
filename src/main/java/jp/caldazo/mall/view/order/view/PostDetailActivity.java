/*
 * Shows shipment tracking for one order. start() puts the order id into the intent under
 * "orderId", and initViews reads it back and posts it to order/getLogisticsInfo.do. On a "0"
 * response code, the callback fills a RecyclerView with the trace entries, adds a header carrying
 * the tracking code, and sets the carrier name and phone texts. Tapping the phone text hands that
 * text to OpenThirdAppUtil.OpenPhone.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.UIUtils;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.util.OpenThirdAppUtil;
import jp.caldazo.mall.view.order.adapter.PostAdapter;
import jp.caldazo.mall.view.order.bean.PostBean;

public class PostDetailActivity extends BaseMvpActivity {

    private PostAdapter mPostAdapter;
    @BindView(R.id.rv_post_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_shippername)
    TextView tv_shippername;


    /**
     * The "orderId" extra key written here must match the key initViews reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    /**
     * Title bar setup: fixed title text, light status bar, a back-arrow icon on the left and no
     * elevation.
     */
    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "物流详情";
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        // The request starts as soon as views are ready; getStringExtra yields null when the extra
        // is absent.
        getPostDetail(getIntent().getStringExtra("orderId"));
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is used, since the activity makes its one network call itself in
        // getPostDetail.
        return null;
    }

    @Override
    public void loadComplete() {

    }


    /**
     * Sends the order id as a one-key JSON object, then parses the data string into a PostBean on
     * success.
     */
    private void getPostDetail(String orderId) {
        showProgress();
        JSONObject object = new JSONObject();
        object.put("orderId",orderId);
        RetrofitClient.getDataFromService("order/getLogisticsInfo.do", object)
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        // Progress is hidden for any response code, before the code is checked.
                        hideProgress();
                        // Only the string code "0" counts as success; any other code leaves all
                        // views as they were.
                        if (code.equals("0")) {
                            PostBean postBean = JSON.parseObject(data, PostBean.class);
                            // The list and header are built only when there is at least one trace;
                            // with none, the RecyclerView gets no adapter, but the carrier name
                            // and phone below are still set.
                            if (postBean.getLogisticsTraces() != null && postBean.getLogisticsTraces().getTraces() != null && postBean.getLogisticsTraces().getTraces().size() > 0) {
                                mPostAdapter = new PostAdapter(postBean.getLogisticsTraces().getTraces());
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                mRecyclerView.setAdapter(mPostAdapter);
                                // The header is inflated after the adapter is attached, and its
                                // logisticCode text is filled from the same bean.
                                View view = UIUtils.inflate(R.layout.view_post_header);
                                mPostAdapter.addHeaderView(view);
                                TextView logisticCode = view.findViewById(R.id.logisticCode);
                                logisticCode.setText(postBean.getLogisticCode());
                            }

                            tv_shippername.setText(postBean.getLogisticsName());
                            tv_phone.setText(postBean.getLogisticsTel());
                        }
                    }
                });
    }

    /**
     * Passes whatever tv_phone shows at click time, which is the carrier phone once loading has
     * succeeded.
     */
    @OnClick(R.id.tv_phone)
    void tv_phone() {
        OpenThirdAppUtil.OpenPhone(tv_phone.getText().toString(), PostDetailActivity.this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_post;
    }
}
