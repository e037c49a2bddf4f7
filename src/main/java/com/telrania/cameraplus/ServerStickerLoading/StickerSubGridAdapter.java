/*
 * Shows a grid of SubBannerPojo items whose images Picasso loads from getImage, and asks on any
 * tap whether to unlock them free. Yes copies the image URLs and names of the whole list, not just
 * the tapped item, into the static selectedUrls and selectedNames. It then starts a DownloadImage
 * task with the sub-grid and hide button unless a file named by R.string.stickername and
 * StrickerGridViewAdapter.filenameSticker already exists under external storage. No hides both
 * views, so setGridData must supply the list and views before a tap.
 */
package com.telrania.cameraplus.ServerStickerLoading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telrania.cameraplus.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class StickerSubGridAdapter extends ArrayAdapter<SubBannerPojo> {
    private int layoutResourceId;
    private Context context;
    private ArrayList<SubBannerPojo> appGridData = new ArrayList<SubBannerPojo>();
    GridView subGridView;
    ImageButton hideButton;




    /**
     * Static, so every instance shares these and each Yes tap overwrites them with the full
     * current list; index i in one matches index i in the other.
     */
    static ArrayList<String> selectedUrls = new ArrayList<String>();
    static ArrayList<String> selectedNames = new ArrayList<String>();


    public StickerSubGridAdapter(Context context, int layoutResourceId, ArrayList<SubBannerPojo> appgriddata) {
        super(context, layoutResourceId, appgriddata);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = appgriddata;

    }

    /**
     * Builds a new list with one name per item in grid order; the three getItems methods give
     * parallel lists, so index i in each refers to the same item, and an empty grid gives empty
     * lists.
     */
    public ArrayList<String> getItemsNames(){
        ArrayList<String> items = new ArrayList<String>();

        for(int i = 0;i< appGridData.size();i++){
            items.add(appGridData.get(i).getName());
        }

        return items;
    }

    public ArrayList<String> getItemsProductId(){
        ArrayList<String> items = new ArrayList<String>();

        for(int i = 0;i< appGridData.size();i++){
            items.add(appGridData.get(i).getProductId());
        }

        return items;
    }

    public ArrayList<String> getItemsUrls(){
        ArrayList<String> items = new ArrayList<String>();

        for(int i = 0;i< appGridData.size();i++){
            items.add(appGridData.get(i).getImage());
        }

        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.sticker_image = row.findViewById(R.id.sticker_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        SubBannerPojo item = appGridData.get(position);
        // Picasso loads the URL into the ImageView asynchronously, so getView returns before the
        // image appears.
        Picasso.with(context).load(item.getImage()).into(holder.sticker_image);
        holder.sticker_image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Free Sticker!");
                        builder.setIcon(R.mipmap.ic_launcher);
                        // With setCancelable(false), back presses and outside taps do not close
                        // the dialog, so only Yes or No dismiss it.
                        builder.setMessage("Do you want to Unlock these Sticker Free?").setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Any NullPointerException while reading the list or building the path
                            // ends in a short toast instead of escaping the click handler.
                            try {
                                if (getItemsUrls() != null) {
                                    selectedUrls = getItemsUrls();
                                    selectedNames = getItemsNames();


                                    // Plain string concatenation with no separator added: external
                                    // storage root, then the stickername resource, then the
                                    // package id stored by the category adapter's last tap.
                                    File file = new File(Environment.getExternalStorageDirectory().toString() +
                                            context.getString(R.string.stickername) + StrickerGridViewAdapter.filenameSticker);
                                    // An existing file only logs its path; the views keep their
                                    // current visibility.
                                    if (file.exists()) {
                                        System.out.println("Stickerpath" + file);
                                    }else {
                                        new DownloadImage(context,subGridView,hideButton).execute();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                Toast.makeText(context, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    // Hides the sub-grid and hide button, so both must have been
                                    // set through setGridData before the dialog opens.
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        subGridView.setVisibility(View.GONE);
                                        hideButton.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });

                        builder.create().show();
                    }
                });


        return row;
    }

    class ViewHolder {
        ImageView sticker_image;

    }

    /**
     * Replaces the list read by getView, getCount and the getItems methods, stores the views the
     * dialog hides or hands on, and redraws the grid.
     */
    public void setGridData(ArrayList<SubBannerPojo> appGridData, GridView subGridView, ImageButton hideButton) {
        this.appGridData = appGridData;
        this.hideButton = hideButton;
        this.subGridView = subGridView;

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Counts the field, so an empty list shows no cells.
        return appGridData.size();
    }


}
