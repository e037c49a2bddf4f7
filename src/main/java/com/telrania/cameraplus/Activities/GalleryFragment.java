package com.telrania.cameraplus.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.telrania.cameraplus.BackgroundSetting.StickerGridAdapter;
import com.telrania.cameraplus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the device's photos (the image files on external storage). A tap hands the photo to the
 * editor as its new background and closes the screen (see BackgroundSetting.StickerGridAdapter).
 * The Context, which must be the hosting Activity, comes through the constructor; the framework's
 * no-argument constructor, used when it rebuilds the fragment, leaves it to the hosting activity.
 */
@SuppressLint("ValidFragment")
public class GalleryFragment extends Fragment {
    Context context;
    GridView galleryGridView;

    public GalleryFragment() {
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View v = inflater.inflate(R.layout.gallery_frag, container, false);
        galleryGridView = v.findViewById(R.id.galleryGridView);

        ArrayList<String> paths = new ArrayList<String>();
        findImages(Environment.getExternalStorageDirectory(), paths);
        // Each photo is decoded at about half the screen's width or more, as it may become the
        // background.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        ArrayList<Bitmap> photos = new ArrayList<Bitmap>();
        for (String path : paths) {
            Bitmap bitmap = decode(path, width);
            if (bitmap != null) {
                photos.add(bitmap);
            }
        }
        StickerGridAdapter adapter = new StickerGridAdapter(context, R.layout.sub_banner_row_layout, photos);
        galleryGridView.setAdapter(adapter);
        adapter.setGridData(photos, galleryGridView);
        return v;
    }

    /** Adds the image files under dir (hidden folders skipped) to paths, in name order. */
    private void findImages(File dir, ArrayList<String> paths) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    findImages(file, paths);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    /** Decodes the file with the largest power-of-two sample that keeps it at least width wide. */
    private Bitmap decode(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
