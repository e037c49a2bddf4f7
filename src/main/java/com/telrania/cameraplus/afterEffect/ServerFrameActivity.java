package com.telrania.cameraplus.afterEffect;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.ServerStickerLoading.DownloadImage;
import com.telrania.cameraplus.ServerStickerLoading.LoadingSticker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/****************************************************
 * Download screen of the after effects. It reads the
 * list of the "refCode" extra from the server and
 * saves its images into the sticker folder named by
 * the "filename" extra (an item's "foreground" image
 * goes to filename + "foreground" under the same
 * name), then returns RESULT_OK; on a failure it
 * returns RESULT_CANCELED. The bokeh, light and
 * template screens are this one.
 ****************************************************/

public class ServerFrameActivity extends Activity {

    private String filename;
    private TextView downloadText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_download);
        downloadText = findViewById(R.id.download_text);

        filename = getIntent().getStringExtra("filename");
        String refCode = getIntent().getStringExtra("refCode");
        try {
            loadList(Integer.parseInt(refCode));
        } catch (NumberFormatException e) {
            failed();
        }
    }

    /**
     * Finds the AppXML row of the refCode and fetches its json file through
     * ServerStickerLoading.LoadingSticker.loadList; any failure ends in failed().
     */
    private void loadList(int refCode) {
        LoadingSticker.loadList(refCode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isFinishing()) {
                    return;
                }
                try {
                    new DownloadTask(response.getJSONArray("items")).execute();
                } catch (JSONException e) {
                    failed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failed();
            }
        });
    }

    private void failed() {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Saves every item's image (and foreground image) and closes the screen.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

        private final JSONArray items;
        private final File imageFolder = DownloadImage.folderFor(ServerFrameActivity.this, filename);
        private final File foregroundFolder = DownloadImage.folderFor(ServerFrameActivity.this, filename + "foreground");

        DownloadTask(JSONArray items) {
            this.items = items;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                imageFolder.mkdirs();
                for (int i = 0; i < items.length(); i++) {
                    publishProgress(i + 1);
                    JSONObject item = items.getJSONObject(i);
                    String name = new File(item.getString("name")).getName();
                    DownloadImage.download(item.getString("image"), new File(imageFolder, name));
                    if (item.has("foreground")) {
                        foregroundFolder.mkdirs();
                        DownloadImage.download(item.getString("foreground"), new File(foregroundFolder, name));
                    }
                }
                return true;
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                // A half-filled folder would count as downloaded next time.
                delete(imageFolder);
                delete(foregroundFolder);
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            downloadText.setText(getString(R.string.downloading, values[0], items.length()));
        }

        @Override
        protected void onPostExecute(Boolean done) {
            if (!done) {
                failed();
                return;
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    private static void delete(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
    }
}
