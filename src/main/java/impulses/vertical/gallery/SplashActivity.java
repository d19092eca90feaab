/*
 * Entry screen that initialises the mobile ads SDK, starts the camera and gallery permission
 * checks, and asks the ad service whether a newer version exists. When the reply's flag is true,
 * the update dialog is shown unless the user chose Remind Me Later less than seven days before.
 * Granted permissions lead to CameraGalleryImageActivity. The dialog's buttons store the remind
 * flag and its start time through SpUtil, and getUpdateAvailable reads them on the next launch.
 */
package impulses.vertical.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.MobileAds;

import impulses.vertical.gallery.AdsGridServiceUtils.AdsStaticData;
import impulses.vertical.gallery.AdsGridServiceUtils.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends RuntimePermissionsActivity {
    private LoadMakSekure loadMakSekure;
    private String APP_URL = "";

    Activity mContext;
    /**
     * Seven days is 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int, so the product
     * in getUpdateAvailable does not overflow.
     */
    private static final int DAYS_UNTIL_PROMPT = 7;

    /**
     * Static, so it lives only as long as the process and starts at 0 on each launch. Only the
     * first Remind Me Later tap in a process stores a new start time; later taps just dismiss the
     * dialog.
     */
    private static long date_firstLaunch = 0;

    // initialise alert dialogue
    private static AlertDialog alertDialog;


    Boolean isRemindMeLater;
    boolean isUpdateAvailableApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        MobileAds.initialize(this, getString(R.string.APP_ID));


        startGalleryCheck();
        startCameraCheck();
        // Assigned after the permission checks start and before the update request, which uses it
        // when the reply arrives.
        mContext  =  SplashActivity.this;
        loadMakSekure = new LoadMakSekure(mContext);

        APP_URL = loadMakSekure.MitAdsService();
        getUpdateAvailable();

    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // The request code is not inspected, so any granted request opens the main screen.
        Intent j = new Intent(SplashActivity.this,CameraGalleryImageActivity.class);
        startActivity(j);
    }

    public static void showUpdateDialog(final Activity mContext){
        alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the remind flag makes the next positive check show the dialog
                        // again without waiting; the stored start time is left unchanged.
                        SpUtil.getInstance().putBoolean(Constant.IS_REMIND_ME_LATER,false);
                        PlayStoreGo.onClickToGoPlayStore(mContext,mContext.getPackageName());

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        if (date_firstLaunch == 0) {
                            date_firstLaunch = System.currentTimeMillis();
                            SpUtil.getInstance().putLong(Constant.DATE_FIRST_LAUNCH,date_firstLaunch);
                            SpUtil.getInstance().putBoolean(Constant.IS_REMIND_ME_LATER,true);
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }
    public void getUpdateAvailable() {
        try {

            String url = APP_URL + AdsStaticData.CHECK_VERSION_CODE;

            StringRequest str = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String Response) {

                            Log.e("TAG", "onResponse: "+Response);
                            try {
                                JSONObject jsonObject = new JSONObject(Response);
                                // The flag key is required: if it is missing this throws, and the
                                // catch below skips the dialog.
                                isUpdateAvailableApp = jsonObject.getBoolean("flag");
                                isRemindMeLater =SpUtil.getInstance().getBoolean(Constant.IS_REMIND_ME_LATER);
                                Long dateLaunch =SpUtil.getInstance().getLong(Constant.DATE_FIRST_LAUNCH,0);

                                Log.e("TAG", "onCreate: "+isUpdateAvailableApp );

                                if (isUpdateAvailableApp) {
                                    if (isRemindMeLater) {
                                        // Example: Remind Me Later is tapped at time T. Three days
                                        // later, T plus 259,200,000 ms is still below T plus
                                        // 604,800,000, so nothing is shown; from day seven on, the
                                        // dialog appears at each launch.
                                        if (System.currentTimeMillis() >= dateLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                                            showUpdateDialog(mContext);
                                        }
                                    } else {
                                        // Without a pending reminder, the dialog appears on every
                                        // launch that reports an update.
                                        showUpdateDialog(mContext);
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {


                    Map<String, String> stringMap = new HashMap<String, String>();
                    stringMap.put(AdsStaticData.KEY_PACKAGENAME, "impulses.vertical.gallery");
                    // The package name and version code are fixed literals here, not read from the
                    // installed package.
                    stringMap.put(AdsStaticData.KEY_CURRENT_VERSIONCODE, String.valueOf(2));

                    return stringMap;
                }

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };
            AppController.getInstance().addToRequestQueue(str);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPermissionsDenied(int requestCode) {
    }

}
