/*
 * Builds a collage: the background button shows the photo grid in backgroundFrame, and the sticker
 * button, wired by ThirdActivity.setStickerButtons, shows the server sticker grids. Taps in those
 * grids call back into changeBackground and addStickerViewBitmap. Stickers are views that
 * StickerLayer adds to collagecontainer, and Next draws that container into one bitmap for
 * ThirdActivity, which has to be handed over before the activity starts.
 */
package com.telrania.cameraplus.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telrania.cameraplus.R;

/**
 * Mode 5: a background from the device's photos with server stickers over it. Next hands the
 * composed picture to ThirdActivity.
 */
public class CollageActivity extends AppCompatActivity {
    RelativeLayout collagecontainer;
    ImageView backgroundImage;
    FrameLayout backgroundFrame;
    GridView stickerGridView, stickerGridViewCategory;
    ImageButton hideButton;
    Button backgroundButton, stickerButton, nextButton;
    ThirdActivity.StickerLayer stickerLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        collagecontainer = findViewById(R.id.collagecontainer);
        backgroundImage = findViewById(R.id.collagebackground);
        backgroundFrame = findViewById(R.id.backgroundframe);
        stickerGridView = findViewById(R.id.stickerGridView);
        stickerGridViewCategory = findViewById(R.id.stickerGridViewCategory);
        hideButton = findViewById(R.id.hidebtn);
        backgroundButton = findViewById(R.id.backgroundbtn);
        stickerButton = findViewById(R.id.stickerbtn);
        nextButton = findViewById(R.id.nextbtn);
        // Needs collagecontainer already found, since each sticker is added to it at the
        // container's current size.
        stickerLayer = new ThirdActivity.StickerLayer(collagecontainer);

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo grid and the sticker grids share screen space, so opening the photos
                // hides the sticker grids and their hide button.
                stickerGridView.setVisibility(View.GONE);
                stickerGridViewCategory.setVisibility(View.GONE);
                hideButton.setVisibility(View.GONE);
                backgroundFrame.setVisibility(View.VISIBLE);
                // The gallery tab's grid of photos; with clickedbutton 5 a tap calls changeBackground.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.backgroundframe, new GalleryFragment(CollageActivity.this))
                        .commit();
            }
        });

        // backgroundFrame is passed as the panel to hide, so opening the stickers closes an open
        // photo grid.
        ThirdActivity.setStickerButtons(this, stickerButton, hideButton, stickerGridView, stickerGridViewCategory,
                backgroundFrame);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // snapshot switches off the current sticker's edit frame before drawing, so the
                // frame is not in the picture; bitmapdetail runs first because ThirdActivity reads
                // the picture in onCreate.
                ThirdActivity.bitmapdetail(stickerLayer.snapshot());
                startActivity(new Intent(CollageActivity.this, ThirdActivity.class));
            }
        });
    }

    /**
     * The background grid calls this with the tapped photo.
     */
    public void changeBackground(Bitmap bitmap) {
        backgroundImage.setImageBitmap(bitmap);
        // Hiding the frame closes the photo grid once a background is chosen.
        backgroundFrame.setVisibility(View.GONE);
    }

    /**
     * The sticker grid calls this (clickedbutton 5) with the tapped sticker.
     */
    public void addStickerViewBitmap(Bitmap bitmap) {
        stickerLayer.add(bitmap);
    }
}
