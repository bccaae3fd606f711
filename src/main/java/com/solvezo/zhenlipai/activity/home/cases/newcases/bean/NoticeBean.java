package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.ConsentBean;

/**
 * Reply of the notice call: status 0 is success, data is the notice text shown above the form.
 */
public class NoticeBean extends ConsentBean {
}
