/*
 * Robolectric tests for the bank-details form, with server answers set per path by answer and the
 * sent bodies read back by request. Each test starts from four stored profile values plus a
 * username and token. The tests check that the form is filled from those values and that submit
 * reports the first failing check. They also check that a submission sends every update field, and
 * that the stored values change only when the server answers status true.
 */
package com.zenvetec.royal24zaxax;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

public class BankTest extends ServerTestBase {

    /**
     * Written before each test and checked again after a failed submit; BANKNAME shows in the
     * accountname field and BRANCH in branchaddress.
     */
    private static final String[][] STORED = {{"BANKNAME", "Asha Rao"}, {"ACCOUNT", "123456789"}, {"IFSC", "SBIN0001234"}, {"BRANCH", "State Bank"}};

    private Bank bank;

    @Before
    public void openWithStoredDetails() {
        for (String[] kv : STORED) ShareprefManager.setExamData(kv[0], kv[1], RuntimeEnvironment.getApplication());
        ShareprefManager.setExamData("USERNAME", "9876543210", RuntimeEnvironment.getApplication());
        ShareprefManager.setExamData("TOKEN", "T1", RuntimeEnvironment.getApplication());
        // Built only after the values are stored, because the form reads them when it is created.
        bank = Robolectric.buildActivity(Bank.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) bank.findViewById(id)).getText().toString();
    }

    @Test
    public void formIsFilledFromTheStoredDetails() {
        // account1 and account2 both start from the one stored ACCOUNT value.
        assertEquals("Asha Rao", text(R.id.accountname));
        assertEquals("123456789", text(R.id.account1));
        assertEquals("123456789", text(R.id.account2));
        assertEquals("SBIN0001234", text(R.id.ifsc));
        assertEquals("State Bank", text(R.id.branchaddress));
    }

    @Test
    public void submitChecksTheFieldsInOrder() {
        // Listed in the order submit checks for emptiness, which the toasts in steps show:
        // branchaddress first, then accountname, then the two account fields.
        int[] fields = {R.id.branchaddress, R.id.accountname, R.id.account1, R.id.account2, R.id.ifsc};
        for (int id : fields) type(bank, id, "");
        // Step i fills fields[i-1] with steps[i][0] and expects steps[i][1]. For example, step 1
        // fills branchaddress, so accountname is the first empty field and the toast asks for the
        // holder name. The last step puts 123456788 in account2 against 123456789 in account1, so
        // the match check fires.
        String[][] steps = {
                {"", "Fill Bank Name"}, {"State Bank", "Fill Account Holder Name"}, {"Asha Rao", "Fill Account Number"},
                {"123456789", "Fill Confirm Account Number"}, {"123456788", "Account Number & Confirm Account Number Not Match"}};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) type(bank, fields[i - 1], steps[i][0]);
            click(bank, R.id.submit);
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        // With both account numbers equal again, IFSC is the only empty field left.
        type(bank, R.id.account2, "123456789");
        click(bank, R.id.submit);
        assertEquals("Fill IFSC Code", ShadowToast.getTextOfLatestToast());

        // Each step breaks one more field without restoring the earlier ones, so the expected
        // toast names the highest-priority invalid field. Bank name is checked before holder name,
        // holder name before account number, and account number before IFSC. The IFSC value
        // differs from the valid one only in its fifth character.
        String[][] patterns = {{"SBIN1001234", "Invalid IFSC"}, {"12345", "Invalid Account Number"}, {"A", "Invalid Account Holder Name"}, {"S", "Invalid Bank Name"}};
        int[][] targets = {{R.id.ifsc}, {R.id.account1, R.id.account2}, {R.id.accountname}, {R.id.branchaddress}};
        // All five fields are valid again before the loop starts breaking them one by one.
        type(bank, R.id.ifsc, "SBIN0001234");
        for (int i = 0; i < patterns.length; i++) {
            for (int id : targets[i]) type(bank, id, patterns[i][0]);
            click(bank, R.id.submit);
            assertEquals(patterns[i][1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void submitSendsTheFormAndKeepsItOnlyOnSuccess() throws Exception {
        type(bank, R.id.accountname, "Ravi Kumar");
        type(bank, R.id.account1, "987654321");
        type(bank, R.id.account2, "987654321");
        type(bank, R.id.ifsc, "HDFC0004321");
        type(bank, R.id.branchaddress, "HDFC Bank");

        // A false status shows the server's message. The body must match exactly: the form values
        // fill bankname, accountno, ifsc and branch, and every other slot is "".
        answer("/update", "{\"status\":false,\"message\":\"Session expired\"}");
        click(bank, R.id.submit);
        waitFor(() -> "Session expired".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"username\":\"9876543210\",\"token\":\"T1\",\"subdomain\":\"royal24zaxax\",\"name\":\"\",\"email\":\"\",\"address\":\"\","
                + "\"bankname\":\"Ravi Kumar\",\"accountno\":\"987654321\",\"ifsc\":\"HDFC0004321\",\"paytm\":\"\",\"gpay\":\"\",\"phonepay\":\"\","
                + "\"branch\":\"HDFC Bank\",\"upi\":\"\",\"city\":\"\",\"state\":\"\",\"pincode\":\"\",\"dob\":\"\"}", request("/update"));

        // An HTTP 500 gives the generic Server Error toast, and the loop below proves nothing was
        // stored.
        answer("/update", new MockResponse().setResponseCode(500));
        click(bank, R.id.submit);
        waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        for (String[] kv : STORED) assertEquals(kv[1], ShareprefManager.getExamData(kv[0], bank));

        // Only a true status copies the form into the four stored keys.
        answer("/update", "{\"status\":true,\"message\":\"Details updated\"}");
        click(bank, R.id.submit);
        waitFor(() -> "Details updated".equals(ShadowToast.getTextOfLatestToast()));
        String[][] kept = {{"BANKNAME", "Ravi Kumar"}, {"ACCOUNT", "987654321"}, {"IFSC", "HDFC0004321"}, {"BRANCH", "HDFC Bank"}};
        for (String[] kv : kept) assertEquals(kv[1], ShareprefManager.getExamData(kv[0], bank));
    }
}
