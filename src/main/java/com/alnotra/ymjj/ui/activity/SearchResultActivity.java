/*
 * Shows search results for the keyword from the intent in three swipeable pages. Each page is a
 * fragment that receives the keyword as its "keyword" argument. Tab labels and the page count both
 * come from the search_group string array, and the TabLayout follows the ViewPager. With ads on, a
 * banner is shown and the shared full-screen ad counter advances.
 */
package com.alnotra.ymjj.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.fragment.EatSearchFragment;
import com.alnotra.ymjj.ui.fragment.FoodSearchFragment;
import com.alnotra.ymjj.ui.fragment.NewsSearchFragment;
import com.alnotra.ymjj.utils.PreferencesUtils;

public class SearchResultActivity extends BaseActivity {

    String keyword;
    TabLayout tablayout;
    FrameLayout ad_content1, ad_content2;
    ViewPager viewPager;
    PagerSlidingTabStrip tabs;
    private String[] searchTitles = null;
    BannerView bannerView, bannerView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Read before initData, because each page fragment is built with this value.
        keyword = getIntent().getStringExtra("keyword");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        showBackAction();
        initView();
        initData();
    }


    @Override
    protected void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        ad_content1 = (FrameLayout) findViewById(R.id.ad_content1);
        ad_content2 = (FrameLayout) findViewById(R.id.ad_content2);

    }

    @Override
    protected void initData() {
        if (YmjjApplication.showAd) {
            bannerView2 = initBannerAd(ad_content2, "YOUR_BANNER_POS_ID_2");
            // Uses the same shared counter as the other screens. A read of 4 requests the
            // full-screen ad and resets it to 1; any other read stores one more.
            int openTime = PreferencesUtils.getInt(this, "open_info_time", 1);
            if (openTime % 4 == 0) {
                YmjjApplication.getFullScreenAd(this);
                PreferencesUtils.putInt(this, "open_info_time", 1);
            } else {
                PreferencesUtils.putInt(this, "open_info_time", openTime + 1);
            }
        }
        // Loaded before the adapter is set, because getCount and getPageTitle read this array. It
        // needs at least three entries, since indices 0 to 2 are used below.
        searchTitles = getResources().getStringArray(R.array.search_group);
        viewPager.setAdapter(new SearchTabAdapter(getSupportFragmentManager()));
        // Fixed mode gives each tab an equal share of the width instead of letting the tabs
        // scroll.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addTab(tablayout.newTab().setText(searchTitles[0]));
        tablayout.addTab(tablayout.newTab().setText(searchTitles[1]));
        tablayout.addTab(tablayout.newTab().setText(searchTitles[2]));
        // setupWithViewPager repopulates the tabs from the adapter's page titles, so those titles
        // come from searchTitles as well.
        tablayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        if (bannerView2 != null) {
            bannerView2.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    public class SearchTabAdapter extends FragmentPagerAdapter {

        /**
         * The fragment manager keeps each page's fragment, so getItem is only asked for a page it
         * does not already hold.
         */
        public SearchTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to the eat, food and news search fragments. Each fragment
            // gets a fresh Bundle holding the keyword.
            BaseFragment baseFragment = null;
            switch (position) {
                case 0:
                    baseFragment = EatSearchFragment.getInstance();
                    break;
                case 1:
                    baseFragment = FoodSearchFragment.getInstance();
                    break;
                case 2:
                    baseFragment = NewsSearchFragment.getInstance();
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            baseFragment.setArguments(bundle);
            return baseFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return searchTitles[position];
        }

        @Override
        public int getCount() {
            // The page count equals the number of titles in search_group.
            return searchTitles.length;
        }
    }
}
