/*
 * Binds SubBannerPojo items to a grid of images that Picasso loads from each item's image URL.
 * Tapping a cell loads that same URL into the ImageView held in EditCamera.setimage and then
 * finishes the hosting activity, so the choice reaches the editing screen through that shared
 * static view. setGridData swaps in a new list and refreshes the grid, and getCount reads the same
 * field so the grid follows the swap. The context must be an Activity, since both inflation and
 * finishing cast it.
 */
package com.telrania.cameraplus.BackgroundSetting;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.telrania.cameraplus.Activities.EditCamera;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.ServerStickerLoading.SubBannerPojo;
import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerSubGridAdapter extends ArrayAdapter<SubBannerPojo> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<SubBannerPojo> appGridData = new ArrayList<SubBannerPojo>();
    private GridView subGridView;
    private InterstitialAd interstitialAd;
    static ArrayList<String> selectedUrls = new ArrayList<String>();
    static ArrayList<String> selectedNames = new ArrayList<String>();

    StickerSubGridAdapter(Context context, int layoutResourceId,
                          ArrayList<SubBannerPojo> image) {
        super(context, layoutResourceId, image);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = image;
    }


    private ArrayList<String> getItemsNames() {
        ArrayList<String> items = new ArrayList<String>();
        for(int i = 0 ; i < appGridData.size(); i++){
            items.add(appGridData.get(i).getName());
        }
        return items;
    }
    private ArrayList<String> getItemsUrls() {
        ArrayList<String> items = new ArrayList<String>();
        for(int i = 0 ; i < appGridData.size(); i++){
            items.add(appGridData.get(i).getImage());
        }
        return items;
    }
    /**
     * Returns one product id per item, in grid order. The list is empty when there are no items.
     */
    public ArrayList<String> getItemsProductId() {
        ArrayList<String> items = new ArrayList<String>();
        for(int i = 0 ; i < appGridData.size(); i++){
            items.add(appGridData.get(i).getProductId());
        }
        return items;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A new row is inflated only when the grid has no recycled view to offer. On reuse, the
        // holder from the tag gives the image view without another lookup.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.sticker_image = row.findViewById(R.id.sticker_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Captured as final so the click handler refers to the entry bound at this position.
        final SubBannerPojo item = appGridData.get(position);

        // Picasso fetches the image off the main thread and sets it when it arrives, so a cell can
        // briefly show nothing.
        Picasso.with(context).load(item.getImage())
                .into(holder.sticker_image);


        holder.sticker_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                        // This load is asynchronous, so finish() can run before the image reaches
                        // EditCamera.setimage.
                        Picasso.with(context).load(item.getImage()).into(EditCamera.setimage);
                        ((Activity) context).finish();
                }
        });

        return row;

    }


    public void setGridData(ArrayList<SubBannerPojo> image,GridView gv) {
        appGridData = image;
        subGridView = gv;
        // Makes the grid call getCount and getView again over the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return appGridData.size();
    }

    class ViewHolder {
        ImageView sticker_image;
    }
}
