/*
 * Joins strings with the separator between neighbours: ["a", "b"] with ";" gives "a;b", and an
 * empty list gives "".
 */
package com.melverio.activity;

import java.util.List;

public class StringUtil {
	public static String joinString(String separator, List<String> strings) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strings.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(strings.get(i));
		}
		return sb.toString();
	}
}
