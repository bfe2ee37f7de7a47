/*
 * Checks phone number format and password length.
 */
package com.gartenex.app.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

	public static boolean isValidPhone(String phone) {
		// Accepts 11 digits starting with 13, 14, 15, 17, 18 or 19, with an optional prefix such
		// as +86 or 0 and dashes, e.g. "+86-13912345678".
		String pattern = "^((((\\+*)|(0*)86)*)|(0)*)((-)*)((13)|(14)|(15)|(17)|(18)|(19))\\d{9}$";
		return Pattern.compile(pattern).matcher(phone).matches();
	}

	public static Boolean isValidPassword(String password) {
		int pwdLength = password.length();
		// Lengths from 6 to 16 inclusive pass.
		if (pwdLength < 6 || pwdLength > 16) {
			return false;
		} else {
			return true;
		}
	}

}
