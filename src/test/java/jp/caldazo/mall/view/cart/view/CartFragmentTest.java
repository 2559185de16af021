/*
 * Exercises the cart screen against the local MallServer. Each test starts with the seed user
 * logged in and products 1004 and 3004 added through the server API, then opens CartActivity and
 * waits until both rows are bound. Ticks, quantity changes, deletes and checkout are driven
 * through the views. The total-price text is polled for each new total, and serverCart reads back
 * what the server holds. tearDown destroys the activity and resets RxJava's plugins, so the
 * trampoline scheduler does not leak into other tests.
 */
package jp.caldazo.mall.view.cart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.home.view.WebviewActivity;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.order.view.ConfirmOrderActivity;
import jp.caldazo.mall.view.product.view.ProductActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart in CartActivity, which holds CartFragment in its layout, with two rows in the
 * seed user's cart: 绿芽 有机米粉 (¥69, cart row 1) and 2 × 可可园 黑巧克力 (¥39.9, cart row 2).
 */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    /**
     * Kept so tearDown destroys the same activity setUp built.
     */
    private ActivityController<CartActivity> controller;
    private CartActivity activity;
    /**
     * Adapter position 0 is product 1004 and position 1 is product 3004, the order they were added
     * in.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
        // Product 1004 once and product 3004 twice, added before the screen opens so its first
        // load already returns both.
        TestSupport.call("order/addCartProduct", "{\"productId\":1004,\"num\":1}");
        TestSupport.call("order/addCartProduct", "{\"productId\":3004,\"num\":2}");
        // A fresh cart screen loads its list twice (initViews and onResume). Requests run on the
        // calling thread here, so both answers land in order before a test taps anything.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(CartActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_view);
        // Once position 1 is bound, both rows are on screen, which every test's first tap relies
        // on.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
    }

    @After
    public void tearDown() {
        controller.destroy();
        RxJavaPlugins.reset();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null until the row is bound, so the lookup
        // waits first.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private CheckBox tick(int position) {
        return row(position).findViewById(R.id.cb_product);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String total() {
        return text(activity.getWindow().getDecorView(), R.id.tv_total_price);
    }

    private void click(View view) {
        if (view instanceof CheckBox) {
            // a tick box has no click listener, so performClick toggles it but answers false
            view.performClick();
            // Idling runs whatever the tick posted, as TestSupport.click does for other views.
            ShadowLooper.idleMainLooper();
        } else {
            TestSupport.click(view);
        }
    }

    private JSONArray serverCart() {
        // Reads up to 100 rows of the cart as the server holds it, so tests can compare server
        // state with the screen.
        JSONObject reply = TestSupport.call("order/getCartProductList", "{\"currentPage\":1,\"pageSize\":100}");
        // "100006": the cart is empty
        return reply.getString("code").equals("0") ? reply.getJSONArray("data") : new JSONArray();
    }

    @Test
    public void listsTheRowsAndLinksOut() {
        assertEquals("\u00A569.0", text(row(0), R.id.tv_product_price));
        assertEquals("1", text(row(0), R.id.tv_num));
        assertEquals("2", text(row(1), R.id.tv_num));
        assertTrue(text(row(1), R.id.tv_product_name).startsWith("可可园 黑巧克力"));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_prompt).contains("个人单次跨境消费限额为5000元"));

        // Tapping a row body opens the product page; tv_querylink then opens a web page whose
        // extras carry the limit-query address.
        click(row(1));
        assertEquals(ProductActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.tv_querylink));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("http://ceb2pub.chinaport.gov.cn/limit/outIndex"));

        // The back arrow shows when the fragment sits in CartActivity, and tapping it finishes the
        // activity.
        View back = activity.findViewById(R.id.iv_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectAllAndSingleTicksPriceTheTickedRows() {
        CheckBox all = activity.findViewById(R.id.cb_all);
        // Select-all ticks both rows: 69 + 2 × 39.9 = 148.8, shown as "¥148.8".
        click(all);
        TestSupport.waitUntil(() -> total().equals("\u00A5148.8"));
        assertTrue(tick(0).isChecked() && tick(1).isChecked());

        // unticking one row clears select-all but keeps the other row ticked
        click(tick(1));
        // With row 1 unticked only 69 remains, shown with one decimal as "¥69.0".
        TestSupport.waitUntil(() -> total().equals("\u00A569.0"));
        assertFalse(all.isChecked());
        assertTrue(tick(0).isChecked());

        click(tick(0));
        // With nothing ticked the total reads "¥0", with no decimal place, unlike the other
        // totals.
        TestSupport.waitUntil(() -> total().equals("\u00A50"));

        click(tick(0));
        TestSupport.waitUntil(() -> total().equals("\u00A569.0"));
        click(tick(1));
        TestSupport.waitUntil(() -> total().equals("\u00A5148.8"));
        // Ticking both rows by hand turns select-all back on, and cb_all_01, the select-all box
        // used in edit mode, follows it.
        assertTrue(all.isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_all_01)).isChecked());
    }

    @Test
    public void changingTheQuantityRepricesTheTickedRows() {
        click(tick(0));
        TestSupport.waitUntil(() -> total().equals("\u00A569.0"));
        // tv_add raises row 0 from 1 to 2, so the ticked total becomes 2 × 69 = 138.0, and the
        // server saves the new quantity.
        click(row(0).findViewById(R.id.tv_add));
        TestSupport.waitUntil(() -> total().equals("\u00A5138.0"));
        assertEquals("2", text(row(0), R.id.tv_num));
        assertEquals(2, serverCart().getJSONObject(0).getIntValue("num"));
    }

    @Test
    public void editModeDeletesTheTickedRowsDownToTheEmptyCart() {
        TextView edit = activity.findViewById(R.id.tv_right);
        // Edit mode swaps the submit bar for the delete bar and relabels the button "完成"; the last
        // tap in this test restores "编辑".
        click(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_del).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_submit).getVisibility());

        click(tick(0));
        click(activity.findViewById(R.id.tv_delete));
        // Both the server and the adapter must be down to one row before the remaining product is
        // checked.
        TestSupport.waitUntil(() -> serverCart().size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals(3004, serverCart().getJSONObject(0).getIntValue("productId"));

        // Select-all in edit mode ticks the last row; deleting it leaves the list with a single
        // child holding tv_empty.
        click(activity.findViewById(R.id.cb_all_01));
        click(activity.findViewById(R.id.tv_delete));
        String empty = activity.getString(R.string.empty_cart);
        // The empty state is drawn as the list's only child, so the check looks inside that child
        // instead of at a separate view.
        TestSupport.waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_empty) != null);
        assertEquals(empty, text(list.getChildAt(0), R.id.tv_empty));
        assertEquals(0, serverCart().size());

        click(edit);
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void checkoutNeedsATickAndOpensTheConfirmation() {
        // With nothing ticked, submit shows a toast and starts no activity.
        click(activity.findViewById(R.id.tv_submit));
        assertEquals("请至少选择一个商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        click(tick(1));
        click(activity.findViewById(R.id.tv_submit));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // Product 3004 with quantity 2 from cart row 2: the bean carries product id, quantity and
        // cart row id as separate values.
        ConfirmProductBean bean = confirm.getParcelableExtra("bean");
        assertEquals(1, bean.getProducts().size());
        assertEquals(3004, bean.getProducts().get(0).getProductId());
        assertEquals(2, bean.getProducts().get(0).getNum());
        assertEquals(2, bean.getProducts().get(0).getId());
        // goods ¥79.8 are below the free-postage threshold, so ¥10 postage is added
        assertEquals(10.0, bean.getPostFee(), 0.001);
        // Total = goods 79.8 (2 × 39.9) + postage 10 + the bean's getFaxFee value, within 0.011 to
        // allow for rounding to cents.
        assertEquals(79.8 + 10 + bean.getFaxFee(), bean.getTotalPrice(), 0.011);
    }
}
