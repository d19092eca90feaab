/*
 * Shows one folder's rows as a grid of thumbnails with selection overlays. The selection lives in
 * the static CameraGallerySubImageActivity.send_array, which Share and Delete read. A long press
 * always toggles an image. A tap toggles it only while something is already selected; otherwise it
 * opens MainActivity on that image. After each change the header shows either the selection count
 * or the stored folder title.
 */
package impulses.vertical.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.util.ArrayList;

class GallerySubAdapter extends RecyclerView.Adapter<GallerySubAdapter.ViewHolder> {
    private ArrayList<GalleryRow> mDataset;
    private Activity con;


    GallerySubAdapter(ArrayList<GalleryRow> myDataset, Activity con) {
        mDataset = myDataset;
        this.con = con;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_subrow, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Listeners capture this bind's position and holder. When Delete removes rows, the activity's
     * notifyDataSetChanged rebinds the cells so positions match the list again.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SharedPreferences prefs = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);

        // A row with a null path gets no thumbnail or spinner, but still gets its overlay state
        // and click handlers.
        if (mDataset.get(position).getImg_uri() != null) {
            // The spinner starts before loading and is stopped by both the success and the error
            // callback, so a missing file does not leave it spinning.
            holder.rotateloading.start();
            Display display = this.con.getWindowManager().getDefaultDisplay();
            // Each cell is a third of the display width less 8 pixels; at 1080 pixels that is 352,
            // for the image and both overlays.
            holder.unselected.getLayoutParams().height = (display.getWidth() / 3) - 8;
            holder.selected.getLayoutParams().height = (display.getWidth() / 3) - 8;
            holder.image.getLayoutParams().height = (display.getWidth() / 3) - 8;
            Picasso.with(this.con).load(new File(mDataset.get(position).getImg_uri())
            ).fit().
                    centerInside()
                    .into(holder.image, new Callback() {
                        @Override
                        public void onSuccess() {

                            holder.rotateloading.stop();

                        }

                        @Override
                        public void onError() {
                            holder.rotateloading.stop();
                        }
                    });
        }

        // Views are recycled, so overlay visibility is set on every bind from send_array. Without
        // the else branch, a reused cell could still show another row's selection.
        if (CameraGallerySubImageActivity.send_array.contains(mDataset.get(position))) {
            holder.unselected.setVisibility(View.VISIBLE);
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.unselected.setVisibility(View.GONE);
            holder.selected.setVisibility(View.GONE);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a selected image deselects it. If other images are selected, it adds
                // this one; for example, with 2 selected, a tap makes 3 and the title becomes "3".
                // With nothing selected, it opens the viewer instead.
                if (CameraGallerySubImageActivity.send_array.contains(mDataset.get(position))) {
                    CameraGallerySubImageActivity.send_array.remove(mDataset.get(position));
                    holder.unselected.setVisibility(View.GONE);
                    holder.selected.setVisibility(View.GONE);
                } else if (CameraGallerySubImageActivity.send_array.size() >= 1) {
                    CameraGallerySubImageActivity.send_array.add(mDataset.get(position));
                    holder.unselected.setVisibility(View.VISIBLE);
                    holder.selected.setVisibility(View.VISIBLE);
                } else {
                    // Passes the file path as "path" and the grid index as "pathpostion" to
                    // MainActivity.
                    Intent intent = new Intent(con, MainActivity.class);
                    intent.putExtra("path", mDataset.get(position).getImg_uri());
                    intent.putExtra("pathpostion", position);
                    con.startActivity(intent);
                }
                // An empty selection brings back the folder title, such as "Camera(12)"; otherwise
                // the title shows how many images are selected.
                if (CameraGallerySubImageActivity.send_array.isEmpty()) {
                    CameraGallerySubImageActivity.txttitle.setText(prefs.getString("subfoldertitle", ""));
                } else {
                    CameraGallerySubImageActivity.txttitle.setText("" + CameraGallerySubImageActivity.send_array.size());
                }
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // A long press toggles selection even when nothing is selected yet, so it is the
                // only way to start a selection.
                if (CameraGallerySubImageActivity.send_array.contains(mDataset.get(position))) {
                    holder.unselected.setVisibility(View.GONE);
                    holder.selected.setVisibility(View.GONE);
                    CameraGallerySubImageActivity.send_array.remove(mDataset.get(position));
                } else {
                    CameraGallerySubImageActivity.send_array.add(mDataset.get(position));
                    holder.unselected.setVisibility(View.VISIBLE);
                    holder.selected.setVisibility(View.VISIBLE);
                }

                if (CameraGallerySubImageActivity.send_array.isEmpty()) {
                    CameraGallerySubImageActivity.txttitle.setText(prefs.getString("subfoldertitle", ""));
                } else {
                    CameraGallerySubImageActivity.txttitle.setText("" + CameraGallerySubImageActivity.send_array.size());
                }
                // Returning true consumes the long press, so the tap handler does not also run on
                // release.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Both overlays are always shown or hidden together to mark a cell as selected.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        PorterShapeImageView unselected;
        PorterShapeImageView selected;
        RotateLoading rotateloading;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            unselected = (PorterShapeImageView) v.findViewById(R.id.unselected);
            selected = (PorterShapeImageView) v.findViewById(R.id.selected);
            rotateloading = (RotateLoading) v.findViewById(R.id.rotateloading);
        }
    }


}
