/*
 * Shows one category's eat items as a paged list. The category arrives in the intent. initData
 * wires pull-to-refresh and bottom-load listeners, and both call loadNetData. Its callback
 * replaces or extends itemList, which the adapter renders, and updates page and havedata for the
 * next bottom load. Item taps arrive as EventBus events, so the activity stays registered from
 * onCreate until onDestroy. With ads on, it also shows two banners and counts visits toward a
 * full-screen ad.
 */
package com.alnotra.ymjj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.jiongbull.jlog.JLog;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.adapter.EatListAdapter;
import com.alnotra.ymjj.event.EatCategoryClickEvent;
import com.alnotra.ymjj.event.EatItemClickEvent;
import com.alnotra.ymjj.model.EatListModal;
import com.alnotra.ymjj.model.HomeEatModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.ui.widget.RefreshLayout;
import com.alnotra.ymjj.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class EatListActivity extends BaseActivity {
    private static final int INIT_ACTION = 1;
    private static final int REFRESH_ACTION = 2;
    private static final int SCROLL_ACTION = 3;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    FrameLayout ad_content1, ad_content2;
    /**
     * The adapter gets this same list object, so changes here show once notifyDataSetChanged is
     * called; onItemClick also indexes into it.
     */
    private List<HomeEatModal> itemList = new ArrayList<>();
    EatListAdapter adapter = null;
    public EatCategoryClickEvent eventClick;
    /**
     * Next page to request. It starts at 1, advances only after a full page arrives, and goes back
     * to 1 on refresh.
     */
    private int page = 1;
    /**
     * Set false once a page comes back shorter than PAGE_SIZE; after that, bottom loads show a
     * message instead of sending a request.
     */
    private boolean havedata = true;
    BannerView bannerView1, bannerView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eatlist);
        EventBus.getDefault().register(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The intent must carry the category under "eatcategory". The toolbar title and every
        // request read it, so it is set before initData runs.
        eventClick = getIntent().getParcelableExtra("eatcategory");
        setSupportActionBar(toolbar);
        showBackAction();
        getSupportActionBar().setTitle(eventClick.getTitle());
        initView();
        initData();
    }


    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        ad_content1 = (FrameLayout) findViewById(R.id.ad_content1);
        ad_content2 = (FrameLayout) findViewById(R.id.ad_content2);
    }

    @Override
    protected void initData() {
        super.initData();
        if (YmjjApplication.showAd) {
            bannerView1 = initBannerAd(ad_content1, "YOUR_BANNER_POS_ID_1");
            bannerView2 = initBannerAd(ad_content2, "YOUR_BANNER_POS_ID_2");
            // The "open_info_time" counter is shared with the other screens that run this same
            // block. It defaults to 1 and is stored one higher on each visit, so reads go 1, 2, 3,
            // 4. On the read of 4 the full-screen ad is requested and the counter returns to 1,
            // giving one ad every four visits.
            int openTime = PreferencesUtils.getInt(this, "open_info_time", 1);
            if (openTime % 4 == 0) {
                YmjjApplication.getFullScreenAd(this);
                PreferencesUtils.putInt(this, "open_info_time", 1);
            } else {
                PreferencesUtils.putInt(this, "open_info_time", openTime + 1);
            }
        }

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears the end-of-data flag, so bottom loads
                // work again after the list is replaced.
                page = 1;
                havedata = true;
                loadNetData(eventClick.getId(), page, REFRESH_ACTION);
            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d("触发了底部加载！！！");
                if (havedata) {
                    refreshLayout.setRefreshing(true);
                    loadNetData(eventClick.getId(), page, SCROLL_ACTION);
                } else {
                    // With no more pages, the loading state is cleared at once and a Snackbar
                    // tells the user there is no more data.
                    refreshLayout.setLoading(false);

                    Snackbar snaker = Snackbar.make(refreshLayout, "没有更多数据了", Snackbar.LENGTH_SHORT);
                    snaker.getView().setBackgroundResource(R.color.colorPrimary);
                    snaker.setActionTextColor(ContextCompat.getColor(EatListActivity.this, R.color.white));
                    snaker.show();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new EatListAdapter(this, itemList);
        recyclerView.setAdapter(adapter);
        // A new activity starts with the empty field list, so the first page is requested here
        // with INIT_ACTION.
        if (itemList.isEmpty()) {
            loadNetData(eventClick.getId(), 1, INIT_ACTION);
        }
    }

    /**
     * All three actions send the same request: pagenum with PAGE_SIZE items and the category id
     * from eventClick. They differ only in how the callback merges the result, and page and
     * havedata change only when a response arrives.
     */
    private void loadNetData(int fcid, int pagenum, final int action) {
        switch (action) {
            case INIT_ACTION:
            case REFRESH_ACTION:
            case SCROLL_ACTION:
                ApiService apiService = YmjjApplication.getRetrofit().create(ApiService.class);
                Call<EatListModal> call = apiService.eatcategorylist(eventClick.getId(), pagenum, YmjjApplication.PAGE_SIZE);
                call.enqueue(new retrofit2.Callback<EatListModal>() {
                    @Override
                    public void onResponse(Call<EatListModal> call, Response<EatListModal> response) {
                        EatListModal eatListModal = response.body();
                        // error responses carry no body
                        if (eatListModal == null || eatListModal.getData() == null) {
                            loadFailView(null);
                            return;
                        }
                        List<HomeEatModal> eatListModals = eatListModal.getData();
                        // A page shorter than PAGE_SIZE is taken as the last. For example, with
                        // page at 1, a full page moves it to 2 for the next bottom load. A page
                        // one item short leaves it at 1 and sets havedata false.
                        if (eatListModals.size() < YmjjApplication.PAGE_SIZE) {
                            havedata = false;
                        } else {
                            havedata = true;
                            page++;
                        }
                        // Scroll results are appended after the current items. Init and refresh
                        // results replace the whole list and then stop the spinner.
                        if (action == SCROLL_ACTION) {
                            refreshLayout.setLoading(false);
                            itemList.addAll(eatListModals);
                        } else if (action == REFRESH_ACTION || action == INIT_ACTION) {
                            itemList.clear();
                            itemList.addAll(eatListModals);
                            refreshLayout.setRefreshing(false);
                        }
                        loadSuccessView();
                    }

                    @Override
                    public void onFailure(Call<EatListModal> call, Throwable t) {
                        loadFailView(t);
                    }
                });
                break;
        }
    }

    private void loadSuccessView() {
        adapter.notifyDataSetChanged();
    }

    private void loadFailView(Throwable t) {
        refreshLayout.setLoading(false);
    }


    /**
     * The event's id is used as a position in itemList, and the id of the item at that position
     * goes to EatInfoActivity as "id".
     */
    @Subscribe
    public void onItemClick(EatItemClickEvent item) {
        Intent intent = new Intent();
        intent.setClass(this, EatInfoActivity.class);
        intent.putExtra("id", itemList.get(item.getId()).getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (bannerView1 != null) {
            bannerView1.destroy();
        }
        if (bannerView2 != null) {
            bannerView2.destroy();
        }
        super.onDestroy();
    }
}
