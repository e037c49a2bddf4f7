/*
 * Shows sticker categories as a grid of Picasso-loaded images, each with its name in a Montserrat
 * Bold label. A tap stores the category's package id in the static filenameSticker, which
 * StickerSubGridAdapter reads for its file check, starts loading an interstitial ad, hides the
 * main grid and shows the sub-grid. If a file for that package id exists under external storage,
 * DownloadImage.showServerSticker fills the sub-grid; otherwise LoadingSubSticker.loadSubCategory
 * gets the numeric category id. setGridData must supply the list and the three views before any
 * tap.
 */
package com.telrania.cameraplus.ServerStickerLoading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrania.cameraplus.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class StrickerGridViewAdapter extends ArrayAdapter<StickerCategoryPojo> {
    private int layoutResourceId;
    private Context context;
    private ArrayList<StickerCategoryPojo> appGridData = new ArrayList<StickerCategoryPojo>();
    private InterstitialAd adMobInterstitialGallery;
    GridView mGridView;
    GridView subGridView;
    ImageButton hideButton;
    /**
     * Package id of the last tapped category, null before the first tap; static, so it is shared
     * with StickerSubGridAdapter.
     */
    static String filenameSticker;

    private Typeface typeface;

    public StrickerGridViewAdapter(Context context, int layoutResourceId, ArrayList<StickerCategoryPojo> appgriddata) {
        super(context, layoutResourceId, appgriddata);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = appgriddata;


    }

    private void showAdMobInterstitialAdGallery() {
        // Each call makes a new InterstitialAd and starts loading it, replacing the one held by
        // the field.
        adMobInterstitialGallery = new InterstitialAd(context);
        adMobInterstitialGallery.setAdUnitId(context.getString(R.string.ad_mob_full));
        AdRequest adRequestAdMob = new AdRequest.Builder().build();
        adMobInterstitialGallery.loadAd(adRequestAdMob);
        adMobInterstitialGallery.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        // The only callback with a body: after the ad is closed, the same
                        // InterstitialAd loads another request.
                        AdRequest adRequestAdMob = new AdRequest.Builder().build();
                        adMobInterstitialGallery.loadAd(adRequestAdMob);
                    }
                }
        );
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Created from the asset on every bind and kept in the field that each row's label uses.
        typeface = Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.ttf");

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.appIcon = row.findViewById(R.id.sticker_image);
            holder.sticker_image_text = row.findViewById(R.id.sticker_image_text);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Final so the tap listener below can capture the item bound at this position.
        final StickerCategoryPojo item = appGridData.get(position);
        Picasso.with(context).load(item.getImage()).into(holder.appIcon);
        holder.sticker_image_text.setText(item.getName());
        holder.sticker_image_text.setTypeface(typeface);

        holder.appIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String refcode = item.getId();
                        System.out.println("REFFFFFCODEEEE" + refcode);
                        // The id must be a decimal integer string: "12" gives 12, while a
                        // non-numeric or null id throws NumberFormatException inside the click.
                        final int ref_text = Integer.parseInt(refcode);
                        final String stickerfilename = item.getPackageId();


                        filenameSticker = stickerfilename;


                        // The path is the external storage root, the stickername resource and the
                        // package id joined with no separator; whether that file exists picks the
                        // branch below.
                        File file = new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.stickername) + stickerfilename);
                        if (file.exists()) {
                            // Both branches load an ad and swap the grids the same way before they
                            // differ, so a tap needs mGridView and subGridView already set.
                            showAdMobInterstitialAdGallery();
                            mGridView.setVisibility(View.GONE);
                            subGridView.setVisibility(View.VISIBLE);
                            new DownloadImage(context, subGridView, hideButton).showServerSticker(stickerfilename,subGridView, hideButton);
                        } else {

                            showAdMobInterstitialAdGallery();
                            mGridView.setVisibility(View.GONE);
                            subGridView.setVisibility(View.VISIBLE);
                            // The numeric id parsed above goes to LoadingSubSticker together with
                            // the sub-grid and hide button.
                            new LoadingSubSticker(context).loadSubCategory(subGridView, hideButton, ref_text);
                        }


                    }
                });


        return row;
    }

    public class ViewHolder {
        ImageView appIcon;
        TextView sticker_image_text;
    }

    /**
     * Replaces the list and stores the main grid, sub-grid and hide button the tap handler uses,
     * then redraws.
     */
    public void setGridData(ArrayList<StickerCategoryPojo> appGridData, GridView grid, GridView subGridView, ImageButton hideButton) {
        this.appGridData = appGridData;
        this.mGridView = grid;
        this.subGridView = subGridView;
        this.hideButton = hideButton;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Counts the field, so the grid follows the last list given to setGridData.
        return appGridData.size();
    }


}
