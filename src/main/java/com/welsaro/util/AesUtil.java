/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using the key string's bytes as the
 * key, and returns the ciphertext as Base64 text.
 */
package com.welsaro.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil
{
	
	public static String encrypt(String value, String keyStr)
	{
		byte[] encrypt = null;
		try
		{
			// AES accepts only 16, 24 or 32 key bytes; the bytes here come from the platform
			// default charset.
			Key key = new SecretKeySpec(keyStr.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			encrypt = cipher.doFinal(value.getBytes());
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}

		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(encrypt));
	}

}
