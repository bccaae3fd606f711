/*
 * Immutable event carrying an integer attestation value and a string code, both fixed at
 * construction and read back through getters.
 */
package com.solvezo.zhenlipai.events;

public class AttestationResultEvent {
    private final int mAttestation;
    private final String mCode;

    public AttestationResultEvent(int attestation, String code) {
        mAttestation = attestation;
        mCode = code;
    }

    public int getAttestation() {
        return mAttestation;
    }

    public String getCode() {
        return mCode;
    }

}
