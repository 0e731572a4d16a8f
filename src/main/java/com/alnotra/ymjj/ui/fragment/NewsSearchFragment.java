/*
 * Shows paged news search results for a keyword, taken from the fragment arguments, in a vertical
 * RecyclerView. initData wires the pull-to-refresh and bottom-load listeners and starts the first
 * fetch. Every fetch goes through loadNetData, whose Retrofit callback updates the shared
 * itemList, page and havedata state and then redraws the adapter. A refresh replaces the list from
 * page 1, while a bottom load appends the next page. Item clicks arrive as EventBus events,
 * handled only between onResume and onPause, and open a detail screen.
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

public class NewsSearchFragment extends BaseFragment {
    View view = null;
    String keyword;

    RefreshLayout refresh_layout;
    RecyclerView recycle_view;
    List<NewsModal> itemList = new ArrayList<>();
    NewsListAdapter adapter;
    private final static int INIT_ACTION = 1;
    private final static int REFRESH_ACTION = 2;
    private final static int SCROLL_ACTION = 3;
    /**
     * Next page number to request; it advances only after a full page arrives.
     */
    private int page = 1;
    /**
     * Becomes false after a short page; bottom loads are then ignored until a pull-to-refresh sets
     * it back to true.
     */
    private boolean havedata = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_search, container, false);
        return view;
    }

    public static NewsSearchFragment getInstance() {
        NewsSearchFragment newsSearchFragment = new NewsSearchFragment();
        return newsSearchFragment;
    }

    @Override
    protected void initView() {
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    @Override
    protected void initData() {
        // Arguments holding "keyword" must be set before this runs, since getInstance sets none.
        keyword = getArguments().getString("keyword");
        refresh_layout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 so the response replaces the list; 2 is REFRESH_ACTION.
                page = 1;
                havedata = true;
                loadNetData(page, 2);
            }
        });
        refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d("触发了底部加载！！！");
                // With no more data only the load indicator is cleared; otherwise the current page
                // is requested as SCROLL_ACTION (3).
                if (havedata) {
                    refresh_layout.setRefreshing(true);
                    loadNetData(page, 3);
                } else {
                    refresh_layout.setLoading(false);
                }
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new NewsListAdapter(context, itemList, "search");
        recycle_view.setAdapter(adapter);
        // Skips the first fetch when the list already holds items, e.g. when the view is rebuilt
        // but this instance keeps its list.
        if (itemList.isEmpty()) {
            loadNetData(1, 1);
        }
    }

    private void loadNetData(int pagenum, int action) {
        // All three action codes share one request; the action only decides, in the callback,
        // whether results append or replace. Any other value sends nothing.
        switch (action) {
            case INIT_ACTION:
            case REFRESH_ACTION:
            case SCROLL_ACTION:
                ApiService apiService = YmjjApplication.getRetrofit().create(ApiService.class);
                Call<NewsDomain> call = apiService.newssearch(keyword, pagenum, YmjjApplication.PAGE_SIZE);
                call.enqueue(new Callback<NewsDomain>() {
                    @Override
                    public void onResponse(Call<NewsDomain> call, Response<NewsDomain> response) {
                        NewsDomain newsDomain = response.body();
                        // error responses carry no body
                        if (newsDomain == null || newsDomain.getData() == null) {
                            loadFailView(null);
                            return;
                        }
                        List<NewsModal> newsModalList = newsDomain.getData();

                        // a short page means there is nothing more to load
                        if (newsModalList.size() < YmjjApplication.PAGE_SIZE) {
                            // With a PAGE_SIZE of 10, 7 items set havedata to false and leave page
                            // as it is, while 10 items move page from 1 to 2.
                            havedata = false;
                        } else {
                            havedata = true;
                            page++;
                        }
                        if (action == SCROLL_ACTION) {
                            refresh_layout.setLoading(false);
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
                break;
        }

    }


    private void loadSuccessView() {
        adapter.notifyDataSetChanged();
    }

    private void loadFailView(Throwable t) {
        // On failure or an empty body only the bottom-load indicator is cleared.
        refresh_layout.setLoading(false);
    }

    @Subscribe
    public void onItemClick(NewsItemClickEvent item) {
        // "search" is the type this fragment gives its adapter, so clicks from other lists are
        // ignored.
        if (item.getType().equals("search")) {
            JLog.d("被惦记了%s", String.valueOf(item.getId()));
            // The event id serves as a position in itemList; the detail screen gets the item's own
            // id under "news".
            NewsModal newsModal = itemList.get(item.getId());
            Intent intent = new Intent();
            intent.setClass(context, NewsInfoActivity.class);
            intent.putExtra("news", newsModal.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        JLog.d("暂停EatSearchFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause keeps click handling active only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        JLog.d("激活EatSearchFragment");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
