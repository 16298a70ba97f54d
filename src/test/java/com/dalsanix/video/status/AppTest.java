/*
 * Each test first calls serve with an answer function. serve starts an HttpServer on a free local
 * port, points the app's video and category addresses at it, and records every request in
 * requests, which the answer functions and asked both read. Activities are then built with
 * Robolectric. waitFor advances the main looper's clock while the app's background network work
 * runs in real time. list, title and asked read back what the app shows and what it sent, and stop
 * shuts the server after each test.
 */
package com.dalsanix.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalsanix.video.status.activity.CategoryVideoListActivity;
import com.dalsanix.video.status.activity.MainActivity;
import com.dalsanix.video.status.activity.VideoPlayActivity;
import com.dalsanix.video.status.fragment.AllCategoryFragment;
import com.dalsanix.video.status.fragment.HomeFragment;
import com.dalsanix.video.status.fragment.TrendingFragment;
import com.dalsanix.video.status.utils.URLs;
import com.dalsanix.video.status.utils.ZoomOutPageTransformer;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's jobs, started as a user starts them, against a server on 127.0.0.1 whose answers
 * each test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * A copy-on-write list, because the server's threads append to it while the test thread reads
     * it.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;

    /** Answers each POST with answer(path + "?" + form), as status 500 when it begins "500 ", and records the request. */
    void serve(Function<String, String> answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path and the POST body are kept, so a request reads like
            // "/videos?page=1&type=latest" no matter what query the address carries.
            String request = exchange.getRequestURI().getPath() + "?"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The request is recorded before answer runs, so an answer that counts matching
            // requests already counts this one.
            requests.add(request);
            String answered = answer.apply(request);
            // Only the "500 " marker is stripped, so "500 {}" sends the body "{}" with status 500.
            byte[] body = answered.replaceFirst("^500 ", "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answered.startsWith("500 ") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The app's requests go wherever these two static fields point, so they must be set before
        // any activity is built.
        URLs.TEST = base + "videos";
        URLs.TEST_C = base + "categories";
    }

    @After
    public void stop() {
        // The server is null when serve was never called.
        if (server != null) {
            server.stop(0);
        }
    }

    /** A page of n videos whose titles name the request's type and page. */
    static String videos(String request, int n) {
        // For "/videos?page=2&type=latest" this gives type "latest" and page 2, so the titles run
        // "latest 2.1", "latest 2.2" and so on, and the token is "3".
        String type = request.replaceAll(".*type=([a-z]+).*", "$1");
        // The request must carry a page field, or parseInt gets the whole request and throws.
        int page = Integer.parseInt(request.replaceAll(".*page=([0-9]+).*", "$1"));
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            // A comma goes before every item but the first, so the items form a valid JSON array.
            items.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"")
                    .append(type).append(' ').append(page).append('.').append(i)
                    .append("\",\"video_url\":\"http://127.0.0.1:1/v").append(i).append(".mp4\"}");
        }
        return "{\"success\":true,\"nextPageToken\":\"" + (page + 1) + "\",\"items\":[" + items + "]}";
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after ten seconds of real time, sleeping 20 ms each round so that network
        // threads get to run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Advancing the paused main looper by 20 ms runs whatever the app posted back from its
            // background work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The list that page shows, once the page's view is made. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) throws InterruptedException {
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // If more than one fragment of that class exists, the last one with a view wins.
                view[0] = page.isInstance(fragment) ? fragment.getView() : view[0];
            }
            return view[0] != null;
        });
        // Assumes the fragment's root view is itself the RecyclerView.
        return (RecyclerView) view[0];
    }

    /** Whether a request went to path with all these form fields, in any order. */
    boolean asked(String path, String... fields) {
        for (String request : requests) {
            // For "/videos?type=category&page=1&cat_id=9" the form holds those three fields, so
            // asked("/videos", "page=1", "type=category", "cat_id=9") matches in any order.
            List<String> form = Arrays.asList(request.substring(request.indexOf('?') + 1).split("&"));
            // Requiring path plus "?" keeps "/videos" from matching a longer path such as
            // "/videos2".
            if (request.startsWith(path + "?") && form.containsAll(Arrays.asList(fields))) {
                return true;
            }
        }
        return false;
    }

    static String title(RecyclerView list, int position) {
        // Scrolling and then laying out at 480 by 800 makes the row at that position bound.
        // Without the layout, findViewHolderForAdapterPosition gives null for a row that is not on
        // screen.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void mainActivityShowsThreePagesWithTitles() throws Exception {
        // Every request fails, so the test checks only the pager's structure.
        serve(request -> "{\"success\":false}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Latest", pager.getAdapter().getPageTitle(0));
        assertEquals("Trending", pager.getAdapter().getPageTitle(1));
        assertEquals("Category", pager.getAdapter().getPageTitle(2));
        // The transformer is read through reflection because ViewPager exposes no getter for it.
        assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof ZoomOutPageTransformer);
        pager.setCurrentItem(2);
        // Waiting for the Category page's list proves that selecting it builds its view.
        list(activity, AllCategoryFragment.class);
    }

    @Test
    public void latestShowsPagesWithAdRowsAndTrendingAsksForPopular() throws Exception {
        // Page 2 fails with a text body, then with a JSON one, then comes as a last page with no token.
        serve(request -> {
            // This counts earlier identical requests plus this one. For page 2 of one type, seen
            // is 1 on the first try, which gets a text error, and 2 on the second, which gets a
            // JSON error. The third try gets 3 videos.
            long seen = requests.stream().filter(request::equals).count();
            // Page 2's token would be "3", so that exact pair is cut to make it the last page.
            return request.contains("page=1") ? videos(request, 20) : seen == 1 ? "500 Server error"
                    : seen == 2 ? "500 {}" : videos(request, 3).replace("\"nextPageToken\":\"3\",", "");
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView latest = list(activity, HomeFragment.class);
        RecyclerView trending = list(activity, TrendingFragment.class);
        // The 24 rows are 20 videos plus 4 ad rows, one after every four videos, at positions 4,
        // 9, 14 and 19.
        waitFor(() -> latest.getAdapter().getItemCount() == 24 && trending.getAdapter().getItemCount() == 24);
        assertTrue(asked("/videos", "page=1", "type=latest"));
        assertTrue(asked("/videos", "page=1", "type=popular"));
        GridLayoutManager grid = (GridLayoutManager) latest.getLayoutManager();
        for (int position : new int[]{4, 9, 14, 19}) {
            assertEquals(1, latest.getAdapter().getItemViewType(position));
            assertEquals(10, grid.getSpanSizeLookup().getSpanSize(position));
        }
        // With four ad rows before it, position 23 holds video 20.
        assertEquals("latest 1.20", title(latest, 23));
        assertEquals("latest 1.1", title(latest, 0));
        // Trending's positions 5, 6 and 7 hold videos 5 to 7, after the ad row at 4.
        assertEquals("popular 1.7", title(trending, 7));

        for (RecyclerView list : new RecyclerView[]{latest, trending}) {
            // Three rounds, one for each answer to page 2: two errors, then the last page. Each
            // round waits for a new request.
            for (int tries = 0; tries < 3; tries++) {
                int before = requests.size();
                waitFor(() -> {
                    // Scrolling up and then far down reaches the list's end again, giving the app
                    // a fresh chance to ask for the next page.
                    list.scrollBy(0, -500);
                    list.scrollBy(0, 100000);
                    return requests.size() > before;
                });
            }
            // The 28 rows are 24 plus an ad row at position 24 plus page 2's 3 videos.
            waitFor(() -> list.getAdapter().getItemCount() == 28);
        }
        assertTrue(asked("/videos", "page=2", "type=latest"));
        assertEquals(1, latest.getAdapter().getItemViewType(24));
        // Positions 25 to 27 hold page 2's videos 1 to 3.
        assertEquals("latest 2.3", title(latest, 27));
    }

    @Test
    public void categoryCardOpensItsVideosAndATileOpensThePlayer() throws Exception {
        // Categories get two entries, "Love" with id 4 and "Sad" with id 9, and every video
        // request gets 6 videos.
        serve(request -> request.startsWith("/categories")
                ? "{\"success\":true,\"total\":\"2\",\"category\":[{\"id\":\"4\",\"cat_name\":\"Love\"},{\"id\":\"9\",\"cat_name\":\"Sad\"}]}"
                : videos(request, 6));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView categories = list(main, AllCategoryFragment.class);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        // Lays the list out so the second card's view holder exists.
        categories.measure(0, 0);
        categories.layout(0, 0, 480, 800);
        View sad = categories.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sad", ((TextView) sad.findViewById(R.id.tvCategory)).getText().toString());
        sad.performClick();

        // Robolectric records the intent instead of starting the activity, so the test builds it
        // next with that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryVideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sad", intent.getStringExtra("title"));
        assertEquals("9", intent.getStringExtra("id"));
        CategoryVideoListActivity category = Robolectric.buildActivity(CategoryVideoListActivity.class, intent).setup().get();
        assertEquals("Sad", category.getTitle().toString());
        RecyclerView videos = list(category, HomeFragment.class);
        // The 7 rows are 6 videos plus one ad row at position 4, so position 6 holds video 6.
        waitFor(() -> videos.getAdapter().getItemCount() == 7);
        assertTrue(asked("/videos", "page=1", "type=category", "cat_id=9"));
        assertEquals("category 1.6", title(videos, 6));

        videos.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent play = shadowOf(category).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("category 1.6", play.getStringExtra("title"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals("category 1.6", player.getTitle().toString());
        // The VideoView is the content's only child, because VideoPlayActivity sets it as the
        // whole content view.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://127.0.0.1:1/v6.mp4", video.getVideoURIString());
        // START shows that onCreate both set the address and called start.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void errorsShowTheirMessages() throws Exception {
        serve(request -> "{\"success\":false}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two toasts come from the first requests of the two pages built at launch.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity, HomeFragment.class).getAdapter().getItemCount());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info, the app's connection check fails.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        list(activity, AllCategoryFragment.class);
        assertEquals("Required Internet for Use App", ShadowToast.getTextOfLatestToast());
        // Still 2 shows that the Category page sent nothing once the connection check failed.
        assertEquals(2, requests.size());
    }
}
