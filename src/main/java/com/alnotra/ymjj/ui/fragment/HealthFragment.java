/*
 * Hosts the health section: a tab strip linked to a ViewPager whose five child pages are the
 * health list fragments, with titles from the health_group array. When ads are on, initData shows
 * a banner and keeps a counter in preferences that triggers a full-screen ad on every fourth run.
 * initView finds the tab strip, pager and ad container through the hosting activity, and initData
 * then sets up the pager.
 */
package com.alnotra.ymjj.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.utils.PreferencesUtils;

public class HealthFragment extends BaseFragment {
    FrameLayout ad_content2;
    BannerView bannerView2;
    public static HealthFragment getInstance(){
        HealthFragment healthFragment=new HealthFragment();
        return healthFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_health, container, false);
        return  view;
    }

    /**
     * Set in onCreateView; initView looks its widgets up through context instead of through this
     * view.
     */
    View view=null;

    @Override
    protected void initView() {
        // These lookups go through the activity, so the tabs, view_pager and ad_content2 ids must
        // be found in the activity's view hierarchy.
        tabs=(PagerSlidingTabStrip)context.findViewById(R.id.tabs);
        viewPager=(ViewPager)context.findViewById(R.id.view_pager);

        ad_content2=(FrameLayout)context.findViewById(R.id.ad_content2);
    }

    private String[] healthTitles=null;
    PagerSlidingTabStrip tabs;
    ViewPager viewPager;

    @Override
    protected void initData() {
        if(YmjjApplication.showAd) {
            initBannerAd(ad_content2, "YOUR_BANNER_POS_ID");
            //每4次切换则1次展示全屏
            int openTime=PreferencesUtils.getInt(context,"open_info_time",1);
            if(openTime%4==0){
                YmjjApplication.getFullScreenAd(context);
                PreferencesUtils.putInt(context,"open_info_time",1);
            }
            else {
                PreferencesUtils.putInt(context,"open_info_time",openTime+1);
            }
        }

        // The titles must be loaded before setAdapter, because getCount and getPageTitle read this
        // array.
        healthTitles=getResources().getStringArray(R.array.health_group);

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new HealthTabAdapter(getChildFragmentManager()));
        tabs.setViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner only if one is held, before the view goes away.
        if(bannerView2!=null) {
            bannerView2.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Maps pager positions 0 to 4 to the five health list fragments; the number of pages follows
     * the length of the title array.
     */
    public class HealthTabAdapter extends FragmentPagerAdapter {
        public HealthTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment baseFragment=null;
            switch (position){
                case 0:
                    baseFragment=HealthReadFragment.getInstance();
                    break;
                case 1:
                    baseFragment=HealthEarlyFragment.getInstance();
                    break;
                case 2:
                    baseFragment=HealthMiddleFragment.getInstance();
                    break;
                case 3:
                    baseFragment=HealthLastFragment.getInstance();
                    break;
                case 4:
                    baseFragment=HealthGetBabyFragment.getInstance();
                    break;
            }
            return baseFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return healthTitles[position];
        }

        @Override
        public int getCount() {
            return healthTitles.length;
        }
    }
}
