/*
 * Shows one recipe's detail page. onCreate reads the recipe id from the launching intent, and
 * initView shows a spinning loader over a hidden content block. initData starts the cookinfo
 * request and, when ads are on, places a banner and advances the full-screen-ad counter it shares
 * with the eat detail screen. The answer lands either in loadSuccess, which fills the views and
 * reveals the content, or in loadError, which shows a toast and the reload icon. onDestroy cancels
 * the pending request and frees the banner.
 */
package com.alnotra.ymjj.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.model.CookModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.utils.PreferencesUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookInfoActivity extends BaseActivity {

    /**
     * Recipe id from the intent extra "cookid"; 0 when the extra is absent.
     */
    int cookid;
    ImageView cook_img;
    TextView title;
    TextView effect;
    TagFlowLayout tags;
    TextView m_material;
    TextView a_material;
    TextView steps;
    LinearLayout view_layout;

    ImageView loading;
    private AnimationDrawable animationDrawable;
    ImageView reload;
    BannerView bannerView;
    FrameLayout ad_content1;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    Call<CookModal> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cook_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        showBackAction();
        // Read before initData, which sends it in the request path.
        cookid = getIntent().getIntExtra("cookid", 0);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        view_layout = (LinearLayout) findViewById(R.id.view_layout);
        // The screen starts with content hidden and the loader animating; loadSuccess or loadError
        // flips these.
        view_layout.setVisibility(View.GONE);
        loading = (ImageView) findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        // The loader's background must be an AnimationDrawable in the layout, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) loading.getBackground();
        animationDrawable.start();

        reload = (ImageView) findViewById(R.id.reload);
        reload.setVisibility(View.GONE);

        cook_img = (ImageView) findViewById(R.id.cook_img);
        title = (TextView) findViewById(R.id.cook_title);
        effect = (TextView) findViewById(R.id.effect);
        tags = (TagFlowLayout) findViewById(R.id.tags);
        m_material = (TextView) findViewById(R.id.m_material);
        a_material = (TextView) findViewById(R.id.a_material);
        steps = (TextView) findViewById(R.id.steps);

        ad_content1 = (FrameLayout) findViewById(R.id.ad_content1);

    }

    @Override
    protected void initData() {
        super.initData();
        if (YmjjApplication.showAd) {
            bannerView = initBannerAd(ad_content1, "YOUR_BANNER_POS_ID");

            // every fourth opening of a detail page shows a full-screen ad
            int openTime = PreferencesUtils.getInt(this, "open_info_time", 1);
            if ((openTime % 4) == 0) {
                YmjjApplication.getFullScreenAd(this);
                PreferencesUtils.putInt(this, "open_info_time", 1);
            } else {
                PreferencesUtils.putInt(this, "open_info_time", openTime + 1);
            }
        }
        ApiService apiService = YmjjApplication
                .getRetrofit().create(ApiService.class);
        // enqueue runs the request off the main thread; on Android, Retrofit delivers the
        // callbacks on the main thread, so the handlers below may touch views.
        call = apiService.cookinfo(cookid);
        call.enqueue(new Callback<CookModal>() {
            @Override
            public void onResponse(Call<CookModal> call, Response<CookModal> response) {
                CookModal cookModal = response.body();
                // error responses carry no body
                if (cookModal == null) {
                    loadError(null);
                    return;
                }
                loadSuccess(cookModal);
            }

            @Override
            public void onFailure(Call<CookModal> call, Throwable t) {
                // A call cancelled in onDestroy is no failure to show.
                if (!call.isCanceled()) {
                    loadError(t);
                }
            }
        });
    }

    private void loadSuccess(CookModal cookModal) {
        // The model holds a relative picture path that is joined onto a fixed media host.
        // DiskCacheStrategy.ALL caches both the original and the resized image.
        Glide.with(this).load("http://media.example/" + cookModal.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(cook_img);
        getSupportActionBar().setTitle(cookModal.getTitle());
        title.setText(cookModal.getTitle());
        effect.setText(cookModal.getEffect());
        // Each tag string becomes a chip inflated from view_tag_item; with attachToRoot false, the
        // flow layout adds the chip itself.
        tags.setAdapter(new TagAdapter<String>(cookModal.getTagArray()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(CookInfoActivity.this).inflate(R.layout.view_tag_item,
                        parent, false);
                tv.setText(s);
                return tv;
            }
        });

        m_material.setText(cookModal.getM_material());
        a_material.setText(cookModal.getA_material());
        // The steps arrive as HTML and are rendered as styled text.
        steps.setText(Html.fromHtml(cookModal.getProgress()));

        loading.setVisibility(View.GONE);
        reload.setVisibility(View.GONE);
        view_layout.setVisibility(View.VISIBLE);
    }

    private void loadError(Throwable t) {
        // Every failure, whether or not a Throwable is given, gets the same short toast and the
        // reload icon.
        Toast.makeText(this, "加载失败!", Toast.LENGTH_SHORT).show();
        loading.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        view_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The answer must not reach a destroyed screen.
        call.cancel();
        // The banner exists only when ads were on in initData.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }
}
