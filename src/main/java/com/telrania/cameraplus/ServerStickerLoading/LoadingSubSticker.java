/*
 * Loads the item list of one sticker category through LoadingSticker.loadList, using the
 * category's refCode. It converts the list's "items" into SubBannerPojo objects and installs a
 * StickerSubGridAdapter on the sub-grid.
 */
package com.telrania.cameraplus.ServerStickerLoading;

import android.content.Context;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.telrania.cameraplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one category's stickers (the AppXML row whose refCode is the category's id) into the
 * sub-grid.
 */
public class LoadingSubSticker {
    private Context context;

    public LoadingSubSticker(Context context) {
        this.context = context;
    }

    /**
     * refCode is passed on unchanged. Failures of the query or the download get LoadingSticker's
     * default log and toast, while a malformed list shows the JSON error as a toast and leaves the
     * sub-grid unchanged.
     */
    public void loadSubCategory(final GridView subGridView, final ImageButton hideButton, int refCode) {
        LoadingSticker.loadList(context, refCode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    ArrayList<SubBannerPojo> list = items(response);
                    StickerSubGridAdapter adapter = new StickerSubGridAdapter(context, R.layout.sub_banner_row_layout, list);
                    adapter.setGridData(list, subGridView, hideButton);
                    subGridView.setAdapter(adapter);
                } catch (JSONException e) {
                    Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The items of a category's server list: its "items", each with name, image and (optional)
     * productId.
     */
    public static ArrayList<SubBannerPojo> items(JSONObject response) throws JSONException {
        ArrayList<SubBannerPojo> list = new ArrayList<SubBannerPojo>();
        JSONArray items = response.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            SubBannerPojo sticker = new SubBannerPojo();
            sticker.setName(item.getString("name"));
            sticker.setImage(item.getString("image"));
            // name and image are required, and a missing one rejects the whole list. productId
            // uses optString, which gives an empty string instead of throwing when the key is
            // absent.
            sticker.setProductId(item.optString("productId"));
            list.add(sticker);
        }
        return list;
    }
}
