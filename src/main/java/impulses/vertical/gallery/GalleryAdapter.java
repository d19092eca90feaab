/*
 * Shows a map of folder name to image rows as a grid of folder tiles. Each tile uses the folder's
 * first image as its cover and shows the folder name and image count. Tapping a tile puts that
 * folder's list into CameraGallerySubImageActivity.imageRows and stores "name(count)" under the
 * preference key "subfoldertitle". It then starts that activity, which reads both.
 */
package impulses.vertical.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * Keyed by folder name. Every list must have at least one row, because binding reads element 0
     * for the cover.
     */
    private HashMap<String, ArrayList<GalleryRow>> mDataset;
    private Activity con;


    GalleryAdapter(HashMap<String, ArrayList<GalleryRow>> myDataset, Activity con) {
        mDataset = myDataset;
        this.con = con;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gallery, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A position is turned into a key by indexing the key set's iteration order. A HashMap
        // keeps that order only while the map is unchanged, so the key and its list are read from
        // the same array index.
        final String key = String.valueOf(mDataset.keySet().toArray()[position]);
        final ArrayList<GalleryRow> value = mDataset.get(String.valueOf(mDataset.keySet().toArray()[position]));

        Animation animationmove = AnimationUtils.loadAnimation(con, R.anim.animation_move);

        Display display = con.getWindowManager().getDefaultDisplay();
        // The tile is half the display width less 20 pixels; on a display 1080 pixels wide that is
        // 520.
        holder.img_row.getLayoutParams().height = (display.getWidth() / 2) - 20;
        Picasso.with(con).load(new File(value.get(0).getImg_uri())).fit().centerInside().into(holder.img_row);
        holder.rlfolderdetail.setAnimation(animationmove);
        holder.foldername.setText(key);
        holder.foldercount.setText("(" + value.size() + ")");
        Log.e("key", String.valueOf(value.size()) + "");
        holder.img_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands over the list itself, so the sub-activity's deletions also change this
                // map's list.
                CameraGallerySubImageActivity.imageRows = value;
                Log.e("act value", String.valueOf(CameraGallerySubImageActivity.imageRows.size()) + "");
                SharedPreferences prefs = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
                // Stores, for example, "Camera(12)" for a folder of 12 images; apply writes it
                // without blocking before the activity starts.
                prefs.edit().putString("subfoldertitle", key + "(" + value.size() + ")").apply();
                Intent intent = new Intent(con, CameraGallerySubImageActivity.class);
                con.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        PorterShapeImageView img_row;
        RelativeLayout rlfolderdetail;
        TextView foldername;
        TextView foldercount;

        ViewHolder(View v) {
            super(v);
            img_row = (PorterShapeImageView) v.findViewById(R.id.img_row);
            foldername = (TextView) v.findViewById(R.id.foldername);
            foldercount = (TextView) v.findViewById(R.id.txtcount);
            rlfolderdetail = (RelativeLayout) v.findViewById(R.id.rl_detail);


        }
    }


}
