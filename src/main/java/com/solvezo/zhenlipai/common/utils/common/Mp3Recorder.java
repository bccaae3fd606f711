package com.solvezo.zhenlipai.common.utils.common;

import android.media.MediaRecorder;

import java.util.UUID;

/**
 * Records sound from the microphone to a UUID-named .mp3 in the given folder, the way
 * takecases.AudioUtils records (MediaRecorder, AMR). stop releases the recorder and then reports
 * the file with flag 2.
 */
public class Mp3Recorder {

	private MediaRecorder mediaRecorder;
	private TackCallback callback;
	private String fileName;

	public void setCallback(TackCallback callback) {
		this.callback = callback;
	}

	public void start(String folder) {
		fileName = UUID.randomUUID().toString() + ".mp3";
		String path = FileSDcard.path(folder, fileName);
		try {
			if (mediaRecorder == null)
				mediaRecorder = new MediaRecorder();
			mediaRecorder.reset();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setAudioChannels(1);
			mediaRecorder.setAudioSamplingRate(8000);
			mediaRecorder.setOutputFile(path);
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			release();
			fileName = null;
		}
	}

	/**
	 * Like TackVideo.stop: releases the recorder, then reports the file of the last start.
	 */
	public void stop() {
		release();
		try {
			if (callback != null) {
				callback.save(2, null, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void release() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
}
