package com.solvezo.zhenlipai.activity.ruiyimap.bean;

/**
 * A post in the map's discussion; the discussion lists show one row per post.
 */
public class MapPost {
}
