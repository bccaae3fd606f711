/*
 * Declares the member-injection hook that Hilt uses for AudioRecordActivity.
 */
package com.solvezo.zhenlipai.doctorip.audio;

public interface AudioRecordActivity_GeneratedInjector {
  void injectAudioRecordActivity(AudioRecordActivity arg0);
}
