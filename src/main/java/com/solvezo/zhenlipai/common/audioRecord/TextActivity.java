/*
 * A recording screen whose four buttons drive one AudioRecorder: start, a pause/resume toggle,
 * stop, and opening the recorded-file list. The status field holds the current phase, and the
 * pause button reads it to choose between pausing and resuming. onCreate builds the recorder
 * before initWidget runs, because initWidget registers a listener on it.
 */
package com.solvezo.zhenlipai.common.audioRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.audioRecord.AudioRecorder.Status;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class TextActivity extends BaseActivity {
    Button button1, button2, button3, button4;
    private AudioRecorder audioRecorder;
    private Status status;

    private Thread timeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_audio_record);
        _initViews();
        // Must come before initWidget, which calls setListener on this recorder and would throw a
        // NullPointerException if the field were still null.
        audioRecorder = new AudioRecorder();
        initWidget();
    }

    /**
     * Only buttons that the layout provides get the shared click handler.
     */
    private void _initViews() {
        button2 = (Button) findViewById(R.id.button2);
        if (button2 != null) {
            button2.setOnClickListener(this::onViewClicked);
        }
        button4 = (Button) findViewById(R.id.button4);
        if (button4 != null) {
            button4.setOnClickListener(this::onViewClicked);
        }
        button3 = (Button) findViewById(R.id.button3);
        if (button3 != null) {
            button3.setOnClickListener(this::onViewClicked);
        }
        button1 = (Button) findViewById(R.id.button1);
        if (button1 != null) {
            button1.setOnClickListener(this::onViewClicked);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        audioRecorder.setListener(new RecordStreamListener() {
            @Override
            public void onRecording(byte[] data, int offsetInBytes, int sizeInBytes) {

            }

            @Override
            public void finishRecord(String localPath) {

            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button1:
                status = Status.STATUS_START;
                button1.setEnabled(false);
                button2.setEnabled(true);
                button3.setEnabled(true);
                // Each start names the recording after the current millisecond count, so a start
                // at 12345 ms uses "12345"; createDefaultAudio gets that name before startRecord
                // runs.
                String coursePath = String.valueOf(System.currentTimeMillis());
                audioRecorder.createDefaultAudio(coursePath);
                audioRecorder.startRecord();
                // A new thread for countTime is created and started on every start press.
                timeThread = new Thread(() -> countTime());
                timeThread.start();
                break;
            // Toggles on status: START pauses and relabels the button, and PAUSE calls startRecord
            // again without creating a new name, then restores the label. Any other status, such
            // as null before the first start, only changes the enabled states.
            case R.id.button2:
                button1.setEnabled(false);
                button2.setEnabled(true);
                button3.setEnabled(true);
                if (status == Status.STATUS_START) {//点击的是暂停
                    status = Status.STATUS_PAUSE;
                    audioRecorder.pauseRecord();
                    button2.setText("继续");
                } else if (status == Status.STATUS_PAUSE) {
                    status = Status.STATUS_START;
                    audioRecorder.startRecord();
                    button2.setText("暂停");
                }
                break;
            case R.id.button3:
                // Stop records the status and re-enables only the start button before it stops the
                // recorder.
                status = Status.STATUS_STOP;
                resetButton();
                audioRecorder.stopRecord();
                break;
            case R.id.button4:
                startActivity(new Intent(this, TextFileListActivity.class));
                break;
        }
    }

    private void resetButton() {
        button1.setEnabled(true);
        button2.setEnabled(false);
        button3.setEnabled(false);
    }

    private void countTime() {

    }

    /**
     * Inside this class the simple name Status means this nested enum, which shadows the imported
     * AudioRecorder.Status, so the status field and every comparison above use these constants.
     */
    public enum Status {
        //未开始录音
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP
    }
}
