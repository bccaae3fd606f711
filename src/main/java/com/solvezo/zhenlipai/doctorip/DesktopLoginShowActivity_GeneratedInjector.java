/*
 * Declares the Hilt injection method that fills a DesktopLoginShowActivity's dependencies.
 */
package com.solvezo.zhenlipai.doctorip;

public interface DesktopLoginShowActivity_GeneratedInjector {
    void injectDesktopLoginShowActivity(DesktopLoginShowActivity activity);
}
