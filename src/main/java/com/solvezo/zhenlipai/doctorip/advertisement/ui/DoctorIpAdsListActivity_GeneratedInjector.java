/*
 * Declares how the Hilt component injects a DoctorIpAdsListActivity.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

public interface DoctorIpAdsListActivity_GeneratedInjector {
  void injectDoctorIpAdsListActivity(DoctorIpAdsListActivity activity);
}
