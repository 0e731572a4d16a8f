/*
 * Builds the bottom-tab home screen from parallel arrays in YmjjApplication, where each index
 * gives a fragment class, a title resource and an icon. Each tab's tag is its resolved title. The
 * toolbar's own title is blanked, and a TextView in it shows the app name on the home tab and the
 * tab title elsewhere. The selected tab's label is recolored on every change, and the search menu
 * item opens SearchActivity.
 */
package com.alnotra.ymjj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.ui.BaseActivity;

public class MainActivity extends BaseActivity {

    private LayoutInflater layoutInflater;
    private FragmentTabHost mTabHost;
    private TextView bar_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        bar_text = (TextView) findViewById(R.id.title);
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; it binds the host to the fragment manager and to the
        // container that holds each tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabcontents);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The fragment array sets the tab count, so the title and icon arrays need at least as
        // many entries.
        int fragment_num = YmjjApplication.tabFragmentArray.length;
        for (int i = 0; i < fragment_num; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getResources().getString(YmjjApplication.tabTitleArray[i]))
                    .setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, YmjjApplication.tabFragmentArray[i], null);
        }
        // Colors the initially selected tab before any change event fires.
        updateTabBarStyle(mTabHost);
    }


    @Override
    protected void initData() {
        setAdapterTextSize(bar_text, R.dimen.top_bar_text_size);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mTabHost.setCurrentTabByTag(tabId);
                updateTabBarStyle(mTabHost);
                // The tag is the resolved title string, so the app name shows only when the home
                // tab's title text equals this literal.
                if (tabId.equals("首页")) {
                    bar_text.setText(R.string.app_name);
                } else {
                    bar_text.setText(tabId);
                }

            }
        });
    }


    /**
     * Inflates a fresh view for each tab. The view must contain btn_img and btn_text, and
     * updateTabBarStyle later finds btn_text by id.
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.item_tabhost, null);
        ImageView tabImg = (ImageView) view.findViewById(R.id.btn_img);
        tabImg.setImageResource(YmjjApplication.tabBtnArray[index]);
        TextView tabTitle = (TextView) view.findViewById(R.id.btn_text);
        tabTitle.setText(YmjjApplication.tabTitleArray[index]);
        return view;
    }

    private void updateTabBarStyle(FragmentTabHost tabHost) {
        // Walks every tab view and gives only the current one the selected color, resetting all
        // the others.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView btn_text = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.btn_text);
            if (tabHost.getCurrentTab() == i) {
                btn_text.setTextColor(ContextCompat.getColor(this, R.color.tab_item_text_select_color));
            } else {
                btn_text.setTextColor(ContextCompat.getColor(this, R.color.tab_item_text_color));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        menu.findItem(R.id.action_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; other items go to the base implementation.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
