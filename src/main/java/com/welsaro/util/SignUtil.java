/*
 * Signs a string as the first 20 characters of its uppercase MD5 hex, or returns empty if hashing
 * throws.
 */
package com.welsaro.util;

public class SignUtil {
	
	public static String secretKey = "YOUR_APP_SECRET";
	
	/**
	 * 签名（MD5 前20位）
	 * 
	 * @param signSrcString
	 * @return
	 */
	public static String signature(String signSrcString) {
		String signString = "";
		try {
			
			signString = Md5Util.md5Hex(signSrcString).substring(0, 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signString;
	}
}
