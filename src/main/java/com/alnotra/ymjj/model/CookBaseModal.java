package com.alnotra.ymjj.model;

/**
 * A recipe as it appears in lists. tags holds all the recipe's tags in one string, separated by
 * ",".
 */
public class CookBaseModal {

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getEffect() {
        return effect;
    }

    /**
     * The tags split at ",", or null when the recipe has none (tags null or empty).
     */
    public String[] getTagArray() {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        return tags.split(",");
    }

    private int id;
    private String title;
    private String picurl;
    private String effect;
    private String tags;
}
