// Stand-in for SmartRefreshLayout 1.x: only what this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
