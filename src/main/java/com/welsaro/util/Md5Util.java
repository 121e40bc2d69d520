package com.welsaro.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具
 * 
 */
public class Md5Util {

	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

	/**
	 * 转换字节为16进制字串
	 * 
	 * @param bt
	 *            byte
	 * @return String
	 */
	private static String byteToHex(byte bt) {
		int i = bt;
		if (i < 0) {
			i += 256;
		}
		int d1 = i / 16;
		int d2 = i % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}

	/**
	 * 用 MD5 算法计算给出的字符串的摘要 Hex
	 * 
	 * @param mdxInfo
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String md5Hex(String mdxInfo) throws NoSuchAlgorithmException {
		byte[] md5Bytes = md5Digest(mdxInfo.getBytes());
		return bytesToHex(md5Bytes);
	}

	/**
	 * 转换字节数组为16进制字串
	 * 
	 * @param b
	 *            byte[]
	 * @return String
	 */
	public static String bytesToHex(byte[] b) {
		StringBuffer buf = new StringBuffer();
		for (int offset = 0; offset < b.length; offset++) {
			buf.append(byteToHex(b[offset]));
		}
		return buf.toString();
	}
	
	/**
	 * 用 MD5 算法计算给出的字节数组的摘要
	 * 
	 * @param bi
	 *            需要计算的字节数组
	 * @return 返回摘要字节数组
	 * @throws NoSuchAlgorithmException
	 */
	
	public static byte[] md5Digest(byte[] bi) throws NoSuchAlgorithmException {
		MessageDigest wk = MessageDigest.getInstance("MD5");
		return wk.digest(bi);
	}
}
