/*
 * Declares the hook a component uses to inject a PrefectUserActivity.
 */
package com.solvezo.zhenlipai.activity.me;

public interface PrefectUserActivity_GeneratedInjector {
    void injectPrefectUserActivity(PrefectUserActivity prefectUserActivity);
}
