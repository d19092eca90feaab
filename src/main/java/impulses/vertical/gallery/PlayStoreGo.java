package impulses.vertical.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store and privacy pages in whatever app handles them.
 */
public class PlayStoreGo {

    public static void onClickToGoPlayStore(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void onClickPrivacy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new LoadMakSekure(activity).xsdjzfrop())));
    }
}
