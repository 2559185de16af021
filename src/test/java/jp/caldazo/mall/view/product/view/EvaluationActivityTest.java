package jp.caldazo.mall.view.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * All comments of a product, page by page, until an empty page ends the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    @Test
    public void listsEveryCommentOfTheProductAndStopsAtTheEmptyPage() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class).putExtra("id", 1001);
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_evaluation);

        // the seed has three comments on 1001: page 1 holds them all, page 2 is empty
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3 + 1);
        list.scrollToPosition(3);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("没有更多了"));
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        TestSupport.waitUntil(() -> list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        View newest = list.getChildAt(0);
        assertEquals("乐乐妈", ((TextView) newest.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("宝宝很爱喝，不上火。", ((TextView) newest.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(5f, ((MaterialRatingBar) newest.findViewById(R.id.ratingBar)).getRating(), 0f);
        RecyclerView pictures = newest.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(list).contains("阿福爸爸"));
    }

    /**
     * A page the server refuses is asked for again on the next load-more. The seed's three comments
     * fill one page and the stand-in makes no more, so the page asked for is read from the screen.
     */
    @Test
    public void aRefusedPageIsAskedForAgain() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class).putExtra("id", 1001);
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_evaluation);
        // page 1 is asked for; page 2 goes out for a product the server does not know, so it is refused
        ReflectionHelpers.setField(activity, "productId", 9999);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3 + 1);
        activity.showProgress();
        list.scrollToPosition(3);
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ReflectionHelpers.setField(activity, "productId", 1001);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("没有更多了"));
        assertEquals(2, (int) ReflectionHelpers.getField(activity, "pageNumber"));
    }
}
