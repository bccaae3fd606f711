package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;

/**
 * One label/value line of the patient information shown on a case.
 */
public class PatBean extends CancerBean {
}
