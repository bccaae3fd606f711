/*
 * Joins several m4a recordings, in list order, into one MPEG-4 file. A single input is copied byte
 * for byte. Otherwise one MediaMuxer is opened, and its only track takes its format from track 0
 * of the first file. Each source is then streamed by writeSegmentSamples, which shifts every
 * sample timestamp by a running offset and returns the offset for the next file, so the timeline
 * continues across segments. Failures are logged and reported as a false result instead of being
 * thrown.
 */
package com.solvezo.recorder.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 音频文件合并工具类
 * 基于 MediaMuxer + MediaExtractor 将多段 m4a 音频文件合并为一段
 * 输入：多段 m4a 文件列表 -> 输出：合并后的单段 m4a 文件
 */
class AudioFileMerger {

    private static final String TAG = "AudioFileMerger";

    /**
     * 合并多段音频文件为一个输出文件
     *
     * @param sourceFiles 源音频文件列表（按顺序合并）
     * @param outputFile  输出文件路径
     * @return 合并是否成功
     */
    static boolean merge(List<File> sourceFiles, File outputFile) {
        // 参数校验：源文件列表不能为空
        if (sourceFiles == null || sourceFiles.isEmpty()) {
            // A null or empty list yields false without creating or touching outputFile.
            return false;
        }
        // 只有一个文件时直接复制
        if (sourceFiles.size() == 1) {
            // With one source no remuxing or timestamp work happens, and FileOutputStream
            // overwrites outputFile if it already exists.
            return copyFile(sourceFiles.get(0), outputFile);
        }

        MediaMuxer muxer = null;
        try {
            // 从第一个文件获取音轨格式作为通用配置
            MediaExtractor firstExtractor = new MediaExtractor();
            MediaFormat audioFormat;
            try {
                firstExtractor.setDataSource(sourceFiles.get(0).getAbsolutePath());
                // Track 0 of the first file configures the only output track, so every later
                // file's samples are written into that track whatever its own format.
                audioFormat = firstExtractor.getTrackFormat(0);
            } finally {
                // Released in finally so the extractor is freed even when setDataSource or
                // getTrackFormat throws.
                firstExtractor.release();
            }

            // 初始化 MediaMuxer
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // 添加音轨并启动混合器
            int audioTrackIndex = muxer.addTrack(audioFormat);
            // addTrack has to come before start, and samples may only be written after start, so
            // this order is required.
            muxer.start();

            // 记录当前累计时间偏移量（微秒）
            long currentTimeOffset = 0;

            // 逐个处理每个源文件
            for (File src : sourceFiles) {
                // The returned offset feeds the next iteration. For example, if the first file's
                // latest sample starts at 4,000,000 us, the second file's samples are shifted by
                // 4,000,001 us.
                currentTimeOffset = writeSegmentSamples(muxer, audioTrackIndex, src, currentTimeOffset);
            }
            // 写入完成后停止 muxer，停止失败则合并失败
            muxer.stop();
        } catch (Exception e) {
            // Any exception ends the merge with false, including IOException from a source or
            // IllegalStateException from the muxer; whatever was already written to outputFile
            // stays on disk.
            Log.e(TAG, "merge failed", e);
            return false;
        } finally {
            // 停止并释放 muxer 资源（忽略停止时的异常）
            if (muxer != null) {
                try {
                    // Cleanup runs on both paths; each call is wrapped so an exception from
                    // stopping or releasing cannot replace the value being returned.
                    muxer.stop();
                } catch (Exception ignored) {
                }
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only when the try block completed without an exception.
        return true;
    }

    /**
     * 将单个源文件的采样数据写入混合器，并调整时间戳
     *
     * @param muxer        媒体混合器
     * @param trackIndex   目标音轨索引
     * @param sourceFile   源音频文件
     * @param timeOffsetUs 当前文件的起始时间偏移量（微秒）
     * @return 下一个文件的起始时间偏移量（微秒）
     */
    private static long writeSegmentSamples(MediaMuxer muxer, int trackIndex, File sourceFile, long timeOffsetUs) throws IOException {
        MediaExtractor extractor = null;
        try {
            // 创建媒体提取器读取源文件
            extractor = new MediaExtractor();
            // An IOException here propagates to merge and fails the whole merge, not just this
            // file.
            extractor.setDataSource(sourceFile.getAbsolutePath());

            // 没有音轨则直接返回原偏移量
            if (extractor.getTrackCount() == 0) {
                // A file with no tracks contributes no samples and leaves the timeline offset
                // unchanged.
                return timeOffsetUs;
            }

            // 选择第一条音轨
            extractor.selectTrack(0);
            // 分配 1MB 缓冲区用于读取采样数据
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            // One 1 MB buffer and one BufferInfo are reused for every sample, because
            // readSampleData refills the buffer from offset 0 on each call.
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Holds the largest source-relative start time seen, which is the start of the latest
            // sample, not that sample's end.
            long maxEndTimeUs = 0;

            // 逐帧读取并写入混合器
            while (true) {
                // Returns the byte size of the current sample, or a negative value once the
                // selected track has no more samples.
                int sampleSize = extractor.readSampleData(buffer, 0);
                // 读取到文件末尾退出循环
                if (sampleSize < 0) break;

                // Relative to this file's start; adding timeOffsetUs below places it after all
                // previous files.
                long presentationTimeUs = extractor.getSampleTime();
                bufferInfo.offset = 0;
                bufferInfo.size = sampleSize;
                // 添加时间偏移量以保证连续性
                bufferInfo.presentationTimeUs = presentationTimeUs + timeOffsetUs;
                // Only the key-frame bit of the extractor's flags is passed on; every other flag
                // bit is masked off.
                bufferInfo.flags = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME;

                // 写入混合器
                muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                // 记录最大结束时间戳
                if (presentationTimeUs > maxEndTimeUs) {
                    maxEndTimeUs = presentationTimeUs;
                }
                // 移动到下一帧
                extractor.advance();
            }

            // 返回下一个文件的时间偏移量（当前最大时间戳 + 1微秒）
            return timeOffsetUs + maxEndTimeUs + 1;
        } finally {
            if (extractor != null) {
                // Runs on every path, including an exception thrown by writeSampleData.
                extractor.release();
            }
        }
    }

    /**
     * 复制文件（单个文件时的优化路径）
     *
     * @param src  源文件
     * @param dest 目标文件
     * @return 复制是否成功
     */
    private static boolean copyFile(File src, File dest) {
        // Both streams are closed by try-with-resources; data moves in 8 KB chunks until read
        // stops returning a positive count.
        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            // 分块读写文件内容
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fis.close();
            fos.close();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile failed", e);
            // A missing source or an unwritable destination is logged and reported as false.
            return false;
        }
    }
}
