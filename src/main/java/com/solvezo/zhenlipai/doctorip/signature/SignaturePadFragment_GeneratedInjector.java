/*
 * Declares one method that takes a SignaturePadFragment for injection.
 */
package com.solvezo.zhenlipai.doctorip.signature;

public interface SignaturePadFragment_GeneratedInjector {
  void injectSignaturePadFragment(SignaturePadFragment fragment);
}
