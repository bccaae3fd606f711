package com.solvezo.zhenlipai.activity.home.live;

/**
 * 更多讲座 opened from a lecture catalog ("catalogId", "catalogName"): the catalog's lectures,
 * the same screen as MoreLecturesActivity.
 */
public class MoreLecturesNewActivity extends MoreLecturesActivity {
}
