package com.solvezo.zhenlipai.common.utils.common;

/**
 * Flag 0 means a photo: JPEG bytes plus a generated name. Flag 1 means a video and flag 2 a recording:
 * data is null and only the file name is given, which is null when the recorder failed to start.
 */
public interface TackCallback {

	public void save(int flag, byte[] data, String file) throws Exception;
}
