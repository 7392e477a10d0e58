/*
 * Robolectric tests for the login screen and its forget flow, with server answers set per path by
 * answer and the sent bodies read back by request. They cover a good login that stores the whole
 * profile and opens home, and the field checks and a refused login. They also cover going straight
 * to home when a token is stored, the exit dialog on back, the two-step password reset, and the
 * contact values fetched when the screen opens.
 */
package com.zenvetec.royal24zaxax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    private Login open() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Takes the next started Intent off the queue and returns its class name, or null when nothing
     * was started.
     */
    private static String started(Login login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        // Every profile field is set, so the stored key for each can be checked.
        answer("/login", "{\"status\":true,\"token\":\"T1\",\"account\":\"1\",\"mpin\":\"1234\",\"bankname\":\"Asha\","
                + "\"branch\":\"SBI\",\"ifsc\":\"SBIN0001234\",\"accountno\":\"123456\",\"paytm\":\"p\",\"gpay\":\"g\",\"phonepay\":\"pp\"}");
        Login login = open();
        type(login, R.id.num_input, "9876543210");
        // The spaces around the password are trimmed before sending, as the body check below
        // shows.
        type(login, R.id.num_input2, " secret12 ");
        click(login, R.id.send_otp_btn);
        // peek leaves the Intent in the queue, so started can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(Main_Screen.class.getName(), started(login));
        // Some JSON keys are stored under other names: account as ACCOUNTSTATUS, accountno as
        // ACCOUNT and phonepay as PHONEPE.
        String[][] stored = {{"TOKEN", "T1"}, {"USERNAME", "9876543210"}, {"ACCOUNTSTATUS", "1"}, {"MPIN", "1234"}, {"BANKNAME", "Asha"},
                {"BRANCH", "SBI"}, {"IFSC", "SBIN0001234"}, {"ACCOUNT", "123456"}, {"PAYTM", "p"}, {"GPAY", "g"}, {"PHONEPE", "pp"}};
        // The key is the assertion message, so a failure names the key that differs.
        for (String[] kv : stored) assertEquals(kv[0], kv[1], ShareprefManager.getExamData(kv[0], login));
        // The sent body carries the Firebase messaging token; it is read the same way here so the
        // exact string can be built.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals("{\"mobile\":\"9876543210\",\"password\":\"secret12\",\"token\":\"" + token + "\"}", request("/login"));
    }

    @Test
    public void loginChecksItsFieldsAndTheAnswer() {
        answer("/login", "{\"status\":false}");
        Login login = open();
        // Each case fails before any request: an empty number, a nine-digit number, then a
        // password of only a space, which counts as empty.
        String[][] cases = {{"", "x", "Fill Phone Number"}, {"987654321", "x", "Invalid Number"}, {"9876543210", " ", "Fill Password"}};
        for (String[] c : cases) {
            type(login, R.id.num_input, c[0]);
            type(login, R.id.num_input2, c[1]);
            click(login, R.id.send_otp_btn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        // With valid fields, the false status gives the credentials toast, starts nothing, stores
        // no token and hides the progress view again.
        type(login, R.id.num_input2, "wrong");
        click(login, R.id.send_otp_btn);
        waitFor(() -> "Invalid credentials!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(login));
        assertEquals("", ShareprefManager.getExamData("TOKEN", login));
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void storedSessionSkipsLogin() {
        // Any stored TOKEN makes a freshly opened Login start Main_Screen at once.
        ShareprefManager.setExamData("TOKEN", "T1", org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(Main_Screen.class.getName(), started(open()));
    }

    @Test
    public void backAsksBeforeExit() {
        Login login = open();
        login.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dismisses the dialog and keeps the activity; Yes, after a second back press, finishes
        // it.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        login.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgetSendsACodeThenResetsThePassword() throws Exception {
        answer("/forget", "{\"status\":true,\"message\":\"Code sent\"}");
        Login login = open();
        click(login, R.id.forget_button);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The Intent the forget button starts is used to build a Mainforget, which opens with the
        // number card shown and the login inputs disabled.
        Mainforget forget = Robolectric.buildActivity(Mainforget.class, intent).setup().get();
        assertEquals(View.VISIBLE, forget.findViewById(R.id.card_login1).getVisibility());
        assertFalse(forget.findViewById(R.id.num_input).isEnabled());

        // Five digits fail locally, with no request sent.
        type(forget, R.id.registernumber, "98765");
        click(forget, R.id.sendnumber);
        assertEquals("Invalid Registered Number", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.registernumber, "9876543210");
        click(forget, R.id.sendnumber);
        waitFor(() -> forget.findViewById(R.id.card_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forget.findViewById(R.id.card_login1).getVisibility());
        // The first step sends the number with empty password and otp; its success hides
        // card_login1 and shows card_login.
        assertEquals("{\"password\":\"\",\"mobile\":\"9876543210\",\"otp\":\"\",\"subdomain\":\"royal24zaxax\"}", request("/forget"));

        type(forget, R.id.otp_num, "4321");
        type(forget, R.id.npassword, "newpass");
        // The confirmation differs by one letter, so nothing is sent.
        type(forget, R.id.cpassword, "newpas");
        click(forget, R.id.verfy_btn);
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.cpassword, "newpass");
        click(forget, R.id.verfy_btn);
        // A successful reset hides card_login, re-enables num_input and sets first back to full
        // alpha.
        waitFor(() -> forget.findViewById(R.id.card_login).getVisibility() == View.GONE);
        assertEquals("{\"password\":\"newpass\",\"mobile\":\"9876543210\",\"otp\":\"4321\",\"subdomain\":\"royal24zaxax\"}", request("/forget"));
        assertTrue(forget.findViewById(R.id.num_input).isEnabled());
        assertEquals(1f, forget.findViewById(R.id.first).getAlpha(), 0f);
    }

    @Test
    public void contactValuesAreKept() {
        // The whatsapp answer is fetched when Login opens, and its values are stored under the
        // same lowercase keys as its JSON.
        answer("/whatsapp", "{\"status\":true,\"whatsapp\":\"9000000001\",\"call\":\"9000000002\",\"call2\":\"9000000003\",\"email\":\"a@b.c\"}");
        Login login = open();
        // Waits until email appears, as the sign that the answer has been handled.
        waitFor(() -> !ShareprefManager.getExamData("email", login).isEmpty());
        assertEquals("9000000001", ShareprefManager.getExamData("whatsapp", login));
        assertEquals("9000000002", ShareprefManager.getExamData("call", login));
        assertEquals("9000000003", ShareprefManager.getExamData("call2", login));
        assertEquals("a@b.c", ShareprefManager.getExamData("email", login));
    }
}
