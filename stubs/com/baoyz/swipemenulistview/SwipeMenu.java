// Stand-in for SwipeMenuListView: only what this app calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons shown when a row is swiped left. */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
