/*
 * Reads an order id and an amount from start's extras, shows them, and hands both to PayService
 * when the pay button is tapped. It keeps no presenter; its only state is the two strings read
 * from the intent.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.order.bean.OrderRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import payment.PayService;

/**
 * 支付: shows the order and the amount and pays it through the payment service. A paid answer
 * refreshes the order lists and opens the order; any other answer keeps this screen.
 */
public class PayActivity extends BaseMvpActivity {

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    private String mOrderId;
    private String mPayment;

    /**
     * initViews reads back both extras under these same keys. payment travels as text, not as a
     * number.
     */
    public static void start(Context context, String orderId, String payment) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payment", payment);
        context.startActivity(intent);
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "支付";
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        mOrderId = getIntent().getStringExtra("orderId");
        mPayment = getIntent().getStringExtra("payment");
        tvOrderId.setText("订单编号：" + mOrderId);
        // The amount string is shown after the currency sign exactly as given, with no formatting.
        tvPayAmount.setText("\u00A5" + mPayment);
    }

    @OnClick(R.id.tv_pay)
    void pay() {
        showProgress();
        PayService.pay(this, mOrderId, mPayment, (paid, message) -> {
            // This runs first on either answer, so the progress shown on the tap never outlives
            // the reply.
            hideProgress();
            if (paid) {
                CustomToast.showToast("支付成功");
                EventBus.getDefault().post(new OrderRefreshEvent());
                OrderActivity.start(mContext, mOrderId);
                // After the refresh is posted and the order is opened, finish removes the pay
                // screen, so back does not return to it.
                finish();
            } else {
                CustomToast.showToast(message);
            }
        });
    }

    @Override
    public void loadComplete() {

    }
}
