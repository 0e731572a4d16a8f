/*
 * Takes a search keyword, hands it to SearchResultActivity and then closes itself. With ads on, it
 * shows a banner and advances the shared full-screen ad counter.
 */
package com.alnotra.ymjj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.utils.PreferencesUtils;

public class SearchActivity extends BaseActivity {
    ImageView search_action;
    EditText search_keyword;
    FrameLayout ad_content2;
    BannerView bannerView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        showBackAction();
        initView();
        initData();
    }


    @Override
    protected void initView() {
        search_action = (ImageView) findViewById(R.id.search_action);
        search_keyword = (EditText) findViewById(R.id.search_keyword);
        ad_content2 = (FrameLayout) findViewById(R.id.ad_content2);

    }

    @Override
    protected void initData() {
        if (YmjjApplication.showAd) {
            bannerView2 = initBannerAd(ad_content2, "YOUR_BANNER_POS_ID_2");
            // Uses the same "open_info_time" cycle as the other screens. A read of 4 requests the
            // full-screen ad and resets the counter to 1; any other read stores the value plus
            // one.
            int openTime = PreferencesUtils.getInt(this, "open_info_time", 1);
            if (openTime % 4 == 0) {
                YmjjApplication.getFullScreenAd(this);
                PreferencesUtils.putInt(this, "open_info_time", 1);
            } else {
                PreferencesUtils.putInt(this, "open_info_time", openTime + 1);
            }
        }
        search_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty and gets the
                // prompt toast instead of a search.
                String key = search_keyword.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(SearchActivity.this, "请输入相应的关键字", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", key);
                    startActivity(intent);
                    // Finishing takes the search screen off the back stack, so back from the
                    // results skips it.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner exists only when ads were on, hence the null check before destroying it.
        if (bannerView2 != null) {
            bannerView2.destroy();
        }
        super.onDestroy();
    }
}
