package com.alnotra.ymjj.model;

/**
 * A food category: its id, its name and the drawable resource of its icon.
 */
public class EatCategoryModal {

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

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    private int id;
    private String title;
    private int resid;
}
