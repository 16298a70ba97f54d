/*
 * Finds the launcher activity through the package manager's launch intent and builds it with
 * Robolectric. It then selects each of the three pages in turn and waits, with AppTest's helpers,
 * until the page's list has rows. It gathers the text of every row's title or category view and
 * draws the screen once, while on the first page.
 */
package com.dalsanix.video.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsanix.video.status.fragment.AllCategoryFragment;
import com.dalsanix.video.status.fragment.HomeFragment;
import com.dalsanix.video.status.fragment.TrendingFragment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * How the app starts here, not a test (it asserts nothing, and the default run leaves it out):
 * the manifest's launcher activity under the manifest's Application, asking the server that
 * -Dapi.base names. It prints the titles each page shows and draws the main screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /**
     * Robolectric's qualifiers set a 360dp by 640dp screen at xhdpi, so everything below lays out
     * at that size.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest at run time, so whichever activity is marked as
        // launcher is the one built.
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The cast requires the launcher activity to be a FragmentActivity with a viewPager view.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(main, launch).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Class<?>[] pages = {HomeFragment.class, TrendingFragment.class, AllCategoryFragment.class};
        for (int page = 0; page < pages.length; page++) {
            // Passing false switches pages at once, with no smooth scroll to wait for.
            pager.setCurrentItem(page, false);
            RecyclerView list = AppTest.list(activity, (Class<? extends Fragment>) pages[page]);
            // At least one row must appear within waitFor's ten seconds, or the run fails with
            // "timed out".
            AppTest.waitFor(() -> list.getChildCount() > 0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row is checked for both views, so video tiles and category cards each add
                // their text, and a row with neither adds nothing.
                for (int id : new int[]{R.id.tvTitle, R.id.tvCategory}) {
                    TextView title = list.getChildAt(i).findViewById(id);
                    if (title != null) {
                        titles.add(title.getText().toString());
                    }
                }
            }
            System.out.println(pager.getAdapter().getPageTitle(page) + ": " + String.join(", ", titles));
            if (page == 0) {
                draw(activity);
            }
        }
    }

    /** Lets the thumbnails arrive, then draws the screen as it stands. */
    static void draw(Activity activity) throws Exception {
        // Fifty rounds of 20 ms advance both the looper's clock and real time by about a second,
        // for image loads.
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the window, 720 by 1280 px for 360dp by 640dp at xhdpi's 2x.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen drawn to target/screen.png");
    }
}
