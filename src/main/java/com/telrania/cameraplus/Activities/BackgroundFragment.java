package com.telrania.cameraplus.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telrania.cameraplus.BackgroundSetting.LoadingSticker;
import com.telrania.cameraplus.R;
import com.telrania.cameraplus.utils.ImageUtils;

/**
 * Lists background images, loaded only while the network is available. The Context comes through
 * the constructor, which is why the lint check is suppressed; the framework's no-argument
 * constructor, used when it rebuilds the fragment, leaves it to the hosting activity.
 */
@SuppressLint("ValidFragment")
public class BackgroundFragment extends Fragment {
    Context context;
    GridView stickerGridView, stickerGridViewCategory;

    public BackgroundFragment() {
    }

    @SuppressLint("ValidFragment")
    public BackgroundFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A rebuilt or retained fragment works for the activity it is attached to now.
        context = getActivity();
        View v = inflater.inflate(R.layout.first_frag, container, false);
        stickerGridView = v.findViewById(R.id.stickerGridView);
        stickerGridViewCategory = v.findViewById(R.id.stickerGridViewCategory);

        ImageUtils imageUtils = new ImageUtils(context);
        // Online, only the main grid is shown and LoadingSticker fills it. Offline, only a toast
        // appears and the grids keep their layout visibility.
        if (imageUtils.isNetworkAvailable()) {
            stickerGridView.setVisibility(View.VISIBLE);
            stickerGridViewCategory.setVisibility(View.GONE);
            LoadingSticker loadingSticker = new LoadingSticker(context);
            loadingSticker.getDetail(stickerGridView, stickerGridViewCategory);
        } else {
            Toast.makeText(context, "Enable internet for backgrounds", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

}
