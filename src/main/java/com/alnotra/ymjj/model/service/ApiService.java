/*
 * Declares the app's HTTP read endpoints as a Retrofit interface. YmjjApplication's Retrofit
 * instance turns it into an implementation through create. Each method returns an unstarted Call,
 * which the screen enqueues and may later cancel. Paths are relative to that instance's base URL,
 * and every parameter fills a path segment rather than a query string.
 */
package com.alnotra.ymjj.model.service;

import com.alnotra.ymjj.model.CookDomain;
import com.alnotra.ymjj.model.CookModal;
import com.alnotra.ymjj.model.EatHomeModal;
import com.alnotra.ymjj.model.EatInfoModal;
import com.alnotra.ymjj.model.EatListModal;
import com.alnotra.ymjj.model.HomeModal;
import com.alnotra.ymjj.model.NewsDomain;
import com.alnotra.ymjj.model.NewsModal;
import com.alnotra.ymjj.model.ShowAdModal;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {
    @GET("home/index/homedata")
    Call<HomeModal> homedata();

    @GET("home/news/info/id/{id}")
    Call<NewsModal> newsinfo(@Path("id") int id);

    /**
     * List endpoints page by pagenum and pagesize; the same path shape repeats for cook lists,
     * searches and eat lists.
     */
    @GET("home/news/lists/cid/{cid}/pagenum/{pagenum}/pagesize/{pagesize}")
    Call<NewsDomain> newslist(@Path("cid") int cid, @Path("pagenum") int pagenum, @Path("pagesize") int pagesize);

    @GET("home/cook/lists/cid/{cid}/pagenum/{pagenum}/pagesize/{pagesize}")
    Call<CookDomain> cooklist(@Path("cid") int cid, @Path("pagenum") int pagenum, @Path("pagesize") int pagesize);

    @GET("home/cook/info/id/{id}")
    Call<CookModal> cookinfo(@Path("id") int id);

    @GET("home/adutils")
    Call<ShowAdModal> getAdShow();

    /**
     * Searches share one route and differ only in the type segment. The key goes into the path,
     * where Retrofit URL-encodes it, and results reuse the list model of the matching section.
     */
    @GET("home/search/index/type/cook/key/{key}/pagenum/{pagenum}/pagesize/{pagesize}")
    Call<CookDomain> cooksearch(@Path("key") String key, @Path("pagenum") int pagenum, @Path("pagesize") int pagesize);

    @GET("home/search/index/type/news/key/{key}/pagenum/{pagenum}/pagesize/{pagesize}")
    Call<NewsDomain> newssearch(@Path("key") String key, @Path("pagenum") int pagenum, @Path("pagesize") int pagesize);

    @GET("home/index/eat_category")
    Call<EatHomeModal> eatcategory();

    /**
     * Shares EatInfoModal with eatinfo but takes no id.
     */
    @GET("home/index/eat_recommond")
    Call<EatInfoModal> eatrecommond();

    @GET("home/index/eat_info/id/{id}")
    Call<EatInfoModal> eatinfo(@Path("id") int id);

    @GET("home/index/eat_list/fcid/{fcid}/pagenum/{pagenum}/pagesize/{pagesize}")
    Call<EatListModal> eatcategorylist(@Path("fcid") int fcid, @Path("pagenum") int pagenum, @Path("pagesize") int pagesize);

    @GET("home/search/index/type/eat/key/{key}/pagenum/{pagenum}/pagesize/{pagesize}")
    Call<EatListModal> eatsearch(@Path("key") String key, @Path("pagenum") int pagenum, @Path("pagesize") int pagesize);

}
