package jp.caldazo.mall.view.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jp.caldazo.mall.MainActivity;
import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * J13 the products waiting for a review (the order list's last tab), J14 the review with rating,
 * text and a photo (picked, compressed and uploaded; J17 its preview) and J15 the review-submitted
 * screen. Orders 100004 (products 1006, 2001) and 100005 (1008; 3004 is reviewed) are done.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
    }

    private static JSONObject unrated() {
        return TestSupport.call("order/getUnrateProducts.do", "{\"pageSize\":20,\"currentPage\":1}").getJSONObject("data");
    }

    @Test
    public void theReviewTabListsUnreviewedProducts() {
        ActivityController<OrderListActivity> controller =
                Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("position", 4)).setup();
        Activity list = controller.get();
        ViewPager pager = list.findViewById(R.id.vp_order_list);
        assertEquals(4, pager.getCurrentItem());
        RecyclerView products = OrderListActivityTest.list(pager, 4, R.id.rv_comment_list);
        TestSupport.waitUntil(() -> products.getChildCount() == 3);
        products.getChildAt(0).findViewById(R.id.tv_product_comment).performClick();
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("100004", review.getStringExtra("orderId"));
        assertEquals("1006", review.getStringExtra("prodId"));
        controller.destroy();
    }

    @Test
    public void aReviewWithAPhotoIsSubmitted() throws Exception {
        Intent intent = new Intent().putExtra("orderId", "100004").putExtra("prodId", "1006");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        OrderActivityTest.click(activity, R.id.tv_commit);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        // the add cell opens the gallery; the system picker hands back one picture
        RecyclerView photos = activity.findViewById(R.id.rv_comment);
        TestSupport.waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), gallery.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, gallery).setup().get();
        File picture = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity.IntentForResult pick = shadowOf(media).getNextStartedActivityForResult();
        shadowOf(media).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestSupport.waitUntil(() -> activity.uploadList.size() == 1 && activity.uploadList.get(0).getFilePath() != null);
        assertEquals(2, photos.getAdapter().getItemCount());

        // J17: a picked photo opens full screen
        TestSupport.waitUntil(() -> photos.getChildCount() == 2);
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getStringArrayListExtra("photos").size());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("很好用");
        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
        OrderActivityTest.click(activity, R.id.tv_commit);
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("100004", done.getStringExtra("orderId"));
        assertEquals(2, unrated().getIntValue("total"));
        JSONObject comment = TestSupport.call("product/getProductCommentList.do", "{\"pid\":1006,\"num\":1,\"size\":20}")
                .getJSONObject("data").getJSONArray("commentList").getJSONObject(0);
        assertEquals("很好用", comment.getString("content"));
        assertEquals(4f, comment.getFloatValue("rate"), 0.01);
        assertEquals(activity.uploadList.get(0).getFilePath(),
                comment.getJSONArray("productCommentImageList").getJSONObject(0).getString("imageUrl"));
    }

    @Test
    public void theSubmittedScreenLeadsToTheOrderOrTheShop() {
        Intent intent = new Intent().putExtra("orderId", "100004");
        CommentSuccessActivity activity = Robolectric.buildActivity(CommentSuccessActivity.class, intent).setup().get();
        OrderActivityTest.click(activity, R.id.tv_go_shoping);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shop.getFlags());

        OrderActivityTest.click(activity, R.id.tv_order);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("100004", order.getStringExtra("orderId"));
        assertTrue(activity.isFinishing());
    }
}
