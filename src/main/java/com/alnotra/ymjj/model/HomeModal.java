/*
 * Aggregates a HomeCanModal under click with two NewsBaseModal lists, food and news; any of the
 * three may be null until set, and the setters store the given lists by reference without copying.
 */
package com.alnotra.ymjj.model;

import java.util.List;

public class HomeModal {

    public HomeCanModal getClick() {
        return click;
    }

    public void setClick(HomeCanModal click) {
        this.click = click;
    }

    public List<NewsBaseModal> getFood() {
        return food;
    }

    public void setFood(List<NewsBaseModal> food) {
        this.food = food;
    }

    public List<NewsBaseModal> getNews() {
        return news;
    }

    public void setNews(List<NewsBaseModal> news) {
        this.news = news;
    }

    private HomeCanModal click;

    private List<NewsBaseModal> food;

    private List<NewsBaseModal> news;

}
