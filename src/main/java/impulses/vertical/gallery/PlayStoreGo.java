package impulses.vertical.gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store and privacy pages in whatever app handles them; the store page falls back to the web
 * when no app handles the market scheme.
 */
public class PlayStoreGo {

    public static void onClickToGoPlayStore(Activity activity, String packageName) {
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the market
            // scheme; the same id then opens on the web store.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void onClickPrivacy(Activity activity) {
        // This link has no fallback: with no handler, ActivityNotFoundException reaches the
        // caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new LoadMakSekure(activity).xsdjzfrop())));
    }
}
