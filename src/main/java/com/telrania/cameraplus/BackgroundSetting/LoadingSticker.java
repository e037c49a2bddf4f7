package com.telrania.cameraplus.BackgroundSetting;

import android.content.Context;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrania.cameraplus.MyApplication;
import com.telrania.cameraplus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the background categories (the server list with refCode 700) into a category grid. A
 * category's id is the refCode of its own list of backgrounds.
 */
public class LoadingSticker {
    private static final String TAG = "LoadingSticker";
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
        try {
            ParseQuery<ParseObject> xmlQuery = ParseQuery.getQuery("AppXML");
            xmlQuery.whereEqualTo("refCode", REF_CODE);
            xmlQuery.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            ParseFile jsonObjFile = (ParseFile) object.get("jsonFile");
                            makeJsonObjectRequest(jsonObjFile.getUrl(), categoryGrid, subGrid);
                        } catch (Exception e1) {
                            Toast.makeText(context, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void makeJsonObjectRequest(String jsonUrl, final GridView categoryGrid, final GridView subGrid) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, jsonUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            ArrayList<StickerCategoryPojo> list = new ArrayList<StickerCategoryPojo>();
                            JSONArray items = response.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                StickerCategoryPojo category = new StickerCategoryPojo();
                                category.setId(item.getString("id"));
                                category.setName(item.getString("name"));
                                category.setImage(item.getString("image"));
                                category.setPackageId(item.optString("packageId"));
                                list.add(category);
                            }
                            StrickerGridViewAdapter adapter = new StrickerGridViewAdapter(context,
                                    R.layout.sub_banner_row_layout, list);
                            categoryGrid.setAdapter(adapter);
                            adapter.setGridData(list, categoryGrid, subGrid);
                        } catch (JSONException e) {
                            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(context, context.getString(R.string.unavailble), Toast.LENGTH_SHORT).show();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
}
