package com.alnotra.ymjj.model;

/**
 * A news item as it appears in lists. EatInfoActivity also fills it by hand to show one stage's
 * verdict, with the stage value as id.
 */
public class NewsBaseModal {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShowtimes() {
        return showtimes;
    }

    public int getStorenum() {
        return storenum;
    }

    private int id;
    private String title;
    private String picurl;
    private String description;
    private int showtimes;
    private int storenum;
}
