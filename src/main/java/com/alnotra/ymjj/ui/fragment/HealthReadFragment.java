/*
 * Shows a paged list of health-reading news fetched through ApiService.newslist, with
 * pull-to-refresh at the top and load-more at the bottom of a RefreshLayout. The refresh and load
 * listeners both go through loadNetData, whose asynchronous callback updates the shared page
 * counter, the havedata flag and itemList, then redraws the adapter. onCreateView must run before
 * initView, which must run before initData, because each step reads fields the previous one sets.
 * Item clicks arrive as EventBus events while the fragment is resumed and open NewsInfoActivity
 * for the clicked news.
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

/**
 * 健康阅读片段
 */
public class HealthReadFragment extends BaseFragment {
    RefreshLayout refresh_layout;
    RecyclerView recycle_view;
    NewsListAdapter adapter;
    /**
     * The same list instance is handed to the adapter and only mutated in place (clear/addAll), so
     * notifyDataSetChanged is enough to show new items.
     */
    List<NewsModal> itemList = new ArrayList<>();
    /**
     * Set false once a page comes back shorter than PAGE_SIZE; while false, bottom loads only
     * clear the indicator until a pull-to-refresh sets it back to true.
     */
    private boolean havedata = true;
    /**
     * Next page to request; it advances only after a full page arrives, so a short page is
     * requested again by the next load.
     */
    private int page = 1;
    private final static int INIT_ACTION = 1;
    private final static int REFRESH_ACTION = 2;
    private final static int SCROLL_ACTION = 3;

    /**
     * Assigned in onCreateView and read by initView, so the view lookups fail if initView runs
     * before it.
     */
    View view = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_health_ready, container, false);
        return  view;
    }

    public static HealthReadFragment getInstance() {
        HealthReadFragment healthReadFragment = new HealthReadFragment();
        return healthReadFragment;
    }

    @Override
    protected void initView() {
//        页面更新
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
//        展示面板
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    @Override
    protected void initData() {
        //顶部刷新
        refresh_layout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both values makes the refresh fetch page 1 and turns load-more back
                // on.
                page = 1;
                havedata = true;
                loadNetData(page, REFRESH_ACTION);
            }
        });
        //底部加载更多
        refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d("触发了底部加载！！！");
                if (havedata) {
                    refresh_layout.setRefreshing(true);
                    loadNetData(page, SCROLL_ACTION);
                } else {
                    refresh_layout.setLoading(false);
                }
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new NewsListAdapter(context, itemList, "ready");
        recycle_view.setAdapter(adapter);
        // itemList lives as long as the fragment, so a recreated view with items already loaded
        // skips the initial fetch.
        if (itemList.isEmpty()) {
            loadNetData(1, INIT_ACTION);
        }

    }
    private void loadNetData(int pagenum, final int action) {
        // All three actions send the same request; the action only decides how the result is
        // merged. Unknown actions send nothing.
        switch (action) {
            case INIT_ACTION:
            case REFRESH_ACTION:
            case SCROLL_ACTION:
                Call<NewsDomain> call = YmjjApplication.getRetrofit().create(ApiService.class).newslist(YmjjApplication.HEALTH_READY, pagenum, YmjjApplication.PAGE_SIZE);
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
                        // Example with PAGE_SIZE 10: page 1 returns 10 items, so page becomes 2
                        // and scrolling requests page 2; if that returns 4 items, havedata becomes
                        // false and page stays 2.
                        if (newsModalList.size() < YmjjApplication.PAGE_SIZE) {
                            havedata = false;
                        } else {
                            havedata = true;
                            page++;
                        }
                        // Scroll results are appended after existing items, while refresh and init
                        // results replace the whole list.
                        if (action == SCROLL_ACTION) {
                            refresh_layout.setLoading(false);
                            itemList.addAll(newsModalList);
                        } else if(action == REFRESH_ACTION || action == INIT_ACTION) {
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
            default:
                break;
        }
    }

    private void loadSuccessView() {
        adapter.notifyDataSetChanged();
    }
    /**
     * Only the bottom-load indicator is cleared; itemList and page stay unchanged, so the next
     * load retries the same page.
     */
    private void  loadFailView(Throwable t) {
        refresh_layout.setLoading(false);
    }

//    条目点击事件
    @Subscribe
    public void onItemClick(NewsItemClickEvent item) {
        // Only events tagged "ready" are handled, the tag this fragment passes to its adapter;
        // getId is used as a position in itemList, and the news object's own id is sent to the
        // activity.
        if(item.getType().equals("ready")){
            JLog.d("被惦记了%s", String.valueOf(item.getId()));
            NewsModal newsModal = itemList.get(item.getId());
            Intent intent = new Intent();
            intent.setClass(context, NewsInfoActivity.class);
            intent.putExtra("news", newsModal.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with registering in onResume, so clicks are handled only while
        // the fragment is resumed and it is never registered twice.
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
