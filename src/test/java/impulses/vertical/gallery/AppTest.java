/*
 * Abstract Robolectric base that gives every test a fresh ads server and a temporary image folder.
 * setUp serves the default data file, copies one PNG into files under Camera and Screens, points
 * gallery.dir at the folder and registers MediaStoreProvider. The app finds the server through two
 * maksekure system properties. serve rewrites these properties whenever it replaces the server,
 * and tearDown stops whichever server is current. Helpers let a test grant the app's permissions
 * or leave the market scheme with no handler.
 */
package impulses.vertical.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdsServer;
import stubs.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the ads service stand-in and a media store over two folders, Camera with
 * three images and Screens with two.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * As a JUnit rule, the folder and the copied images are deleted after each test.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();
    AdsServer server;

    @Before
    public void setUp() throws Exception {
        serve("stubs/host/ads.json");
        for (String image : new String[]{"Camera/a.png", "Camera/b.png", "Camera/c.png", "Screens/a.png", "Screens/b.png"}) {
            File file = new File(gallery.getRoot(), image);
            file.getParentFile().mkdirs();
            // Every image is the same icon PNG, so only the paths and folder names tell them
            // apart.
            Files.copy(Paths.get("stubs/host/icon.png"), file.toPath());
        }
        System.setProperty("gallery.dir", gallery.getRoot().getPath());
        // "media" is the MediaStore authority, so the app's media store queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    void serve(String dataFile) throws Exception {
        // Stopping the earlier server first keeps only one running, and tearDown stops the last
        // one.
        if (server != null) {
            server.stop();
        }
        server = new AdsServer(dataFile);
        // url() ends with a slash, so appending "privacy" gives the server's /privacy page.
        System.setProperty("maksekure.MitAdsService", server.url());
        System.setProperty("maksekure.xsdjzfrop", server.url() + "privacy");
    }

    void grantPermissions() {
        // These permissions are granted up front, so the app's permission checks pass without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Leaves no app for the market scheme, only a browser for the given page. */
    void withoutAStoreApp(String webPage) {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market-scheme intent now does exactly that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only this exact view intent resolves, so the web fallback must build the same URI
        // string.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
