package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

/**
 * Receives the results of QiniuUploadHelper uploads, one call per picture. path is the local
 * file path the picture was queued with; qiniuPath is the key it got in the bucket.
 */
public interface UpLoadFileCallback {

	void success(int total, int index, String path, String qiniuPath);

	void failed(int total, int index, String path, String error);

	void progress(int total, int index, String path, double percent);
}
