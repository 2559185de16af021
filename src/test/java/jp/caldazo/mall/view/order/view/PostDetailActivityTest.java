/*
 * Builds PostDetailActivity for shipped order 100003 with a logged-in user, waits for the
 * logistics answer to fill the carrier name, phone and trace list, and then taps the phone. The
 * list holds a header at position 0 and traces from position 1, and the test checks that the first
 * trace is coloured differently from the second. It also checks that the tap starts a dial intent
 * for the shown number.
 */
package jp.caldazo.mall.view.order.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The logistics of a shipped order, newest trace first and highlighted, and the carrier's
 * number dialled from the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
    }

    @Test
    public void showsTheTracesAndDialsTheCarrier() {
        Intent intent = new Intent().putExtra("orderId", "100003");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        TextView phone = activity.findViewById(R.id.tv_phone);
        // The phone text stays empty until the server's answer is bound, so its length shows that
        // loading is done.
        TestSupport.waitUntil(() -> phone.getText().length() > 0);
        assertEquals("顺达快递", ((TextView) activity.findViewById(R.id.tv_shippername)).getText().toString());
        assertEquals("95338", phone.getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_post_list);
        // Waiting for position 2 ensures the header and the first two traces are all bound.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Position 0 is a header carrying the waybill number; traces start at position 1.
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("SD2024000103", ((TextView) header.findViewById(R.id.logisticCode)).getText().toString());
        TextView newest = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_post_name);
        TextView older = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_post_name);
        assertEquals("【北京市】快件已到达 朝阳区望京营业点，快递员正在派送", newest.getText().toString());
        // The newest trace uses color_333333 and the next one color_999999.
        assertEquals(activity.getResources().getColor(R.color.color_333333), newest.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_999999), older.getCurrentTextColor());

        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is "tel:" plus the shown number.
        assertEquals("tel:95338", dial.getData().toString());
    }
}
