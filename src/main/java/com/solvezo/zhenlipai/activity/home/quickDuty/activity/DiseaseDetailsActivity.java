package com.solvezo.zhenlipai.activity.home.quickDuty.activity;

import com.solvezo.zhenlipai.activity.home.dutyandemergency.DiseaseInfoDetailActivity;

/**
 * 疾病详情 of the duty handbook, for the disease given as SymptomTypeID with its title; the same
 * screen as the duty-and-emergency disease detail.
 */
public class DiseaseDetailsActivity extends DiseaseInfoDetailActivity {
}
