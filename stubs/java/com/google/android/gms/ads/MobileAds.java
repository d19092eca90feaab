// Stand-in for Google Mobile Ads (an ad service, not on Maven Central): nothing to initialise here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
