/*
 * Downloads a sticker category in the background and then shows its stored images in a grid.
 * onPreExecute copies the folder name and the URL and file-name lists from static fields on the UI
 * thread. doInBackground fetches each URL into a temporary folder and renames it to the final
 * folder only when all downloads succeed. onPostExecute then fills the grid from that folder or
 * shows a toast. download and folderFor are static so other screens can share the same fetching
 * and folder layout.
 */
package com.telrania.cameraplus.ServerStickerLoading;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telrania.cameraplus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Downloads the unlocked category (StickerSubGridAdapter.selectedUrls, saved under
 * selectedNames) into the stickername folder of StrickerGridViewAdapter.filenameSticker, then
 * shows the stored stickers in the grid.
 */
public class DownloadImage extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private GridView subGridView;
    private ImageButton hideButton;
    private ProgressDialog progressDialog;
    private String folderName;
    private ArrayList<String> urls;
    private ArrayList<String> names;

    public DownloadImage(Context context, GridView subGridView, ImageButton hideButton) {
        this.context = context;
        this.subGridView = subGridView;
        this.hideButton = hideButton;
    }

    @Override
    protected void onPreExecute() {
        // Copying the static lists here means later changes to them don't affect this run. urls
        // and names are matched by index, so names must be at least as long as urls.
        folderName = StrickerGridViewAdapter.filenameSticker;
        urls = new ArrayList<String>(StickerSubGridAdapter.selectedUrls);
        names = new ArrayList<String>(StickerSubGridAdapter.selectedNames);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading stickers...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File folder = folderFor(context, folderName);
        // The ".part" sibling folder collects files until every download succeeds; one failed URL
        // returns false and the final folder is never created.
        File part = new File(folder.getPath() + ".part");
        part.mkdirs();
        try {
            for (int i = 0; i < urls.size(); i++) {
                download(urls.get(i), new File(part, names.get(i)));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The folder only appears once complete, because its existence means "already stored".
        return part.renameTo(folder);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        progressDialog.dismiss();
        if (done) {
            showServerSticker(folderName, subGridView, hideButton);
        } else {
            Toast.makeText(context, context.getString(R.string.unavailble), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves what url answers into file; anything but HTTP 200 is an IOException. The after-effect
     * download screens use it too.
     */
    public static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status but 200, such as 204 or 304, becomes an IOException, which in
            // doInBackground fails the whole category.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB chunks until read returns -1. Both streams are closed even when a
                // write fails, and the connection is released last.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decodes every image stored in the stickername folder named folderName into the grid, in file
     * name order.
     */
    public void showServerSticker(String folderName, GridView subGridView, ImageButton hideButton) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        File[] files = folderFor(context, folderName).listFiles();
        if (files != null) {
            // File sorts by path text, so 10.png comes before 2.png. Files that don't decode as
            // images give null and are skipped.
            Arrays.sort(files);
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        StickerGridAdapter adapter = new StickerGridAdapter(context, R.layout.sub_banner_row_layout, bitmaps);
        adapter.setGridData(bitmaps, subGridView, hideButton);
        subGridView.setAdapter(adapter);
    }

    /** The stickername folder named folderName; the after-effect download screens use it too. */
    public static File folderFor(Context context, String folderName) {
        // No separator is added between the external storage path, the stickername string and
        // folderName, so any slashes have to come from that string.
        return new File(Environment.getExternalStorageDirectory().toString()
                + context.getString(R.string.stickername) + folderName);
    }
}
