/*
 * Declares the member-injection method the dependency component calls for CardConfirmYiLuTongXing.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

public interface CardConfirmYiLuTongXing_GeneratedInjector {
  void injectCardConfirmYiLuTongXing(CardConfirmYiLuTongXing cardConfirmYiLuTongXing);
}
