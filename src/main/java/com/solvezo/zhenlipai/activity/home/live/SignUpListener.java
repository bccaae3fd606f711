package com.solvezo.zhenlipai.activity.home.live;

/**
 * Results of the lecture sign-up flow run by SignUp.
 */
public interface SignUpListener {

    /** The user must be certified before signing up. */
    void attestation();

    /** The user chose to go to certification. */
    void toAttestation();

    /** The user's remaining points, read before paying. */
    void getIntergal(int intergal);

    /** The user agreed to pay this many points. */
    void pay(int intergal);

    /** The lecture was shared. */
    void share();

    /** Outcome of the sign-up request. */
    void success(int status);

    /** Outcome of joining the lecture. */
    void join(int status);
}
