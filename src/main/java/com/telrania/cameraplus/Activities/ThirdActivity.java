package com.telrania.cameraplus.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.telrania.cameraplus.R;
import com.telrania.cameraplus.ServerStickerLoading.LoadingSticker;
import com.telrania.cameraplus.View.NewStickerView;
import com.telrania.cameraplus.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The share screen every mode ends in: shows the bitmap handed over by bitmapdetail, lets the
 * user put server stickers over it, saves the picture to storage and shares it.
 */
public class ThirdActivity extends AppCompatActivity {
    private static Bitmap resultBitmap;

    RelativeLayout imagecontainer;
    ImageView resultImage;
    GridView stickerGridView, stickerGridViewCategory;
    ImageButton hideButton;
    Button stickerButton, saveButton, shareButton;
    StickerLayer stickerLayer;

    /**
     * Hands over the picture to show. Callers call this just before starting the activity.
     */
    public static void bitmapdetail(Bitmap bitmap) {
        resultBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);

        imagecontainer = findViewById(R.id.imagecontainer);
        resultImage = findViewById(R.id.thirdimage);
        stickerGridView = findViewById(R.id.stickerGridView);
        stickerGridViewCategory = findViewById(R.id.stickerGridViewCategory);
        hideButton = findViewById(R.id.hidebtn);
        stickerButton = findViewById(R.id.stickerbtn);
        saveButton = findViewById(R.id.savebtn);
        shareButton = findViewById(R.id.sharebtn);

        resultImage.setImageBitmap(resultBitmap);
        stickerLayer = new StickerLayer(imagecontainer);

        setStickerButtons(this, stickerButton, hideButton, stickerGridView, stickerGridViewCategory, null);
        // A collage (mode 5) takes its stickers before Next: its sticker taps go to CollageActivity.
        if (MainActivity.clickedbutton == 5) {
            stickerButton.setVisibility(View.GONE);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = saveImage();
                if (file != null) {
                    Uri uri = FileProvider.getUriForFile(ThirdActivity.this, getPackageName() + ".fileprovider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share Image"));
                }
            }
        });
    }

    /**
     * Wires the sticker and hide buttons over the two sticker grids (here and in CollageActivity).
     * Online, the sticker button hides otherPanel (if any) and the sub-grid and opens the server
     * sticker categories; the hide button closes the grids and itself.
     */
    static void setStickerButtons(final Context context, Button stickerButton, final ImageButton hideButton,
                                  final GridView stickerGridView, final GridView stickerGridViewCategory,
                                  final View otherPanel) {
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new ImageUtils(context).isNetworkAvailable()) {
                    if (otherPanel != null) {
                        otherPanel.setVisibility(View.GONE);
                    }
                    stickerGridViewCategory.setVisibility(View.GONE);
                    stickerGridView.setVisibility(View.VISIBLE);
                    hideButton.setVisibility(View.VISIBLE);
                    new LoadingSticker(context).getDetail(stickerGridView, stickerGridViewCategory, hideButton);
                } else {
                    Toast.makeText(context, "Enable internet for stickers", Toast.LENGTH_SHORT).show();
                }
            }
        });

        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerGridView.setVisibility(View.GONE);
                stickerGridViewCategory.setVisibility(View.GONE);
                hideButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Puts a sticker over the picture; the sticker grids call this on a tap.
     */
    public void addStickerViewBitmap(Bitmap bitmap) {
        stickerLayer.add(bitmap);
    }

    /**
     * Writes the picture with its stickers (edit frames off) as a PNG under the stickername
     * folder and tells where. Returns the file, or null when it could not be written.
     */
    private File saveImage() {
        Bitmap bitmap = stickerLayer.snapshot();
        File folder = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.stickername));
        folder.mkdirs();
        File file = new File(folder, "CameraPlus_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return null;
        }
        Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        return file;
    }

    /**
     * The stickers over a picture (here and in CollageActivity): each is a NewStickerView filling
     * the container, and only the last one added or touched shows its edit frame.
     */
    static class StickerLayer {
        private final RelativeLayout container;
        private NewStickerView mCurrentView;

        StickerLayer(RelativeLayout container) {
            this.container = container;
        }

        void add(Bitmap bitmap) {
            NewStickerView stickerView = new NewStickerView(container.getContext());
            stickerView.setImageBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
            stickerView.setOperationListener(new NewStickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Only the sticker in edit shows the delete handle.
                    container.removeView(mCurrentView);
                    mCurrentView = null;
                }

                @Override
                public void onEdit(NewStickerView stickerView) {
                    setCurrentEdit(stickerView);
                }

                @Override
                public void onTop(NewStickerView stickerView) {
                    stickerView.bringToFront();
                }
            });
            // The container's own size, so that a sticker never makes it grow.
            container.addView(stickerView, new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
            setCurrentEdit(stickerView);
        }

        private void setCurrentEdit(NewStickerView stickerView) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            mCurrentView.setInEdit(true);
        }

        /** The container drawn into a new bitmap, with the edit frame switched off first. */
        Bitmap snapshot() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
            container.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
