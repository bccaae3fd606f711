package com.solvezo.zhenlipai.activity.home.question.ui;

/**
 * Detail of a paid question the user received to answer ("mypayissue"); the same screen as the
 * detail of the user's own questions.
 */
public class Mypayissue2DetailActivity extends MypayissueDetailActivity {
}
