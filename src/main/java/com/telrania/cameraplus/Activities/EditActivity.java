/*
 * Runs a single-image editor on top of GPUImage. onCreate binds the GL view, loads the static
 * Preview_Activity.cImg once and wires every button and seek bar; after that, all work happens in
 * click and seek-bar callbacks. Three shared fields carry the edit state: filter and
 * mFilterAdjuster hold the last filter built through GPUImageFilterTools, and count holds the
 * index of the ticked thumbnail. Each tool or thumbnail choice replaces the single filter on
 * mGPUImage, so adjustments and effects never stack, and the seek bars only tune whatever
 * mFilterAdjuster wraps at that moment. Saving renders the filtered bitmap, passes it to
 * ThirdActivity.bitmapdetail and opens ThirdActivity with request code 101; this screen finishes
 * when that request returns.
 */
package com.telrania.cameraplus.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrania.cameraplus.GPUImageFilterTools;
import com.telrania.cameraplus.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Edit screen: shows Preview_Activity.cImg through mGPUImage, offers four adjustment tools
 * (brightness, contrast, saturation, vignette) with one seek bar each plus 25 effect thumbnails,
 * and hands the result to ThirdActivity on save.
 */
public class EditActivity extends Activity implements View.OnClickListener{

    Context context;

    Bitmap frame1shot_save;
    Boolean brightmode,contrastmode,saturationmode;
    FrameLayout mainlayout;
    LinearLayout brightness,contrast,saturation,vignette,effects;
    ImageView brightnessimageview,contrastimageview,saturationimageview,vignetteimageview,effectsimageview;
    TextView brightnesstext,contrasttext,saturationtext,vignettetext,effectstext,savetext;
    SeekBar brightbar,contrastbar,saturationbar,vignettebar;
    float brightnesslevel,saturationlevel,vignettelevel,contrastlevel;
    /**
     * Both colours are resolved once in onCreate and stay fixed. Each tool handler paints its own
     * label and icon with activeColor and the other three with deactiveColor, so at most one tool
     * looks selected. Save paints all four with deactiveColor.
     */
    int activeColor,deactiveColor;
    LinearLayout scrollmenu;
    /**
     * Holds the last filter built by a tool handler or by thumbnails one to twenty-four. The first
     * thumbnail installs its own pass-through filter without assigning this field, so after that
     * tap it still refers to the earlier filter, which is no longer on mGPUImage.
     */
    private GPUImageFilter filter;
    GPUImage mGPUImage;
    /**
     * The only route from the four seek bars into the image: every bar listener passes its
     * progress to whatever this wraps. It is replaced together with filter in each tool handler
     * and in thumbnail cases one to twenty-four, and no code here sets it back to null once
     * assigned.
     */
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Index from 0 to 24 of the thumbnail that should carry the tick. onClick writes it
     * immediately before calling applyHighlight, which only reads it. Its int default of 0 is
     * never drawn at startup, because onCreate does not call applyHighlight.
     */
    int count;
    LinearLayout effectslayout;
    /**
     * The thumbnails are numbered to match count and the drawables: imageViewN shows effectN
     * normally and tickhighlight while selected, and tapping it builds the Nth effect in onClick.
     * Keep the field number, the drawable number and the case value equal when editing either
     * method.
     */
    ImageView imageView0,imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9,imageView10,imageView11,imageView12,imageView13,imageView14,imageView15,imageView16,imageView17,imageView18,imageView19,imageView20,imageView21,imageView22,imageView23,imageView24;
    LinearLayout filterslayout;
    /**
     * Tapping this hides all tool controls and starts a SaveAsyncTask that captures the filtered
     * image.
     */
    LinearLayout save;
    /**
     * Builds all state in a fixed order: the GL view and image first, then view lookups, colours,
     * thumbnail listeners, typefaces and the tool, save and seek-bar listeners. Most lookups are
     * used without a null check, so a layout missing one of the ids that get a listener, typeface
     * or tint fails here with a NullPointerException rather than on the first tap.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, because the lookups search the view tree
        // that this call inflates. Without it, each lookup would return null.
        setContentView(R.layout.activity_filters);
        context = this;

        // The GPUImage instance uses this activity as its context. Binding it to the view with id
        // gpuimage means every later setFilter and requestRender draws into that on-screen view.
        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView(findViewById(R.id.gpuimage));
        // CENTER_INSIDE scales the picture to fit entirely inside the view while keeping its
        // aspect ratio, so nothing is cropped; any leftover space stays empty.
        mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        // The static Preview_Activity.cImg is read only here, once per activity creation. The
        // previous screen must have filled it before starting this one, and a later change to that
        // field is not picked up by an editor that is already open.
        mGPUImage.setImage(Preview_Activity.cImg);

        brightmode=true;
        saturationmode=true;
        contrastmode=true;


        // The font file must be present in the app's assets for this to succeed. The single
        // Typeface object is then shared by all five labels set further down.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");

        mainlayout=findViewById(R.id.mainlayout);

        // These four tool containers and the save container are the entry points for every change
        // made to the image. Their click listeners are attached later in this method.
        brightness=findViewById(R.id.brightness);
        contrast=findViewById(R.id.contrast);
        saturation=findViewById(R.id.saturation);
        vignette=findViewById(R.id.vignette);
        filterslayout=findViewById(R.id.filterslayout);
        save=findViewById(R.id.save);


        // There is one bar per tool, and only the chosen tool's bar is made visible. All four
        // listeners feed the same mFilterAdjuster, so which filter a bar changes depends on the
        // last choice made, not on the bar itself.
        brightbar=findViewById(R.id.brightbar);
        contrastbar=findViewById(R.id.contrastbar);
        saturationbar=findViewById(R.id.saturationbar);
        vignettebar=findViewById(R.id.vignetterbar);

        // This container is the search root for the 25 thumbnail lookups below.
        scrollmenu=findViewById(R.id.filterscroll);

        brightnesstext=findViewById(R.id.brightnesstext);
        contrasttext=findViewById(R.id.contrasttext);
        saturationtext=findViewById(R.id.saturationtext);
        vignettetext=findViewById(R.id.vignettetext);
        savetext=findViewById(R.id.savetext);

        brightnessimageview=findViewById(R.id.brightnessimageview);
        contrastimageview=findViewById(R.id.contrastimageview);
        saturationimageview=findViewById(R.id.saturationimageview);
        vignetteimageview=findViewById(R.id.vigentteimageview);

        // This is the older single-argument getColor, which is why onCreate carries the
        // deprecation suppression. The returned ints are plain colour values reused by every
        // handler.
        activeColor=getResources().getColor(R.color.blue);
        deactiveColor=getResources().getColor(R.color.black);

        brightnesslevel=0.0f;
        saturationlevel=0.0f;
        vignettelevel=0.0f;
        contrastlevel=0.0f;

        // This panel is set to GONE by each tool handler, by save and by taps on mainlayout when
        // it is showing.
        effectslayout=findViewById(R.id.effectslayout) ;
        // Each lookup searches only the descendants of scrollmenu, so every thumbnail id must sit
        // inside the filterscroll container. A miss returns null, and the matching
        // setOnClickListener call below then throws.
        imageView0 = scrollmenu.findViewById(R.id.zero);
        imageView1 = scrollmenu.findViewById(R.id.one);
        imageView2 = scrollmenu.findViewById(R.id.two);
        imageView3 = scrollmenu.findViewById(R.id.three);
        imageView4 = scrollmenu.findViewById(R.id.four);
        imageView5 = scrollmenu.findViewById(R.id.five);
        imageView6 = scrollmenu.findViewById(R.id.six);
        imageView7 = scrollmenu.findViewById(R.id.seven);
        imageView8 = scrollmenu.findViewById(R.id.eight);
        imageView9 = scrollmenu.findViewById(R.id.nine);
        imageView10 = scrollmenu.findViewById(R.id.ten);
        imageView11 = scrollmenu.findViewById(R.id.eleven);
        imageView12 = scrollmenu.findViewById(R.id.twelve);
        imageView13 = scrollmenu.findViewById(R.id.thirteen);
        imageView14 = scrollmenu.findViewById(R.id.fourteen);
        imageView15 = scrollmenu.findViewById(R.id.fifteen);
        imageView16 = scrollmenu.findViewById(R.id.sixteen);
        imageView17 = scrollmenu.findViewById(R.id.seventeen);
        imageView18 = scrollmenu.findViewById(R.id.eighteen);
        imageView19 = scrollmenu.findViewById(R.id.ninteen);
        imageView20 = scrollmenu.findViewById(R.id.twenty);
        imageView21 = scrollmenu.findViewById(R.id.twentyone);
        imageView22 = scrollmenu.findViewById(R.id.twentytwo);
        imageView23 = scrollmenu.findViewById(R.id.twentythree);
        imageView24 = scrollmenu.findViewById(R.id.twentyfour);


        // All 25 thumbnails share the activity itself as their listener, and onClick tells them
        // apart by view id. A new thumbnail therefore needs a registration line here, a case in
        // onClick and a case in applyHighlight.
        imageView0.setOnClickListener (this);
        imageView1.setOnClickListener (this);
        imageView2.setOnClickListener (this);
        imageView3.setOnClickListener (this);
        imageView4.setOnClickListener (this);
        imageView5.setOnClickListener (this);
        imageView6.setOnClickListener (this);
        imageView7.setOnClickListener (this);
        imageView8.setOnClickListener (this);
        imageView9.setOnClickListener (this);
        imageView10.setOnClickListener (this);
        imageView11.setOnClickListener (this);
        imageView12.setOnClickListener (this);
        imageView13.setOnClickListener (this);
        imageView14.setOnClickListener (this);
        imageView15.setOnClickListener (this);
        imageView16.setOnClickListener (this);
        imageView17.setOnClickListener (this);
        imageView18.setOnClickListener (this);
        imageView19.setOnClickListener (this);
        imageView20.setOnClickListener (this);
        imageView21.setOnClickListener (this);
        imageView22.setOnClickListener (this);
        imageView23.setOnClickListener (this);
        imageView24.setOnClickListener (this);

        // Only the five text labels get the custom font. Icons and thumbnails are unaffected.
        brightnesstext.setTypeface(typeface);
        contrasttext.setTypeface(typeface);
        saturationtext.setTypeface(typeface);
        vignettetext.setTypeface(typeface);
        savetext.setTypeface(typeface);

        // Makes brightness the active tool in a fixed sequence: highlight its label and icon,
        // reset its bar, replace the image filter with a fresh brightness filter, wrap that filter
        // in a new adjuster, request a redraw, and leave only the brightness bar showing. The
        // contrast, saturation and vignette handlers repeat the same sequence with their own type,
        // bar and reset value.
        brightness.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // Exactly one of the four labels receives activeColor. The next block repeats this
                // pattern on the icons so both stay in agreement.
                brightnesstext.setTextColor(activeColor);
                contrasttext.setTextColor(deactiveColor);
                saturationtext.setTextColor(deactiveColor);
                vignettetext.setTextColor(deactiveColor);

                // setColorFilter tints the whole icon with the given colour, marking the chosen
                // tool just as the label colours do.
                brightnessimageview.setColorFilter(activeColor);
                contrastimageview.setColorFilter(deactiveColor);
                saturationimageview.setColorFilter(deactiveColor);
                vignetteimageview.setColorFilter(deactiveColor);

                // The bar is reset before the new filter exists. If setProgress actually changes
                // the value, the listener it fires synchronously still passes that value to the
                // previous mFilterAdjuster. The new brightness filter then starts at whatever
                // value createFilterForType gives it, and the bar affects it only once the user
                // moves it. If the bar already sits at 50, no listener call happens at all.
                brightbar.setProgress(50);
                // A new filter object is built on every tap. Tapping brightness a second time
                // therefore starts again from the factory value and drops the earlier setting.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.BRIGHTNESS);
                // setFilter replaces whatever mGPUImage held, including any thumbnail effect. For
                // example, choosing effect 4 and then brightness leaves only the brightness filter
                // on the picture.
                mGPUImage.setFilter(filter);
                // The new adjuster wraps exactly this filter, so from now on all four bar
                // listeners drive brightness.
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                // Asks the GL view to draw again so the new filter becomes visible without waiting
                // for a bar movement.
                mGPUImage.requestRender();

                // GONE removes the other bars from layout and from touch handling, so only the bar
                // matching the tool can be dragged. The effects panel is closed at the same
                // moment.
                brightbar.setVisibility(View.VISIBLE);
                contrastbar.setVisibility(View.GONE);
                saturationbar.setVisibility(View.GONE);
                vignettebar.setVisibility(View.GONE);
                effectslayout.setVisibility(View.GONE);

            }
        });


        // Same sequence as the brightness handler, using CONTRAST. Choosing brightness and then
        // contrast leaves only the contrast filter on the image; the brightness change is not
        // kept.
        contrast.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // The contrast label becomes active and the other three labels are dimmed,
                // followed by the matching icon tints.
                brightnesstext.setTextColor(deactiveColor);
                contrasttext.setTextColor(activeColor);
                saturationtext.setTextColor(deactiveColor);
                vignettetext.setTextColor(deactiveColor);


                brightnessimageview.setColorFilter(deactiveColor);
                contrastimageview.setColorFilter(activeColor);
                saturationimageview.setColorFilter(deactiveColor);
                vignetteimageview.setColorFilter(deactiveColor);


                // Like the brightness reset, this runs before mFilterAdjuster is replaced. A
                // change it causes reaches the previous filter, not the contrast filter built
                // next.
                contrastbar.setProgress(50);

                // A fresh contrast filter is built on each tap, so a repeat tap discards any
                // earlier contrast setting.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.CONTRAST);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                mGPUImage.requestRender();

                // Only the contrast bar stays on screen, and the effects panel is closed.
                brightbar.setVisibility(View.GONE);
                contrastbar.setVisibility(View.VISIBLE);
                saturationbar.setVisibility(View.GONE);
                vignettebar.setVisibility(View.GONE);
                effectslayout.setVisibility(View.GONE);

            }
        });


        // Same sequence as the other tools, using SATURATION. It replaces any tool or effect
        // filter that was active.
        saturation.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                brightnesstext.setTextColor(deactiveColor);
                contrasttext.setTextColor(deactiveColor);
                saturationtext.setTextColor(activeColor);
                vignettetext.setTextColor(deactiveColor);


                brightnessimageview.setColorFilter(deactiveColor);
                contrastimageview.setColorFilter(deactiveColor);
                saturationimageview.setColorFilter(activeColor);
                vignetteimageview.setColorFilter(deactiveColor);

                // The reset value here is 75, not the 50 used by the other tools. The same
                // ordering caveat applies: a change caused by this call reaches the adjuster of
                // the previous filter. If the bar already reads 75, no listener call is made.
                saturationbar.setProgress(75);

                // The new saturation filter replaces the current one, and mFilterAdjuster is
                // rebuilt for it just below.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.SATURATION);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                mGPUImage.requestRender();

                // The saturation bar becomes the only visible bar.
                brightbar.setVisibility(View.GONE);
                contrastbar.setVisibility(View.GONE);
                saturationbar.setVisibility(View.VISIBLE);
                vignettebar.setVisibility(View.GONE);
                effectslayout.setVisibility(View.GONE);

            }
        });



        // Same sequence as the other tools, using VIGNETTE and the bar looked up under the id
        // vignetterbar.
        vignette.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {


                // The vignette label is highlighted and the others are dimmed. The icon found
                // under the id vigentteimageview is tinted to match.
                brightnesstext.setTextColor(deactiveColor);
                contrasttext.setTextColor(deactiveColor);
                saturationtext.setTextColor(deactiveColor);
                vignettetext.setTextColor(activeColor);


                brightnessimageview.setColorFilter(deactiveColor);
                contrastimageview.setColorFilter(deactiveColor);
                saturationimageview.setColorFilter(deactiveColor);
                vignetteimageview.setColorFilter(activeColor);

                // Reset to 50 before the vignette filter exists, so any callback it triggers still
                // reaches the earlier adjuster.
                vignettebar.setProgress(50);

                // The vignette filter replaces whatever filter was on mGPUImage, and the redraw
                // below shows the result.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.VIGNETTE);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                mGPUImage.requestRender();

                // Only the vignette bar is shown, and the effects panel is closed.
                brightbar.setVisibility(View.GONE);
                contrastbar.setVisibility(View.GONE);
                saturationbar.setVisibility(View.GONE);
                vignettebar.setVisibility(View.VISIBLE);
                effectslayout.setVisibility(View.GONE);

            }
        });


        // Clears all tool highlights and hides every bar and the effects panel before saving. The
        // filter on mGPUImage is left as it is, and that filter is what gets captured.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four labels and icons go back to deactiveColor, so no tool looks selected
                // while saving.
                brightnesstext.setTextColor(deactiveColor);
                contrasttext.setTextColor(deactiveColor);
                saturationtext.setTextColor(deactiveColor);
                vignettetext.setTextColor(deactiveColor);

                brightnessimageview.setColorFilter(deactiveColor);
                contrastimageview.setColorFilter(deactiveColor);
                saturationimageview.setColorFilter(deactiveColor);
                vignetteimageview.setColorFilter(deactiveColor);

                // Hiding the bars does not change the filter or its current value, so the captured
                // image matches what was on screen.
                brightbar.setVisibility(View.GONE);
                contrastbar.setVisibility(View.GONE);
                saturationbar.setVisibility(View.GONE);
                vignettebar.setVisibility(View.GONE);
                effectslayout.setVisibility(View.GONE);

                // An AsyncTask instance can be executed only once, so each tap creates a new one.
                new SaveAsyncTask().execute();
            }
        });

        // A tap on the main background closes the effects panel when it is showing and does
        // nothing when it is already hidden.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (effectslayout.getVisibility() == View.VISIBLE) {
                    effectslayout.setVisibility(View.GONE);
                }

            }
        });

        // i is the bar's progress and b tells whether the user moved it. The listener ignores b,
        // so the setProgress calls inside the tool handlers also reach mFilterAdjuster, as long as
        // they change the value.
        brightbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // mFilterAdjuster is null until a tool or effect other than the first thumbnail is
                // picked. The mGPUImage.requestRender() call below still runs in that case.
                if (mFilterAdjuster != null) {
                    // The progress is handed over as it is; any mapping to a filter parameter
                    // happens inside FilterAdjuster.
                    mFilterAdjuster.adjust(i);
                }

                // A redraw is requested on every progress step, so the preview follows the bar
                // while it is being dragged.
                mGPUImage.requestRender();
            }

            // Start and end of a drag need no handling; only progress changes matter.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same body as the brightness listener. The four listeners do not check which tool is
        // active; mFilterAdjuster alone decides which filter changes.
        contrastbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    // The null check covers the period before any tool or effect has created an
                    // adjuster.
                    if (mFilterAdjuster != null) {
                        mFilterAdjuster.adjust(i);
                    }

                // A redraw is requested even when no adjuster exists yet.
                mGPUImage.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Identical to the other bar listeners, so dragging this bar changes whichever filter
        // mFilterAdjuster currently wraps.
        saturationbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (mFilterAdjuster != null) {
                    mFilterAdjuster.adjust(i);
                }

                // The redraw keeps the preview in step with each progress change.
                mGPUImage.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Nothing is done when a drag ends, so no extra redraw or save happens then.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The fourth copy of the same listener, attached to the vignette bar.
        vignettebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // After an effect thumbnail is picked, this bar, if still visible, drives that
                // effect's adjuster instead of the vignette.
                if (mFilterAdjuster != null) {
                    mFilterAdjuster.adjust(i);
                }

                // Each change triggers one redraw request.
                mGPUImage.requestRender();
            }

            // Empty, like the other touch callbacks.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    // Shows the tick on the selected effect thumbnail and the normal image on all others
    @SuppressLint("NewApi")
    public void applyHighlight(){
        // Every case rewrites all 25 thumbnails, not just the old and new selection, so the
        // previous tick is cleared without storing which one it was. For example, count 3 gives
        // imageView3 tickhighlight and every other imageViewN its own effectN. A value outside 0
        // to 24 matches no case and leaves the thumbnails untouched.
        switch (count) {
            case 0:
                // imageView0 carries the tick here. In every other case it shows effect0, the
                // drawable for the plain, unfiltered choice.
                imageView0.setImageResource(R.drawable.tickhighlight);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            // Case values must equal the count written in onClick: case 1 pairs with R.id.one and
            // the first effect built there.
            case 1:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.tickhighlight);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 2:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.tickhighlight);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 3:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.tickhighlight);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            // Case 4 pairs with the thumbnail with id four, whose onClick case builds ACV_FUGU.
            case 4:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.tickhighlight);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 5:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.tickhighlight);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 6:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.tickhighlight);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 7:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.tickhighlight);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 8:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.tickhighlight);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 9:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.tickhighlight);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 10:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.tickhighlight);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            // Case 11 pairs with id eleven and ACV_NUANXIN. As in every case, the other 24 views
            // are reset to their own drawables.
            case 11:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.tickhighlight);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 12:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.tickhighlight);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 13:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.tickhighlight);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 14:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.tickhighlight);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 15:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.tickhighlight);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 16:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.tickhighlight);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 17:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.tickhighlight);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 18:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.tickhighlight);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 19:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.tickhighlight);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 20:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.tickhighlight);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 21:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.tickhighlight);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 22:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.tickhighlight);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            case 23:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.tickhighlight);
                imageView24.setImageResource(R.drawable.effect24);
                break;
            // This is the last case: count 24 pairs with R.id.twentyfour and ACV_ZEEBRA in
            // onClick. A 26th thumbnail would need a new case here and one more line in each
            // existing case.
            case 24:
                imageView0.setImageResource(R.drawable.effect0);
                imageView1.setImageResource(R.drawable.effect1);
                imageView2.setImageResource(R.drawable.effect2);
                imageView3.setImageResource(R.drawable.effect3);
                imageView4.setImageResource(R.drawable.effect4);
                imageView5.setImageResource(R.drawable.effect5);
                imageView6.setImageResource(R.drawable.effect6);
                imageView7.setImageResource(R.drawable.effect7);
                imageView8.setImageResource(R.drawable.effect8);
                imageView9.setImageResource(R.drawable.effect9);
                imageView10.setImageResource(R.drawable.effect10);
                imageView11.setImageResource(R.drawable.effect11);
                imageView12.setImageResource(R.drawable.effect12);
                imageView13.setImageResource(R.drawable.effect13);
                imageView14.setImageResource(R.drawable.effect14);
                imageView15.setImageResource(R.drawable.effect15);
                imageView16.setImageResource(R.drawable.effect16);
                imageView17.setImageResource(R.drawable.effect17);
                imageView18.setImageResource(R.drawable.effect18);
                imageView19.setImageResource(R.drawable.effect19);
                imageView20.setImageResource(R.drawable.effect20);
                imageView21.setImageResource(R.drawable.effect21);
                imageView22.setImageResource(R.drawable.effect22);
                imageView23.setImageResource(R.drawable.effect23);
                imageView24.setImageResource(R.drawable.tickhighlight);
                break;
        }
    }
    /**
     * Handles taps on the 25 thumbnails, matched by view id. Unlike the tool handlers, these cases
     * do not reset a bar, change bar visibility or recolour the tool labels. A bar left visible by
     * an earlier tool therefore stays on screen and, from cases one to twenty-four onward, passes
     * its progress to the effect's adjuster.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zero:
                // Installs a pass-through filter. The vertex shader copies each position and its
                // texture coordinate unchanged, and the fragment shader writes the sampled texture
                // colour unchanged, so the image appears with no effect. This case does not assign
                // filter or mFilterAdjuster. They still refer to the last filter, which is no
                // longer on mGPUImage, so moving a bar afterwards changes that detached filter and
                // not what is shown.
                mGPUImage.setFilter(new GPUImageFilter("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}","varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}"));
                // count must be set before applyHighlight, which reads the field rather than
                // taking a parameter.
                count=0;
                applyHighlight();
                break;
            case R.id.one:

                // Every effect case below follows this pattern: build the filter, pass it to
                // mGPUImage, replace the adjuster, set count and refresh the ticks. Keep the
                // count value and the id in step when adding or reordering effects.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_AIMEI);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=1;
                applyHighlight();
                break;
            case R.id.two:

                // Same pattern as case one. A new filter object is built on each tap, so tapping
                // the same thumbnail twice rebuilds both the filter and its adjuster from factory
                // values.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_DANHUANG);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=2;
                applyHighlight();
                break;
            case R.id.three:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_DANLAN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=3;
                applyHighlight();
                break;
            case R.id.four:

                // The chosen effect replaces any tool filter, so earlier brightness, contrast,
                // saturation or vignette settings are dropped.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_FUGU);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=4;
                applyHighlight();
                break;
            case R.id.five:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_GAOLENG);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=5;
                applyHighlight();
                break;
            case R.id.six:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_HUAIJIU);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=6;
                applyHighlight();
                break;
            case R.id.seven:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_JIAOPIAN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=7;
                applyHighlight();
                break;
            case R.id.eight:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_KEAI);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=8;
                applyHighlight();
                break;
            case R.id.nine:

                // The ACV_LOMO effect is tied to count 9, the ninth thumbnail.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_LOMO);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=9;
                applyHighlight();
                break;
            case R.id.ten:

                // Count 10 marks imageView10 as selected once applyHighlight runs.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=10;
                applyHighlight();
                break;
            case R.id.eleven:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_NUANXIN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=11;
                applyHighlight();
                break;
            case R.id.twelve:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_QINGXIN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=12;
                applyHighlight();
                break;
            case R.id.thirteen:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_RIXI);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=13;
                applyHighlight();
                break;
            case R.id.fourteen:


                // This case has extra blank lines but the same steps as its neighbours.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_WENNUAN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=14;
                applyHighlight();
                break;
            case R.id.fifteen:

                // Fifteenth thumbnail, built from the ACV_CURVES01 type.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_CURVES01);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=15;
                applyHighlight();
                break;
            case R.id.sixteen:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_CURVES02);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=16;
                applyHighlight();
                break;
            case R.id.seventeen:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_CURVES03);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=17;
                applyHighlight();
                break;
            case R.id.eighteen:

                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_AQUA);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=18;
                applyHighlight();
                break;
            case R.id.ninteen:

                // The id ninteen is spelled as in the layout, and this case must keep using it.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_ARROW);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=19;
                applyHighlight();
                break;
            case R.id.twenty:
                // Uses the FilterType constant AV_BERRY as it is named. The steps are the same as
                // in the ACV_ cases.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.AV_BERRY);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=20;
                applyHighlight();
                break;
            case R.id.twentyone:
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_GREEN);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=21;
                applyHighlight();
                break;
            case R.id.twentytwo:
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_MIXED);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=22;
                applyHighlight();
                break;
            case R.id.twentythree:
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_YELLOW);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=23;
                applyHighlight();
                break;
            case R.id.twentyfour:
                // The last effect, ACV_ZEEBRA, is tied to count 24 and the final case in
                // applyHighlight.
                filter = GPUImageFilterTools.createFilterForType(EditActivity.this, GPUImageFilterTools.FilterType.ACV_ZEEBRA);
                mGPUImage.setFilter(filter);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                count=24;
                applyHighlight();
                break;
            // Any other view routed here is ignored, but only the thumbnails register this
            // listener.
            default:
                break;


        }
    }

    /**
     * The capture runs in onPreExecute on the main thread, before the task's empty background
     * step, and onPostExecute then opens the next screen. Being a non-static inner class, the task
     * holds a reference to this activity; the StaticFieldLeak suppression silences that warning.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The base call is made first, and then the capture work follows.
            super.onPreExecute();

            // System.gc only requests a collection, which the runtime may ignore. It runs just
            // before the full-size bitmap is allocated.
            try {
                System.gc();
                // The current image is rendered with the current filter into a new bitmap, which
                // goes to the static ThirdActivity.bitmapdetail before that activity is started.
                // ThirdActivity is created only after this call has returned.
                ThirdActivity.bitmapdetail(mGPUImage.getBitmapWithFilterApplied());
                System.out.println("mmmm" + frame1shot_save);


            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is an Error, not an Exception, so it needs this specific catch.
                // Any other throwable raised here is not caught.
                e.printStackTrace();
                // Nothing was captured, so ThirdActivity is not opened and this editor stays.
                cancel(true);
            }
        }

        /**
         * The background step has nothing to do and returns null, as the Void result type
         * requires.
         */
        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        /**
         * Runs on the main thread only if the task was not cancelled, so it follows a capture that
         * succeeded.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Request code 101 must match the check in onActivityResult, which closes this editor
            // when ThirdActivity returns.
            Intent intent= new Intent(EditActivity.this,ThirdActivity.class);
            startActivityForResult(intent,101);
        }
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog. The super method is not
     * called, so back alone never closes the editor.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit!");
        builder.setIcon(R.mipmap.ic_launcher);
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog,
        // so the user must press Yes or No.
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // finish closes only this editor. Any edits not saved through the save
                        // button are discarded.
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismisses the dialog and leaves the editor and its current filter
                        // unchanged.
                        dialog.cancel();
                    }
                });
        // The dialog is built and then shown. Nothing here waits for the answer; the button
        // listeners handle it.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * For request 101 this finishes the editor whatever the result code, including RESULT_CANCELED
     * when ThirdActivity closes without setting a result. Returning from ThirdActivity therefore
     * never lands back in the editor. Other request codes only reach the base method.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data)
    {
        // The base method is called before checking the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101)
        {
            finish();
        }
    }

    /**
     * Runs each time the editor leaves the foreground, including when ThirdActivity starts on top
     * of it.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Again only a request for garbage collection, made after the base pause handling.
        System.gc();
    }
}
