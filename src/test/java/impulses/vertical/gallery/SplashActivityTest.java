package impulses.vertical.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.startNext;
import static stubs.StartApp.waitFor;

/**
 * Exercises SplashActivity's two jobs: the permission request that leads to the folder screen, and
 * the update check whose reply may show an update dialog. The dialog tests poll until the dialog
 * exists, because the version check answers over HTTP, then press a button and read the started
 * intent. The last tests swap the server's data or address to cover a reply with no newer version
 * and one that is not JSON. They wait on isRemindMeLater becoming non-null before checking.
 */
public class SplashActivityTest extends AppTest {

    @Test
    public void grantedPermissionsOpenTheFolderScreen() throws Exception {
        // With all three permissions granted beforehand, the splash makes no request and moves
        // straight on.
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity folders = startNext(splash);
        assertTrue(folders instanceof CameraGalleryImageActivity);
        // The folder screen itself starts nothing further.
        assertNull(startNext(folders));
    }

    @Test
    public void deniedPermissionsOpenNothing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One denied result is enough for RuntimePermissionsActivity to report denial, so no
        // screen opens.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(startNext(splash));
    }

    @Test
    public void newerVersionPromptsAndUpdateOpensTheStorePage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only after the version reply arrives, so the test polls for it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New update available!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Update must open the market page of this app's own package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so anything the click posted runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=impulses.vertical.gallery", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAStoreAppUpdateOpensTheWebStorePage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        String page = "https://play.google.com/store/apps/details?id=impulses.vertical.gallery";
        // This is set after the dialog shows, so only the web page resolves and the update button
        // must fall back to it.
        withoutAStoreApp(page);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void remindMeLaterKeepsThePromptAwayForSevenDays() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting on the second splash's field gives its version check time to run before the
        // dialogs are counted.
        assertTrue(waitFor(() -> second.isRemindMeLater != null));
        // Only the first launch's dialog was ever shown, so the second launch skipped the prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noNewerVersionOrABrokenReplyShowsNoPrompt() throws Exception {
        File data = gallery.newFile("ads.json");
        // The server compares the sent version_code against this listed 2 and answers flag false
        // for any code of 2 or more.
        Files.write(data.toPath(), "{\"versions\": {\"impulses.vertical.gallery\": 2}, \"places\": []}".getBytes());
        // serve stops the default server and starts a new one on this file.
        serve(data.getPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(() -> splash.isRemindMeLater != null));
        assertNull(ShadowDialog.getLatestDialog());

        // With this base, every service path begins with /privacy/. HttpServer routes by prefix,
        // so these calls reach the privacy context and the reply is HTML instead of JSON.
        System.setProperty("maksekure.MitAdsService", server.url() + "privacy/");
        SplashActivity broken = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The result is not asserted, because the field is expected to stay null. The wait only
        // gives the request time to run.
        waitFor(() -> broken.isRemindMeLater != null);
        assertNull(broken.isRemindMeLater);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
