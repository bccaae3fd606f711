package com.solvezo.yitu.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the image-feed screens.
 */
public class StringUtils {

	/** A mention: @ followed by CJK characters, word characters, dots or hyphens. */
	private static final Pattern AT_PATTERN = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\.-]+");

	/**
	 * The names mentioned in content, without the @, in order of appearance; empty for null or
	 * text without mentions. "hi @Tom.x and @李" gives [Tom.x, 李].
	 */
	public static List<String> parseAtList(String content) {
		List<String> names = new ArrayList<String>();
		if (content == null) {
			return names;
		}
		Matcher m = AT_PATTERN.matcher(content);
		while (m.find()) {
			names.add(m.group().substring(1));
		}
		return names;
	}
}
