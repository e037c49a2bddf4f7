/*
 * Shows a two-page screen. Page 0 is a BackgroundFragment and page 1 is a GalleryFragment. The
 * pager and the TabLayout are linked both ways: swiping moves the tab and tapping a tab moves the
 * pager. When the background page is selected with no network, a toast asks for internet, and the
 * back button closes the screen.
 */
package com.telrania.cameraplus.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrania.cameraplus.R;
import com.telrania.cameraplus.utils.ImageUtils;
import com.google.android.material.tabs.TabLayout;

public class ImageSection extends AppCompatActivity {
    ImageButton backbtn;
    Context context;
    ImageUtils imageUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_section);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        backbtn = findViewById(R.id.backbtn);

        // Set up the ViewPager with the sections adapter.
        ViewPager mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        context = this;
        // ImageUtils is built from this activity and is used only for the network check when a
        // page changes.
        imageUtils = new ImageUtils(context);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setOnPageChangeListener sets a single listener that is kept apart from those added with
        // addOnPageChangeListener, so this listener and the tab-sync listener below both receive
        // events.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The check runs only when a page becomes selected, and only for page 0.
                if(!imageUtils.isNetworkAvailable() && position ==0 ){
                    Toast.makeText(context, "Enable internet for backgrounds", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // These two listeners keep the tab indicator and the pager in step in both directions.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0: {
                    BackgroundFragment backgroundFragment = new BackgroundFragment(context);
                    // setRetainInstance(true) keeps this fragment instance across configuration
                    // changes instead of recreating it.
                    backgroundFragment.setRetainInstance(true);
                    return backgroundFragment;
                }
                case 1:
                    return new GalleryFragment(context);
                // Any position other than 0 falls back to the gallery; with a count of 2, only
                // positions 0 and 1 are requested.
                default:
                    return new GalleryFragment(context);
            }
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }
    }
}
