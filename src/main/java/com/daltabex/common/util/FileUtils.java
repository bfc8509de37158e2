/*
 * Small file helpers: a streaming copy, whole-file UTF-8 read and write, delete, and naming a new
 * file in a directory with a millisecond timestamp.
 */
package com.daltabex.common.util;

import com.daltabex.common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具。
 */
public class FileUtils {

	/** 把流写进文件，建好上级目录 */
	public static void copy(InputStream in, String destPath) throws IOException {
		File dest = new File(destPath);
		// Missing parent directories are created before the file is opened.
		dest.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closes both streams, including the caller's input, even when a read or write fails.
			out.close();
			in.close();
		}
	}

	/** 读出整个文本文件，读不到时为 null */
	public static String read(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Bytes are decoded only after all of them are collected, so a multi-byte character
			// split across two reads stays intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Any read error, including a missing file, gives null.
			return null;
		}
	}

	public static void write(String path, String content) {
		try {
			OutputStream out = new FileOutputStream(path);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// Write errors are only printed, and the caller gets no result.
			e.printStackTrace();
		}
	}

	public static void deleteFile(String path) {
		// The result of delete is ignored, so a missing file passes silently.
		new File(path).delete();
	}

	/**
	 * 在 dir（为空时用 Constants.ALBUM_PATH）下取一个新文件的路径：name 加时间加 ext，目录不存在时建好。
	 */
	public static String pathForfile(String dir, String ext, String name) {
		if (StringUtils.isEmpty(dir)) {
			dir = Constants.ALBUM_PATH;
		}
		new File(dir).mkdirs();
		// Directory "/a", name "img" and ext ".jpg" give "/a/img" plus the current milliseconds
		// plus ".jpg"; ext must include its dot.
		return dir + File.separator + name + System.currentTimeMillis() + ext;
	}
}
