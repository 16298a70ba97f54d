/*
 * Checks the app's helper classes one group per test, each against Robolectric's Application and
 * shadows rather than a device. The tests cover stored preferences and locale, text and date
 * helpers, the connection, font and permission checks, a spinner that reports repeated selections,
 * and the page transformer's values at set offsets. No test starts the app's own screens or
 * server.
 */
package com.dalsanix.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalsanix.video.status.utils.CheckPermission;
import com.dalsanix.video.status.utils.NDSpinner;
import com.dalsanix.video.status.utils.PreferenceManager;
import com.dalsanix.video.status.utils.Utils;
import com.dalsanix.video.status.utils.ZoomOutPageTransformer;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * RuntimeEnvironment gives the Application class that the manifest names.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesStoreResetAndSetTheLocale() {
        // The manifest's Application must be PreferenceManager for its static accessors to have
        // storage.
        assertTrue(app instanceof PreferenceManager);
        PreferenceManager.setName("Asha");
        PreferenceManager.setLevel(3);
        PreferenceManager.setLogin(true);
        assertEquals("Asha", PreferenceManager.getName());
        assertEquals(3, PreferenceManager.getLevel());
        assertTrue(PreferenceManager.isLogin());
        // After resetAll the name reads as "" and the login flag as false.
        PreferenceManager.resetAll();
        assertEquals("", PreferenceManager.getName());
        assertFalse(PreferenceManager.isLogin());

        // The language passed in is what lands in the app's resource configuration.
        PreferenceManager.setLocaleEnglish(app, "fr");
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void utilsCheckFormatAndParse() {
        assertTrue(Utils.isValidEmailAddress("asha.k@mail.example.com"));
        assertFalse(Utils.isValidEmailAddress("asha@mail"));
        // A full date string with a weekday and time reduces to day and short month.
        assertEquals("12 Dec", Utils.getDate("Sat, 12 Dec 2026 10:00:00 GMT"));
        // A string that is not a date gives "Just Now".
        assertEquals("Just Now", Utils.getDate("yesterday"));
        // Ten digits are grouped 3, 3 and 4 with dashes.
        assertEquals("555-123-4567", Utils.formatNumbersAsCode("5551234567"));

        Calendar date = Calendar.getInstance();
        // The input reads month, day, year, with no time, so the minute is 0.
        date.setTime(Utils.StringToDate("03/15/2020"));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertEquals(15, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, date.get(Calendar.MINUTE));
    }

    @Test
    public void utilsConnectionFontAndPermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertNotNull(Utils.getAwesomeFont(activity));

        // Robolectric reports a connected network until the shadow removes it.
        assertTrue(Utils.isInternetConnected(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(Utils.isInternetConnected(activity));

        // isCamera is expected to be true while the camera permission is not granted and false
        // once it is.
        assertTrue(CheckPermission.isCamera(app));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(CheckPermission.isCamera(app));
    }

    @Test
    public void spinnerReportsTheSameItemAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NDSpinner spinner = new NDSpinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"a", "b"}));
        int[] selected = new int[1];
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected[0]++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        activity.setContentView(spinner);
        spinner.setSelection(1);
        // Idling lets the selection callback, which the spinner posts, run before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int before = selected[0];
        // Selecting the already selected position must still count, which a stock Spinner does not
        // report.
        spinner.setSelection(1, false);
        assertEquals(before + 1, selected[0]);
        spinner.setSelection(1);
        // Only "more than before + 1" is required for the animated form, since it may report once
        // or more.
        assertTrue(selected[0] > before + 1);
    }

    @Test
    public void pageTransformerShrinksAndFades() {
        View page = new View(app);
        // A page 100 px wide and 1000 px tall, the size the expected numbers below assume.
        page.layout(0, 0, 100, 1000);
        ZoomOutPageTransformer transformer = new ZoomOutPageTransformer();
        transformer.transformPage(page, 0);
        assertEquals(1f, page.getScaleX(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        // Half a page away, the page is expected at 0.9 scale, half alpha and shifted 20 px.
        transformer.transformPage(page, 0.5f);
        assertEquals(0.9f, page.getScaleY(), 0.001f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        assertEquals(20f, page.getTranslationX(), 0.001f);
        // More than one page away, the page is fully transparent.
        transformer.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }
}
