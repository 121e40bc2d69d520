/*
 * Builds a signed JSON request body: buildSignedParams stores now, uid and an md5 field. That
 * field holds the MD5 hex of the now and uid values joined in key order and followed by the salt.
 * A printing truncator, a comma splitter and the MD5 helper sit beside it.
 */
package com.welsaro.util;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner
{
	public static String truncateWithEllipsis(String str, int preferedLength)
	{
		// An out-of-range length returns str whole; "abcdef" with 3 gives "abc...".
		if (preferedLength >= str.length() || preferedLength <= 0)
		{
			System.out.print(str);
		}
		else
		{
			System.out.print(str.subSequence(0, preferedLength) + "...");
			str = str.subSequence(0, preferedLength) + "...";
		}
		return str;
	}

	public static String buildSignedParams(String now, String uid, String salt)
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put("now", now);
			object.put("uid", uid);
			object.put("md5", buildSignature(now, uid, salt));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return object.toString();
		}
		return object.toString();
	}

	public static String[] splitCsv(String value)
	{
		String[] arr;
		// Null or empty input gives null, not an empty array.
		if (value == null || value.equals(""))
		{
			arr = null;
		}
		else
		{
			arr = value.split(",");
		}
		return arr;
	}

	private static Object buildSignature(String now, String uid, String salt)
	{
		StringBuilder token = new StringBuilder();
		// The comparator gives ascending key order, so now comes before uid; now "100", uid "7"
		// and salt "s" hash the text "1007s".
		Map map = new TreeMap(new ReverseStringComparator());

		map.put("now", now);
		map.put("uid", uid);
		for (Object item : map.keySet())
		{
			token.append((String) map.get(item));
		}

		token.append(salt);
		String hashedToken = md5Hex(token.toString());
		return hashedToken;
	}

	public static String md5Hex(String value)
	{
		return new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(value)));
	}
}
