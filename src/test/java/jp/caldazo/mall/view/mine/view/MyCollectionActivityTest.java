/*
 * Checks the favourites screen against three favourites held for the logged-in user: the first
 * opens its product, and removing favourites updates both the list and the total line. open builds
 * a new screen and waits until the total line reads 已收藏N件商品 for the given N, e.g. 已收藏3件商品 for 3.
 * delete removes row 0 and waits for the adapter to shrink. Opening a new screen after the deletes
 * checks that the removal outlasted the screen that made it.
 */
package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.MineScreens.row;
import static jp.caldazo.mall.view.mine.view.MineScreens.started;
import static jp.caldazo.mall.view.mine.view.MineScreens.text;
import static jp.caldazo.mall.view.mine.view.MineScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.mine.adapter.MyCollectionAdapter;
import jp.caldazo.mall.view.product.view.ProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
        MineScreens.freshUser();
    }

    private static MyCollectionActivity open(int rows) {
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // The total line is filled once the list loads, so it doubles as the load signal.
        TestSupport.waitUntil(() -> text(screen, R.id.tv_total).equals("已收藏" + rows + "件商品"));
        return screen;
    }

    private static void delete(MyCollectionActivity screen, int rowsLeft) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.click(row(list, 0).findViewById(R.id.btnDelete));
        // Removal lands after the click returns, so the adapter's data size is awaited before the
        // total is compared.
        TestSupport.waitUntil(() -> ((MyCollectionAdapter) list.getAdapter()).getData().size() == rowsLeft);
        assertEquals("已收藏" + rowsLeft + "件商品", text(screen, R.id.tv_total));
    }

    /** The favourites open their product and can be removed. */
    @Test
    public void favouritesOpenAndDelete() {
        MyCollectionActivity screen = open(3);
        View first = row(screen.findViewById(R.id.recycler_view), 0);
        // The first favourite is product 2001, the id the product screen must receive.
        assertEquals(2001, ((MyCollectionAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view))
                .getAdapter()).getItem(0).getProductId());
        // The price text starts with the ¥ sign.
        assertEquals(0, text(first, R.id.tv_price).indexOf("¥"));
        TestSupport.click(first.findViewById(R.id.cl_product));
        assertEquals(2001, started(screen, ProductActivity.class).getIntExtra("id", 0));
        delete(screen, 2);
        open(2);
    }

    /** With every favourite removed the empty view shows. */
    @Test
    public void emptyCollectionShowsTheEmptyView() {
        MyCollectionActivity screen = open(3);
        delete(screen, 2);
        delete(screen, 1);
        delete(screen, 0);
        // With no favourite left, the empty view fills row 0.
        assertNotNull(withText(row(screen.findViewById(R.id.recycler_view), 0), "您还没有相关记录！"));
        open(0);
    }
}
