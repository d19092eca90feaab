/*
 * Checks the recommended-apps screen against ads from the default data file. It covers the grid's
 * entries, what a tap on an app, the privacy link and the back button start, the offline layout,
 * and when the download counter reaches the server. Loading runs over HTTP in the background, so
 * the tests poll with waitFor until the grid has an adapter or the server has counted a call. The
 * expected store addresses carry the tapped package and a referrer naming this app's package.
 */
package impulses.vertical.gallery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import impulses.vertical.gallery.AdsGridServiceUtils.RecommendedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.startNext;
import static stubs.StartApp.waitFor;

public class RecommendedActivityTest extends AppTest {

    private static GridView loadedGrid(RecommendedActivity recommended) throws Exception {
        GridView grid = (GridView) recommended.findViewById(R.id.ads_gridview);
        // The adapter is set only once the ads reply has arrived, so its presence marks a finished
        // load. The assert fails the test if it never comes.
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        return grid;
    }

    @Test
    public void recommendedAppsShowPlaceFiveAndOpenTheirPages() throws Exception {
        CameraGalleryImageActivity folders = Robolectric.buildActivity(CameraGalleryImageActivity.class).setup().get();
        folders.findViewById(R.id.btn_recommended).performClick();
        RecommendedActivity recommended = (RecommendedActivity) startNext(folders);
        GridView grid = loadedGrid(recommended);
        // The count of 2 depends on the apps listed in stubs/host/ads.json.
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Weather", ((TextView) cell.findViewById(R.id.txt_grid_appname)).getText().toString());

        // Tapping position 1, the Weather app, must start a market view for that app's package.
        grid.performItemClick(cell, 1, 1);
        assertEquals("market://details?id=com.example.weather&&referrer=impulses.vertical.gallery",
                shadowOf(recommended).getNextStartedActivity().getDataString());
        recommended.findViewById(R.id.privacy).performClick();
        // The privacy link must open the address that serve stored in the maksekure.xsdjzfrop
        // property.
        assertEquals(server.url() + "privacy", shadowOf(recommended).getNextStartedActivity().getDataString());
        recommended.findViewById(R.id.btn_Adsback).performClick();
        assertTrue(recommended.isFinishing());
    }

    @Test
    public void withoutAStoreAppATapOpensTheWebStorePage() throws Exception {
        RecommendedActivity recommended = Robolectric.buildActivity(RecommendedActivity.class).setup().get();
        GridView grid = loadedGrid(recommended);
        String page = "https://play.google.com/store/apps/details?id=com.example.weather&&referrer=impulses.vertical.gallery";
        // The ads are loaded first and only then is the market scheme left unresolved. The tap
        // must therefore fall back to the https store page with the same query.
        withoutAStoreApp(page);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(page, shadowOf(recommended).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsTheNoInternetLayout() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // ConnectivityReceiver treats a null active network as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecommendedActivity recommended = Robolectric.buildActivity(RecommendedActivity.class).setup().get();
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.no_internet_layout).getVisibility());
    }

    @Test
    public void downloadCounterIsSentFromTheSecondLoadOn() throws Exception {
        loadedGrid(Robolectric.buildActivity(RecommendedActivity.class).setup().get());
        // The first load leaves the server's count for this package at 0. The second screen's load
        // raises it to 1.
        assertEquals(0, server.downloads("impulses.vertical.gallery"));
        Robolectric.buildActivity(RecommendedActivity.class).setup();
        // Polled because the counter call runs in the background.
        assertTrue(waitFor(() -> server.downloads("impulses.vertical.gallery") == 1));
    }
}
