// The start: does the host's part of Android for the app and no more. It starts the ads service
// stand-in and points the app at it, registers the media store stand-in over -Dgallery.dir,
// grants the permissions as a user tapping "Allow" would, launches SplashActivity, starts each
// activity that the app asks for, as Android would, and prints what each screen shows.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import impulses.vertical.gallery.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdsServer server = new AdsServer("stubs/host/ads.json");
        System.setProperty("maksekure.MitAdsService", server.url());
        System.setProperty("maksekure.xsdjzfrop", server.url() + "privacy");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(top.getClass().getSimpleName(), top.getWindow().getDecorView());
        if (waitFor(() -> ShadowDialog.getLatestDialog() != null)) {
            print("Dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        for (Activity next = startNext(top); next != null; next = startNext(top)) {
            top = next;
            shadowOf(Looper.getMainLooper()).idle();
            print(top.getClass().getSimpleName(), top.getWindow().getDecorView());
        }
        server.stop();
    }

    /**
     * Starts the next activity that the app asked for, as Android would: an activity with launch
     * mode singleTop that is already on top is not started again. Null when nothing is asked for.
     */
    public static Activity startNext(Activity top) throws Exception {
        Intent intent;
        while ((intent = shadowOf(top).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                // Android would resolve an intent without a component to a matching activity; here
                // it is only printed.
                System.out.println("Asks Android for " + intent);
                continue;
            }
            ActivityInfo info = top.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TOP || !info.name.equals(top.getClass().getName())) {
                return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            }
        }
        return null;
    }

    /**
     * Runs the main looper, with its clock, until the condition holds or about five seconds pass.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
