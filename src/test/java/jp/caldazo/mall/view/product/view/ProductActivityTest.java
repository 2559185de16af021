/*
 * Opens ProductActivity for product 1001 against the server and checks its four list rows (info,
 * comments, tab strip, description web view), the login prompt on each action for logged-out
 * users, the cart badge, buy now, the favourite toggle, and sharing to WeChat through a recording
 * proxy in place of MyApplication.iwxapi. open() sets the shared activity and rows fields, which
 * the helpers row(), description() and next() read. A test that logs in does so before open(), so
 * the page loads for that user.
 */
package jp.caldazo.mall.view.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.base.MyApplication;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.view.cart.view.CartActivity;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.mine.model.UserBean;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.order.view.ConfirmOrderActivity;
import jp.caldazo.mall.view.product.model.ProductModel;
import jp.caldazo.mall.view.product.presenter.SharePopUpPresenter;
import jp.caldazo.mall.widget.bagdeview.BadgeUtil;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The product page against the seed's product 1001 (three comments, not a favourite).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    /**
     * Replaced on each open(), so after a second open() the helpers read the new page.
     */
    private ProductActivity activity;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("id", id);
        activity = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        rows = activity.findViewById(R.id.recycler_view);
        // info, comments, tabs, description
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void pageShowsPicturesInfoCommentsAndDescriptionTabs() {
        open(1001);
        View info = row(0);
        // Everything before the first character of the title is cut off, so the texts of the
        // picture area ahead of it do not matter.
        assertEquals("暖阳 婴儿配方奶粉 1段 800g\n0-6个月 新西兰奶源\n¥228.0\n¥268\n重量：1000g\n月销：356\n税率11.9%\n",
                TestSupport.texts(info).replaceFirst("^[^暖]*", ""));
        int flags = ((TextView) info.findViewById(R.id.tv_market_price)).getPaintFlags();
        // Masking keeps only the two flags under test, so other paint flags on the market price do
        // not break the check.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG, flags & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        ViewPager pictures = info.findViewById(R.id.vp_prod);
        assertEquals(3, pictures.getAdapter().getCount());
        pictures.setCurrentItem(1);
        // The counter shows the 1-based page over the count: item 1 of 3 reads "2/3".
        assertEquals("2/3", text(info.findViewById(R.id.tv_num)));
        // In this logged-out test the share button is GONE.
        assertEquals(View.GONE, info.findViewById(R.id.tv_share).getVisibility());

        View comments = row(1);
        assertEquals("共3条评论", text(comments.findViewById(R.id.tv_comment_num)));
        assertEquals("商品评价(4.5星)", text(comments.findViewById(R.id.tv_score)));
        // The comments row previews two of the three comments.
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        comments.findViewById(R.id.tv_all).performClick();
        Intent all = next();
        assertEquals(EvaluationActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1001, all.getIntExtra("id", 0));

        // The description row first shows the text of the first tab.
        assertTrue(description().contains("进口奶源"));
        row(2).findViewById(R.id.rb_notes).performClick();
        // The tab's content reaches the web view after a server reply, hence the wait.
        TestSupport.waitUntil(() -> description().contains("保税仓发货"));

        TestSupport.click(activity.findViewById(R.id.tv_service));
        // The service button starts an intent for "tel:12580".
        assertEquals("tel:12580", next().getDataString());
    }

    @Test
    public void actionsAskLoggedOutUsersToLogIn() {
        open(1001);
        // iv_right is the cart icon; each of these actions, tapped while logged out, shows a
        // dialog whose confirm starts LoginActivity.
        for (int id : new int[]{R.id.tv_fav, R.id.tv_add_cart, R.id.tv_buy, R.id.iv_right}) {
            TestSupport.click(activity.findViewById(id));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void addToCartCountsOnTheCartIconWhichOpensTheCart() {
        TestSupport.login();
        open(1001);
        View cart = activity.findViewById(R.id.iv_right);
        // The badge tag appears once the cart count has loaded, and it reads "" while the cart is
        // empty.
        TestSupport.waitUntil(() -> cart.getTag(R.id.tag_badge) != null);
        assertEquals("", badge(cart));
        TestSupport.click(activity.findViewById(R.id.tv_add_cart));
        TestSupport.waitUntil(() -> "1".equals(badge(cart)));
        assertEquals("加入购物车成功", TestSupport.toast().trim());
        TestSupport.click(cart);
        assertEquals(CartActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void buyNowOpensOrderConfirmationForOnePiece() {
        TestSupport.login();
        open(1001);
        TestSupport.click(activity.findViewById(R.id.tv_buy));
        // A one-slot array, because the lambda cannot assign a local; next() pops the intent, so
        // it has to be kept from inside the wait.
        Intent[] confirm = new Intent[1];
        TestSupport.waitUntil(() -> (confirm[0] = next()) != null);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm[0].getComponent().getClassName());
        ConfirmProductBean bean = confirm[0].getParcelableExtra("bean");
        assertEquals(1, bean.getProducts().size());
        assertEquals(1001, bean.getProducts().get(0).getProductId());
        // Buy now orders exactly one piece of the shown product.
        assertEquals(1, bean.getProducts().get(0).getNum());
    }

    @Test
    public void favouriteGoesOnAndOffInOneVisit() {
        TestSupport.login();
        open(1001);
        TextView fav = activity.findViewById(R.id.tv_fav);
        assertFalse(fav.isSelected());
        TestSupport.click(fav);
        // Also waiting for the progress dialog to close makes the second tap come only after the
        // first request has ended.
        TestSupport.waitUntil(() -> fav.isSelected() && TestSupport.toast().contains("收藏成功") && !progressShown());
        // the page reloads the product for the new favourite's id, which un-favouriting sends
        TestSupport.waitUntil(() -> !TextUtils.isEmpty(ReflectionHelpers.<ProductModel>getField(activity, "mProductModel").getProductFavId()));
        TestSupport.click(fav);
        TestSupport.waitUntil(() -> !fav.isSelected() && TestSupport.toast().contains("取消收藏成功") && !progressShown());
        // Reopening loads the product from the server again, so an unselected star shows that the
        // removal was stored.
        open(1001);
        assertFalse(((TextView) activity.findViewById(R.id.tv_fav)).isSelected());
    }

    @Test
    public void shareSendsTheProductPageToWeChat() throws Exception {
        TestSupport.login();
        UserBean user = new UserBean();
        // The invitation code ends the shared page address, as checked below.
        user.setInvitationCode("CZ8K3M");
        UserManager.getInstance().saveUserBean(user);
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // Kept so the finally block can restore the real API for later tests.
        IWXAPI served = MyApplication.iwxapi;
        // Records the request of each sendReq call; the handler returns the result of the &&
        // expression, which is true for sendReq.
        MyApplication.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((SendMessageToWX.Req) args[0]));
        try {
            open(1001);
            row(0).findViewById(R.id.tv_share).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // the request is ready once the product picture has come from the server as a thumbnail
            Field req = SharePopUpWindow.class.getDeclaredField("req");
            req.setAccessible(true);
            TestSupport.waitUntil(() -> get(req, popup) != null);
            popup.getContentView().findViewById(R.id.iv_weixin).performClick();
        } finally {
            MyApplication.iwxapi = served;
        }
        // Exactly one request reached the proxy.
        assertEquals(1, sent.size());
        SendMessageToWX.Req message = sent.get(0);
        // WXSceneSession sends the page to a chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, message.scene);
        assertEquals("暖阳 婴儿配方奶粉 1段 800g", message.message.title);
        assertEquals("https://www.store.example/pb/CZ8K3M", ((WXWebpageObject) message.message.mediaObject).webpageUrl);
        assertTrue(message.message.thumbData.length > 0);
    }

    /** No picture, or a picture address that gives no image: the download says so, and a tap does not crash. */
    @Test
    public void shareWithoutAUsablePictureSendsNothing() {
        // as on a device, data that is no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        open(1001);
        // Two cases: no picture at all, and an address that answers with an HTML page instead of
        // an image.
        for (String picture : new String[]{null, MallServer.BASE + "page/about.html"}) {
            SharePopUpWindow popup = new SharePopUpWindow(activity, "标题", picture, "描述", "https://www.store.example/pb/CZ8K3M");
            // A thread-safe list, since this test does not fix the thread the callback runs on
            // while the wait reads the list.
            List<Exception> errors = new CopyOnWriteArrayList<>();
            popup.getImage(picture, new SharePopUpPresenter() {
                @Override
                public void onError(Exception e) {
                    errors.add(e);
                }

                @Override
                public void onFinish(Bitmap bitmap) {
                }
            });
            TestSupport.waitUntil(() -> !errors.isEmpty());
            // The test passes if this tap throws nothing once the download has failed.
            popup.getContentView().findViewById(R.id.iv_weixin).performClick();
        }
    }

    private View row(int position) {
        rows.scrollToPosition(position);
        // The holder exists only once the scroll has laid out that position.
        TestSupport.waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String description() {
        WebView web = row(3).findViewById(R.id.web_view);
        // Returns the HTML of the latest loadDataWithBaseURL call on the description's web view.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private boolean progressShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Is null before any dialog has been shown, so it is checked first.
        return dialog != null && dialog.isShowing();
    }

    private Intent next() {
        // Pops the next started intent, so each call takes a different one, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String badge(View view) {
        return ((BadgeUtil.BadgeDrawable) view.getTag(R.id.tag_badge)).getText();
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            // Turns the checked exception into an error, so the helper can be called inside a
            // waitUntil lambda.
            throw new AssertionError(e);
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
