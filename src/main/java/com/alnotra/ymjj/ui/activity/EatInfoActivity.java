/*
 * Shows one food's details for four stages named baby, gravida, puerpera and lactation, for the id
 * in the launching intent. When ads are on, initData places a banner and advances the
 * full-screen-ad counter shared with the recipe screen; it then requests eatinfo. loadSuccess maps
 * the answer into four NewsBaseModal entries and inflates one row per entry into eat_items, each
 * with an EatEnum-derived text and icon, then reveals the content. loadError shows the reload icon
 * instead. onDestroy cancels the request and frees any banners.
 */
package com.alnotra.ymjj.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.model.EatEnum;
import com.alnotra.ymjj.model.EatInfoModal;
import com.alnotra.ymjj.model.NewsBaseModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.utils.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EatInfoActivity extends BaseActivity {

    RelativeLayout view_layout;
    AppBarLayout appBarLayout;
    /**
     * Food id from the intent extra "id"; 0 when the extra is absent.
     */
    int id;
    private ImageView eat_img;
    LinearLayout eat_items;
    ScrollView scrollView;
    LinearLayout detail_layout;
    private ImageView loading;
    private AnimationDrawable animationDrawable;
    private ImageView reload;
    BannerView bannerView1;
    BannerView bannerView2;
    FrameLayout ad_content1;
    FrameLayout ad_content2;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    Call<EatInfoModal> info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Read before initData, which puts it in the request path.
        id = getIntent().getIntExtra("id", 0);
        showBackAction();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        loading = (ImageView) findViewById(R.id.loading);
        animationDrawable = (AnimationDrawable) loading.getBackground();
        animationDrawable.start();

        reload = (ImageView) findViewById(R.id.reload);
        eat_img = (ImageView) findViewById(R.id.eat_img);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        eat_items = (LinearLayout) findViewById(R.id.eat_items);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        detail_layout = (LinearLayout) findViewById(R.id.detail_layout);
        view_layout = (RelativeLayout) findViewById(R.id.view_layout);
        ad_content1 = (FrameLayout) findViewById(R.id.ad_content1);
        ad_content2 = (FrameLayout) findViewById(R.id.ad_content2);

    }

    @Override
    protected void initData() {
        if (YmjjApplication.showAd) {
            bannerView2 = initBannerAd(ad_content2, "YOUR_EAT_BANNER_POS_ID");

            // every fourth opening of a detail page shows a full-screen ad
            int openTime = PreferencesUtils.getInt(this, "open_info_time", 1);
            if ((openTime % 4) == 0) {
                YmjjApplication.getFullScreenAd(this);
                PreferencesUtils.putInt(this, "open_info_time", 1);
            } else {
                PreferencesUtils.putInt(this, "open_info_time", openTime + 1);
            }
        }
        ApiService apiService = YmjjApplication.getRetrofit().create(ApiService.class);
        info = apiService.eatinfo(id);
        info.enqueue(new Callback<EatInfoModal>() {
            @Override
            public void onResponse(Call<EatInfoModal> call, Response<EatInfoModal> response) {
                EatInfoModal infoModal = response.body();
                // error responses carry no body
                if (infoModal == null) {
                    loadError();
                    return;
                }
                loadSuccess(infoModal);
            }

            @Override
            public void onFailure(Call<EatInfoModal> call, Throwable t) {
                loadError();
            }
        });
    }

    private void loadSuccess(EatInfoModal infoModal) {
        // The toolbar title uses the gravida title rather than a separate name field.
        getSupportActionBar().setTitle(infoModal.getGravidatitle());
        Glide.with(this).load("http://media.example/" + infoModal.getDetailimg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(eat_img);

        // Each stage becomes a NewsBaseModal: the description and title are copied over, and the
        // stage value is stored in id for the EatEnum lookup below.
        NewsBaseModal nbm1 = new NewsBaseModal();
        nbm1.setDescription(infoModal.getBabydesc());
        nbm1.setTitle(infoModal.getBabytitle());
        nbm1.setId(infoModal.getBabystage());

        NewsBaseModal nbm2 = new NewsBaseModal();
        nbm2.setDescription(infoModal.getGravidadesc());
        nbm2.setTitle(infoModal.getGravidatitle());
        nbm2.setId(infoModal.getGravidastage());

        NewsBaseModal nbm3 = new NewsBaseModal();
        nbm3.setDescription(infoModal.getPuerperadesc());
        nbm3.setTitle(infoModal.getPuerperatitle());
        nbm3.setId(infoModal.getPuerperastage());

        NewsBaseModal nbm4 = new NewsBaseModal();
        nbm4.setDescription(infoModal.getLactationdesc());
        nbm4.setTitle(infoModal.getLactationtitle());
        nbm4.setId(infoModal.getLactationstage());

        // Rows are added in this order: baby, gravida, puerpera, lactation.
        NewsBaseModal[] list = {nbm1, nbm2, nbm3, nbm4};
        for (NewsBaseModal eatDetailItem : list) {
            // A fresh row view is made for each stage. eat_items is not cleared first, so each
            // call of loadSuccess appends four rows to whatever it already holds.
            final View view = getLayoutInflater().inflate(R.layout.view_eatinfo_item, null);
            TextView eat_detail_item_title = (TextView) view.findViewById(R.id.eat_detail_item_title);
            TextView eat_detail_item_can_eat = (TextView) view.findViewById(R.id.eat_detail_item_can);
            TextView eat_detail_item_cont = (TextView) view.findViewById(R.id.eat_detail_item_cont);
            eat_detail_item_title.setText(eatDetailItem.getTitle());
            // The stage value picks an EatEnum.Eat constant. Its title is a string resource id for
            // the row's second text, and its drawid is the matching icon.
            int title = EatEnum.Eat.valueOf(eatDetailItem.getId()).getTitle();
            eat_detail_item_can_eat.setText(getResources().getString(title));
            Drawable drawable = getResources().getDrawable(EatEnum.Eat.valueOf(eatDetailItem.getId()).getDrawid());
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon goes to the left of the text.
            eat_detail_item_can_eat.setCompoundDrawables(drawable, null, null, null);
            eat_detail_item_cont.setText(eatDetailItem.getDescription());
            eat_items.addView(view);
        }
        // Asks the scroll view to redraw after the rows are added.
        scrollView.invalidate();
        view_layout.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    private void loadError() {
        // Content and loader are hidden and reload is shown, the same end state whether the
        // request failed or returned no body.
        view_layout.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The answer must not reach a destroyed screen.
        info.cancel();
        // Each banner is null unless it was created, so both are checked before destroy.
        if (bannerView1 != null)
            bannerView1.destroy();
        if (bannerView2 != null)
            bannerView2.destroy();
        super.onDestroy();
    }
}
