/*
 * Robolectric tests, run with a login, of the order list's review tab and its paging,
 * CommentActivity's photo picking, compression and upload, review submission, and
 * CommentSuccessActivity's two exits. Photos enter either through the system picker result that
 * MediaActivity receives or through an ImageMultipleResultEvent posted on RxBus. The tests then
 * wait on activity.uploadList until each entry has a file path. Results are checked on screen and
 * also by calling the server directly through TestSupport.call.
 */
package jp.caldazo.mall.view.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.adapter.ViewPagerAdapter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.http.UploadBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The products waiting for a review (the order list's last tab), the review with rating,
 * text and a photo (picked, compressed and uploaded; its preview) and the review-submitted
 * screen. Orders 100004 (products 1006, 2001) and 100005 (1008; 3004 is reviewed) are done.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
    }

    /**
     * Fetches the first page of up to 20 unreviewed products and returns its data object; the
     * submit test reads its total.
     */
    private static JSONObject unrated() {
        return TestSupport.call("order/getUnrateProducts.do", "{\"pageSize\":20,\"currentPage\":1}").getJSONObject("data");
    }

    @Test
    public void theReviewTabListsUnreviewedProducts() {
        // The position extra 4 opens the list on its last tab, the review tab.
        ActivityController<OrderListActivity> controller =
                Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("position", 4)).setup();
        Activity list = controller.get();
        ViewPager pager = list.findViewById(R.id.vp_order_list);
        assertEquals(4, pager.getCurrentItem());
        // The tab's list should reach three rows, one for each unreviewed product: 1006 and 2001
        // of order 100004, and 1008 of order 100005.
        RecyclerView products = OrderListActivityTest.list(pager, 4, R.id.rv_comment_list);
        TestSupport.waitUntil(() -> products.getChildCount() == 3);
        // The first row is product 1006 of order 100004, and the review intent must carry both ids
        // as extras.
        products.getChildAt(0).findViewById(R.id.tv_product_comment).performClick();
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("100004", review.getStringExtra("orderId"));
        assertEquals("1006", review.getStringExtra("prodId"));
        controller.destroy();
    }

    /**
     * A page the server refuses is asked for again on the next load-more. The seed's three products
     * fill one page and the stand-in makes no more, so the page asked for is read from the tab.
     */
    @Test
    public void aRefusedPageIsAskedForAgain() {
        ActivityController<OrderListActivity> controller =
                Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("position", 4)).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp_order_list);
        // The fragment is taken from the pager adapter so that its private mCurrentPage can be
        // read at the end.
        CommentProductFragment tab = (CommentProductFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(4);
        RecyclerView products = OrderListActivityTest.list(pager, 4, R.id.rv_comment_list);
        TestSupport.waitUntil(() -> products.getChildCount() == 3);
        // Scrolling past the three rows brings in the load-more footer, which shows 没有更多了 once
        // page 1 has ended the list.
        products.scrollToPosition(3);
        TestSupport.waitUntil(() -> TestSupport.texts(products).contains("没有更多了"));
        // the footer asks for page 2 with an expired login, which the server refuses
        UserPreferences.saveAppToken("expired");
        // showProgress opens the dialog whose closing marks the end of the refused request.
        // loadMoreComplete resets the footer so it loads again, and that request for page 2 goes
        // out with the expired token.
        tab.showProgress();
        ((BaseQuickAdapter) products.getAdapter()).loadMoreComplete();
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // logged in again, the footer asks for page 2 once more, which is empty
        TestSupport.login();
        TestSupport.waitUntil(() -> TestSupport.texts(products).contains("没有更多了"));
        // The value is 2, not 3: the refused request did not move the page on, so page 2 was
        // requested again and came back empty.
        assertEquals(2, (int) ReflectionHelpers.getField(tab, "mCurrentPage"));
        controller.destroy();
    }

    @Test
    public void aReviewWithAPhotoIsSubmitted() throws Exception {
        // Product 1006 of order 100004 is one of the unreviewed pairs.
        Intent intent = new Intent().putExtra("orderId", "100004").putExtra("prodId", "1006");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // A submit with no text stops at this toast.
        OrderActivityTest.click(activity, R.id.tv_commit);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        // the add cell opens the gallery; the system picker hands back one picture
        RecyclerView photos = activity.findViewById(R.id.rv_comment);
        // Before any picture, the list holds only the add cell.
        TestSupport.waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is built from the intent that CommentActivity started, so the test can
        // answer the picker that the gallery launches in turn.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, gallery).setup().get();
        File picture = new File(activity.getCacheDir(), "picked.png");
        // ImageIO writes a real 40 by 30 PNG, so decoding and compression receive a valid image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity.IntentForResult pick = shadowOf(media).getNextStartedActivityForResult();
        // The picker answers the request MediaActivity made with RESULT_OK and the picture's file
        // URI.
        shadowOf(media).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload has finished once the single uploadList entry holds the file path returned
        // for it.
        TestSupport.waitUntil(() -> activity.uploadList.size() == 1 && activity.uploadList.get(0).getFilePath() != null);
        // Two items: the picked photo at position 0 and the add cell after it.
        assertEquals(2, photos.getAdapter().getItemCount());

        // a picked photo opens full screen
        TestSupport.waitUntil(() -> photos.getChildCount() == 2);
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the list of picked photos, here one.
        assertEquals(1, preview.getStringArrayListExtra("photos").size());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("很好用");
        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
        OrderActivityTest.click(activity, R.id.tv_commit);
        // The screen finishes after a successful submit, so waiting on isFinishing covers the
        // asynchronous request.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("100004", done.getStringExtra("orderId"));
        // The unreviewed total drops from 3 to 2 because product 1006 of order 100004 is now
        // reviewed.
        assertEquals(2, unrated().getIntValue("total"));
        // The first comment on page 1 of product 1006 is taken to be the one just sent.
        JSONObject comment = TestSupport.call("product/getProductCommentList.do", "{\"pid\":1006,\"num\":1,\"size\":20}")
                .getJSONObject("data").getJSONArray("commentList").getJSONObject(0);
        assertEquals("很好用", comment.getString("content"));
        assertEquals(4f, comment.getFloatValue("rate"), 0.01);
        // The comment's image URL must equal the path the upload returned, not the local file
        // path.
        assertEquals(activity.uploadList.get(0).getFilePath(),
                comment.getJSONArray("productCommentImageList").getJSONObject(0).getString("imageUrl"));
    }

    /** The gallery hands back a changed selection: kept photos keep their upload, dropped ones leave. */
    @Test
    public void aChangedSelectionKeepsTheUploadsOfTheKeptPhotos() throws Exception {
        Intent intent = new Intent().putExtra("orderId", "100004").putExtra("prodId", "1006");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // Four small PNG files become MediaBeans with ids 1 to 4, each with its own path.
        List<MediaBean> photos = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            File file = new File(activity.getCacheDir(), i + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            MediaBean photo = new MediaBean();
            photo.setId(i);
            photo.setOriginalPath(file.getPath());
            photos.add(photo);
        }
        // Three photos are picked and uploaded; the copy keeps those upload entries for the
        // comparisons below.
        choose(activity, photos.get(0), photos.get(1), photos.get(2));
        List<UploadBean> uploaded = new ArrayList<>(activity.uploadList);
        // the second taken out, then the third swapped for the fourth
        choose(activity, photos.get(0), photos.get(2));
        // With photo 2 dropped, the list must equal the earlier uploads of photos 1 and 3, in that
        // order.
        assertEquals(Arrays.asList(uploaded.get(0), uploaded.get(2)), activity.uploadList);
        // Photo 4 replaces photo 3: the first upload stays, and the second entry now holds photo
        // 4's MediaBean as its obj.
        choose(activity, photos.get(0), photos.get(3));
        assertEquals(2, activity.uploadList.size());
        assertEquals(uploaded.get(0), activity.uploadList.get(0));
        assertEquals(photos.get(3), activity.uploadList.get(1).getObj());
    }

    /** Opens the gallery from the add cell; the gallery hands back this selection. */
    private static void gallery(CommentActivity activity, MediaBean... selection) {
        RecyclerView photos = activity.findViewById(R.id.rv_comment);
        // Waits until every adapter item has a view, because the last child must be the add cell.
        TestSupport.waitUntil(() -> photos.getChildCount() == photos.getAdapter().getItemCount());
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_img).performClick();
        // The test posts the gallery's multiple-select result on RxBus itself, and the activity
        // receives it as the new selection.
        RxBus.getDefault().post(new ImageMultipleResultEvent(new ArrayList<>(Arrays.asList(selection))));
    }

    /** The gallery hands back this selection; then every picture in it is uploaded. */
    private static void choose(CommentActivity activity, MediaBean... selection) {
        gallery(activity, selection);
        // The wait ends once uploadList has one entry per picture and every entry holds a file
        // path.
        TestSupport.waitUntil(() -> activity.uploadList.size() == selection.length
                && activity.uploadList.stream().allMatch(u -> u.getFilePath() != null));
    }

    /** A picked file that is no picture: the progress closes and the review goes without it. */
    @Test
    public void aPhotoThatCannotBeCompressedIsLeftOut() throws Exception {
        // as on a device, data that is no image decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Intent intent = new Intent().putExtra("orderId", "100004").putExtra("prodId", "1006");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        File broken = new File(activity.getCacheDir(), "broken.png");
        // The file has a .png name but holds plain text, so it decodes to no bitmap.
        Files.write(broken.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        MediaBean photo = new MediaBean();
        photo.setId(1);
        photo.setOriginalPath(broken.getPath());
        // Only the gallery step is run, not choose, because choose would wait for a file path this
        // photo never gets.
        gallery(activity, photo);
        // The photo still has an entry in uploadList, although it cannot be compressed.
        assertEquals(1, activity.uploadList.size());
        // The progress dialog shown during compression must close even though compression failed.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !progress.isShowing());

        // the review is sent without a picture path
        Object service = ReflectionHelpers.callStaticMethod(RetrofitClient.class, "getApiService");
        List<String> sent = new ArrayList<>();
        // A dynamic proxy over the service's first interface records the last argument of each
        // call as JSON, then forwards the call to the real service.
        Class<?> api = service.getClass().getInterfaces()[0];
        ReflectionHelpers.setStaticField(RetrofitClient.class, "sApiService", Proxy.newProxyInstance(api.getClassLoader(),
                new Class[]{api}, (proxy, method, args) -> {
                    sent.add(JSON.toJSONString(args[args.length - 1]));
                    method.setAccessible(true);
                    return method.invoke(service, args);
                }));
        // The finally block puts the real service back, so that later tests do not run through the
        // proxy even if this one fails.
        try {
            ((EditText) activity.findViewById(R.id.et_comment)).setText("很好用");
            OrderActivityTest.click(activity, R.id.tv_commit);
            TestSupport.waitUntil(activity::isFinishing);
        } finally {
            ReflectionHelpers.setStaticField(RetrofitClient.class, "sApiService", service);
        }
        // Exactly one call went through the proxy: the review submit.
        assertEquals(1, sent.size());
        // A body without a commentPics key means no picture was sent; on failure, the body itself
        // is the assertion message.
        assertFalse(sent.get(0), sent.get(0).contains("commentPics"));
    }

    @Test
    public void theSubmittedScreenLeadsToTheOrderOrTheShop() {
        // Only orderId is passed in, and the test checks that it is carried on to the order
        // screen.
        Intent intent = new Intent().putExtra("orderId", "100004");
        CommentSuccessActivity activity = Robolectric.buildActivity(CommentSuccessActivity.class, intent).setup().get();
        OrderActivityTest.click(activity, R.id.tv_go_shoping);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        // The shop intent clears the task, so MainActivity starts a new one instead of sitting on
        // top of the review screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shop.getFlags());

        OrderActivityTest.click(activity, R.id.tv_order);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("100004", order.getStringExtra("orderId"));
        // After the order click, this screen is finishing.
        assertTrue(activity.isFinishing());
    }
}
