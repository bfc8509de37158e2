/*
 * Hashes text with MD5 over its UTF-8 bytes and returns 32 lowercase hex characters, through one
 * shared instance.
 */
package com.daltabex.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：发给服务器之前取 MD5。
 */
public class EncodeToken {
	private static final EncodeToken instance = new EncodeToken();

	public static EncodeToken getInstance() {
		return instance;
	}

	/** 小写十六进制的 MD5 */
	public String encodeMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The 0xff mask maps negative bytes to 0–255 so each byte gives exactly two
				// digits; byte -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// The Java platform must support both MD5 and UTF-8, so these checked exceptions are
			// rethrown as unchecked ones.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
