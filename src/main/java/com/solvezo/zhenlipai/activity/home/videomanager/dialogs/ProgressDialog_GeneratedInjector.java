/*
 * Declares the injection method through which a ProgressDialog receives its dependencies.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public interface ProgressDialog_GeneratedInjector {
  void injectProgressDialog(ProgressDialog progressDialog);
}
