/*
 * Wraps a list of NewsModal entries in one data field, which stays null until setData is called.
 */
package com.alnotra.ymjj.model;

import java.util.List;

public class NewsDomain {

    public List<NewsModal> getData() {
        return data;
    }

    public void setData(List<NewsModal> data) {
        this.data = data;
    }

    private List<NewsModal> data;
}
