// Stand-in for the beauty panel module of the Tencent video SDK demo: only what this app calls.
package com.tencent.liteav.demo.beauty.model;

/** One item of a beauty tab, with its strength. */
public class ItemInfo {
    private long item_id;
    private int item_level;

    public long getItemId() {
        return item_id;
    }

    public void setItemLevel(int itemLevel) {
        this.item_level = itemLevel;
    }
}
