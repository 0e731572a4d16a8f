/*
 * Hosts five cookbook tabs in a ViewPager, each tab backed by its own list fragment. When ads are
 * enabled, initData loads a banner into the second ad container and keeps an open counter in
 * preferences that triggers a full-screen ad every fourth time. Tab titles come from a string
 * array, which the adapter also uses for its page titles and page count. Banners are destroyed
 * when the view is torn down.
 */
package com.alnotra.ymjj.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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

public class CookbookFragment extends BaseFragment {
    ViewPager viewPager;
    TabLayout tablayout;
    PagerSlidingTabStrip tabs;
    FrameLayout ad_content1,ad_content2;
    BannerView bannerView,bannerView2;
    View view=null;
    private String[] foodTitles = null;

    public static CookbookFragment getInstance(){
        CookbookFragment cookbookFragment=new CookbookFragment();
        return cookbookFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_cookbook,container,false);
        return view;
    }

    @Override
    protected void initView() {
        // Views are looked up through context rather than this fragment's inflated view, so these
        // ids must resolve in whatever hierarchy context holds when initView runs.
        tabs=(PagerSlidingTabStrip)context.findViewById(R.id.tabs);
        viewPager=(ViewPager)context.findViewById(R.id.view_pager);
        tablayout=(TabLayout)context.findViewById(R.id.tablayout);
        ad_content1=(FrameLayout)context.findViewById(R.id.ad_content1);
        ad_content2=(FrameLayout)context.findViewById(R.id.ad_content2);
    }

    @Override
    protected void initData() {
        if(YmjjApplication.showAd){
            bannerView2 = initBannerAd(ad_content2, "GDT_BANNER_POS_ID");
            // The counter defaults to 1. Opens read 1, 2 and 3, and each stores the next value.
            // The fourth open reads 4, shows the full-screen ad and resets the counter to 1, so
            // the ad appears on every fourth open.
            int num= PreferencesUtils.getInt(context,"open_info_time",1);
            if(num%4 == 0){
                YmjjApplication.getFullScreenAd(context);
                PreferencesUtils.putInt(context,"open_info_time",1);
            }else{
                PreferencesUtils.putInt(context,"open_info_time",num+1);
            }

        }

        // foodTitles must be set before the adapter is attached, because getPageTitle and getCount
        // read it.
        foodTitles = getResources().getStringArray(R.array.cook_group);
        viewPager.setAdapter(new CookbookTabAdapter(getChildFragmentManager()));
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Exactly five tabs are added by index, so the array needs at least five entries or this
        // throws. setupWithViewPager then rebuilds the tabs from the adapter's page titles.
        tablayout.addTab(tablayout.newTab().setText(foodTitles[0]));
        tablayout.addTab(tablayout.newTab().setText(foodTitles[1]));
        tablayout.addTab(tablayout.newTab().setText(foodTitles[2]));
        tablayout.addTab(tablayout.newTab().setText(foodTitles[3]));
        tablayout.addTab(tablayout.newTab().setText(foodTitles[4]));
        tablayout.setupWithViewPager(viewPager);
    }
    @Override
    public void onDestroyView() {
        // Both banners are destroyed before super.onDestroyView so their ad views are released
        // along with the layout.
        if(bannerView!=null){
            bannerView.destroy();
        }
        if(bannerView2!=null){
            bannerView2.destroy();
        }
        super.onDestroyView();
    }

    public class CookbookTabAdapter extends FragmentPagerAdapter {

        public CookbookTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        //override the pageAdapter methods
        public CharSequence getPageTitle(int position) {
            return foodTitles[position];
        }

        public Fragment getItem(int position) {
            // Positions 0 to 4 map to the five cookbook fragments, and any other position returns
            // null. Because getCount uses the array length, the array must hold exactly five
            // titles to match this switch.
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = FoodReadyFragment.getInstance();
                    break;
                case 1:
                    fragment = FoodEarlyFragment.getInstance();
                    break;
                case 2:
                    fragment = FoodMiddleFragment.getInstance();
                    break;
                case 3:
                    fragment = FoodLastFragment.getInstance();
                    break;
                case 4:
                    fragment = FoodGetBabyFragment.getInstance();
                    break;
            }
            return fragment;
        }

        public int getCount() {
            return foodTitles.length;
        }

    }
}
