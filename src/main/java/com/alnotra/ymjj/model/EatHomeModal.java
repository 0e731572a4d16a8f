/*
 * Wraps a list of EatCategoryModal entries in one data field, which stays null until setData is
 * called.
 */
package com.alnotra.ymjj.model;

import java.util.List;

public class EatHomeModal {

    private List<EatCategoryModal> data;

    public List<EatCategoryModal> getData() {
        return data;
    }

    public void setData(List<EatCategoryModal> data) {
        this.data = data;
    }
}
