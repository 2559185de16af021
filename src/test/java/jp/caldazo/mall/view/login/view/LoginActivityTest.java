/*
 * Covers the login screen: the seed account logging in and storing its user record, the server's
 * message for a wrong password, the password eye, and the links to registration and password
 * reset. The static helpers type and logIn are also used by the register and password-reset tests.
 * logIn returns once the screen is finishing or a toast has appeared, so callers check isFinishing
 * to tell success from failure.
 */
package jp.caldazo.mall.view.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.view.product.view.ProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Sets the text directly on the view with the given id, which must be an EditText on that
     * activity.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen and returns it once the answer is shown. */
    static LoginActivity logIn(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        // an earlier screen's toast must not pass for this answer
        ShadowToast.reset();
        TestSupport.click(login.findViewById(R.id.tv_login));
        // Either outcome ends the wait: finishing means success, and a toast carries the failure
        // message.
        TestSupport.waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /** The login also stores the user record: the product page's share reads its invitation code. */
    @Test
    public void seedUserLogsIn() {
        LoginActivity login = logIn("13800000000", "123456");
        assertTrue(login.isFinishing());
        // The login state is read from the UserManager singleton, so it is visible to screens
        // opened afterwards.
        assertTrue(UserManager.getInstance().isLogin());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("id", 1001);
        RecyclerView rows = Robolectric.buildActivity(ProductActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        // Waits until the product page has its four rows and row 0, which holds the share button,
        // is bound.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 4 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The private mShareUrl field is read by reflection; the expected link ends in the
        // invitation code from the stored user record.
        assertEquals("https://www.store.example/pb/CZ8K3M", ReflectionHelpers.getField(popup, "mShareUrl"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logIn("13800000000", "654321");
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        // The toast shows the server's message text unchanged.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the eye shows the password as text, typed from a text keyboard. */
    @Test
    public void eyeShowsThePasswordAsText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = login.findViewById(R.id.et_pwd);
        Rect shown = new Rect();
        pwd.getGlobalVisibleRect(shown);
        // An ACTION_UP event 10 px inside the right edge of the field's visible area, at its
        // vertical center, is where the eye icon sits.
        pwd.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, shown.right - 10, shown.centerY(), 0));
        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo with the field's current input type, as a
        // keyboard would see it.
        pwd.onCreateInputConnection(keyboard);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, keyboard.inputType);
    }

    @Test
    public void linksOpenRegisterAndChangePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link opens RegisterActivity and the forgot-password link opens
        // ChangePwdPhoneActivity.
        TestSupport.click(login.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(login.findViewById(R.id.tv_forget_pwd));
        assertEquals(ChangePwdPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
