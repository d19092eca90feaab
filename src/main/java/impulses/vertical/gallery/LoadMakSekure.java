/*
 * Loads the MakSekure native library when the class is first initialised. It declares two native
 * methods that return strings; the context is only stored.
 */
package impulses.vertical.gallery;

import android.content.Context;

public class LoadMakSekure {

    static {
        System.loadLibrary("MakSekure");
    }
    Context mContext;


    public LoadMakSekure(Context context) {
        mContext = context;
    }


    public native String MitAdsService();


    public native String xsdjzfrop();
}
