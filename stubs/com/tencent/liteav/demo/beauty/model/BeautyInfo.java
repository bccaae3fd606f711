// Stand-in for the beauty panel module of the Tencent video SDK demo: only what this app calls.
package com.tencent.liteav.demo.beauty.model;

import java.util.List;

/** The tabs of the beauty panel. */
public class BeautyInfo {
    private List<TabInfo> beauty_tab_list;

    public List<TabInfo> getBeautyTabList() {
        return beauty_tab_list;
    }
}
