/*
 * Shows a paged, pull-to-refresh list of cook entries of the COOK_READY kind and opens a detail
 * screen when an entry is tapped. onCreateView inflates the layout, initView finds the two widgets
 * in it, and initData wires the listeners and adapter and starts the first fetch. loadNetData runs
 * every request asynchronously and merges each page into itemList, which the adapter shows. The
 * page and havedata fields carry paging state between refresh, scroll and response. Click events
 * arrive over the default EventBus only while the fragment is resumed.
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

public class FoodReadyFragment extends BaseFragment {

    /**
     * The list the adapter displays; responses change it in place and then call
     * notifyDataSetChanged. It is a field, so it outlives a destroyed view.
     */
    List<CookBaseModal> itemList=new ArrayList<>();
    private int page=1;
    /**
     * False once a page comes back shorter than PAGE_SIZE, which stops further bottom loads until
     * a pull-to-refresh sets it back to true.
     */
    private boolean havedata=true;

    /**
     * Every action sends the same request; the action only decides whether the result replaces
     * itemList or is appended to it.
     */
    private static final int INIT_ACTION =1;
    private static final int REFRESH_ACTION =2;
    private static final int SCROLL_ACTION =3;

    /**
     * Set in onCreateView and read by initView, so initView only works after the layout has been
     * inflated.
     */
    View view=null;
    RecyclerView recycle_view;
    RefreshLayout refresh_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_food_ready, container, false);
        return  view;
    }

    public static FoodReadyFragment getInstance(){
        FoodReadyFragment foodReadyFragment=new FoodReadyFragment();
        return foodReadyFragment;
    }

    /**
     * Looks the widgets up in the inflated view; initData uses both fields, so it has to run after
     * this.
     */
    @Override
    protected void initView() {
        refresh_layout= (RefreshLayout)view.findViewById(R.id.refresh_layout);
        recycle_view= (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    CookListAdapter adapter;

    @Override
    protected void initData() {
        refresh_layout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // A pull resets paging before the request, so the reply is treated as page 1 and replaces
        // the list.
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
                // The request asks for the page that the last full response moved to; once a short
                // page has arrived, the loading indicator is just cleared.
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
        // The "ready" tag must match the type checked in onItemClick, so that this fragment only
        // reacts to clicks from its own adapter.
        adapter=new CookListAdapter(context,itemList,"ready");
        recycle_view.setAdapter(adapter);

        // On a view rebuilt while the fragment instance kept its data, the old items are shown
        // again and no new request is sent.
        if(itemList.isEmpty()){
            loadNetData(1,INIT_ACTION);
        }
    }


    /**
     * Callbacks run after the call returns, so page and havedata change only when a response
     * arrives. An action code outside the three constants sends nothing.
     */
    private void loadNetData(int pagenum,final int action){
        switch (action){
            case REFRESH_ACTION:
            case SCROLL_ACTION:
            case INIT_ACTION:
                Call<CookDomain> call= YmjjApplication.getRetrofit().create(ApiService.class).cooklist(YmjjApplication.COOK_READY,pagenum,YmjjApplication.PAGE_SIZE);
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
                        // With a PAGE_SIZE of 10, a full page of 10 moves page from 1 to 2 and
                        // keeps loading on; a page of 7 leaves page at 1 and sets havedata to
                        // false.
                        if(cookBaseModalList.size()<YmjjApplication.PAGE_SIZE){
                            havedata=false;
                        }
                        else{
                            havedata=true;
                            page++;
                        }
                        // A scroll appends to the items already shown, while a refresh or the
                        // first load clears them first so a fresh page 1 is not doubled.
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
     * Failed requests and empty bodies only clear the bottom-loading indicator; itemList and
     * paging state stay as they were.
     */
    private void loadFailView(Throwable t){
        refresh_layout.setLoading(false);
    }

    /**
     * EventBus hands the event to every registered subscriber, so the type check filters out
     * clicks that came from adapters of other lists.
     */
    @Subscribe
    public void onItemClick(CookItemClickEvent item){
        if(item.getType().equals("ready")) {
            JLog.d("被惦记了%s", String.valueOf(item.getId()));
            // The event's id is used as a position in itemList; the cook's own id is read from
            // that item and passed as the "cookid" extra.
            CookBaseModal cookBaseModal = itemList.get(item.getId());
            Intent intent = new Intent();
            intent.setClass(context, CookInfoActivity.class);
            intent.putExtra("cookid", cookBaseModal.getId());
            startActivity(intent);
        }
    }

    /**
     * Registering in onResume and unregistering in onPause keeps the pair balanced, so the
     * fragment only gets clicks while it is resumed.
     */
    @Override
    public void onPause() {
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
