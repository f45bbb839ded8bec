/*
 * Sorts text into three length codes, treating null like empty, with the limit fixed at 16.
 */
package com.letv.autoapk.util;

public class TextValidator {
	private static final int MAX_LENGTH = 16;

	/** 0 empty, 1 longer than 16 characters, 2 accepted. */
	public int validate(String text) {
		if (text == null || text.length() == 0) {
			return 0;
		}
		return text.length() > MAX_LENGTH ? 1 : 2;
	}
}
