/*
 * Turns byte counts into short readable strings, and reads sizes from a file and from the external
 * storage volume. The formatter picks the largest binary unit that the value strictly exceeds. The
 * storage queries multiply a block count by the block size through StatFs and return 0 whenever
 * external storage is not mounted. The string helper chains the two.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class SdCardSpaceUtil {

//====================================get size=========================================
	
	//文件大小  的字符串
	public static String getSizeStr(String value) {

		String res = null;
		try {
			// A null or non-numeric value throws here and drops to the catch, which yields "0".
			long size = new Long(value);
			// The thresholds are strict, so exactly 1024 stays "1024B" and exactly 1048576 becomes
			// "1024.00K". For example, 1536 gives "1.50K", and negative values fall through to the
			// byte branch.
			if (size > 1073741824) {
				res = new DecimalFormat("0.00").format(size * 1.0 / 1024 / 1024 / 1024) + "G";
			} else if (size > 1048576) {
				res = new DecimalFormat("0.00").format(size * 1.0 / 1024 / 1024) + "M";
			} else if (size > 1024) {
				res = new DecimalFormat("0.00").format(size * 1.0 / 1024) + "K";
			} else {
				res = size + "B";
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = "0";
		}
		return res;

	}
	//文件大小  的字符串
	public static String getSizeStr(long size) {
		String res = null;
		try {
			if (size > 1073741824) {
				res = new DecimalFormat("0.00").format(size * 1.0 / 1024 / 1024 / 1024) + "G";
			} else if (size > 1048576) {
				res = new DecimalFormat("0.00").format(size * 1.0 / 1024 / 1024) + "M";
			} else if (size > 1024) {
				res = new DecimalFormat("0.00").format(size * 1.0 / 1024) + "K";
			} else {
				res = size + "B";
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = "0";
		}
		return res;

	}

	/**
	 * 取得文件大小
	 */
	public static long getFileSize(File f) throws Exception {
		long size = 0;
		try{
			if (f.exists()) {
				FileInputStream fis = null;
				fis = new FileInputStream(f);
				try {
					// The size is the stream's available() count. A missing file, or any failure
					// while opening or reading, leaves it at 0.
					size = fis.available();
				} finally {
					fis.close();
				}
			} else {
				Log.e("获取文件大小", "文件不存在!");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return size;
	}

	//sd卡可用空间
	public static String getSdCardAvailaleSizeStr(){
		long all=   SdCardSpaceUtil.getSdCardAllSize();
		// A zero total means storage is unmounted or reports no blocks, and then "0/0" is returned
		// instead of a size.
		if (all==0) {
			return "0/0";
		}
		long allSize=getSdCardAllSize();
		long restSize=getSdCardAvailaleSize();
		Log.i("allsizee","allsizee"+allSize);
		Log.i("restsize","restsize"+restSize);
		// Only the available space is formatted and returned; the total is merely logged.
		return ""+SdCardSpaceUtil.getSizeStr(restSize);
	}
	// 获取SD卡的可用空间大小，单位字节
	public static long getSdCardAvailaleSize() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			// Block size and count are held as long before multiplying, so the product is computed
			// in 64 bits.
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			return availCount * blockSize;
		} else {
			return 0;
		}
	}
	
	
	// 获取SD卡的完整空间大小，单位字节
	public static long getSdCardAllSize() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			return blockCount * blockSize;
		} else {
			return 0;
		}
	}
	
}
