/*
 * Formats timestamps and second counts as strings and parses integers with a fallback value.
 */
package com.gartenex.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	public static String currentTimestamp() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		return simpleDateFormat.format(new Date());
	}

	public static String formatDuration(String time) {
		String dur = null;
		if (time != null&&!time.equals("")) {
			// A non-numeric string throws NumberFormatException; null or empty input returns null.
			int t = Integer.parseInt(time);
			StringBuffer sb = new StringBuffer();
			// Example: 125 gives 2'05'', with the seconds padded to two digits, while 45 gives
			// 45''.
			if (t / 60 > 0) {
				sb.append(t / 60).append("'");
				if (t % 60 < 10) {
					sb.append("0").append(t % 60).append("''");
				} else {
					sb.append(t % 60).append("''");
				}
			} else {
				sb.append(t % 60).append("''");
			}
			dur = sb.toString();
		}

		return dur;
	}

	public static String formatDuration(int t) {
		StringBuffer sb = new StringBuffer();
		if (t / 60 > 0) {
			sb.append(t / 60).append("'");
			if (t % 60 < 10) {
				sb.append("0").append(t % 60).append("''");
			} else {
				sb.append(t % 60).append("''");
			}
		} else {
			sb.append(t % 60).append("''");
		}
		return sb.toString();
	}

	public static int parseIntOrDefault(String str) {
		// Returns -1 for null or unparseable input, so that result looks the same as a real "-1".
		int quantity = -1;
		try {
			quantity = Integer.parseInt(str);
		} catch (Exception ex) {

		}
		return quantity;
	}

}
