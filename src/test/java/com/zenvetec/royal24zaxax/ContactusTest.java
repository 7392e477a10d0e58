/*
 * Robolectric tests for the contact screen, which shows four stored contact values and turns each
 * icon tap into an outgoing Intent. The setup stores those values plus USERNAME before building
 * the activity. The helper clicks a view and takes the next started Intent, which also removes it
 * from the shadow's queue, so each call sees only that click's effect.
 */
package com.zenvetec.royal24zaxax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ContactusTest {

    private Contactus contact;

    @Before
    public void openWithKeptValues() {
        // The lowercase keys match those the login stores from the whatsapp answer; USERNAME ends
        // up in the WhatsApp greeting.
        String[][] kept = {{"call", "9000000002"}, {"call2", "9000000003"}, {"email", "help@example.com"}, {"whatsapp", "9000000001"}, {"USERNAME", "9876543210"}};
        for (String[] kv : kept) ShareprefManager.setExamData(kv[0], kv[1], RuntimeEnvironment.getApplication());
        contact = Robolectric.buildActivity(Contactus.class).setup().get();
    }

    private Intent clickAndTakeStarted(int id) {
        contact.findViewById(id).performClick();
        return shadowOf(contact).getNextStartedActivity();
    }

    @Test
    public void showsTheKeptValues() {
        // Parallel arrays: the view at ids[i] must show values[i].
        int[] ids = {R.id.call, R.id.call2, R.id.email, R.id.whatsapp};
        String[] values = {"9000000002", "9000000003", "help@example.com", "9000000001"};
        for (int i = 0; i < ids.length; i++) assertEquals(values[i], ((TextView) contact.findViewById(ids[i])).getText().toString());
    }

    @Test
    public void callAsksForThePermissionBeforeCalling() {
        // Without CALL_PHONE the click starts no call: what it starts is not ACTION_CALL, nothing
        // else is queued, and CALL_PHONE is the one permission requested.
        assertNotEquals(Intent.ACTION_CALL, clickAndTakeStarted(R.id.img1).getAction());
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(contact).getLastRequestedPermission().requestedPermissions);

        // Once the permission is granted, img1 dials call and img2 dials call2 directly as tel:
        // URIs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = clickAndTakeStarted(R.id.img1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());
        assertEquals("tel:9000000003", clickAndTakeStarted(R.id.img2).getDataString());
    }

    @Test
    public void emailOpensAChooserForTheAddress() {
        // The mail Intent is wrapped in a chooser, so it is read back from EXTRA_INTENT; the
        // stored address is the mailto scheme-specific part.
        Intent chooser = clickAndTakeStarted(R.id.img3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("help@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void whatsAppOpensTheChatInWhicheverAppIsInstalled() throws Exception {
        // The expected link puts +91 before the stored number and URL-encodes a greeting that ends
        // with the stored USERNAME; URLEncoder turns each space into + and the newline into %0A.
        String url = "https://api.whatsapp.com/send?phone=+919000000001&text=" + URLEncoder.encode("Hello, \n My Number is 9876543210", "UTF-8");
        // With no WhatsApp package installed, the Intent targets the business app's package.
        Intent business = clickAndTakeStarted(R.id.img4);
        assertEquals(url, business.getDataString());
        assertEquals("com.whatsapp.w4b", business.getPackage());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the regular package is installed, the screen targets it instead, with ACTION_VIEW.
        shadowOf(contact.getPackageManager()).installPackage(whatsapp);
        Intent chat = clickAndTakeStarted(R.id.img4);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
    }
}
