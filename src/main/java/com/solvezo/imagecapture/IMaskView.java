/*
 * Declares integer mask-type codes and a single setter that implementing views accept. The
 * source-retained MaskType annotation lets lint flag any argument outside the listed codes.
 */
package com.solvezo.imagecapture;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMaskView {

    int MASK_TYPE_NONE = 0;
    //id 正面
    int MASK_TYPE_ID_CARD_FRONT = 1;
    //id card 反面
    int MASK_TYPE_ID_CARD_BACK = 2;

    //银行卡
    int MASK_TYPE_BANK_CARD = 11;

    //护照
    int MASK_TYPE_PASSPORT = 21;

    void setMaskType(@MaskType final int type);

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            MASK_TYPE_NONE,
            MASK_TYPE_BANK_CARD,
            MASK_TYPE_ID_CARD_BACK,
            MASK_TYPE_ID_CARD_FRONT,
            MASK_TYPE_PASSPORT,
    })
    @interface MaskType {

    }
}
