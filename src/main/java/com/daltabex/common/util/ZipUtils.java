/*
 * Saves a downloaded stream under Constants.PATH_3D_ZIP and extracts zip archives into a
 * directory, creating folders as entries need them.
 */
package com.daltabex.common.util;

import com.daltabex.common.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包的下载与解压。
 */
public class ZipUtils {

	/** 把下载的流存到 Constants.PATH_3D_ZIP 下，返回文件路径，失败时为 null */
	public static String downloadZip(InputStream in, String fileName) {
		// PATH_3D_ZIP must be set and end with a separator, since fileName is appended directly.
		String path = Constants.PATH_3D_ZIP + fileName;
		try {
			// copy closes the input stream whether or not it succeeds.
			FileUtils.copy(in, path);
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 解压到 destDir */
	public static void unZip(String zipPath, String destDir) throws IOException {
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry entry;
			// Entries are written in order; reading returns -1 at the end of the current entry,
			// not of the whole archive.
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Parent folders are created for files whose directory entries come later or
					// are absent.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int n;
					while ((n = zip.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
