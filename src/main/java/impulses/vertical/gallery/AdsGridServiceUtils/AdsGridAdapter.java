/*
 * Binds each AdsDataGetSet in the list to a grid cell that shows its name and an icon loaded from
 * the network. Each row is inflated once and then reused through a RecordHolder kept in the view's
 * tag, so findViewById runs only for new rows. The icon is fetched through the image loader shared
 * by AppController.
 */
package impulses.vertical.gallery.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import impulses.vertical.gallery.R;

import java.util.ArrayList;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {
    Context context;
    ArrayList<AdsDataGetSet> data = new ArrayList<AdsDataGetSet>();
    private int layoutResourceId;

    public AdsGridAdapter(Context context, int layoutResourceId,
                          ArrayList<AdsDataGetSet>  data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            // The context must be an Activity, because the inflater is taken from it; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.appIcon = (NetworkImageView) row.findViewById(R.id.appicon);
            holder.txtGridAppName = (TextView) row.findViewById(R.id.txt_grid_appname);
            // Selected state is set only when the row is first created; recycled rows keep it from
            // that first binding.
            holder.txtGridAppName.setSelected(true);


            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }


        // Every binding, new or recycled, overwrites the icon and the name, so a reused row never
        // keeps the previous item's content.
        AdsDataGetSet myData = data.get(position);
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        Log.e("TAG", "url"+ myData.getApp_icon());
        holder.appIcon.setImageUrl(myData.getApp_icon(), imageLoader);
        holder.txtGridAppName.setText(myData.getApp_name());
        return row;

    }

    private class RecordHolder {
        NetworkImageView appIcon;
        TextView txtGridAppName;

    }
}
