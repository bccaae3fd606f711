package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean;

/**
 * A tip of the drug encyclopedia, as the tips request returns it.
 */
public class MediTips {
}
