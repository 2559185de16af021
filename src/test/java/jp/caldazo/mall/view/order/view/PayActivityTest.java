/*
 * Builds PayActivity for order 100001 with payment "366.00" after the server starts and a user
 * logs in, then taps pay twice: first with the payment service's default gateway, then with a
 * gateway set through PayService.setGateway. The test registers itself on the default EventBus and
 * counts OrderRefreshEvents in a field, so a refresh can be told apart from its absence. tearDown
 * clears the gateway and unregisters, so neither outlasts the test.
 */
package jp.caldazo.mall.view.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.order.bean.OrderRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import payment.PayService;

/**
 * Paying an order. The payment service answers unpaid, which keeps the screen; a paid answer
 * (only from a test gateway) refreshes the orders and opens the order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private ActivityController<PayActivity> controller;
    /**
     * Counted by onOrderRefresh, and only after the test registers.
     */
    private int refreshes;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
        Intent intent = new Intent().putExtra("orderId", "100001").putExtra("payment", "366.00");
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        PayService.setGateway(null);
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    @Subscribe
    public void onOrderRefresh(OrderRefreshEvent event) {
        refreshes++;
    }

    @Test
    public void unpaidAnswerKeepsTheScreenAndPaidOneOpensTheOrder() {
        PayActivity activity = controller.get();
        // The payment extra is shown after the U+00A5 sign.
        assertEquals("\u00A5366.00", OrderActivityTest.text(activity, R.id.tv_pay_amount));
        assertEquals("订单编号：100001", OrderActivityTest.text(activity, R.id.tv_order_id));
        // Registered only after setup, so only refreshes caused by the taps are counted.
        EventBus.getDefault().register(this);

        OrderActivityTest.click(activity, R.id.tv_pay);
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付服务暂不可用，未能付款", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // With the default gateway, no refresh is posted and the screen stays open.
        assertEquals(0, refreshes);

        // The gateway answers paid only for exactly this order and amount, so the activity has to
        // pass both unchanged for the wait below to end.
        PayService.setGateway((orderId, amount) -> orderId.equals("100001") && amount.equals("366.00"));
        OrderActivityTest.click(activity, R.id.tv_pay);
        // Finishing happens after the paid answer comes back, so the test waits for it instead of
        // asserting at once.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(1, refreshes);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("100001", order.getStringExtra("orderId"));
    }
}
