// Stand-in for the beauty panel module of the Tencent video SDK demo: only what this app calls.
package com.tencent.liteav.demo.beauty.model;

import java.util.List;

/** One tab of the beauty panel and its items. */
public class TabInfo {
    private long tab_id;
    private int tab_type;
    private List<ItemInfo> tab_item_list;

    public long getTabId() {
        return tab_id;
    }

    public int getTabType() {
        return tab_type;
    }

    public List<ItemInfo> getTabItemList() {
        return tab_item_list;
    }
}
