package com.solvezo.zhenlipai.activity.home.casebook;

import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.AddCaseActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.Authentication8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.BindBankCard8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.ElectronicSignature8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtCaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.InformedConsent8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.QualificationProof8Activity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.WarmPrompt1Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;

/**
 * 上传身份证图片 (case activity): the front and back of the ID card are uploaded and checked, then
 * the next step of the activity's materials opens, among this flow's own step screens.
 **/
public class Authentication7Activity extends Authentication8Activity {

    @Override
    protected Class<?> step(Class<?> screen) {
        if (screen == InformedConsent8Activity.class) return InformedConsent7Activity.class;
        if (screen == Authentication8Activity.class) return Authentication7Activity.class;
        if (screen == QualificationProof8Activity.class) return QualificationProof7Activity.class;
        if (screen == ElectronicSignature8Activity.class) return ElectronicSignature7Activity.class;
        if (screen == AddCaseActivity.class) return BasicCaseInformationActivity.class;
        if (screen == GrtCaseListActivity.class) return MyCaseListActivity.class;
        if (screen == WarmPrompt1Activity.class) return AkdWarmPromptActivity.class;
        if (screen == BindBankCard8Activity.class) return BindBankCard7Activity.class;
        return screen;
    }

    /** This flow has no corporate account step: status 7 leaves the screen as it is. */
    @Override
    protected void askCorporateAccount() {
    }

    @Override
    protected MaterialProgress checkStatus(String acid) {
        return Conn.checkPermissionV2(userId, token, acid);
    }
}
