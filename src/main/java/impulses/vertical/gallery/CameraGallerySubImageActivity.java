/*
 * Shows one folder's images in a three-column grid and lets the user share or delete a selection
 * of them. GalleryAdapter puts the folder's rows in the static imageRows and its title in shared
 * preferences, then starts this activity. GallerySubAdapter adds or removes rows in the static
 * send_array as images are pressed, and writes the selection count into the static txttitle. Share
 * and Delete read send_array. Delete also removes rows from the same imageRows list the grid
 * adapter shows, so a refresh redraws the grid without them.
 */
package impulses.vertical.gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class CameraGallerySubImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The folder's rows, passed in by reference by GalleryAdapter. The grid adapter is built on
     * this same list, so rows removed in Delete vanish from the grid after notifyDataSetChanged.
     */
    public static ArrayList<GalleryRow> imageRows = new ArrayList<>();
    /**
     * The current selection, shared with GallerySubAdapter. It holds the same row objects found in
     * imageRows, so contains and remove match them by identity.
     */
    public static ArrayList<GalleryRow> send_array = new ArrayList<>();
    /**
     * Holds a copy of imageRows, refilled in FindID on each create.
     */
    public static ArrayList<GalleryRow> temp_imageRows = new ArrayList<>();

    /**
     * Static so GallerySubAdapter can switch it between the folder title and the selection count.
     */
    public static HadingTextFont txttitle;
    RecyclerView mRecyclerView;

    ImageButton imgbtnback, imgbtnshare, imgbtndelete;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cameragallerysubpicker);

        //google ad
        adView = (AdView) findViewById(R.id.banner_adView);

        // An ad is requested only when a network is active. The listener is attached either way
        // and only logs load results.
        if (isOnline()) {
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        FindID();

    }

    /**
     * Returns false when there is no active network (null info), and true while it is connected or
     * still connecting.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void FindID() {
        // The static lists outlive any one activity, so the selection is emptied here; otherwise a
        // newly opened folder would start with the last folder's picks.
        temp_imageRows.clear();
        send_array.clear();

        mRecyclerView = (RecyclerView) findViewById(R.id.drawerList);
        mRecyclerView.setHasFixedSize(true);

        temp_imageRows.addAll(imageRows);


        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // Gives each cell a 2-pixel gap; see SpacesItemDecoration for which sides get it.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2));

        // The adapter gets imageRows itself, not temp_imageRows, so Delete's removals are what the
        // grid displays.
        mRecyclerView.setAdapter(new GallerySubAdapter(imageRows, CameraGallerySubImageActivity.this));
        txttitle = (HadingTextFont) findViewById(R.id.txt_title);
        imgbtnback = (ImageButton) findViewById(R.id.imgbtn_back);
        imgbtnback.setOnClickListener(this);
        imgbtndelete = (ImageButton) findViewById(R.id.imgbtn_delete);
        imgbtndelete.setOnClickListener(this);
        imgbtnshare = (ImageButton) findViewById(R.id.imgbtn_Share);
        imgbtnshare.setOnClickListener(this);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The title GalleryAdapter stored, such as "Camera(12)", or an empty string if nothing was
        // stored.
        txttitle.setText(prefs.getString("subfoldertitle", ""));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                onBackPressed();
                break;
            case R.id.imgbtn_Share:
                Share();
                break;
            case R.id.imgbtn_delete:
                Delete();
                break;

        }


    }

    public void Share() {
        // With nothing selected, the user is told to long-press instead.
        if (send_array.size() > 0) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            share.putExtra(Intent.EXTRA_SUBJECT, "Share With Friend");
            share.setType("image/jpeg");


            ArrayList<Uri> sharedFiles = new ArrayList<>();
            for (GalleryRow f : send_array) {
                // Each selected path is wrapped as a file Uri and sent as one stream in the
                // multi-item share.
                sharedFiles.add(Uri.fromFile(new File(f.getImg_uri())));
            }
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedFiles);
            startActivity(share);
        } else {
            Toast.makeText(getApplicationContext(), "Please Long Press on image to Send", Toast.LENGTH_SHORT).show();
        }

    }

    public void Delete() {
        if (send_array.size() > 0) {


            AlertDialog.Builder builder;
            // The Material alert theme is used only on Lollipop and later, where that platform
            // style exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(CameraGallerySubImageActivity.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(CameraGallerySubImageActivity.this);
            }
            builder.setTitle("Delete entry")
                    .setMessage("Are you sure you want to delete this images?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            for (int i = 0; i < send_array.size(); i++) {

                                // Files already gone from disk are skipped; their rows stay in
                                // imageRows.
                                if ((new File(send_array.get(i).getImg_uri())).exists()) {
                                    // Removes the media-store entry whose DATA column equals this
                                    // row's path.
                                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{send_array.get(i).getImg_uri()});

                                    // Drops the row from the list the grid shows, so the refresh
                                    // below leaves it out.
                                    if (imageRows.contains(send_array.get(i))) {
                                        imageRows.remove(send_array.get(i));
                                    }

                                }
                            }
                            // One refresh after the whole loop, rather than one per deleted row.
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                            // Empties the selection so later Share or Delete presses do not act on
                            // rows already removed.
                            send_array.clear();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        } else {
            Toast.makeText(getApplicationContext(), "Please Long Press on image to Delete", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        // Runs on each resume, including returns from the image viewer, so changes made to
        // imageRows or send_array while away are redrawn.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(new GallerySubAdapter(imageRows, CameraGallerySubImageActivity.this));
        } else {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Adds space on the left, right and bottom of every cell, and on top only for the item at
     * layout position 0. With space 2, item 0 gets 2 pixels on all four sides and every other item
     * gets 0 on top.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;


            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }

        }
    }
}
