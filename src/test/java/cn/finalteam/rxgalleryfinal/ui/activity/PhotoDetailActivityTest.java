/*
 * Robolectric tests that start PhotoDetailActivity with photo paths in its extras and drive it
 * through its views. The first checks the one-based title, paging and the result returned on
 * delete. The second checks the toast shown by save for a file that exists and for one that does
 * not. TestSupport supplies waiting and the last toast's text.
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import jp.caldazo.mall.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @Test
    public void showsPageTitleFollowsPagesAndReturnsCurrentPositionOnDelete() {
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        // These three files are not created; this test checks only the title, paging and the
        // delete result.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(dir + "/a.jpg", dir + "/b.jpg", dir + "/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
                .putStringArrayListExtra("photos", photos)
                .putExtra("position", 1)
                .putExtra("can_delete", true);
        // setup() takes the activity through create, start and resume, so the views are ready
        // before the assertions.
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.tv_title);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Position 1 of 3 shows as 2/3.
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // With can_delete set, the save button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save).getVisibility());

        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        activity.findViewById(R.id.iv_delete).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the page shown at delete time, which is 2 after the move, not the
        // starting 1.
        assertEquals(2, shadow.getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    /**
     * NATIVE mode runs bitmap work on real graphics instead of stubs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveSaysSavedOnlyWhenThePictureWasFetched() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        // Writes a real 40x30 PNG so the first page has a picture on disk.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The second path names a file that is never created, so its save fails.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(picture.getPath(), picture.getParent() + "/none.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
                .putStringArrayListExtra("photos", photos);
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_save).performClick();
        // The toast may arrive later, so the test waits until one appears.
        TestSupport.waitUntil(() -> !TestSupport.toast().isEmpty());
        assertEquals("图片已保存", TestSupport.toast());

        // Reset so the next wait sees only the new toast.
        ShadowToast.reset();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        activity.findViewById(R.id.tv_save).performClick();
        TestSupport.waitUntil(() -> !TestSupport.toast().isEmpty());
        assertEquals("保存失败", TestSupport.toast());
    }
}
