/*
 * Shows sticker bitmaps in a grid and, when one is tapped, passes that bitmap to the hosting
 * activity's addStickerViewBitmap, then hides the sub-grid and the hide button. getView, getCount
 * and the tap handler all read the appGridData field, which the constructor fills and setGridData
 * replaces. setGridData also supplies subGridView and hideButton, so it has to run before the
 * first tap, while those fields are still null.
 */
package com.telrania.cameraplus.ServerStickerLoading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrania.cameraplus.Activities.CollageActivity;
import com.telrania.cameraplus.Activities.MainActivity;
import com.telrania.cameraplus.Activities.ThirdActivity;
import com.telrania.cameraplus.R;

import java.util.ArrayList;

public class StickerGridAdapter extends ArrayAdapter<Bitmap> {
    private int layoutResourceId;
    private Context context;
    private ArrayList<Bitmap> appGridData = new ArrayList<Bitmap>();
    /**
     * Set only by setGridData and read only inside the tap handler.
     */
    GridView subGridView;
    ImageButton hideButton;


    public StickerGridAdapter(Context context, int layoutResourceId, ArrayList<Bitmap> appgriddata) {
        super(context, layoutResourceId, appgriddata);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = appgriddata;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, since the cast throws ClassCastException otherwise.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            // The holder keeps the ImageView found once per inflated row, so recycled rows skip
            // findViewById.
            holder = new ViewHolder();

            holder.appIcon = row.findViewById(R.id.sticker_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        Bitmap item = appGridData.get(position);
        holder.appIcon.setImageBitmap(item);
        // A fresh listener is attached on each bind, so a recycled row acts on its current
        // position and not the one it was inflated for.
        holder.appIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When MainActivity.clickedbutton equals 5 the bitmap goes to a
                        // CollageActivity, otherwise to a ThirdActivity; if the context is not
                        // that activity nothing is added, but both views below are still hidden.
                        if (MainActivity.clickedbutton == 5) {
                            if (context instanceof CollageActivity) {
                                ((CollageActivity) context).addStickerViewBitmap(appGridData.get(position));
                            }
                        } else {
                            if (context instanceof ThirdActivity) {
                                ((ThirdActivity) context).addStickerViewBitmap(appGridData.get(position));
                            }
                        }
                        subGridView.setVisibility(View.GONE);
                        hideButton.setVisibility(View.GONE);
                    }
                });


        return row;
    }

    class ViewHolder {
        ImageView appIcon;
    }

    /**
     * Replaces the list that getView, getCount and the click handler read, plus the views to hide.
     */
    public void setGridData(ArrayList<Bitmap> appGridData, GridView subGridView, ImageButton hideButton) {
        this.appGridData = appGridData;
        this.subGridView = subGridView;
        this.hideButton = hideButton;
        // Makes the grid call getCount again and rebind its visible rows from the new list.
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Counts the field rather than ArrayAdapter's own list, so the grid size follows whatever
        // setGridData last set; an empty list gives no cells.
        return appGridData.size();
    }


}
