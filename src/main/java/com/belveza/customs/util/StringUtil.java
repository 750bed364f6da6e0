/*
 * Static string helpers for display: truncation, null and blank handling, whitespace removal,
 * tariff code labelling and regular-expression validation.
 */
package com.belveza.customs.util;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 字符串太长时进行截取
	 */
	public static String cutBigString(String strOld, int max) {
		String strNew = strOld;
		if (strOld.length() > max)
			strNew = strOld.substring(0, max) + "...";
		return strNew;
	}

	/**
	 * 字符串太长时进行截取
	 */
	public static String cutBigString2(String strOld, int max) {
		String strNew = strOld;
		if (strOld.length() > max)
			strNew = strOld.substring(4, max) + "...";
		return strNew;
	}

	/**
	 * 将返回的结果进行过滤，如果为null，则设置为""。
	 */
	public static String getNotNull(String str) {
		String nstr = str;
		String nullStr = "null";
		// A null argument and lowercase "null", ignoring surrounding spaces, become empty.
		if (str == null || nullStr.equals(str.trim())) {
			nstr = "";
		}
		return nstr;
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Matches any whitespace run, including empty matches, so every whitespace character
			// is removed; null yields "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public static String getCaCh(String str) {
		String nstr = "";
		String reg = "(CH|CA)?\\d{1,4}$";
		// matches() needs the whole string to fit: "CA12" gives 第12类, "CH3" gives 第3章, "8471"
		// gives 税目8471; anything else gives "", and null throws.
		if (!str.matches(reg))
			return nstr;
		if (str.startsWith("CA"))
			nstr = "第" + str.substring(2) + "类";
		else if (str.startsWith("CH"))
			nstr = "第" + str.substring(2) + "章";
		else
			nstr = "税目" + str;
		return nstr;
	}

	// 数字，大小写字母，汉字，-_ 编辑的正则表达式原句
	public static final boolean stringCheck(String str) {
		String reg = "^[a-zA-Z0-9一-龥-_]+$";
		return match(str, reg);
	}

	// 匹配检验
	private static final boolean match(String str, String reg) {
		boolean b = false;
		// Blank input or a blank pattern never matches.
		if (!isBlank(str) && !isBlank(reg)) {
			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(str);
			b = m.matches();
		}
		return b;
	}

	// 校验是否为空
	@SuppressLint("DefaultLocale")
	public static boolean isBlank(String str) {
		// True for null, whitespace-only text, or "null" in any letter case.
		if (str == null || "".equals(str.trim())
				|| "null".equals(str.toLowerCase())) {
			return true;
		} else
			return false;
	}

	public static String DateTimeCut(String str) {
		String nstr = "";
		// Keeps the text before the last "T", so non-blank input must contain one; blank input,
		// null included, is returned unchanged.
		if (!isBlank(str))
			nstr = str.substring(0, str.lastIndexOf("T"));
		else
			return str;
		return nstr;
	}

}
