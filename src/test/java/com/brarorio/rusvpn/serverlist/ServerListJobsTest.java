/*
 * Tests the server list under Robolectric: the Countries tab, the stars, the Favorites tab,
 * search, pull-to-refresh, the error panel and what a restart keeps. Most tests launch through
 * openServerList() against the shared Backend. Some first start a Backend process of their own
 * with startOwnBackend(), which points the rusvpn.backend property at a new port; end() puts the
 * property back and destroys that process. The helpers search the current window's view tree by
 * class and by exact text, and collect subtrees. click() climbs to the nearest clickable ancestor
 * and then waits. deleteFavoriteElsewhere() talks to the Backend over plain HTTP as a second
 * device would.
 */
package com.brarorio.rusvpn.serverlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarorio.rusvpn.AppDriver;
import com.brarorio.rusvpn.Backend;
import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnActivity;
import com.brarorio.rusvpn.serverlist.ui.ServerListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The server-list jobs, from the app's start against the backend stand-in: the Countries tab, the
 * stars, the Favorites tab, the search and what a restart keeps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerListJobsTest {
    /**
     * Created in start() but not launched, so a test can change the backend address before the app
     * starts.
     */
    private AppDriver app;
    /**
     * Set by openServerList(); deleteFavoriteElsewhere() signs in with it.
     */
    private String email;
    /**
     * The process startOwnBackend() started, or null once stopOwnBackend() has run or when none
     * was started.
     */
    private Process backend;
    /**
     * The rusvpn.backend value from before the first startOwnBackend(); while null the property
     * was never changed.
     */
    private String url;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void end() {
        app.end();
        // The property goes back first, so the next test's app reaches the shared Backend again.
        if (url != null) {
            System.setProperty("rusvpn.backend", url);
        }
        if (backend != null) {
            backend.destroy();
        }
    }

    /** Signs up a new user and opens the server list from Home's "Select server". */
    private void openServerList() {
        app.launch();
        // The new user's e-mail is kept; the list then opens from Home's Select server button.
        email = app.signUpNewUser();
        app.click("Select server");
    }

    @Test
    public void countriesTabListsTheRegionsAndARowTapSelectsIt() {
        openServerList();
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Countries", "Favorites", "Recommended servers",
                "Corporate Frankfurt", "Netherlands", "Other servers", "Germany", "United States")));
        // Netherlands sits in the recommended block, which comes before the Other servers heading,
        // and Germany comes after that heading.
        assertTrue(app.texts().indexOf("Netherlands") < app.texts().indexOf("Other servers"));
        assertTrue(app.texts().indexOf("Other servers") < app.texts().indexOf("Germany"));
        // A row tap selects the region and reconnects; with no permission given, the permission
        // screen comes first.
        click(row(ServerListView.class, "Netherlands"));
        // The selection reconnects; with no VPN permission given yet the app asks for it first.
        assertTrue(app.current() instanceof RequestVpnActivity);
        app.back();
        assertTrue(app.current() instanceof MainActivity);
        // Going back returns to Home with the list closed, and the selection's first hotspot shows
        // on the button.
        assertFalse(app.texts().contains("Countries"));
        assertTrue(app.texts().contains("Amsterdam 1"));
        app.click("Amsterdam 1");
        // Reopening the list from that button must show Netherlands highlighted and Germany not.
        assertTrue(selected(row(ServerListView.class, "Netherlands")));
        assertFalse(selected(row(ServerListView.class, "Germany")));
    }

    @Test
    public void pullToRefreshReloadsTheCountries() throws Exception {
        openServerList();
        // The count is taken after the first load, so exactly one pull must add exactly one
        // request.
        int loads = count("GET /countries/v2");
        pull(find(ServerListView.class, SwipeRefreshLayout.class));
        assertEquals(loads + 1, count("GET /countries/v2"));
        assertTrue(app.texts().contains("Netherlands"));
    }

    @Test
    public void withTheBackendStoppedTheErrorPanelShowsAndRetryReloads() throws Exception {
        // The app is launched only after the property points at this test's own process.
        startOwnBackend();
        app.launch();
        app.signUpNewUser();
        stopOwnBackend();
        // The restart makes the app load the list again while nothing answers at that address.
        app.restart();
        app.click("Select server");
        assertTrue(countries().contains("No network connection"));
        assertFalse(countries().contains("Netherlands"));
        startOwnBackend();
        // Retry is looked up inside the list page, so a Retry text elsewhere in the window is not
        // pressed.
        click(textIn(find(app.current().getWindow().getDecorView(), ServerListView.class), "Retry"));
        assertFalse(countries().contains("No network connection"));
        assertTrue(countries().contains("Netherlands"));
    }

    @Test
    public void withOnlyCorporateHotspotsTheListShowsThem() throws Exception {
        // A one-line data file written under target and handed to the new process as the
        // backend.data setting.
        java.nio.file.Path data = java.nio.file.Paths.get("target/corporate-only.txt");
        java.nio.file.Files.write(data, "corp|901|corp-fra|Corporate Frankfurt|DE|203.0.113.91|0.10\n".getBytes(StandardCharsets.UTF_8));
        startOwnBackend("-Dbackend.data=" + data);
        openServerList();
        // With only corporate rows in the data, the Countries page still lists them.
        assertTrue(countries().contains("Corporate Frankfurt"));
    }

    @Test
    public void theStarOnACountryAddsAndRemovesItsHotspots() throws Exception {
        openServerList();
        // A star on a country favourites every hotspot in it: Netherlands sends add requests for
        // 101 and 102, and a second click deletes both.
        click(star(row(ServerListView.class, "Netherlands")));
        assertTrue(Backend.requested("POST /user/add/hotspot?hotspot_id=101"));
        assertTrue(Backend.requested("POST /user/add/hotspot?hotspot_id=102"));
        assertTrue(starOn(row(ServerListView.class, "Netherlands")));
        click(star(row(ServerListView.class, "Netherlands")));
        assertTrue(Backend.requested("POST /user/delete/hotspot?hotspot_id=101"));
        assertTrue(Backend.requested("POST /user/delete/hotspot?hotspot_id=102"));
        assertFalse(starOn(row(ServerListView.class, "Netherlands")));
        // Another device of the user removes the favourite: the app's request then fails.
        click(star(row(ServerListView.class, "Germany")));
        assertTrue(Backend.requested("POST /user/add/hotspot?hotspot_id=201"));
        // Germany's favourite is removed behind the app's back, so the app's own delete request
        // then fails.
        deleteFavoriteElsewhere(201);
        click(star(row(ServerListView.class, "Germany")));
        assertEquals("Operation failed. Check connection and try again", ShadowToast.getTextOfLatestToast());
        // After the failure the star stays on and a toast reports the error.
        assertTrue(starOn(row(ServerListView.class, "Germany")));
    }

    @Test
    public void favoritesTabListsTheFavouritesSelectsAndRemoves() {
        openServerList();
        app.click("Favorites");
        // The Favorites tab starts with its empty text; its list is a ServerListLayout, not the
        // Countries page.
        assertTrue(app.texts().contains("No servers here yet"));
        click(star(row(ServerListView.class, "Germany")));
        click(star(row(ServerListView.class, "Netherlands")));
        app.click("Favorites");
        assertFalse(app.texts().contains("No servers here yet"));
        assertNotNull(row(ServerListLayout.class, "Germany"));
        // Unstarring on the Favorites tab sends the delete request and takes the row off that
        // list.
        click(star(row(ServerListLayout.class, "Germany")));
        assertTrue(Backend.requested("POST /user/delete/hotspot?hotspot_id=201"));
        assertNull(row(ServerListLayout.class, "Germany"));
        click(row(ServerListLayout.class, "Netherlands"));
        assertTrue(app.current() instanceof RequestVpnActivity);
        app.back();
        assertFalse(app.texts().contains("Countries"));
        assertTrue(app.texts().contains("Amsterdam 1"));
    }

    @Test
    public void searchFiltersCountriesAndItsSuggestionsSelectAndStar() {
        openServerList();
        // The drop-down needs a focused window, so focus is given before typing.
        focusWindow();
        app.click("search_button");
        app.type("search_src_text", "uni");
        ListView suggestions = suggestions();
        // "uni" leaves only United States among the suggestions.
        assertEquals(1, suggestions.getAdapter().getCount());
        View unitedStates = suggestions.getChildAt(0);
        assertEquals("United States", ((TextView) unitedStates.findViewById(R.id.text_view_name)).getText().toString());
        click(unitedStates.findViewById(R.id.image_view_favorite));
        assertTrue(Backend.requested("POST /user/add/hotspot?hotspot_id=301"));
        // The drop-down is read again after the click instead of reusing the row view taken before
        // it.
        click(suggestions().getChildAt(0).findViewById(R.id.image_view_favorite));
        assertTrue(Backend.requested("POST /user/delete/hotspot?hotspot_id=301"));
        app.type("search_src_text", "nether");
        suggestions = suggestions();
        assertEquals(1, suggestions.getAdapter().getCount());
        // performItemClick passes the row view, its position and the adapter's id, as a tap on the
        // suggestion would.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, suggestions.getAdapter().getItemId(0));
        app.settle(2000);
        assertTrue(app.current() instanceof RequestVpnActivity);
        app.back();
        assertFalse(app.texts().contains("Countries"));
        assertTrue(app.texts().contains("Amsterdam 1"));
    }

    @Test
    public void theListAndTheSelectionSurviveARestartAndASecondOpening() throws Exception {
        openServerList();
        click(row(ServerListView.class, "Netherlands"));
        app.back();
        app.restart();
        // The four regions the list showed are stored, so they are still there after the restart.
        assertEquals(4, VpnApplication.getInstance().getDatabaseHelper().getDao(HotspotRegion.class).countOf());
        assertTrue(app.texts().contains("Amsterdam 1"));
        app.click("Amsterdam 1");
        assertTrue(selected(row(ServerListView.class, "Netherlands")));
        app.back();
        // The second opening comes from Home's button, which now shows the kept selection.
        app.click("Amsterdam 1");
        assertTrue(app.texts().contains("Germany"));
        app.click("Favorites");
        // Nothing was starred, so Favorites is still empty after the restart.
        assertTrue(app.texts().contains("No servers here yet"));
    }

    // ---- finding and acting on the list's views ----

    private <T extends View> T find(Class<?> page, Class<T> type) {
        // The first shown page of that class in the current window, then the first shown view of
        // the type inside it. If either is missing the result is null, since the recursive find()
        // returns null for a null view.
        View root = find(app.current().getWindow().getDecorView(), page);
        return type.cast(find(root, type));
    }

    private static View find(View view, Class<?> type) {
        // isShown() is false for a view or any ancestor that is not visible, so hidden pages and
        // their lists are passed over.
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of the Countries page. */
    private java.util.List<String> countries() {
        java.util.List<View> views = new java.util.ArrayList<>();
        collect(find(app.current().getWindow().getDecorView(), ServerListView.class), views);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (View view : views) {
            // Only shown TextViews with text count, in tree order.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The list row of the page (Countries: ServerListView, Favorites: ServerListLayout) showing the name. */
    private View row(Class<?> page, String name) {
        RecyclerView list = find(page, RecyclerView.class);
        // Only the RecyclerView's attached children are searched, so a row scrolled out of view is
        // not found; a missing list gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = textIn(list.getChildAt(i), name);
            if (text != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView textIn(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches its
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The star of a row: the row's image that shows ic_star_on or ic_star_off. */
    private static ImageView star(View row) {
        return (ImageView) row.findViewById(3);
    }

    private boolean starOn(View row) {
        return same(star(row).getDrawable(), R.drawable.ic_star_on);
    }

    private boolean same(Drawable drawable, int id) {
        // Drawables from the same resource share one constant state, while the Drawable objects
        // themselves differ, so the states are compared.
        return drawable.getConstantState() == ContextCompat.getDrawable(app.current(), id).getConstantState();
    }

    /** Whether the row shows the selected row's highlight. */
    private boolean selected(View row) {
        int color = ContextCompat.getColor(app.current(), R.color.hotspot_item_selected);
        java.util.List<View> views = new java.util.ArrayList<>();
        collect(row, views);
        for (View view : views) {
            // True when any view in the row's subtree has a plain colour background equal to the
            // selected colour.
            if (view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == color) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, java.util.List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void click(View view) {
        assertNotNull(view);
        // Climbs from the found view to the nearest clickable ancestor; if there is none, it
        // clicks the topmost view reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The two-second wait lets requests and list updates finish before the next check.
        app.settle(2000);
    }

    /**
     * The user pulls the list down by half its height and lets go: the layout starts its spinner.
     * The layout calls its listener when the spinner's view animation ends, which the host does
     * not report (Robolectric ends view animations without View.onAnimationEnd), so the test
     * calls the listener the layout holds, as that end would.
     */
    private void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Integer division first: for a height of 900, end is 600, and the loop sends 30 moves
        // from y 20 to 600 after a down at y 10.
        int end = layout.getHeight() / 3 * 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= end; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, end, 0));
        // The gesture alone must start the spinner; the listener call below stands in for the
        // animation end.
        assertTrue(layout.isRefreshing());
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        app.settle(3000);
        assertFalse(layout.isRefreshing());
    }

    /**
     * Android gives the window in front the focus; the host's activities do not get it, and the
     * search field shows its drop-down only in a focused window.
     */
    private void focusWindow() {
        ShadowViewRootImpl root = Shadow.extract(app.current().getWindow().getDecorView().getViewRootImpl());
        // The window is told it has gained focus, as Android would tell the window in front.
        root.callWindowFocusChanged(true);
        app.settle(500);
    }

    /** The drop-down of the search field. */
    private ListView suggestions() {
        AutoCompleteTextView field = (AutoCompleteTextView) app.current().findViewById(R.id.search_src_text);
        // The drop-down must already be showing; its list is then read from AutoCompleteTextView's
        // private mPopup.
        assertTrue(field.isPopupShowing());
        try {
            java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            return ((ListPopupWindow) popup.get(field)).getListView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the backend ----

    private static int count(String request) {
        // Prefix match, so lines with any query string after the path count too.
        return (int) Backend.log().stream().filter(line -> line.startsWith(request)).count();
    }

    /** The user's other device signs in with the password the stand-in made and removes a favourite. */
    private void deleteFavoriteElsewhere(int hotspotId) throws Exception {
        // The password's MD5 as lowercase hex; %032x keeps leading zeros, so a digest below 16^31
        // still gives 32 characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(Backend.password(email).getBytes(StandardCharsets.UTF_8))));
        // Only the @ of the e-mail is percent-encoded.
        HttpURLConnection login = (HttpURLConnection) new URL(Backend.url() + "/login/new?email=" + email.replace("@", "%40")
                + "&password=" + md5).openConnection();
        login.setRequestMethod("POST");
        String body = new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the token value from the JSON reply; with no match, replaceAll returns the whole
        // body unchanged.
        String token = body.replaceAll(".*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        HttpURLConnection delete = (HttpURLConnection) new URL(Backend.url() + "/user/delete/hotspot?hotspot_id=" + hotspotId).openConnection();
        delete.setRequestMethod("POST");
        delete.setRequestProperty("Authorization", "Bearer " + token);
        // The Backend must accept the delete, so that the app's later delete of the same hotspot
        // is the one that fails.
        assertEquals(200, delete.getResponseCode());
    }

    /** A stand-in of this test's own, on a port of its own, that the test can stop and start again. */
    private void startOwnBackend(String... settings) throws Exception {
        if (url == null) {
            url = System.getProperty("rusvpn.backend");
            System.setProperty("rusvpn.backend", "http://127.0.0.1:" + (Integer.parseInt(url.replaceAll(".*:", "")) + 100));
        }
        // Runs on every call, so a stopped process can be started again with the same settings.
        backend = Backend.start(Backend.port(), settings);
    }

    private void stopOwnBackend() throws Exception {
        backend.destroy();
        // Waits for the process to exit before the test goes on; clearing the field then stops
        // end() from destroying it again.
        backend.waitFor();
        backend = null;
    }
}
