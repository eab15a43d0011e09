/*
 * Pairs an item id and name with a boolean selected flag. The flag is false until set with
 * setItem_ischose.
 */
package com.belteren.tswp.entity;

public class ChoseItemEntriy {
    private String item_id;
    private String item_name;
    private boolean item_ischose;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public boolean isItem_ischose() {
        return item_ischose;
    }

    public void setItem_ischose(boolean item_ischose) {
        this.item_ischose = item_ischose;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
