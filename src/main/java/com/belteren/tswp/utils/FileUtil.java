/*
 * File helpers for saving a bitmap, measuring a path recursively and emptying a directory.
 */
package com.belteren.tswp.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 把图片存为 ApkConstant.MyDri 下的jpg文件并返回该文件，失败返回null
	 */
	public static File getFileByBitmap(Bitmap bitmap) {
		File dir = new File(ApkConstant.MyDri);
		dir.mkdirs();
		// The millisecond timestamp gives each save its own name unless two saves happen in the
		// same millisecond.
		File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 文件或目录（含子目录）的大小，自动换算为 B/KB/MB/GB，如 "1.25MB"
	 */
	public static String getAutoFileOrFilesSize(String path) {
		long size = getSize(new File(path));
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Example: 1310720 bytes is at least 1048576, so it falls to the MB branch, 1310720 /
			// 1048576.0 = 1.25, printed as 1.25MB.
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	private static long getSize(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file or an unreadable path, so the path's own length is
		// used; a missing path counts 0.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getSize(child);
		}
		return size;
	}

	/**
	 * 清空目录：删除其中所有文件和子目录，目录本身保留
	 */
	public static void deleteDir(String path) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Subdirectories are emptied first, because File.delete fails on a directory that
				// still has entries.
				deleteDir(child.getPath());
			}
			child.delete();
		}
	}
}
