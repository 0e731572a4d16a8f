/*
 * Extends NewsBaseModal with a content string and an int posttime; they read null and 0 until set.
 */
package com.alnotra.ymjj.model;

public class NewsModal extends NewsBaseModal {

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPosttime() {
        return posttime;
    }

    public void setPosttime(int posttime) {
        this.posttime = posttime;
    }

    private String content;

    private int posttime;

}
