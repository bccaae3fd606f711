/*
 * Declares the injection method that fills a BankVerifyBaseActivity's dependencies.
 */
package com.solvezo.verifyui;

public interface BankVerifyBaseActivity_GeneratedInjector {
    void injectBankVerifyBaseActivity(BankVerifyBaseActivity activity);
}
