/*
 * Shows a paged, pull-to-refresh list of cook search results for a keyword and opens a detail
 * screen when a result is tapped. The keyword comes from the fragment's arguments in initData and
 * goes with every cooksearch request. onCreateView, initView and initData run in that order;
 * loadNetData fetches pages asynchronously and merges them into itemList, which backs the adapter.
 * The page and havedata fields hold paging state between refresh, scroll and response. Click
 * events come over the default EventBus while the fragment is resumed.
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
import com.alnotra.ymjj.adapter.CookListAdapter;
import com.alnotra.ymjj.event.CookItemClickEvent;
import com.alnotra.ymjj.model.CookBaseModal;
import com.alnotra.ymjj.model.CookDomain;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.activity.CookInfoActivity;
import com.alnotra.ymjj.ui.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodSearchFragment extends BaseFragment {
    /**
     * Backs the adapter; it is changed in place and then followed by notifyDataSetChanged, and it
     * survives a rebuild of the view.
     */
    List<CookBaseModal> itemList=new ArrayList<>();
    private int page=1;
    /**
     * Cleared when a short page arrives and set again by pull-to-refresh; it controls whether a
     * bottom load sends a request.
     */
    private boolean havedata=true;
    View view;
    /**
     * Read once from the arguments and reused for the first load, refreshes and every following
     * page.
     */
    String keyword;
    RecyclerView recycle_view;
    RefreshLayout refresh_layout;

    /**
     * All three actions send the same request; only the way the result is merged into itemList
     * differs.
     */
    private static final int INIT_ACTION =1;
    private static final int REFRESH_ACTION =2;
    private static final int SCROLL_ACTION =3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_food_search, container, false);
        return  view;
    }

    public static FoodSearchFragment getInstance(){
        FoodSearchFragment foodSearchFragment=new FoodSearchFragment();
        return foodSearchFragment;
    }

    /**
     * Needs the view from onCreateView; initData uses the widgets found here.
     */
    @Override
    protected void initView() {
        refresh_layout= (RefreshLayout)view.findViewById(R.id.refresh_layout);
        recycle_view= (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    CookListAdapter adapter;

    @Override
    protected void initData() {
        // getInstance sets no arguments, so whoever creates the fragment must call setArguments
        // with a "keyword" entry first, or this call fails on a null Bundle.
        keyword=getArguments().getString("keyword");
        refresh_layout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Resetting page and havedata first makes the reply count as page 1, and that reply
        // replaces the current results.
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
                // Sends a request for the next page only while the last page was full; otherwise
                // it just stops the loading indicator.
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
        // The "search" tag matches the type checked in onItemClick, so this fragment ignores
        // clicks from other lists.
        adapter=new CookListAdapter(context,itemList,"search");
        recycle_view.setAdapter(adapter);

        // A fragment that already holds results keeps them when its view is recreated, instead of
        // searching again.
        if(itemList.isEmpty()){
            loadNetData(1,INIT_ACTION);
        }
    }


    /**
     * The request is queued and this method returns straight away; paging fields change only
     * inside the callbacks. Action codes other than the three constants do nothing.
     */
    private void loadNetData(int pagenum,final int action){
        switch (action) {
            case INIT_ACTION:
            case REFRESH_ACTION:
            case SCROLL_ACTION:
                ApiService apiService= YmjjApplication.getRetrofit().create(ApiService.class);

                Call<CookDomain> call=apiService.cooksearch(keyword,pagenum,YmjjApplication.PAGE_SIZE);
                call.enqueue(new Callback<CookDomain>() {


                    @Override
                    public void onResponse(Call<CookDomain> call, Response<CookDomain> response) {
                        CookDomain cookDomain=response.body();
                        // error responses carry no body
                        if(cookDomain==null||cookDomain.getData()==null){
                            loadFailView(null);
                            return;
                        }
                        List<CookBaseModal> cookBaseModalList=cookDomain.getData();
                        // With a PAGE_SIZE of 20, 20 results move page from 1 to 2 and leave
                        // havedata true; 5 results leave page unchanged and end further bottom
                        // loads.
                        if(cookBaseModalList.size()<YmjjApplication.PAGE_SIZE){
                            havedata=false;
                        }
                        else{
                            havedata=true;
                            page++;
                        }
                        // Scroll results are appended; refresh and first-load results replace the
                        // list so page 1 is never shown twice.
                        if(action==SCROLL_ACTION) {
                            refresh_layout.setLoading(false);
                            itemList.addAll(cookBaseModalList);
                        }
                        else if(action==REFRESH_ACTION||action==INIT_ACTION) {
                            itemList.clear();
                            itemList.addAll(cookBaseModalList);
                            refresh_layout.setRefreshing(false);
                        }

                        loadSuccessView();
                    }
                    @Override
                    public void onFailure(Call<CookDomain> call, Throwable t) {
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
     * Errors and empty bodies only clear the loading indicator and keep the shown results and
     * paging state.
     */
    private void loadFailView(Throwable t){
        refresh_layout.setLoading(false);
    }

    /**
     * Every registered subscriber of this event type receives it, so the type check picks out
     * clicks from this fragment's adapter.
     */
    @Subscribe
    public void onItemClick(CookItemClickEvent item){
        JLog.d("被惦记了%s", String.valueOf(item.getId()));
        if(item.getType().equals("search")) {
            // The event id is treated as a position in itemList; the cook id sent to
            // CookInfoActivity comes from the item at that position.
            CookBaseModal cookBaseModal = itemList.get(item.getId());
            Intent intent = new Intent();
            intent.setClass(context, CookInfoActivity.class);
            intent.putExtra("cookid", cookBaseModal.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        JLog.d("暂停EatSearchFragment");
        super.onPause();
    }

    /**
     * Registration here pairs with the unregister in onPause, so clicks are handled only while the
     * fragment is resumed.
     */
    @Override
    public void onResume() {
        EventBus.getDefault().register(this);
        JLog.d("激活EatSearchFragment");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
