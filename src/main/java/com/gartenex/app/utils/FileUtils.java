package com.gartenex.app.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 删除文件; true when the file is gone afterwards.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return !file.exists() || file.delete();
	}
}
