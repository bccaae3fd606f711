/*
 * Static entry points that open signing, invite and qualification-check screens for a
 * MultiContractItem, passing the caller's ActivityResultLauncher along so the calling Activity
 * receives the outcome. The class holds no state and cannot be instantiated. Signing and invite
 * requests go to MultiContractSignatureActivity and InviteActivity, and qualification checks go to
 * a FeatureRouter route chosen by the item's type.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.solvezo.zhenlipai.doctorip.invite.InviteActivity;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractSignatureActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public final class SignatureRouter {
    public static final int API_VER = 2;

    /**
     * The private constructor stops instances from being created, so the methods can only be
     * called statically.
     */
    private SignatureRouter() {

    }

    public static void dispatch(final Activity context,
                                final int doctorType, final String signId, final String planId,
                                ActivityResultLauncher<Intent> launcher) {
    }

    /**
     *
     * @param context 启动页的上下文Activity
     * @param info 签约状态信息
     * @param launcher 接收签约结果的launcher
     */
    public static void dispatch(Activity context, MultiContractItem info,
                                ActivityResultLauncher<Intent> launcher) {
        // The literal 0 is passed as startSignature's third argument, the same value the
        // successJump overload passes.
        MultiContractSignatureActivity.startSignature(context, info, 0, launcher);
    }


    /**
     * @param context 启动页的上下文Activity
     * @param info 签约状态信息
     * @param successJump 签约完成后跳转的页面
     * @param launcher 接收签约结果的launcher
     */
    public static void dispatch(Activity context, MultiContractItem info,
                                String successJump,
                                ActivityResultLauncher<Intent> launcher) {
        MultiContractSignatureActivity.startSignature(context, info, 0, successJump, launcher);
    }

    public static void dispatchInvite(Activity context, MultiContractItem info, String successJump,
                                      ActivityResultLauncher<Intent> launcher) {
        // The invite flow passes all four arguments to InviteActivity unchanged and does not go
        // through the signature screen.
        InviteActivity.dispatch(context, info, successJump, launcher);
    }

    /**
     * 跳转资质认证
     * @param context
     * @param info
     */
    public static void dispatchIdentify(Activity context, MultiContractItem info, ActivityResultLauncher<Intent> launcher) {
        // Only type 4 goes to the "/yilu/attestation/main" route with a bundle of extras. Type 3
        // and every other value open "/base/attestation/main" with no extras, so case 3 and
        // default behave the same.
        switch (info.getType()) {
            case 3:
                FeatureRouter.getInstance().startComponentForResult(
                        "/base/attestation/main", launcher, null);
                break;
            case 4:
                Bundle bundle = new Bundle();
                // The identify info is attached only when getIdentifyCheckPass() returns exactly
                // 3. For any other value the bundle carries only the address and the version.
                if (info.getIdentifyCheckPass() == 3) {
                    bundle.putParcelable("identifyDipInfo", info.getIdentifyInfo());
                }
                // The attestation component receives the video service endpoint and the fixed
                // version string "13.6" as string extras.
                bundle.putString("requestAddress", VideoServiceFactory.VIDEO_SERVICE_API_POINT);
                bundle.putString("versionNumber", "13.6");
                FeatureRouter.getInstance().startComponentForResult("/yilu/attestation/main",
                        launcher,
                        bundle
                );
                break;
            default:
                FeatureRouter.getInstance().startComponentForResult(
                        "/base/attestation/main", launcher, null);
                break;
        }

    }

}
