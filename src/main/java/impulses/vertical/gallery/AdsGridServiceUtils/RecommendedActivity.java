/*
 * Full-screen screen that shows, in a grid, the recommended apps fetched by MitGridAds. onCreate
 * starts the fetch and wires up the back and privacy controls. The grid stays unfilled until
 * MitGridAds calls onMitGridLoading, which builds the adapter over the recommended list and opens
 * the store page of the tapped app.
 */
package impulses.vertical.gallery.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import impulses.vertical.gallery.PlayStoreGo;
import impulses.vertical.gallery.R;

public class RecommendedActivity extends AppCompatActivity implements MitGridAds.OnMitAdsLoad {

    private Activity mContext;


    MitGridAds mitGridAds ;


    private GridView adsGridView;
    UnderlineTextView privacyPolicy;
    RelativeLayout layoutAdstext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings must come before setContentView, since requesting a window feature
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recommended_app);
        mContext = RecommendedActivity.this;
        // Starts the request now, before the views below are looked up; the callback that uses
        // adsGridView and layoutAdstext runs only when the reply arrives.
        mitGridAds = new  MitGridAds(mContext);
        ImageView btnAdsBack = (ImageView) findViewById(R.id.btn_Adsback);
        RelativeLayout noConnection = (RelativeLayout) findViewById(R.id.no_internet_layout);

        layoutAdstext = (RelativeLayout) findViewById(R.id.layout_adstext);

        adsGridView = (GridView) findViewById(R.id.ads_gridview);


        // Only the offline notice is toggled here; MitGridAds already checked connectivity before
        // fetching.
        if(ConnectivityReceiver.isConnected()){
            noConnection.setVisibility(View.GONE);
        }else{
            noConnection.setVisibility(View.VISIBLE);
        }


        btnAdsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        privacyPolicy = (UnderlineTextView) findViewById(R.id.privacy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayStoreGo.onClickPrivacy(mContext);
            }
        });


    }

    @Override
    public void onMitGridLoading() {
        // Called once for each placement 1, 7 or 5 in a reply. Each call rebuilds the adapter over
        // the recommended list, even when the call came from another placement.
        if (mitGridAds.arrRecoommendedAdData != null) {
            adsGridView.setVisibility(View.VISIBLE);
            layoutAdstext.setVisibility(View.VISIBLE);
            AdsGridAdapter adapter = new AdsGridAdapter(mContext, R
                    .layout.ads_griditem, mitGridAds.arrRecoommendedAdData);
            adsGridView.setAdapter(adapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The position indexes the same list the adapter shows, so it maps to the
                    // tapped cell.
                    String packagename = mitGridAds.arrRecoommendedAdData.get(position).getPackage_name();

                    // Opens the Play Store page through the market scheme, or on the web when no
                    // app handles that URI.
                    PlayStoreGo.onClickToGoPlayStore(mContext, packagename + "&&referrer=impulses.vertical.gallery");
                }
            });

        }
    }
}
