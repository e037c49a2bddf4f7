// Small replacement, written for this project, for the image picker library's AlbumSelectActivity
// (com.darsh.multipleimageselect is not served anywhere). It lists the image files on external
// storage in a grid; a tap picks one. When "limit" (default 1) files are picked it returns them
// as the parcelable list "images" with RESULT_OK; back returns RESULT_CANCELED with no data.
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumSelectActivity extends Activity {

    private static final int COLUMNS = 3;

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<Image> picked = new ArrayList<>();
    private int limit;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 1);
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        // This stub walks external storage into one flat grid of files, unlike the library, whose
        // activity lists albums from the media store and opens a second screen for each album's
        // images.
        findImages(Environment.getExternalStorageDirectory());

        GridView gridView = new GridView(this);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position), view);
            }
        });
        setContentView(gridView);
    }

    /** Adds the image files under dir (hidden folders skipped) to paths, in name order. */
    private void findImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    findImages(file);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private void pick(String path, View cell) {
        for (Image image : picked) {
            if (image.imagePath.equals(path)) {
                return;
            }
        }
        picked.add(new Image(path));
        cell.setAlpha(0.5f);
        // Reaching the limit returns at once here, and tapping a picked image again does nothing;
        // in the library, a second tap unpicks an image and the result is returned only when the
        // user confirms the selection.
        if (picked.size() >= limit) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("images", picked);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Decodes the file at about the cell's size (power-of-two inSampleSize). */
    private Bitmap decodeSmall(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(AlbumSelectActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = paths.get(position);
            imageView.setImageBitmap(decodeSmall(path));
            boolean isPicked = false;
            for (Image image : picked) {
                isPicked |= image.imagePath.equals(path);
            }
            imageView.setAlpha(isPicked ? 0.5f : 1f);
            return imageView;
        }
    }
}
