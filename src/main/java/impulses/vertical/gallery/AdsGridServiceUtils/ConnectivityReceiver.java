/*
 * Reports whether the system's active network is connected or connecting. It reads the
 * connectivity service through AppController, so the application must already have been created.
 */
package impulses.vertical.gallery.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the active network is up.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, which is what a device with no network returns, counts as
        // offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
