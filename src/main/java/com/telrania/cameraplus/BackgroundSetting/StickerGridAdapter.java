/*
 * Shows a grid of bitmaps and hands the tapped one to the screen that opened it. Each cell reuses
 * its row view, and a ViewHolder kept in the view's tag caches the image view. A tap stores the
 * bitmap in EditCamera's static field and closes the activity, or gives it to changeBackground
 * when the context is a CollageActivity. setGridData replaces the list and supplies the grid that
 * each tap hides, so it must run before any cell is tapped.
 */
package com.telrania.cameraplus.BackgroundSetting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.telrania.cameraplus.Activities.CollageActivity;
import com.telrania.cameraplus.Activities.EditCamera;
import com.telrania.cameraplus.Activities.MainActivity;
import com.telrania.cameraplus.R;

import java.util.ArrayList;

public class StickerGridAdapter extends ArrayAdapter<Bitmap> {

    private Context context;
    private int layoutResourceId;
    private ArrayList<Bitmap> appGridData = new ArrayList<Bitmap>();
    Bitmap newbitmap;
    private GridView subGridView;

    public StickerGridAdapter(Context context, int layoutResourceId,
                    ArrayList<Bitmap> image) {
       super(context, layoutResourceId, image);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = image;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A new row is inflated only when there is no recycled view. The holder stored as the tag
        // spares a findViewById call when a row is reused.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.appIcon = row.findViewById(R.id.sticker_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.appIcon.setImageBitmap(appGridData.get(position));
        // The listener is set again on every bind, because a reused row's old listener captured a
        // different position.
        holder.appIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When clickedbutton is 2, the bitmap is passed through EditCamera's static field
                // and the activity finishes. Otherwise only a CollageActivity context acts on it,
                // and any other context just hides the grid.
                if(MainActivity.clickedbutton == 2)
                {
                    EditCamera.backDownloadedImage = appGridData.get(position);
                    ((Activity) context).finish();
                }

                else
                {
                    if (context instanceof CollageActivity)
                    {
                        ((CollageActivity) context).changeBackground(appGridData.get(position));
                    }

                }

                subGridView.setVisibility(View.GONE);
            }

        });
        return row;
    }

    public void setGridData(ArrayList<Bitmap> image,GridView gv) {
        // getCount reads this field, so the grid sizes itself from the new list rather than from
        // the one the superclass was given.
        appGridData = image;
        subGridView = gv;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return appGridData.size();
    }

    class ViewHolder {
        ImageView appIcon;

    }
}
