/*
 * Exercises the home tab hosted in a bare FragmentActivity against the seeded server. It covers
 * the sections, where each tap leads, paging and pull-to-refresh of the product grid, quick
 * add-to-cart, and the notification bell with and without a login. setUp starts the server before
 * every test, and each test then calls open(). open fills the host, root and grid fields that the
 * row, text and next helpers read, so it must run before them. Taps are checked one at a time by
 * taking the next started Intent from the host's shadow, in the order the taps were fired.
 */
package jp.caldazo.mall.view.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.category.view.CategoryDetailActivity;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.mine.view.MessageCenterActivity;
import jp.caldazo.mall.view.product.view.ProductActivity;
import jp.caldazo.mall.widget.bagdeview.BadgeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab against the server stand-in's seed: its sections, where their taps lead,
 * the recommended grid's paging and refresh, quick add-to-cart and the message bell.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Filled by open(), and null until then, like root and grid.
     */
    private Activity host;
    private View root;
    private RecyclerView grid;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        root = host.findViewById(android.R.id.content);
        // The product grid; position 0 is the header holding the other sections and the last
        // position is the load-more footer.
        grid = root.findViewById(R.id.rv_homepage);
        // header + 20 products of page 1 + the load-more footer
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 22);
    }

    @Test
    public void homePageShowsEverySection() {
        open();
        HomeBanner banner = root.findViewById(R.id.banner_home);
        // The seed has three banner pages.
        assertEquals(3, banner.getAdapter().getCount());
        // Idling the main looper for Constant.BANNER_TIME seconds lets one auto-scroll tick pass,
        // turning the banner from page 0 to page 1.
        ShadowLooper.idleMainLooper(Constant.BANNER_TIME, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
        assertEquals(5, ((RecyclerView) root.findViewById(R.id.rv_function_button)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_rank).getVisibility());
        assertEquals("奶粉榜", text(R.id.tv_rank01));
        assertEquals("保健榜", text(R.id.tv_rank04));
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.rv_good_product)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.rv_hot_product)).getAdapter().getItemCount());
        assertEquals("暖阳 婴儿配方奶粉 2段 800g", text(R.id.tv_brand01_name));
        assertEquals("可可园 黑巧克力 85% 100g", text(R.id.tv_brand05_name));
        // Only the number is checked, so the price's prefix or decimals may change without failing
        // this line.
        assertTrue(text(R.id.tv_brand01_price).contains("238"));
        // Row 1 is the first product, because position 0 is the header.
        View first = row(1);
        assertEquals("暖阳 婴儿配方奶粉 1段 800g", ((TextView) first.findViewById(R.id.tv_product_name)).getText().toString());
        // The price is shown with a currency sign and one decimal place, so 228 appears as 228.0.
        assertEquals("¥228.0", ((TextView) first.findViewById(R.id.tv_product_price)).getText().toString());
    }

    @Test
    public void tapsOpenWebPageBrowserProductListProductAndSearch() {
        open();
        HomeBanner banner = root.findViewById(R.id.banner_home);
        // Banner page 1 opens the in-app WebviewActivity while page 2 sends an ACTION_VIEW intent
        // to an outside browser, so each page's data decides which of the two is used.
        bannerPage(banner, 1).performClick();
        assertEquals(WebviewActivity.class.getName(), next().getComponent().getClassName());
        bannerPage(banner, 2).performClick();
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8090/page/about.html", browser.getDataString());
        ((RecyclerView) root.findViewById(R.id.rv_function_button)).getChildAt(0).performClick();
        Intent list = next();
        assertEquals(CategoryDetailActivity.class.getName(), list.getComponent().getClassName());
        // The first function button opens the product list with type 3 and its own keyword and
        // csid.
        assertEquals(3, list.getIntExtra("type", -1));
        assertEquals("母婴专区", list.getStringExtra("keyword"));
        assertEquals("2", list.getStringExtra("csid"));
        root.findViewById(R.id.cl_rank_03).performClick();
        // Each rank tile carries its own csid, and only that extra is checked here.
        assertEquals("7", next().getStringExtra("csid"));
        root.findViewById(R.id.iv_ad).performClick();
        assertEquals(WebviewActivity.class.getName(), next().getComponent().getClassName());
        ((RecyclerView) root.findViewById(R.id.rv_good_product)).getChildAt(0).performClick();
        // The first good-product cell opens product 1001, and cl_product_02 in the brand section
        // opens 2002.
        assertEquals(1001, product(next()));
        root.findViewById(R.id.cl_product_02).performClick();
        assertEquals(2002, product(next()));
        // Grid row 2 is the second product of page 1.
        row(2).performClick();
        assertEquals(1002, product(next()));
        TestSupport.click(root.findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void gridPagesToTheEndAgainAfterPullToRefresh() throws Exception {
        open();
        // Pages through the whole seed of 24 products until the footer shows its end text.
        scrollToEndUntil(24);
        assertTrue(TestSupport.texts(grid).contains("没有更多了"));
        // back at the top, a pull-down gesture on the SpringView ends in onRefresh
        grid.scrollToPosition(0);
        // Waits until the header is bound again, so the refresh starts from the top as a real pull
        // would.
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // The private mListener field is read by reflection so onRefresh can be called directly,
        // without simulating the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.sv_homepage))).onRefresh();
        // After the refresh the grid is back to page 1 only: the header, 20 products and the
        // footer.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 22);
        // the seed holds 24 products: page 2 must be asked for again after the refresh
        scrollToEndUntil(24);
    }

    @Test
    public void quickAddPutsTheProductIntoTheCart() {
        // Logging in before open() lets the fragment see a logged-in user from the start.
        TestSupport.login();
        open();
        row(1).findViewById(R.id.iv_cart).performClick();
        // The toast is matched with contains, so extra text around the success message does not
        // fail it.
        TestSupport.waitUntil(() -> TestSupport.toast().contains("加入购物车成功"));
    }

    @Test
    public void cartAndBellAskLoggedOutUsersToLogIn() {
        open();
        // Without a login, the cart tap shows a dialog whose confirm button leads to
        // LoginActivity; the bell behaves the same way.
        row(1).findViewById(R.id.iv_cart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        TestSupport.click(root.findViewById(R.id.iv_notification));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bellShowsTheUnreadCountAndOpensTheMessages() {
        TestSupport.login();
        open();
        // The bell keeps its badge drawable as the tag_badge tag, so the unread count is read from
        // that drawable's text rather than from a view.
        View bell = root.findViewById(R.id.iv_notification);
        // the seed user has two unread messages
        TestSupport.waitUntil(() -> bell.getTag(R.id.tag_badge) != null
                && "2".equals(((BadgeUtil.BadgeDrawable) bell.getTag(R.id.tag_badge)).getText()));
        TestSupport.click(bell);
        assertEquals(MessageCenterActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * On each poll this scrolls to the last item, letting the footer bind and ask for the next
     * page; it stops once the count is products + 2 (header and footer) and the end text shows.
     * For 24 products that means 26 items.
     */
    private void scrollToEndUntil(int products) {
        TestSupport.waitUntil(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.getAdapter().getItemCount() == products + 2
                    && TestSupport.texts(grid).contains("没有更多了");
        });
    }

    /** The grid row at an adapter position (the header is position 0), scrolled into view. */
    private View row(int position) {
        // The row is scrolled to first, because a view holder exists only for positions that are
        // laid out.
        grid.scrollToPosition(position);
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call yields the next started
     * activity, and null once none is left.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    private static int product(Intent intent) {
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        // Returns 0 when the Intent has no id extra.
        return intent.getIntExtra("id", 0);
    }

    /**
     * The banner page the user sees once the banner is turned to the given position.
     */
    private static View bannerPage(HomeBanner banner, int position) {
        // Jumps without smooth scrolling, so the pager settles at the target page directly.
        banner.setCurrentItem(position, false);
        View[] page = new View[1];
        TestSupport.waitUntil(() -> {
            // The visible page is the child whose left edge equals the pager's scrollX; the loop
            // is skipped while a layout is pending, since child positions are stale until then.
            // The one-element array lets the lambda hand the found view back.
            for (int c = 0; c < banner.getChildCount() && !banner.isLayoutRequested(); c++) {
                if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
                    page[0] = banner.getChildAt(c);
                }
            }
            return page[0] != null;
        });
        return page[0];
    }
}
