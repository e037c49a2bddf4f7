/*
 * Shows sticker categories as grid cells, each with an image and a name label, and on a tap
 * switches to that category's stickers. The tapped item's id is parsed to an int and passed, along
 * with the second grid, to LoadingSubSticker.loadSubCategory. At the same time the category grid
 * is hidden and the second grid is shown. The category name is kept in the static filenameSticker.
 * setGridData supplies both grids and must run before any tap, because the click handler uses
 * them.
 */
package com.telrania.cameraplus.BackgroundSetting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrania.cameraplus.R;
import com.telrania.cameraplus.ServerStickerLoading.StickerCategoryPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StrickerGridViewAdapter extends ArrayAdapter<StickerCategoryPojo> {

    private Context context;
    private int layoutResourceId;
    private ArrayList<StickerCategoryPojo> appGridData = new ArrayList<StickerCategoryPojo>();

    private GridView mGridView;
    private GridView subGridView;
    /**
     * Static, so the last tapped category name can be read without a reference to this adapter.
     */
    static String filenameSticker;

    public StrickerGridViewAdapter(Context context, int layoutResourceId, ArrayList<StickerCategoryPojo> image) {
        super(context, layoutResourceId, image);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.appGridData = image;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        Typeface myFont;
        // The font is read from the app's assets on every bind and applied to the name label
        // further down.
        myFont = Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.ttf");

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
        // Final so the click handler keeps the category bound at this position, even if the row is
        // later reused.
        final StickerCategoryPojo item = appGridData.get(position);

        Picasso.with(context).load(item.getImage()).into(holder.appIcon);
        holder.sticker_image_text.setText(item.getName());
        holder.sticker_image_text.setTypeface(myFont);
        holder.appIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String reffCode = item.getId();
                System.out.println("REFFFFFCODEEEE"+reffCode);
                // The id must be a decimal integer string; "12" gives 12. Any other text makes
                // parseInt throw NumberFormatException.
                int valueId =Integer.parseInt(reffCode);
                filenameSticker=item.getName();
                // After a tap only the sub grid is visible, and loadSubCategory is given that grid
                // to fill with the category's stickers.
                mGridView.setVisibility(View.GONE);
                subGridView.setVisibility(View.VISIBLE);
                new LoadingSubSticker(context).loadSubCategory(subGridView,valueId);
            }

        });
        return row;
    }

    public class ViewHolder {
        ImageView appIcon;
        TextView sticker_image_text;
    }
    public void setGridData(ArrayList<StickerCategoryPojo> image,GridView gv,GridView sv) {
        appGridData = image;
        // mGridView is the grid a tap hides and subGridView is the one it shows and fills.
        mGridView = gv;
        subGridView = sv;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return appGridData.size();
    }
}
