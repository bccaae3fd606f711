package com.solvezo.zhenlipai.activity.me.growthSystem.adapter;

/**
 * Ranking by level; the level ranking screen shows its rows with AchieveRankAdapter.
 */
public class LevelRankAdapter {
}
