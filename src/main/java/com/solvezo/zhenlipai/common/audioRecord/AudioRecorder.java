/*
 * Captures microphone audio on a background thread and writes each start-to-pause stretch to its
 * own numbered PCM part file. Calls must come in this order: createDefaultAudio, then startRecord,
 * then any number of pauseRecord and startRecord pairs, then stopRecord. The volatile mStatus,
 * read by the writer thread, decides both when the capture loop ends and which calls take effect.
 * stopRecord waits for the writer, copies all parts behind a 44-byte WAV header, deletes the parts
 * and passes the WAV path to the listener.
 */
package com.solvezo.zhenlipai.common.audioRecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone as 16 kHz 16-bit mono PCM. Recording may be paused and resumed; each
 * stretch is kept as its own PCM file, and stopRecord joins them into one WAV file and hands its
 * path to the listener's finishRecord.
 */
public class AudioRecorder {

    public enum Status {
        STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP
    }

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord mAudioRecord;
    private int mBufferSize;
    private String mFileName;
    private int mPart;
    /**
     * Volatile, so the writer thread sees a switch to PAUSE or STOP made on the caller's thread
     * and leaves its loop.
     */
    private volatile Status mStatus = Status.STATUS_NO_READY;
    private RecordStreamListener mListener;
    private Thread mThread;

    public void setListener(RecordStreamListener listener) {
        mListener = listener;
    }

    /** Prepares a new recording that will be saved under fileName. */
    public void createDefaultAudio(String fileName) {
        // The buffer is never smaller than 2048 bytes, even when the device minimum is smaller,
        // and a negative error code from getMinBufferSize also ends up as 2048.
        mBufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), 2048);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, mBufferSize);
        mFileName = fileName;
        // The part counter restarts, so this recording's parts are named fileName_0, fileName_1,
        // and so on.
        mPart = 0;
        mStatus = Status.STATUS_READY;
    }

    public void startRecord() {
        // Ignored before createDefaultAudio, after stopRecord (which clears mAudioRecord) and
        // while already recording; resuming from PAUSE is allowed.
        if (mStatus == Status.STATUS_NO_READY || mAudioRecord == null || mStatus == Status.STATUS_START) {
            return;
        }
        mAudioRecord.startRecording();
        mStatus = Status.STATUS_START;
        // Each start writes a new part, e.g. the third start with mFileName "a" writes a_2.pcm;
        // mPart is incremented after use, so it ends up equal to the number of parts.
        final String path = FileUtils.getPcmFileAbsolutePath(mFileName + "_" + mPart++);
        mThread = new Thread(() -> writeData(path));
        mThread.start();
    }

    public void pauseRecord() {
        if (mStatus == Status.STATUS_START) {
            // The status changes before stop(), so the writer leaves its loop after its current
            // read, and joinThread then waits until the part file is closed.
            mStatus = Status.STATUS_PAUSE;
            mAudioRecord.stop();
            joinThread();
        }
    }

    public void stopRecord() {
        if (mStatus == Status.STATUS_NO_READY || mStatus == Status.STATUS_READY) {
            return;
        }
        // After a pause the AudioRecord is already stopped, so stop() is called only while still
        // recording.
        if (mStatus == Status.STATUS_START) {
            mAudioRecord.stop();
        }
        mStatus = Status.STATUS_STOP;
        // The writer must finish and close its part before the merge reads the part lengths.
        joinThread();
        mAudioRecord.release();
        mAudioRecord = null;
        String wav = FileUtils.getWavFileAbsolutePath(mFileName);
        try {
            mergePcmToWav(wav);
        } catch (IOException e) {
            e.printStackTrace();
            // If the merge fails the listener is not called, and the recorder must be prepared
            // again with createDefaultAudio.
            mStatus = Status.STATUS_NO_READY;
            return;
        }
        mStatus = Status.STATUS_NO_READY;
        if (mListener != null) {
            mListener.finishRecord(wav);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    private void joinThread() {
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag so code further up the call stack can still see it.
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    private void writeData(String path) {
        byte[] buffer = new byte[mBufferSize];
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The loop runs while the status is START; reads that return 0 or a negative error
            // code write nothing.
            while (mStatus == Status.STATUS_START) {
                int read = mAudioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    if (mListener != null) {
                        // The listener gets the same buffer that the next read overwrites, so it
                        // must copy any bytes it wants to keep.
                        mListener.onRecording(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void mergePcmToWav(String wavPath) throws IOException {
        // The total size of the parts is summed first, because the header, written before any
        // data, must carry the data length.
        long dataLength = 0;
        for (int i = 0; i < mPart; i++) {
            dataLength += new File(FileUtils.getPcmFileAbsolutePath(mFileName + "_" + i)).length();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(wavPath))) {
            writeWavHeader(out, dataLength);
            byte[] buf = new byte[8192];
            for (int i = 0; i < mPart; i++) {
                File pcm = new File(FileUtils.getPcmFileAbsolutePath(mFileName + "_" + i));
                try (InputStream in = new FileInputStream(pcm)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                // Each part is deleted right after it is copied, so a failure partway through
                // leaves only the parts not yet copied.
                pcm.delete();
            }
        }
    }

    private static void writeWavHeader(OutputStream out, long dataLength) throws IOException {
        int channels = 1;
        int bitsPerSample = 16;
        // 16000 samples per second × 1 channel × 16 bits / 8 = 32000 bytes per second.
        long byteRate = SAMPLE_RATE * channels * bitsPerSample / 8;
        // The RIFF size counts everything after its own field: the 36 remaining header bytes plus
        // the data, e.g. 64000 bytes of audio give 64036.
        long totalLength = dataLength + 36;
        byte[] h = new byte[44];
        h[0] = 'R'; h[1] = 'I'; h[2] = 'F'; h[3] = 'F';
        putInt(h, 4, totalLength);
        h[8] = 'W'; h[9] = 'A'; h[10] = 'V'; h[11] = 'E';
        h[12] = 'f'; h[13] = 'm'; h[14] = 't'; h[15] = ' ';
        // The fmt chunk body is 16 bytes long; bytes 20 and 21 then hold format code 1, which
        // means uncompressed PCM.
        putInt(h, 16, 16);
        h[20] = 1; h[21] = 0;
        h[22] = (byte) channels; h[23] = 0;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        // Block align is the number of bytes per sample frame: 1 × 16 / 8 = 2.
        h[32] = (byte) (channels * bitsPerSample / 8); h[33] = 0;
        h[34] = (byte) bitsPerSample; h[35] = 0;
        h[36] = 'd'; h[37] = 'a'; h[38] = 't'; h[39] = 'a';
        putInt(h, 40, dataLength);
        out.write(h);
    }

    /**
     * Writes the low 32 bits of v in little-endian order, as WAV requires, e.g. 32000 (0x7D00)
     * becomes the bytes 00 7D 00 00.
     */
    private static void putInt(byte[] b, int off, long v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
        b[off + 2] = (byte) ((v >> 16) & 0xff);
        b[off + 3] = (byte) ((v >> 24) & 0xff);
    }
}
