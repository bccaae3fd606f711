/*
 * Declares the member-injection hook that Hilt uses for AudioRecordPanelFragment.
 */
package com.solvezo.zhenlipai.doctorip.audio;

public interface AudioRecordPanelFragment_GeneratedInjector {
  void injectAudioRecordPanelFragment(AudioRecordPanelFragment arg0);
}
