/*
 * Walks the password reset by phone: request a code, verify it, then set a new password. The
 * result is checked by logging in through LoginActivityTest.logIn. verify reads the code the
 * server issued for the phone through server.lastCode, so it must use the same MallServer instance
 * the app talks to.
 */
package jp.caldazo.mall.view.login.view;

import static jp.caldazo.mall.view.login.view.LoginActivityTest.logIn;
import static jp.caldazo.mall.view.login.view.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdPhoneActivityTest {

    private static final String PHONE = "13800000000";

    /** Requests a code and sends it to be verified; returns the screen once the answer is shown. */
    private ChangePwdPhoneActivity verify(boolean rightCode) {
        MallServer server = TestSupport.server();
        ChangePwdPhoneActivity screen = Robolectric.buildActivity(ChangePwdPhoneActivity.class).setup().get();
        type(screen, R.id.et_phone, PHONE);
        TestSupport.click(screen.findViewById(R.id.tv_get_code));
        // Waits until the server has issued a code, so lastCode is not null when read.
        TestSupport.waitUntil(() -> server.lastCode(PHONE) != null);
        String code = server.lastCode(PHONE);
        // For a wrong code it picks a six-digit value that can never equal the issued one: 111111
        // if the issued code is 000000, otherwise 000000.
        type(screen, R.id.et_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        TestSupport.click(screen.findViewById(R.id.tv_next));
        // The latest dialog closing marks that the verification answer has arrived.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void codeVerifyNewPasswordThenLogIn() {
        ChangePwdPhoneActivity screen = verify(true);
        // A right code reveals the new-password step.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_new_pwd).getVisibility());
        type(screen, R.id.et_new_pwd, "654321");
        type(screen, R.id.et_confirm_pwd, "654321");
        TestSupport.click(screen.findViewById(R.id.tv_confirm));
        TestSupport.waitUntil(screen::isFinishing);
        // A login with the new password finishing shows that the password really changed.
        assertTrue(logIn(PHONE, "654321").isFinishing());
    }

    @Test
    public void wrongCodeStaysOnTheCodeStep() {
        ChangePwdPhoneActivity screen = verify(false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_verify).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_new_pwd).getVisibility());
        // After a wrong code the new password never takes effect, so the login stays open.
        assertFalse(logIn(PHONE, "654321").isFinishing());
    }
}
