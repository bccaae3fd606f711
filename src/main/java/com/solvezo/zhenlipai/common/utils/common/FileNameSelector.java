/*
 * Filters directory listings to names ending in one extension.
 */
package com.solvezo.zhenlipai.common.utils.common;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 获取相同类型下的文件
 */
public class FileNameSelector implements FilenameFilter {
	String extension = ".";

	public FileNameSelector(String fileExtensionNoDot) {
		// For example, "jpg" gives ".jpg".
		extension += fileExtensionNoDot;
	}

	public boolean accept(File dir, String name) {
		// The match is case-sensitive: "a.JPG" fails.
		return name.endsWith(extension);
	}
}
