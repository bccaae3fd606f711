/*
 * Records microphone audio into a mono 8 kHz AMR-NB file; start sets up and starts a recorder, and
 * stop finishes it, reports success through the listener and releases the recorder.
 */
package com.solvezo.takecases;

import android.media.MediaRecorder;

public class AudioUtils {
   private MediaRecorder mediaRecorder;

   private boolean isRecoding; // 是否正在录音
   private TakeCaseFilesListener takeCallback;

   //用 MediaRecorder 录音，保存为 AMR 音频文件到指定路径
   public void start(String saveFilePath) {
      try {
         if(mediaRecorder == null)
            mediaRecorder = new MediaRecorder();
         // Brings the recorder to its idle state before configuring; the setters must run in this
         // order, with format before encoder and prepare before start.
         mediaRecorder.reset();
         mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
         mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
         mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
         // 声道数量
         mediaRecorder.setAudioChannels(1);
         // 采样率
         mediaRecorder.setAudioSamplingRate(8000);
         // 编码比特率
         mediaRecorder.setAudioEncodingBitRate(5900);
         mediaRecorder.setOutputFile(saveFilePath);
         mediaRecorder.prepare();
         mediaRecorder.start();
         isRecoding = true;
      } catch (Exception e) {
         // Any setup failure goes through stop, which releases the recorder and clears the
         // recording flag.
         stop();
      }
   }

   //stop()完成录音
   public void stop() {
      isRecoding = false;
      if (mediaRecorder != null) {
         try {
            // Throws if no valid audio was captured; the success callback is then skipped, but
            // finally still releases.
            mediaRecorder.stop();
            if (takeCallback != null){
               takeCallback.success();
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            mediaRecorder.release();
            // Cleared so the next start creates a new recorder.
            mediaRecorder = null;
         }
      }
   }

    //是否正在录音
    public boolean isRecoding() {
        return isRecoding;
    }

   public void setTakeCallback(TakeCaseFilesListener taskCallback) {
      this.takeCallback = taskCallback;
   }
}
