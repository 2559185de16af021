/*
 * Drives the category tab inside a bare FragmentActivity against the seeded server. It checks the
 * right pane's contents, the check marks in the left list, the ad's visibility and tap target, and
 * where cell and search taps lead. Each test starts the server, then adds a new CategoryFragment
 * with commitNow so its views exist before the findViewById calls. Content arrives asynchronously,
 * so changes in the right pane are awaited through assertShows, which polls instead of asserting
 * once.
 */
package jp.caldazo.mall.view.category.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.home.model.ChangeCateEvent;
import jp.caldazo.mall.view.home.view.SearchActivity;
import jp.caldazo.mall.view.home.view.WebviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The category tab against the seed's three top-level categories.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void switchingCategoriesReloadsTheRightPaneAndItsAd() {
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CategoryFragment()).commitNow();
        RecyclerView left = host.findViewById(R.id.left_recycler_view);
        RecyclerView right = host.findViewById(R.id.recycler_view);

        // the first category is checked and its two groups are listed below the ad
        assertShows(right, "奶粉辅食\n奶粉\n辅食\n洗护用品\n纸尿裤\n婴儿洗护\n");
        // The ad view is looked up once and reused, so the later asserts show that the same view
        // stays in place while its visibility and tap target change between categories.
        View ad = right.findViewById(R.id.iv_ad);
        assertEquals(View.VISIBLE, left.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        // With the first category selected, the ad tap starts no activity; with the second it
        // opens WebviewActivity, so the target follows the selected category.
        assertNull(shadowOf(host).getNextStartedActivity());

        // The left list's children are in category order, so child 1 is the second category; a tap
        // on it both reloads the right pane and moves the check mark.
        left.getChildAt(1).performClick();
        assertShows(right, "护肤\n面霜乳液\n面膜\n彩妆\n口红\n");
        assertEquals(View.GONE, left.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, left.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
        ad.performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Here the event value 3 selects the third category, which is left child index 2, so the
        // event's number is not the zero-based row index.
        EventBus.getDefault().post(new ChangeCateEvent(3));
        assertShows(right, "休闲零食\n坚果\n巧克力\n营养保健\n维生素\n");
        assertEquals(View.VISIBLE, left.getChildAt(2).findViewById(R.id.iv_check).getVisibility());
        // For this category the ad is hidden rather than left with an empty target.
        assertEquals(View.GONE, ad.getVisibility());

        // Adapter position 1 is the first group after the header at position 0; its nested
        // rv_cate_three holds that group's cells, and cell 0 shows the first of them.
        RecyclerView cells = right.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_cate_three);
        cells.getChildAt(0).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), list.getComponent().getClassName());
        // A cell tap opens the product list with type 0, the cell's own text as keyword and its id
        // as csid.
        assertEquals(0, list.getIntExtra("type", -1));
        assertEquals("坚果", list.getStringExtra("keyword"));
        assertEquals("301", list.getStringExtra("csid"));

        TestSupport.click(host.findViewById(R.id.tv_right));
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Detached and attached again (its view made anew), the tab still follows category events. */
    @Test
    public void aViewMadeAgainFollowsCategoryEvents() {
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment fragment = new CategoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertShows(host.findViewById(R.id.recycler_view), "奶粉辅食\n奶粉\n辅食\n洗护用品\n纸尿裤\n婴儿洗护\n");
        // Detach destroys the fragment's view and attach builds a new one, while the fragment
        // instance and its event subscription stay the same.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        // The right pane must be looked up again, because the view found before the detach was
        // discarded with the old layout.
        RecyclerView right = host.findViewById(R.id.recycler_view);
        assertShows(right, "奶粉辅食\n奶粉\n辅食\n洗护用品\n纸尿裤\n婴儿洗护\n");
        EventBus.getDefault().post(new ChangeCateEvent(3));
        assertShows(right, "休闲零食\n坚果\n巧克力\n营养保健\n维生素\n");
    }

    /**
     * Waits until TestSupport.texts of the view equals the expected string exactly; the expected
     * strings list each text followed by a newline, in display order.
     */
    private static void assertShows(View view, String expected) {
        TestSupport.waitUntil(() -> expected.equals(TestSupport.texts(view)));
    }
}
