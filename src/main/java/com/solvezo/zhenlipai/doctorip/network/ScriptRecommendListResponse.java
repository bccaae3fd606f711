/*
 * A ListPageResponse page that also carries the public_recommend flag, which Jackson reads through
 * the annotated getter. Unknown keys are ignored, and the flag is false when absent.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.common.model.ListPageResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptRecommendListResponse<DT> extends ListPageResponse<DT> {

    private boolean mPublicRecommend;

    @JsonProperty("public_recommend")
    public boolean isPublicRecommend() {
        return mPublicRecommend;
    }

    public void setPublicRecommend(boolean publicRecommend) {
        mPublicRecommend = publicRecommend;
    }

}
