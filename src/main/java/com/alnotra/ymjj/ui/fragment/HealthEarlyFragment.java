/*
 * Shows a paged, pull-to-refresh list of news items of the HEALTH_EARLY kind and opens the news
 * detail screen when an item is tapped. initData wires the refresh and load listeners and the
 * adapter, and starts the first fetch when no items are held yet. loadNetData requests pages
 * asynchronously and merges the results into itemList, which backs the adapter. The page and
 * havedata fields carry paging state between refresh, scroll and response. Click events come over
 * the default EventBus while the fragment is resumed.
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

public class HealthEarlyFragment extends BaseFragment {
    /**
     * The news items behind the adapter; responses change it in place, and it survives a rebuild
     * of the view.
     */
    List<NewsModal> itemList=new ArrayList<>();
    private int page=1;
    /**
     * Turns false after a short page so that bottom loads stop; pull-to-refresh sets it back to
     * true.
     */
    private boolean havedata=true;

    /**
     * The three actions send the same request and differ only in whether the result replaces
     * itemList or is appended.
     */
    private static final int INIT_ACTION =1;
    private static final int REFRESH_ACTION =2;
    private static final int SCROLL_ACTION =3;

    View view=null;
    RecyclerView recycle_view;
    RefreshLayout refresh_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_health_early, container, false);
        return  view;
    }

    public static HealthEarlyFragment getInstance(){
        HealthEarlyFragment healthEarlyFragment=new HealthEarlyFragment();
        return healthEarlyFragment;
    }

    /**
     * Uses the view kept by onCreateView; initData needs both widgets set here.
     */
    @Override
    protected void initView() {
        refresh_layout= (RefreshLayout)view.findViewById(R.id.refresh_layout);
        recycle_view= (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    NewsListAdapter adapter;

    @Override
    protected void initData() {
        refresh_layout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull starts again at page 1, and its reply replaces the whole list.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                havedata=true;
                loadNetData(page,REFRESH_ACTION);
            }
        });
        refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d( "触发了底部加载！！！");
                // The page requested here is the one the last full response moved to; after a
                // short page only the indicator is cleared.
                if(havedata) {
                    refresh_layout.setRefreshing(true);
                    loadNetData(page,SCROLL_ACTION);
                }
                else{
                    refresh_layout.setLoading(false);
                }
            }
        });

        recycle_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // The "early" tag is the type onItemClick checks for, which separates these clicks from
        // those of other news lists.
        adapter=new NewsListAdapter(context,itemList,"early");
        recycle_view.setAdapter(adapter);

        // A retained instance keeps its items when its view is rebuilt and does not fetch them
        // again.
        if(itemList.isEmpty()){
            loadNetData(1,INIT_ACTION);
        }
    }


    /**
     * Results arrive later in the callbacks, which are the only place page and havedata change.
     * Action codes other than the three constants send nothing.
     */
    private void loadNetData(int pagenum,final int action){
        switch (action){
            case REFRESH_ACTION:
            case SCROLL_ACTION:
            case INIT_ACTION:
                Call<NewsDomain> call= YmjjApplication.getRetrofit().create(ApiService.class).newslist(YmjjApplication.HEALTH_EARLY,pagenum,YmjjApplication.PAGE_SIZE);
                call.enqueue(new Callback<NewsDomain>() {
                    @Override
                    public void onResponse(Call<NewsDomain> call, Response<NewsDomain> response) {
                        NewsDomain newsDomain=response.body();
                        // error responses carry no body
                        if(newsDomain==null||newsDomain.getData()==null){
                            loadFailView(null);
                            return;
                        }
                        List<NewsModal> newsModalList=newsDomain.getData();
                        // With a PAGE_SIZE of 10, 10 items move page from 1 to 2; 3 items leave
                        // page at 1 and set havedata to false, so later bottom loads send nothing.
                        if(newsModalList.size()<YmjjApplication.PAGE_SIZE){
                            havedata=false;
                        }
                        else{
                            havedata=true;
                            page++;
                        }
                        // Scroll pages are appended; refresh and first-load pages clear the list
                        // first so page 1 is not doubled.
                        if(action==SCROLL_ACTION) {
                            refresh_layout.setLoading(false);
                            itemList.addAll(newsModalList);
                        }
                        else if(action==REFRESH_ACTION||action==INIT_ACTION) {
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
    private void loadSuccessView(){
        adapter.notifyDataSetChanged();
    }
    /**
     * On failure or an empty body only the bottom-loading indicator is cleared; items and paging
     * stay as they were.
     */
    private void loadFailView(Throwable t){
        refresh_layout.setLoading(false);
    }

    /**
     * All registered subscribers get each NewsItemClickEvent, so the type check keeps only clicks
     * from this fragment's adapter.
     */
    @Subscribe
    public void onItemClick(NewsItemClickEvent item){
        if(item.getType().equals("early")) {
            JLog.d("被惦记了%s", String.valueOf(item.getId()));
            // The event id is a position in itemList; the item's own id goes to NewsInfoActivity
            // as the "news" extra.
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
        JLog.d("暂停FoodReadyFragment");
        super.onPause();
    }

    /**
     * Registration here pairs with the unregister in onPause, so clicks are handled only while the
     * fragment is resumed.
     */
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
