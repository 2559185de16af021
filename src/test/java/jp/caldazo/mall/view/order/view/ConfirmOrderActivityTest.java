/*
 * Tests ConfirmOrderActivity against the test server. setUp logs in and adds product 1004 (one
 * unit) and product 3004 (two units) to the cart. open confirms cart row 1 for product 1004
 * through order/confirmOrder.do, as the cart does, and passes the result as the bean extra. One
 * test switches to another address through MyAddressActivity's result, submits, and checks the
 * order and the cart on the server. The other deletes addresses 1 and 2 and checks that nothing is
 * submitted.
 */
package jp.caldazo.mall.view.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.mine.model.AddressBean;
import jp.caldazo.mall.view.mine.view.MyAddressActivity;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Confirming an order from the cart: the default address, another one picked in
 * MyAddressActivity, submitting, the bought row leaving the cart and the way on to payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    /**
     * Set by open and destroyed in tearDown, so every test must call open before it ends.
     */
    private ActivityController<ConfirmOrderActivity> controller;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
        TestSupport.call("order/addCartProduct", "{\"productId\":1004,\"num\":1}");
        TestSupport.call("order/addCartProduct", "{\"productId\":3004,\"num\":2}");
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Opens the screen as the cart does after order/confirmOrder.do, for cart row 1. */
    private ConfirmOrderActivity open() {
        // The order is confirmed for product 1004, quantity 1, with Id 1 naming the cart row.
        String data = TestSupport.call("order/confirmOrder.do", "{\"products\":[{\"productId\":1004,\"num\":1,\"Id\":1}]}")
                .getString("data");
        Intent intent = new Intent().putExtra("bean", JSON.parseObject(data, ConfirmProductBean.class));
        controller = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup();
        ConfirmOrderActivity activity = controller.get();
        // The screen shows a progress dialog while it loads; once the dialog has closed, the
        // address fields are filled.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void submitsToThePickedAddressAndGoesOnToPay() {
        ConfirmOrderActivity activity = open();
        assertEquals("收货人：张小卡", OrderActivityTest.text(activity, R.id.tv_address_user_name));
        assertTrue(OrderActivityTest.text(activity, R.id.tv_address_name).contains("北京市"));
        assertEquals("\u00A510.00", OrderActivityTest.text(activity, R.id.tv_post_price));

        OrderActivityTest.click(activity, R.id.ll_address);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("formOrder", false));
        assertEquals(1, pick.getIntExtra("type", 0));
        // The second address in the server's list is the Shanghai one, which the screen shows
        // below.
        AddressBean shanghai = JSON.parseArray(TestSupport.call("user/getDeliveryAddressList.do", "{}").getString("data"),
                AddressBean.class).get(1);
        // The result goes back with result code 1004 and the chosen AddressBean as the address
        // extra.
        shadowOf(activity).receiveResult(pick, 1004, new Intent().putExtra("address", shanghai));
        assertTrue(OrderActivityTest.text(activity, R.id.tv_address_name).contains("上海市浦东新区"));

        OrderActivityTest.click(activity, R.id.tv_submit);
        // A successful submit finishes the screen and starts PayActivity with the new order's id.
        TestSupport.waitUntil(activity::isFinishing);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject order = TestSupport.call("order/getOrderDetail.do", "{\"orderId\":\"" + pay.getStringExtra("orderId") + "\"}")
                .getJSONObject("data");
        // The new order has status 1, the status that gets the 付款 button in OrderListAdapterTest.
        assertEquals(1, order.getIntValue("status"));
        assertEquals("上海市", order.getString("receiverState"));
        // The payment extra is the order's payment formatted to two decimals, as DecimalFormat
        // 0.00 gives; for example, 19.5 becomes 19.50.
        assertEquals(new DecimalFormat("0.00").format(order.getDoubleValue("payment")), pay.getStringExtra("payment"));
        JSONArray cart = TestSupport.call("order/getCartProductList", "{\"currentPage\":1,\"pageSize\":100}").getJSONArray("data");
        // Only product 3004 remains, so the bought row for 1004 has left the cart.
        assertEquals(1, cart.size());
        assertEquals(3004, cart.getJSONObject(0).getIntValue("productId"));
    }

    @Test
    public void withoutAnAddressNothingIsSubmitted() {
        // With both addresses gone, the screen has no default address to show.
        TestSupport.call("user/deleteDeliveryAddress.do", "{\"addrId\":1}");
        TestSupport.call("user/deleteDeliveryAddress.do", "{\"addrId\":2}");
        ConfirmOrderActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_address).getVisibility());
        OrderActivityTest.click(activity, R.id.tv_submit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The order list still has six entries, so the refused submit created no order.
        assertEquals(6, TestSupport.call("order/getOrderListByType.do", "{}").getJSONArray("data").size());
    }
}
