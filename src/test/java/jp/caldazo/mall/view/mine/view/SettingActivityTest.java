/*
 * Checks the settings screen opened from a logged-in Me tab: editing nickname, gender and mobile;
 * the avatar flow through camera or gallery, crop and upload; the camera permission request; and
 * change password and logout. Each test reaches SettingActivity by tapping the Me header's
 * settings link, so the Me host from setUp stays alive to be resumed and checked afterwards. The
 * camera, gallery and permission screens are only checked as intents, with their results handed
 * back through receiveResult; UCropActivity is built and run.
 */
package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.MineScreens.next;
import static jp.caldazo.mall.view.mine.view.MineScreens.row;
import static jp.caldazo.mall.view.mine.view.MineScreens.started;
import static jp.caldazo.mall.view.mine.view.MineScreens.tapInDialog;
import static jp.caldazo.mall.view.mine.view.MineScreens.text;
import static jp.caldazo.mall.view.mine.view.MineScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import jp.caldazo.mall.MainActivity;
import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.util.CameraUtils;
import jp.caldazo.mall.view.login.view.ChangePwdPhoneActivity;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ActivityController<FragmentActivity> me;
    private RecyclerView meList;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps the roots it resolved first, in an earlier test's data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is made accessible and read with a null receiver
        // before it is cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        TestSupport.server();
        MineScreens.freshUser();
        // loggedInHost logs in and waits for the user's name, so settings open with the user
        // loaded.
        me = MeFragmentTest.loggedInHost();
        meList = me.get().findViewById(R.id.recycler_view);
    }

    /** Settings, opened from the Me tab. */
    private SettingActivity open() {
        TestSupport.click(row(meList, 0).findViewById(R.id.tv_setting));
        // next checks that the click started SettingActivity and builds it from that intent.
        return next(me.get(), SettingActivity.class);
    }

    /** Taps the avatar, then item in the picture popup. */
    private static void choosePicture(SettingActivity settings, String item) {
        TestSupport.click(settings.findViewById(R.id.iv_icon));
        // The picture choices sit in a popup window, found as the latest one the application
        // shadow recorded.
        TestSupport.click(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item));
    }

    /** The permission was asked for under code, and nothing else started. */
    private static void assertAsked(SettingActivity settings, int code) {
        assertEquals(code, shadowOf(settings).getLastRequestedPermission().requestCode);
        // The permission request shows up as a started activity whose action ends in
        // REQUEST_PERMISSIONS; it is taken off first so the next read proves no camera or gallery
        // was started.
        assertTrue(shadowOf(settings).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    private static void waitForToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so that the next wait cannot match this toast: each of the three edits below ends
        // with the same 修改成功.
        ShadowToast.reset();
    }

    private static void input(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_line2)).setText(text);
        // Both views belong to the input dialog shown last.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    private static void writePicture(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // A 300 by 200 PNG gives the crop and upload a readable image; PNG ignores the quality
            // value.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Nickname, gender and mobile are saved on the user: the Me tab and settings show them again. */
    @Test
    public void nicknameGenderAndMobileAreSaved() {
        SettingActivity settings = open();
        // The logged-in user starts as 男.
        assertEquals("男", text(settings, R.id.tv_gender));
        TestSupport.click(settings.findViewById(R.id.layout_nickname));
        input("阿卡");
        waitForToast("修改成功");
        TestSupport.click(settings.findViewById(R.id.layout_gender));
        // The gender dialog needs a choice and then a confirm.
        tapInDialog("女");
        tapInDialog("确定");
        waitForToast("修改成功");
        TestSupport.click(settings.findViewById(R.id.layout_mobile));
        input("13900000009");
        waitForToast("修改成功");

        // Pausing and resuming makes the Me tab load the user again, so the name shown there comes
        // from that reload.
        me.pause().resume();
        TestSupport.waitUntil(() -> "阿卡".equals(text(row(meList, 0), R.id.tv_username)));
        SettingActivity again = open();
        assertEquals("女", text(again, R.id.tv_gender));
        assertEquals("13900000009", text(again, R.id.tv_mobile));
    }

    /** A camera picture is cropped, uploaded and saved as the user's logo. */
    @Test
    public void cameraAvatarIsCroppedUploadedAndSaved() throws IOException {
        // Granted up front, so the camera item starts the camera instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = open();
        choosePicture(settings, "拍照");
        Intent camera = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is expected to write to the file the app named, so the picture is placed
        // there before RESULT_OK is handed back with no data.
        writePicture(CameraUtils.getInstance().getImgUrl());
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);

        Intent cropRequest = started(settings, UCropActivity.class);
        // The crop screen runs from the request the settings screen made, and its result is fed
        // back as if it had returned.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        TestSupport.click(withText(crop.getWindow().getDecorView(), "完成"));
        shadowOf(settings).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitForToast("修改成功");

        me.pause().resume();
        // The saved logo is a url under the server's files/user_logo/ path, read from the user
        // after the Me tab reloads.
        TestSupport.waitUntil(() -> UserManager.getInstance().getUserBean().getUserLogo()
                .startsWith(MallServer.BASE + "files/user_logo/"));
    }

    /** The camera asks for its permission first and opens once it is granted; a gallery pick goes to the crop. */
    @Test
    public void cameraWaitsForItsPermissionAndGalleryGoesToCrop() throws IOException {
        SettingActivity settings = open();
        choosePicture(settings, "拍照");
        // Without the camera permission the item only asks, under request code 1006.
        assertAsked(settings, 1006);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by calling the handler directly, with the permission granted
        // first so the state it sees matches.
        settings.onRequestPermissionsResult(1006, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(settings).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choosePicture(settings, "从相册选择");
        Intent gallery = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picked picture is a real file in the cache folder, returned as a file Uri in the
        // result data.
        File picked = new File(settings.getCacheDir(), "picked.png");
        writePicture(picked);
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A gallery result goes straight on to the crop screen.
        started(settings, UCropActivity.class);
    }

    /** The change-password row opens its screen; logout clears the login and restarts the main screen. */
    @Test
    public void changePasswordAndLogout() {
        SettingActivity settings = open();
        TestSupport.click(settings.findViewById(R.id.layout_change_pwd));
        started(settings, ChangePwdPhoneActivity.class);
        TestSupport.click(settings.findViewById(R.id.tv_logout));
        tapInDialog("确定");
        Intent main = started(settings, MainActivity.class);
        // The mask keeps only these two bits, so the check holds even when other flags are also
        // set.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(flags, main.getFlags() & flags);
        // Logout clears both the login state and the cached user.
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUserBean());
    }
}
