package com.telrania.cameraplus.BackgroundSetting;

import android.content.Context;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.ServerStickerLoading.StickerCategoryPojo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import static com.telrania.cameraplus.ServerStickerLoading.LoadingSticker.categories;
import static com.telrania.cameraplus.ServerStickerLoading.LoadingSticker.loadList;

/**
 * Loads the background categories (the server list with refCode 700) into a category grid. A
 * category's id is the refCode of its own list of backgrounds. The list is read and parsed by
 * ServerStickerLoading.LoadingSticker.
 */
public class LoadingSticker {
    private static final int REF_CODE = 700;
    private Context context;

    public LoadingSticker(Context context) {
        this.context = context;
    }

    /**
     * Fills categoryGrid with the categories; a tap on one hides it and fills subGrid with that
     * category's backgrounds.
     */
    public void getDetail(final GridView categoryGrid, final GridView subGrid) {
        loadList(context, REF_CODE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    ArrayList<StickerCategoryPojo> list = categories(response);
                    StrickerGridViewAdapter adapter = new StrickerGridViewAdapter(context,
                            R.layout.sub_banner_row_layout, list);
                    categoryGrid.setAdapter(adapter);
                    adapter.setGridData(list, categoryGrid, subGrid);
                } catch (JSONException e) {
                    Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
