/*
 * Rewrites text that holds a <color>...</color> pair: it wraps the tagged part in a red font tag,
 * replaces the tagged part, or extracts it.
 */
package com.gartenex.app.utils;

public class ColorTagUtil {

	public static String highlightColorTag(String text) {
		StringBuffer buffer = new StringBuffer();
		String beginTag = "<color>";

		String endTag = "</color>";

		// Only the first pair is used; the text must hold both tags with the opening one first, or
		// substring throws. Example: "a<color>b</color>c" becomes "a<font
		// color='#FF4B66'>b</font>c".
		buffer.append(
				text.substring(0, text.indexOf(beginTag))).append("<font color='#FF4B66'>")
				.append(text.substring(text.indexOf(beginTag)+ beginTag.length(), text.indexOf(endTag)))
				.append("</font>")
				.append(text.substring(text.indexOf(endTag) + endTag.length(), text.length()));
		return buffer.toString();
	}

	public static String replaceColorTag(String text, String replaceString) {
		StringBuffer buffer = new StringBuffer();
		String beginTag = "<color>";

		String endTag = "</color>";

		// Example: "a<color>b</color>c" with "X" gives "aXc".
		buffer.append(text.substring(0, text.indexOf(beginTag))).append(replaceString).append(text.substring(text.indexOf(endTag) + endTag.length(), text.length()));
		return buffer.toString();
	}

	public static String extractColorText(String text) {
		StringBuffer buffer = new StringBuffer();
		String beginTag = "<color>";

		String endTag = "</color>";

		buffer.append(
				text.substring(text.indexOf(beginTag)+ beginTag.length(), text.indexOf(endTag)));
		return buffer.toString();
	}
}
