/*
 * Shows one news article whose id comes from the launching intent. It requests the article over
 * Retrofit and, on success, fills the title, toolbar, click and favorite counts. It also loads a
 * WebView with the article HTML wrapped in the app's style header and footer. Empty responses and
 * failures show a toast. With ads on, it shows one banner and counts the visit toward the shared
 * full-screen ad cycle.
 */
package com.alnotra.ymjj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.model.NewsModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.utils.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Response;

public class NewsInfoActivity extends BaseActivity {
    TextView news_title;
    WebView news_content;
    TextView click;
    TextView store;
    TextView text_content;
    FrameLayout ad_content1;
    private int id;
    BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        // Defaults to 0 when the intent has no "news" extra, and that value is then sent as the
        // article id.
        id = getIntent().getIntExtra("news", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        showBackAction();
        initView();
        initData();
    }


    @Override
    protected void initView() {
        super.initView();
        news_title = (TextView) findViewById(R.id.news_title);
        news_content = (WebView) findViewById(R.id.news_content);
        click = (TextView) findViewById(R.id.click);
        store = (TextView) findViewById(R.id.store);
        text_content = (TextView) findViewById(R.id.text_content);
        ad_content1 = (FrameLayout) findViewById(R.id.ad_content1);
    }

    @Override
    protected void initData() {
        super.initData();
        if (YmjjApplication.showAd) {
            bannerView = initBannerAd(ad_content1, "YOUR_BANNER_POS_ID_2");
            // Uses the same shared "open_info_time" cycle as the other screens. A read of 4
            // requests the full-screen ad and resets the counter to 1; any other read stores one
            // more.
            int openTime = PreferencesUtils.getInt(this, "open_info_time", 1);
            if (openTime % 4 == 0) {
                YmjjApplication.getFullScreenAd(this);
                PreferencesUtils.putInt(this, "open_info_time", 1);
            } else {
                PreferencesUtils.putInt(this, "open_info_time", openTime + 1);
            }
        }
        ApiService apiService = YmjjApplication.getRetrofit().create(ApiService.class);
        Call<NewsModal> call = apiService.newsinfo(id);
        call.enqueue(new retrofit2.Callback<NewsModal>() {
            @Override
            public void onResponse(Call<NewsModal> call, Response<NewsModal> response) {
                NewsModal newsModal = response.body();
                // error responses carry no body
                if (newsModal == null) {
                    loadError(null);
                    return;
                }
                loadSuccess(newsModal);
            }

            @Override
            public void onFailure(Call<NewsModal> call, Throwable t) {
                loadError(t);
            }
        });
    }

    /**
     * The toolbar title comes from the article as well, so it is set only once the response
     * arrives.
     */
    private void loadSuccess(NewsModal newsModal) {
        news_title.setText(newsModal.getTitle());
        getSupportActionBar().setTitle(newsModal.getTitle());
        click.setText(String.valueOf(newsModal.getShowtimes()) + "次点击");
        store.setText(String.valueOf(newsModal.getStorenum()) + "次收藏");

        // SINGLE_COLUMN fits the content to the view's width, so the article needs no sideways
        // scrolling.
        news_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Relative references inside the article resolve against the base URL; the HTML body is
        // the wrapped text from subBobyStr.
        news_content.loadDataWithBaseURL("http://content.example/", subBobyStr(newsModal.getContent()), "text/html", "utf-8", null);
        news_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Joins WEB_STYLE, the content and WEB_STYPE_FOOT in that order; a null content is appended as
     * the text "null".
     */
    private String subBobyStr(String s) {
        StringBuffer body = new StringBuffer();
        body.append(YmjjApplication.WEB_STYLE);
        body.append(s);
        body.append(YmjjApplication.WEB_STYPE_FOOT);
        return body.toString();
    }

    /**
     * A missing body and a network failure both end here with the same toast, and the views keep
     * their layout defaults.
     */
    private void loadError(Throwable t) {
        Toast.makeText(this, "加载失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }
}
