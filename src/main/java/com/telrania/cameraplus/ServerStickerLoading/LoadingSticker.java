/*
 * Fetches server-driven lists in two steps: a Parse query finds the AppXML row with the requested
 * refCode, and Volley then downloads the JSON file attached to that row. getDetail uses this for
 * the category list (refCode 600), parses it with categories and installs a
 * StrickerGridViewAdapter on the grid. LoadingSubSticker reuses loadList and its default error
 * handling for each category's items.
 */
package com.telrania.cameraplus.ServerStickerLoading;

import android.content.Context;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageButton;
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
 * Loads the sticker categories from the server (AppXML row 600) into the category grid.
 */
public class LoadingSticker {
    private static final String TAG = LoadingSticker.class.getSimpleName();
    static final int STICKER_CATEGORIES = 600;
    private Context context;

    public LoadingSticker(Context context) {
        this.context = context;
    }

    /**
     * grid gets the categories; the sub-grid and hide button are only passed on to the adapter.
     * Volley delivers the response on the main thread, so the adapter can be set directly.
     */
    public void getDetail(final GridView grid, final GridView subGridView, final ImageButton hideButton) {
        loadList(context, STICKER_CATEGORIES, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    ArrayList<StickerCategoryPojo> list = categories(response);
                    StrickerGridViewAdapter adapter = new StrickerGridViewAdapter(context, R.layout.sub_banner_row_layout, list);
                    adapter.setGridData(list, grid, subGridView, hideButton);
                    grid.setAdapter(adapter);
                } catch (JSONException e) {
                    Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The categories of a server list: its "items", each with id, name, image and packageId.
     */
    public static ArrayList<StickerCategoryPojo> categories(JSONObject response) throws JSONException {
        ArrayList<StickerCategoryPojo> list = new ArrayList<StickerCategoryPojo>();
        // getString throws on any missing key, so one incomplete item rejects the whole list
        // rather than skipping that item.
        JSONArray items = response.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            StickerCategoryPojo category = new StickerCategoryPojo();
            category.setId(item.getString("id"));
            category.setName(item.getString("name"));
            category.setImage(item.getString("image"));
            category.setPackageId(item.getString("packageId"));
            list.add(category);
        }
        return list;
    }

    /**
     * Reads the AppXML row of refCode the way Preview_Activity.loadMoreApp does: its jsonFile's URL
     * is fetched with Volley and the JSON handed to listener on the main thread. A failure is
     * logged and shown as a toast.
     */
    public static void loadList(final Context context, int refCode, final Response.Listener<JSONObject> listener) {
        // The default error path logs the Volley message and shows the unavailable toast, so
        // callers only supply the success listener.
        loadList(refCode, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(context, context.getString(R.string.unavailble), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * As above, but a failure (no row, no jsonFile, or the request failed) goes to errorListener.
     */
    public static void loadList(int refCode, final Response.Listener<JSONObject> listener,
                                final Response.ErrorListener errorListener) {
        ParseQuery<ParseObject> xmlQuery = ParseQuery.getQuery("AppXML");
        xmlQuery.whereEqualTo("refCode", refCode);
        xmlQuery.getFirstInBackground(new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {
                // A ParseException, including the one Parse gives when no row matches, goes to
                // errorListener, as does a row whose jsonFile isn't a file. When e is null the
                // VolleyError has no cause.
                if (e != null || !(object.get("jsonFile") instanceof ParseFile)) {
                    errorListener.onErrorResponse(new VolleyError(e));
                    return;
                }
                String url = ((ParseFile) object.get("jsonFile")).getUrl();
                // Casting the body to JSONObject null picks the constructor that takes a
                // JSONObject body, so this is a GET with no body, sent through MyApplication's
                // shared queue.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, listener,
                        errorListener);
                MyApplication.getInstance().addToRequestQueue(jsonObjReq);
            }
        });
    }
}
