package com.alnotra.ymjj.ui;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.utils.DpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Base activity of every screen but the splash and the guide. Subclasses call initView and
 * initData themselves, after setContentView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Shows the action bar's up arrow, which finishes the screen. setSupportActionBar must have
     * run first.
     */
    protected void showBackAction() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setAdapterTextSize(TextView view, int resid) {
        DpUtils.setAdapterTextSize(this, view, resid);
    }

    /**
     * Builds a banner for this activity, adds it to the container and returns it, and the caller
     * must destroy it. A null id falls back to the default placement id.
     */
    protected BannerView initBannerAd(ViewGroup view, String bannerid) {
        return initBannerAd(this, view, bannerid);
    }

    /**
     * Shared by activities and fragments. Builds a banner in the given activity, adds it to the
     * container and returns it, and the caller must destroy it. A null id falls back to the
     * default placement id. The container keeps its current visibility until the first ad
     * callback.
     */
    protected static BannerView initBannerAd(final Activity context, final ViewGroup view, String bannerid) {
        if (bannerid == null) {
            bannerid = "YOUR_BANNER_POS_ID";
        }
        final BannerView banner = new BannerView(context, ADSize.BANNER, YmjjApplication.GDT_AD_APP_ID, bannerid);
        //使用 banner.setRefresh(30) 设置广告 “自动切换” 时间间隔，单位是秒，30 即为 30 秒
        banner.setRefresh(30);
        banner.setShowClose(true);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
                // When no ad is available, the container is hidden and a new load is requested at
                // once.
                view.setVisibility(View.GONE);
                banner.loadAD();
            }

            @Override
            public void onADReceiv() {
                view.setVisibility(View.VISIBLE);
            }

        });
        /* 发起广告请求，收到广告数据后会展示数据   */
        banner.loadAD();
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("page", "BannerAd:" + this.getClass().getSimpleName());
                MobclickAgent.onEvent(context, "click", map);
            }
        });
        view.addView(banner);

        return banner;
    }
}
