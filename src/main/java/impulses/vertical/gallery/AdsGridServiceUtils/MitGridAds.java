/*
 * Fetches cross-promotion ad lists from a remote service for the hosting activity. The constructor
 * does all the work: it reads the network country code, builds the base URL, creates the lists
 * and, when a connection exists, calls setAdsGridContent. That method may post a download counter
 * and then posts the ad request. The reply is parsed into one list per placement, and after each
 * recognised placement the OnMitAdsLoad listener is called; the listener reads the public lists
 * itself, since no data is passed. The lists only grow, so calling setAdsGridContent again appends
 * the same ads a second time.
 */
package impulses.vertical.gallery.AdsGridServiceUtils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import impulses.vertical.gallery.LoadMakSekure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MitGridAds {




    /**
     * One list per placement. In this class setGridAdsResponse fills only the main-page (id 1),
     * trending (id 7) and recommended (id 5) lists; the others stay empty.
     */
    public ArrayList<AdsDataGetSet> arrMainPageAdData ;
    public ArrayList<AdsDataGetSet> arrSettingAppAdData ;
    public ArrayList<AdsDataGetSet> arrExitAppAdData ;
    public ArrayList<AdsDataGetSet> arrHotAppAdData ;
    public ArrayList<AdsDataGetSet> arrTrendingAppAdData ;
    public ArrayList<AdsDataGetSet> arrTestAdData ;
    public ArrayList<AdsDataGetSet> arrRecoommendedAdData ;




    /**
     * Preference key that marks the app as having run once; it is stored in the preferences file
     * named after the package.
     */
    private static String INSTALL_PREF = "install_pref";
    private String result = "";

    Activity mContext;
    private String APP_URL = "";

    private LoadMakSekure loadMakSekure;
    String countryCodeValue;

    /**
     * Listener notified after each placement is parsed; the constructor sets it to the activity
     * when the activity implements OnMitAdsLoad.
     */
    public OnMitAdsLoad onMitAdsLoad;

    public MitGridAds(Activity context) {

        this.mContext = context;

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Activity.TELEPHONY_SERVICE);
        // ISO country code of the current mobile network, captured once here and sent with every
        // ad request this object makes.
        countryCodeValue = tm.getNetworkCountryIso();

        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();

        arrMainPageAdData = new ArrayList<>();
        arrSettingAppAdData = new ArrayList<>();
        arrExitAppAdData = new ArrayList<>();
        arrHotAppAdData = new ArrayList<>();
        arrTrendingAppAdData = new ArrayList<>();
        arrTestAdData = new ArrayList<>();
        arrRecoommendedAdData = new ArrayList<>();

        setListener(onMitAdsLoad);

        // When the activity implements OnMitAdsLoad it becomes the listener; otherwise the field
        // keeps its earlier value.
        if(this.mContext instanceof OnMitAdsLoad){
            onMitAdsLoad = (OnMitAdsLoad) this.mContext;
        }

        // Without a connection no request is made and the listener is never called; the caller can
        // invoke setAdsGridContent later.
        if (ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }



    }

    public void setListener(OnMitAdsLoad OnMitAdsLoad){
        this.onMitAdsLoad = OnMitAdsLoad;
    }

    public interface OnMitAdsLoad {
        void onMitGridLoading();
    }

    /**
     * The counter request and the ad request are queued independently, and neither waits for the
     * other's reply.
     */
    public void setAdsGridContent() {

        if (checkNewInstall()) {
            updateDownloadCounter();
        }

        getAdData();
    }

    private boolean checkNewInstall() {
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName(), Activity.MODE_PRIVATE);
        // On the very first run the key is absent, so this reads false and writes true; every
        // later run reads true. As a result updateDownloadCounter is skipped on the first run and
        // called on each run after it.
        boolean newInstall = preferences.getBoolean(INSTALL_PREF, false);

        if (!newInstall)
            preferences.edit().putBoolean(INSTALL_PREF, true).apply();

        return newInstall;
    }


    /**
     * Called once per matching placement in a reply, so a reply with places 1, 7 and 5 triggers
     * the listener three times.
     */
    private void showMainPageAppAd() {
        if(arrMainPageAdData!=null){
            onMitAdsLoad.onMitGridLoading();
        }


    }

    private void showTrendingAppAd() {
        if(arrTrendingAppAdData!=null){
            onMitAdsLoad.onMitGridLoading();
        }


    }

    private void showRecommendedAppAd() {
        if(arrRecoommendedAdData!=null){
            onMitAdsLoad.onMitGridLoading();
        }


    }

    private void getAdData() {
        try {

            // POSTs the package name and country code as form fields. The reply goes to
            // setGridAdsResponse; a failure is only logged and not retried.
            String url = APP_URL + AdsStaticData.GETAD_URL;

            StringRequest str = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String Response) {
                            setGridAdsResponse(Response);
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
                    stringMap.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    stringMap.put(AdsStaticData.KEY_COUNTRYCODE, countryCodeValue);

                    return stringMap;
                }

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };
            // Requests go through the shared queue held by AppController, so the reply is handled
            // asynchronously, after this method returns.
            AppController.getInstance().addToRequestQueue(str);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * Expects an object whose places array holds entries with an id and an ads array of objects
     * carrying name, package_name and icon. For example, places [{id 5, ads [one ad]}] adds one
     * entry to arrRecoommendedAdData and calls the listener once; ids other than 1, 7 and 5 are
     * ignored.
     */
    private void setGridAdsResponse(String Response) {
        try {


            JSONObject mainObj = new JSONObject(Response);
            JSONArray placeArray = mainObj.getJSONArray("places");
            for (int i = 0; i < placeArray.length(); i++) {

                JSONObject placeObject = placeArray.getJSONObject(i);
                // getString and getJSONArray throw when a key is missing. The single catch below
                // then ends parsing, so later placements are skipped while ads already added stay
                // in their lists.
                String placeid = placeObject.getString("id");

                //MainPage Ads

                if (placeid.equalsIgnoreCase("1")) {

                    JSONArray adsArray = placeObject.getJSONArray("ads");
                    for (int Gridloop = 0; Gridloop < adsArray.length(); Gridloop++) {

                        JSONObject gridObj = adsArray.getJSONObject(Gridloop);
                        String appNameGrid = gridObj.getString("name");
                        String appPackageGrid = gridObj.getString("package_name");
                        String appIconGrid = gridObj.getString("icon");

                        AdsDataGetSet gridAppsSet = new AdsDataGetSet();
                        gridAppsSet.setApp_name(appNameGrid);
                        gridAppsSet.setPackage_name(appPackageGrid);
                        gridAppsSet.setApp_icon(appIconGrid);
                        arrMainPageAdData.add(gridAppsSet);

                    }
                    Log.e("TAG", "size: "+arrMainPageAdData.size() );
                    // Fires after all ads of this placement are added, before later placements in
                    // the same reply are parsed.
                    showMainPageAppAd();

                }

                // Trending Apps Ad
                if (placeid.equalsIgnoreCase("7")) {
                    // Same parsing as the main-page block, into the trending list.
                    JSONArray adsArray = placeObject.getJSONArray("ads");
                    for (int Gridloop = 0; Gridloop < adsArray.length(); Gridloop++) {

                        JSONObject gridObj = adsArray.getJSONObject(Gridloop);
                        String appNameGrid = gridObj.getString("name");
                        String appPackageGrid = gridObj.getString("package_name");
                        String appIconGrid = gridObj.getString("icon");

                        AdsDataGetSet gridAppsSet = new AdsDataGetSet();
                        gridAppsSet.setApp_name(appNameGrid);
                        gridAppsSet.setPackage_name(appPackageGrid);
                        gridAppsSet.setApp_icon(appIconGrid);
                        arrTrendingAppAdData.add(gridAppsSet);

                    }
                    showTrendingAppAd();

                }

                //Recommended Ads
                if (placeid.equalsIgnoreCase("5")) {

                    // Same parsing again, into the recommended list, which RecommendedActivity
                    // displays.
                    JSONArray adsArray = placeObject.getJSONArray("ads");
                    for (int Gridloop = 0; Gridloop < adsArray.length(); Gridloop++) {

                        JSONObject gridObj = adsArray.getJSONObject(Gridloop);
                        String appNameGrid = gridObj.getString("name");
                        String appPackageGrid = gridObj.getString("package_name");
                        String appIconGrid = gridObj.getString("icon");

                        AdsDataGetSet gridAppsSet = new AdsDataGetSet();
                        gridAppsSet.setApp_name(appNameGrid);
                        gridAppsSet.setPackage_name(appPackageGrid);
                        gridAppsSet.setApp_icon(appIconGrid);
                        arrRecoommendedAdData.add(gridAppsSet);

                    }
                    showRecommendedAppAd();

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts only the package name to the download_app endpoint; the reply text is kept in result,
     * and errors are ignored.
     */
    private void updateDownloadCounter() {
        try {

            String url = APP_URL + "download_app";

            StringRequest str = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String Response) {
                            result = Response;
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {


                    Map<String, String> stringMap = new HashMap<String, String>();
                    stringMap.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());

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
}
