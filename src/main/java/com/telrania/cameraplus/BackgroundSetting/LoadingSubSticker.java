/*
 * Fetches a background list by refCode through the shared loadList request, parses it with items,
 * and shows it in the given grid through a StickerSubGridAdapter; a parse failure shows the error
 * as a toast.
 */
package com.telrania.cameraplus.BackgroundSetting;

import android.content.Context;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.ServerStickerLoading.SubBannerPojo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import static com.telrania.cameraplus.ServerStickerLoading.LoadingSticker.loadList;
import static com.telrania.cameraplus.ServerStickerLoading.LoadingSubSticker.items;

/**
 * Loads one category's backgrounds (the server list whose refCode is the category's id) into the
 * item grid. The list is read and parsed by ServerStickerLoading's loaders.
 */
public class LoadingSubSticker {
    private Context context;

    public LoadingSubSticker(Context context) {
        this.context = context;
    }

    /**
     * refCode is the id of the tapped category, so each category fetches its own list.
     */
    public void loadSubCategory(final GridView subGrid, int refCode) {
        loadList(context, refCode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    ArrayList<SubBannerPojo> list = items(response);
                    StickerSubGridAdapter adapter = new StickerSubGridAdapter(context,
                            R.layout.sub_banner_row_layout, list);
                    // A new adapter per response, so the grid shows only the latest category.
                    subGrid.setAdapter(adapter);
                    adapter.setGridData(list, subGrid);
                } catch (JSONException e) {
                    Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
