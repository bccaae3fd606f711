/*
 * View contract for upload results: one callback carries grade id, agenda target and token,
 * another carries only the token.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.UploadToken;

public interface UploadView extends BaseResponseView{

    void notifyUploadSuccess(int gradeId, String agendaTarget, UploadToken token);

    void notifyUploadToken(UploadToken token);

}
