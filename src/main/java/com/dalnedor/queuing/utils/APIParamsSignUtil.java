/*
 * Produces uppercase MD5 request signatures. getSign joins a sorted map's entries as key=value
 * pairs and adds a fixed key. getH5Sign does the same for four fixed fields in a set order.
 */
package com.dalnedor.queuing.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class APIParamsSignUtil {


	public static String getSign(TreeMap params) {
		String sign = "";
		Iterator iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// Skips values that are empty or only whitespace. A null value throws here because
			// toString is called on it.
			if (!TextUtils.isEmpty(entry.getValue().toString()) && !TextUtils.isEmpty(entry.getValue().toString().trim())) {
				sign = sign + "&" + entry.getKey() + "=" + entry.getValue();
			}
		}
		sign = sign + "&key=" + "SIGN_KEY_PLACEHOLDER";
		if (!TextUtils.isEmpty(sign)) {
			// substring(1) drops the '&' added before the first pair, so "&a=1&key=..." becomes
			// "a=1&key=...".
			sign = MD5.md5(sign.substring(1));
			sign = sign.toUpperCase();
			return sign;
		}
		return sign;
	}
	/**
	 *获取h5签名
	 */
	public static String getH5Sign(String nonceStr, String phone, String shopAlias, long timeStamp) {
		String endStr = "nonceStr=" + nonceStr + "&phone=" + phone + "&shopAlias=" + shopAlias + "&timeStamp=" + timeStamp + "&key=" + "SIGN_KEY_PLACEHOLDER";
		String result = MD5.md5(endStr);
		return result.toUpperCase();
	}


}
