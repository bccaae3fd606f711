/*
 * Declares the injection method through which an AdsTabShowcaseFragment receives its dependencies
 * from the component.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public interface AdsTabShowcaseFragment_GeneratedInjector {
  void injectAdsTabShowcaseFragment(AdsTabShowcaseFragment adsTabShowcaseFragment);
}
