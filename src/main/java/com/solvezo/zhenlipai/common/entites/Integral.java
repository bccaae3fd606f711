/*
 * Serializable holder of seven int point counters, set and read through plain accessors with no
 * arithmetic between them. Any counter never set reads as 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

//积分实体类
public class Integral implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable after changes that Java serialization
     * treats as compatible. Changing this value makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int integral_inviteMonth;
    private int integral_remain;
    private int integral_signInMonth;
    private int integral_subtract;
    /**
     * Stored as given; nothing here derives it from integral_remain and integral_subtract or
     * checks that these values agree.
     */
    private int integral_sum;
    private int inviteMonth;
    private int signInMonth;

    public int getIntegral_inviteMonth() {
        return integral_inviteMonth;
    }

    public int getIntegral_remain() {
        return integral_remain;
    }

    public int getIntegral_signInMonth() {
        return integral_signInMonth;
    }

    public int getIntegral_subtract() {
        return integral_subtract;
    }

    public int getIntegral_sum() {
        return integral_sum;
    }

    public int getInviteMonth() {
        return inviteMonth;
    }

    public int getSignInMonth() {
        return signInMonth;
    }

    public void setIntegral_inviteMonth(int integral_inviteMonth) {
        this.integral_inviteMonth = integral_inviteMonth;
    }

    public void setIntegral_remain(int integral_remain) {
        this.integral_remain = integral_remain;
    }

    public void setIntegral_signInMonth(int integral_signInMonth) {
        this.integral_signInMonth = integral_signInMonth;
    }

    public void setIntegral_subtract(int integral_subtract) {
        this.integral_subtract = integral_subtract;
    }

    public void setIntegral_sum(int integral_sum) {
        this.integral_sum = integral_sum;
    }

    public void setInviteMonth(int inviteMonth) {
        this.inviteMonth = inviteMonth;
    }

    public void setSignInMonth(int signInMonth) {
        this.signInMonth = signInMonth;
    }

}
