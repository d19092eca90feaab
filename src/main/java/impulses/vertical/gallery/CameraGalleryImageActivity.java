/*
 * Builds the folder list by querying the media store for each image's path and bucket name,
 * grouping the rows by bucket, and handing that map to a GalleryAdapter. The query runs in
 * onResume rather than onCreate, and every resume replaces the adapter with a fresh one. The
 * activity itself listens for clicks on the recommended-apps button, which opens
 * RecommendedActivity.
 */
package impulses.vertical.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.vertical.gallery.AdsGridServiceUtils.RecommendedActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Folder screen: every bucket of the media store that holds images, in two columns.
 */
public class CameraGalleryImageActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_gallery_image);
        mRecyclerView = (RecyclerView) findViewById(R.id.folderList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        findViewById(R.id.btn_recommended).setOnClickListener(this);
    }

    /**
     * Reads the media store on every resume, so folders follow images deleted on the next screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, ArrayList<GalleryRow>> folders = new HashMap<>();
        // Column 0 is the file path and column 1 is the bucket name, and the getString indexes
        // below depend on this order. With no selection or sort order, every external image is
        // read.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        // A null cursor leaves the map empty, and an adapter with no folders is still set.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucket = cursor.getString(1);
                GalleryRow row = new GalleryRow();
                row.setImg_uri(cursor.getString(0));
                row.setTitle(bucket);
                // The first image of a bucket creates that bucket's list. With the test files,
                // Camera ends with 3 rows and Screens with 2.
                if (!folders.containsKey(bucket)) {
                    folders.put(bucket, new ArrayList<GalleryRow>());
                }
                folders.get(bucket).add(row);
            }
            cursor.close();
        }
        // A new adapter is built on each resume, so a folder emptied on the image screen drops out
        // once this screen comes back.
        mRecyclerView.setAdapter(new GalleryAdapter(folders, this));
    }

    @Override
    public void onClick(View v) {
        // Only the recommended button registers this listener, so any click that reaches it opens
        // the recommended apps.
        startActivity(new Intent(this, RecommendedActivity.class));
    }
}
