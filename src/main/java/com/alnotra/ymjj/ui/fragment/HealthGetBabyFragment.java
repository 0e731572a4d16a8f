/*
 * Shows a pull-to-refresh, load-more list of news items fetched page by page from
 * ApiService.newslist for the HEALTH_BABY category, PAGE_SIZE items at a time. onCreateView keeps
 * the inflated root, initView finds the RefreshLayout and RecyclerView in it, and initData wires
 * both listeners, attaches a NewsListAdapter over itemList and starts the first load. Each load
 * goes through loadNetData, whose callback updates page, havedata and itemList before redrawing
 * the adapter. Item taps arrive as NewsItemClickEvent over EventBus while the fragment is resumed,
 * and they open NewsInfoActivity.
 */
package com.alnotra.ymjj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiongbull.jlog.JLog;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.adapter.NewsListAdapter;
import com.alnotra.ymjj.event.NewsItemClickEvent;
import com.alnotra.ymjj.model.NewsDomain;
import com.alnotra.ymjj.model.NewsModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.activity.NewsInfoActivity;
import com.alnotra.ymjj.ui.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthGetBabyFragment extends BaseFragment {
    RecyclerView recycle_view;
    RefreshLayout refresh_layout;
    NewsListAdapter adapter;
    /**
     * The adapter is given this list, and each load clears or appends to it before
     * notifyDataSetChanged, so loads change it in place rather than assigning a new list.
     */
    List<NewsModal> itemList = new ArrayList<>();
    /**
     * Set false once a page comes back shorter than PAGE_SIZE. While it is false, bottom loads
     * only hide the indicator, until a pull-to-refresh sets it true again.
     */
    private boolean havedata = true;
    private static final int SCROLL_ACTION = 3;
    private static final int REFRESH_ACTION = 2;
    private static final int INIT_ACTION = 1;
    /**
     * Next page number to request. Refresh resets it to 1, and it advances only when a full page
     * arrives.
     */
    private int page = 1;

    View view = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_health_getbaby, container, false);
        return view;
    }

    public static HealthGetBabyFragment getInstance() {
        HealthGetBabyFragment healthGetBabyFragment = new HealthGetBabyFragment();
        return healthGetBabyFragment;
    }

    @Override
    protected void initView() {
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    @Override
    protected void initData() {
        refresh_layout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 with havedata true lets load-more work again after the list
                // ran out. The response replaces the whole list.
                page = 1;
                havedata = true;
                loadNetData(page, REFRESH_ACTION);
            }
        });
        refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d("触发了底部加载！！！");
                if (havedata) {
                    refresh_layout.setRefreshing(true);
                    loadNetData(page, SCROLL_ACTION);
                } else {
                    refresh_layout.setLoading(false);//隐藏进度条
                }
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // onItemClick handles only events whose type equals "baby", the same tag given to the
        // adapter here.
        adapter = new NewsListAdapter(context, itemList, "baby");

        recycle_view.setAdapter(adapter);
        // Skips the first request when itemList already holds items, as when initData runs again
        // on this same instance.
        if (itemList.isEmpty()) {
            loadNetData(1, INIT_ACTION);
        }
    }

    private void loadNetData(int pagenum, final int action) {
        // Cases 1, 2 and 3 are INIT_ACTION, REFRESH_ACTION and SCROLL_ACTION. Any other action
        // value sends no request.
        switch (action) {
            case 1:
            case 2:
            case 3: {
                Call<NewsDomain> call = YmjjApplication.getRetrofit().create(ApiService.class).newslist(YmjjApplication.HEALTH_BABY, pagenum, YmjjApplication.PAGE_SIZE);
                call.enqueue(new Callback<NewsDomain>() {
                    @Override
                    public void onResponse(Call<NewsDomain> call, Response<NewsDomain> response) {
                        NewsDomain newsDomain = response.body();
                        // error responses carry no body
                        if (newsDomain == null || newsDomain.getData() == null) {
                            // A missing body or data list only ends the bottom-loading state.
                            // itemList, page and havedata stay as they were.
                            loadFailView(null);
                            return;
                        }
                        List<NewsModal> newsModalList = newsDomain.getData();
                        // A page shorter than PAGE_SIZE is taken as the last one. If PAGE_SIZE is
                        // 10, a first page of 10 items moves page to 2 and keeps havedata true. A
                        // second page of 4 items then sets havedata false and leaves page at 2.
                        if (newsModalList.size() < YmjjApplication.PAGE_SIZE) {
                            havedata = false;
                        } else {
                            havedata = true;
                            page++;

                        }
                        // A bottom load appends the new page after the existing items, while an
                        // init or refresh replaces the list with page 1.
                        if (action == SCROLL_ACTION) {
                            refresh_layout.setLoading(false);//隐藏进度条
                            itemList.addAll(newsModalList);
                        } else if (action == REFRESH_ACTION || action == INIT_ACTION) {
                            itemList.clear();
                            itemList.addAll(newsModalList);
                            refresh_layout.setRefreshing(false);
                        }
                        loadSuccessView();
                    }

                    @Override
                    public void onFailure(Call<NewsDomain> call, Throwable t) {
                        loadFailView(t);
                    }
                });
            }
        }
    }

    private void loadSuccessView() {
        adapter.notifyDataSetChanged();
    }

    private void loadFailView(Throwable t) {
        refresh_layout.setLoading(false);
    }

    @Subscribe
    public void onItemClick(NewsItemClickEvent item) {
        // Every subscriber registered on EventBus receives each NewsItemClickEvent, so only events
        // typed "baby" are handled here.
        if (item.getType().equals("baby")) {
            JLog.d("被惦记了%s", String.valueOf(item.getId()));
            // The event id is used as a position in itemList and must be below its current size.
            // The news id sent on is read from the item itself.
            NewsModal newsModal = itemList.get(item.getId());
            Intent intent = new Intent();
            intent.setClass(context, NewsInfoActivity.class);
            intent.putExtra("news", newsModal.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // This unregister is paired with the register in onResume, so a paused fragment ignores
        // clicks. EventBus rejects a second register of the same subscriber, so the two calls must
        // stay balanced.
        EventBus.getDefault().unregister(this);

        JLog.d("暂停FoodReadyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this);

        JLog.d("激活FoodReadyFragment");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
