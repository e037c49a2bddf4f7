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
 * Loads one category's backgrounds (the server list whose refCode is the category's id) into the
 * item grid.
 */
public class LoadingSubSticker {
    private static final String TAG = "LoadingSubSticker";
    private Context context;

    public LoadingSubSticker(Context context) {
        this.context = context;
    }

    public void loadSubCategory(final GridView subGrid, int refCode) {
        try {
            ParseQuery<ParseObject> xmlQuery = ParseQuery.getQuery("AppXML");
            xmlQuery.whereEqualTo("refCode", refCode);
            xmlQuery.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            ParseFile jsonObjFile = (ParseFile) object.get("jsonFile");
                            makeJsonObjectRequest(jsonObjFile.getUrl(), subGrid);
                        } catch (Exception e1) {
                            Toast.makeText(context, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void makeJsonObjectRequest(String jsonUrl, final GridView subGrid) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, jsonUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            ArrayList<SubBannerPojo> list = new ArrayList<SubBannerPojo>();
                            JSONArray items = response.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                SubBannerPojo background = new SubBannerPojo();
                                background.setName(item.getString("name"));
                                background.setImage(item.getString("image"));
                                background.setProductId(item.optString("productId"));
                                list.add(background);
                            }
                            StickerSubGridAdapter adapter = new StickerSubGridAdapter(context,
                                    R.layout.sub_banner_row_layout, list);
                            subGrid.setAdapter(adapter);
                            adapter.setGridData(list, subGrid);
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
