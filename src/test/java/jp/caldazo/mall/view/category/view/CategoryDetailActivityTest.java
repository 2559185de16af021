/*
 * Drives CategoryDetailActivity with an intent holding type, keyword and csid, and waits until the
 * adapter holds the expected product rows plus one extra item. Tests cover opening a product and
 * toggling between list and grid adapters. Others cover the price and sales sorts, paging to the
 * end of the search list, retrying a refused page, an empty search and the login check on quick
 * add. One test reaches the presenter by reflection to make the server refuse a page.
 */
package jp.caldazo.mall.view.category.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.category.adapter.ProductHorizontalAdapter;
import jp.caldazo.mall.view.category.adapter.ProductVerticalAdapter;
import jp.caldazo.mall.view.category.presenter.ProductListPresenter;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.product.view.ProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The product list by category, item group and search, with its sorts, list/grid
 * toggle, paging and quick add-to-cart, against the seed's 24 products.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest {
    private CategoryDetailActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * rows + 1 because the adapter holds one item beyond the products; in the paging tests that
     * item ends up showing "没有更多了".
     */
    private void open(int type, String keyword, String csid, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("type", type).putExtra("keyword", keyword).putExtra("csid", csid);
        activity = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void categoryListOpensAProductAndTurnsIntoAGrid() {
        // Type 0 with csid "101" lists three products; row 1 is product 1002.
        open(0, "奶粉", "101", 3);
        assertEquals("奶粉", text(activity.findViewById(R.id.tv_common_title)));
        assertEquals("共3件相关商品", text(activity.findViewById(R.id.tv_product_number)));
        assertEquals("¥228.0", text(row(0).findViewById(R.id.tv_product_price)));
        row(1).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1002, product.getIntExtra("id", 0));

        // Grid mode swaps both the layout manager and the adapter and shows the thumb_red icon;
        // list mode swaps both back.
        TestSupport.click(activity.findViewById(R.id.iv_grid));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list.getAdapter() instanceof ProductHorizontalAdapter);
        assertEquals(R.mipmap.thumb_red, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_grid)).getDrawable()).getCreatedFromResId());
        TestSupport.click(activity.findViewById(R.id.iv_list));
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list.getAdapter() instanceof ProductVerticalAdapter);
    }

    @Test
    public void priceSortTurnsBetweenDescendingAndAscending() {
        // Type 3 with csid "2" lists nine products. The first price tap sorts descending and the
        // second ascending, and the third is descending again.
        open(3, "母婴专区", "2", 9);
        TextView price = activity.findViewById(R.id.tv_price);
        TestSupport.click(price);
        assertFirst("暖阳 婴儿配方奶粉 2段 800g");
        TestSupport.click(price);
        assertFirst("绿芽 果泥组合 6袋装");
        TestSupport.click(price);
        assertFirst("暖阳 婴儿配方奶粉 2段 800g");
        // Switching to the sales sort clears the price sort: the price label is deselected and
        // grey, and the sales label takes the other colour.
        TestSupport.click(activity.findViewById(R.id.tv_sales));
        assertFirst("云朵 纸尿裤 M码 64片");
        assertFalse(price.isSelected());
        assertEquals(activity.getResources().getColor(R.color.color_999999), price.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_fe231d),
                ((TextView) activity.findViewById(R.id.tv_sales)).getCurrentTextColor());
    }

    @Test
    public void searchListPagesUntilAllProductsAreShown() {
        // Type 1 with an empty keyword searches all products; the first page holds 20.
        open(1, "", "0", 20);
        TestSupport.waitUntil(() -> {
            // Each pass scrolls to the last item to trigger the next load-more, until all 24
            // products and the end item are present.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 24 + 1 && TestSupport.texts(list).contains("没有更多了");
        });
        assertEquals("共24件相关商品", text(activity.findViewById(R.id.tv_product_number)));
    }

    /** A page the server refuses is asked for again on the next load-more: no product is skipped. */
    @Test
    public void aRefusedPageIsAskedForAgain() {
        open(1, "", "0", 20);
        // mPresenter is private, so reflection reads it in order to change the hot id between page
        // requests.
        ProductListPresenter presenter = ReflectionHelpers.getField(activity, "mPresenter");
        // the server knows no hot word 99, so it refuses page 2
        presenter.setHotId("99");
        // The wait below treats the closing of this progress dialog as the end of the refused
        // request.
        activity.showProgress();
        list.scrollToPosition(20);
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With the hot id cleared, the retried page 2 succeeds; a final count of 25 shows no page
        // was skipped or loaded twice.
        presenter.setHotId("");
        TestSupport.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return TestSupport.texts(list).contains("没有更多了");
        });
        assertEquals(24 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutResultsSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("type", 1).putExtra("keyword", "火星").putExtra("csid", "0");
        activity = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        // With no match the list shows "搜索无此商品" instead of rows, so the wait reads the list's
        // text, not a row count.
        TestSupport.waitUntil(() -> TestSupport.texts(activity.findViewById(R.id.recycler_view)).contains("搜索无此商品"));
        assertEquals("共0件相关商品", text(activity.findViewById(R.id.tv_product_number)));
    }

    @Test
    public void quickAddNeedsALoginAndThenAddsToTheCart() {
        open(0, "奶粉", "101", 3);
        // Logged out, the cart icon opens a dialog whose confirm button starts the login screen.
        row(0).findViewById(R.id.iv_cart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login();
        // After login the same tap adds the product directly; TestSupport.toast reads the success
        // text whether it is plain or in the toast's own view.
        row(0).findViewById(R.id.iv_cart).performClick();
        TestSupport.waitUntil(() -> TestSupport.toast().contains("加入购物车成功"));
    }

    private void assertFirst(String title) {
        // The null check comes first because row() does not wait and would throw on an unbound
        // position.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && title.equals(text(row(0).findViewById(R.id.tv_product_name))));
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
