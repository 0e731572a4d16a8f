// Stand-in for the FlowLayout library's TagAdapter, written from the app's uses alone.
package com.zhy.view.flowlayout;

import android.view.View;

/**
 * Supplies one view per item of an array to a TagFlowLayout.
 */
public abstract class TagAdapter<T> {
    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    /**
     * Returns the view for one item. It must not be attached: TagFlowLayout adds it itself.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
