/*
 * Binds a list of AppSettings to grid rows: each row gets the entry's name as text, its icon
 * loaded by Picasso, and a click that opens the entry's appId as a URI with ACTION_VIEW.
 */
package com.telrania.cameraplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The "more apps" grid: each row shows an entry's icon and name, and a tap opens its link.
 */
public class AppGridViewAdapter extends ArrayAdapter<AppSettings> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<AppSettings> appGridData;

    public AppGridViewAdapter(Context context, int layoutResourceId, ArrayList<AppSettings> appGridData) {
        super(context, layoutResourceId, appGridData);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = appGridData;
    }

    /**
     * getCount and getView read this field, so a new list takes effect without touching the list
     * given to super.
     */
    public void setGridData(ArrayList<AppSettings> appGridData) {
        this.appGridData = appGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return appGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The cast needs the context to be an Activity; any other Context throws
            // ClassCastException when a row is first inflated.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        final AppSettings item = appGridData.get(position);
        ImageView icon = row.findViewById(R.id.app_icon);
        TextView name = row.findViewById(R.id.app_name);
        name.setText(item.getAppName());
        // Picasso loads the icon in the background and sets it on the view when it arrives.
        Picasso.with(context).load(item.getAppiconImage()).into(icon);
        // Set on every bind because a recycled row must open its new entry, not the one it showed
        // before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppId())));
            }
        });
        return row;
    }
}
