/*
 * Registers a new phone number with the code the server issued, then checks the result by logging
 * in with the chosen password. With a wrong code nobody is registered and the login fails.
 * register waits for the code-sent toast before reading server.lastCode, so the code exists when
 * it is read.
 */
package jp.caldazo.mall.view.login.view;

import static jp.caldazo.mall.view.login.view.LoginActivityTest.logIn;
import static jp.caldazo.mall.view.login.view.LoginActivityTest.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13900000001";

    /** Requests a code on the register screen, then registers with the given code. */
    private RegisterActivity register(boolean rightCode) {
        MallServer server = TestSupport.server();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_phone, PHONE);
        TestSupport.click(screen.findViewById(R.id.tv_get_code));
        TestSupport.waitUntil(() -> TestSupport.toast().equals("验证码已发送"));
        String code = server.lastCode(PHONE);
        // The wrong code is chosen as in the password-reset test, so it never equals the issued
        // one.
        type(screen, R.id.et_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        type(screen, R.id.et_pwd, "abc123");
        TestSupport.click(screen.findViewById(R.id.tv_register));
        // Waits for the screen finishing on success, or for the dialog closing once a failure
        // answer arrives.
        TestSupport.waitUntil(() -> screen.isFinishing() || !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void codeThenRegisterThenLogIn() {
        assertTrue(register(true).isFinishing());
        assertTrue(logIn(PHONE, "abc123").isFinishing());
    }

    @Test
    public void wrongCodeRegistersNobody() {
        // A failed registration leaves the screen open, and the password works for no account.
        assertFalse(register(false).isFinishing());
        assertFalse(logIn(PHONE, "abc123").isFinishing());
    }
}
