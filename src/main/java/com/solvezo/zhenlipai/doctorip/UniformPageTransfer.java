/*
 * Builds the address of a web signing page for one contract and opens it through UniformAuth,
 * together with the user's id, token and name.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.text.TextUtils;

import com.solvezo.authmanager.UniformAuth;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.signature3.DIPConfigRule;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

import java.util.HashMap;
import java.util.Map;

public class UniformPageTransfer {

    /**
     * contractItem must be non-null. The domain starts from UniformAuth's pre-release URL when
     * that is set, else a fixed default, and the transfer path starts from a fixed route. The
     * contract's config rule replaces both, trimmed, only when it supplies both. Example: a rule
     * domain of three spaces passes the emptiness check, trims to "", and the method then returns
     * without opening anything.
     */
    public static void startUniformSignTransferPage(Activity activity,
                                                    MultiContractItem contractItem, String userId, String userToken, String userName) {
        DIPConfigRule ruleConfig = contractItem.getConfigRule();
        String domain = "";
        String transfer = "";
        if (!TextUtils.isEmpty(UniformAuth.UNIFORM_H5_PRE_RELEASE_URL)) {
            domain = UniformAuth.UNIFORM_H5_PRE_RELEASE_URL;
        } else {
            domain = "https://dynamic-h5.example";
        }
        transfer = "/#/pages/projectPage/transferPage";
        if (ruleConfig != null) {
            String d = ruleConfig.getUniformAuthDomain();
            String t = ruleConfig.getUniformAuthTransfer();
            if (!TextUtils.isEmpty(d) && !TextUtils.isEmpty(t)) {
                domain = d.trim();
                transfer = t.trim();
            }
        }
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(transfer)) {
            return;
        }
        String url = domain + transfer;
        // The page receives the contract's enlist type id and app_noback set to "true".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("doctor_enlist_type_id", String.valueOf(contractItem.getDoctorEnlistTypeId()));
        paramMap.put("app_noback", "true");
        UniformAuth.startUniformAuthPage(activity, VideoServiceUserInfoInterceptor.sAppType,
                "yk", "13.6", String.valueOf(userId), userToken, userName,
                url, paramMap);

    }
}
