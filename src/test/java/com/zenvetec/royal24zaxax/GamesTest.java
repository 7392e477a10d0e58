/*
 * Robolectric tests for the game flow: the home list loaded from the server, the stage screen that
 * picks a game type, the final screen that offers the open or close session, and the result chart.
 * Server answers are set per path with answer and read back with request. The stage test pins the
 * local clock to noon by changing the default time zone. It restores the zone in a finally block
 * so other tests keep the real one.
 */
package com.zenvetec.royal24zaxax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.royal24zaxax.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

public class GamesTest extends ServerTestBase {

    /**
     * Takes and removes the next Intent the activity started; null when none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeListsTheGamesAndOpensEachScreen() throws Exception {
        ShareprefManager.setExamData("USERNAME", "9876543210", RuntimeEnvironment.getApplication());
        ShareprefManager.setExamData("TOKEN", "T1", RuntimeEnvironment.getApplication());
        // Two games, so rows can be told apart: row 1 is used for the stage and row 0 for the
        // chart.
        answer("/games", "{\"status\":true,\"games\":[{\"name\":\"Morning\",\"opentime\":\"10:00\",\"closetime\":\"11:30\",\"results\":[\"12\",\"34\"]},"
                + "{\"name\":\"Night\",\"opentime\":\"21:00\",\"closetime\":\"23:00\",\"results\":[\"56\"]}]}");
        Main_Screen home = Robolectric.buildActivity(Main_Screen.class).setup().get();
        RecyclerView games = home.findViewById(R.id.games);
        // The answer is handled asynchronously, so the rows appear only after the adapter is set.
        waitFor(() -> games.getChildCount() == 2);
        // The body carries the stored username and token, the subdomain string, and empty amount
        // and receiver.
        assertEquals("{\"username\":\"9876543210\",\"token\":\"T1\",\"subdomain\":\"royal24zaxax\",\"amount\":\"\",\"receiver\":\"\"}", request("/games"));

        TextView name = games.getChildAt(1).findViewById(R.id.game_name);
        assertEquals("Night", name.getText().toString());
        // Play on the second row must pass that row's name and both times unchanged.
        games.getChildAt(1).findViewById(R.id.play).performClick();
        Intent stage = next(home);
        assertEquals(GGameStage.class.getName(), stage.getComponent().getClassName());
        assertEquals("Night", stage.getStringExtra("gamename"));
        assertEquals("21:00", stage.getStringExtra("opentime"));
        assertEquals("23:00", stage.getStringExtra("closetime"));

        games.getChildAt(0).findViewById(R.id.chart).performClick();
        Intent chart = next(home);
        assertEquals(Chart.class.getName(), chart.getComponent().getClassName());
        assertEquals("Morning", chart.getStringExtra("gamename"));
        // The results arrive as a serializable list equal, in order, to the JSON array.
        assertEquals(Arrays.asList("12", "34"), chart.getSerializableExtra("list"));

        // Each header button starts exactly the named screen.
        click(home, R.id.bank);
        assertEquals(Bank.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.contact);
        assertEquals(Contactus.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void homeShowsAToastWhenTheGamesFail() {
        // A false status, even with HTTP 200, leads to the load-failure toast.
        answer("/games", "{\"status\":false,\"message\":\"Session expired\"}");
        Robolectric.buildActivity(Main_Screen.class).setup();
        waitFor(() -> "Could not load the games!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds a stage for one game with the given times, in the same extras Main_Screen sends.
     */
    private static GGameStage stage(String open, String close) {
        Intent intent = new Intent().putExtra("gamename", "Night").putExtra("opentime", open).putExtra("closetime", close);
        return Robolectric.buildActivity(GGameStage.class, intent).setup().get();
    }

    @Test
    public void stageOpensAGameTypeOnlyBeforeTheClose() {
        // The default time zone is set so that the local clock reads noon, whatever the hour here.
        TimeZone zone = TimeZone.getDefault();
        // Minutes to add to UTC so the local time reads 12:00. At 08:30 UTC the minute count is
        // 510, so offset = 720 - 510 = 210 and the zone is GMT+03:30. At 20:00 UTC it is 720 -
        // 1200 = -480, giving GMT-08:00. The value stays between -719 and 720.
        int offset = 12 * 60 - (int) (System.currentTimeMillis() / 60000 % (24 * 60));
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            // The three type buttons and the game code each must send, matched by index.
            int[] types = {R.id.single, R.id.img2, R.id.img7};
            String[] codes = {"8", "9", "10"};
            // At noon, opened has opened but not yet closed, notYet opens at 13:00, and closed
            // ended at 11:00.
            GGameStage opened = stage("10:00", "14:00");
            GGameStage notYet = stage("13:00", "14:00");
            GGameStage closed = stage("09:00", "11:00");
            for (int i = 0; i < types.length; i++) {
                click(opened, types[i]);
                Intent fin = next(opened);
                assertEquals(GGameFinal.class.getName(), fin.getComponent().getClassName());
                assertEquals(codes[i], fin.getStringExtra("game"));
                assertEquals("Night", fin.getStringExtra("gamename"));
                // Past the open time the stage passes disable, so the final screen offers only the
                // close session.
                assertEquals("disable", fin.getStringExtra("disable"));
                click(notYet, types[i]);
                // Before the open time, both sessions stay available.
                assertEquals("enable", next(notYet).getStringExtra("disable"));
                click(closed, types[i]);
                // After the close time, the stage shows Time Up ! and starts nothing.
                assertEquals("Time Up !", ShadowToast.getTextOfLatestToast());
                assertNull(next(closed));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void finalLeavesOnlyCloseOnceTheGameHasOpened() {
        Intent intent = new Intent().putExtra("gamename", "Night").putExtra("game", "9");
        // This screen is built from a copy, so the later putExtra on intent does not touch the
        // Intent it was built from.
        GGameFinal disabled = Robolectric.buildActivity(GGameFinal.class, new Intent(intent).putExtra("disable", "disable")).setup().get();
        assertEquals("Night", ((TextView) disabled.findViewById(R.id.gamename)).getText().toString());
        // The view shows the code with a prefix, so only containment is checked.
        assertTrue(((TextView) disabled.findViewById(R.id.game)).getText().toString().contains("9"));
        assertFalse(disabled.findViewById(R.id.open).isEnabled());
        assertTrue(((RadioButton) disabled.findViewById(R.id.close)).isChecked());

        // Any value other than disable leaves both radio buttons enabled.
        GGameFinal enabled = Robolectric.buildActivity(GGameFinal.class, intent.putExtra("disable", "enable")).setup().get();
        assertTrue(enabled.findViewById(R.id.open).isEnabled());
        assertTrue(enabled.findViewById(R.id.close).isEnabled());
    }

    @Test
    public void chartShowsEveryResultUnderItsGame() {
        ArrayList<String> results = new ArrayList<>(Arrays.asList("12", "34", "56", "78", "90"));
        Intent intent = new Intent().putExtra("gamename", "Night").putExtra("list", results);
        Chart chart = Robolectric.buildActivity(Chart.class, intent).setup().get();
        // The title is the game name followed by Result Chart.
        assertEquals("Night Result Chart", ((TextView) chart.findViewById(R.id.name)).getText().toString());
        RecyclerView grid = chart.findViewById(R.id.recycler_view);
        // Each result gets its own TextView cell, in the list's order.
        assertEquals(results.size(), grid.getChildCount());
        for (int i = 0; i < results.size(); i++) {
            assertEquals(results.get(i), ((TextView) grid.getChildAt(i)).getText().toString());
        }
    }
}
