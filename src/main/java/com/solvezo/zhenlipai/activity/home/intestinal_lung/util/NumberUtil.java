package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

/**
 * Writes a decimal number in Chinese numerals, for stage and cycle labels ("第三阶段").
 */
public class NumberUtil {

	private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	private static final String[] UNITS = {"", "十", "百", "千"};
	private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

	/**
	 * "1" gives "一", "10" gives "十", "15" gives "十五", "20" gives "二十", "105" gives "一百零五".
	 * Text that is not a whole number is returned unchanged.
	 */
	public static String int2chineseNum(String number) {
		long value;
		try {
			value = Long.parseLong(number == null ? "" : number.trim());
		} catch (NumberFormatException e) {
			return number;
		}
		if (value == 0) {
			return DIGITS[0];
		}
		StringBuilder result = new StringBuilder();
		if (value < 0) {
			result.append("负");
			value = -value;
		}
		StringBuilder body = new StringBuilder();
		int section = 0;
		boolean needZero = false;
		while (value > 0) {
			int part = (int) (value % 10000);
			if (part != 0) {
				String text = sectionText(part) + SECTIONS[section];
				if (needZero) {
					text = text + DIGITS[0];
				}
				body.insert(0, text);
				needZero = part < 1000;
			} else if (body.length() > 0 && !body.toString().startsWith(DIGITS[0])) {
				needZero = true;
			}
			value /= 10000;
			section++;
		}
		String text = body.toString();
		if (text.endsWith(DIGITS[0])) {
			text = text.substring(0, text.length() - 1);
		}
		// 10..19 read as 十, 十一 ... rather than 一十, 一十一.
		if (text.startsWith("一十")) {
			text = text.substring(1);
		}
		return result.append(text).toString();
	}

	private static String sectionText(int part) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int unit = 3; unit >= 0; unit--) {
			int div = (int) Math.pow(10, unit);
			int digit = part / div % 10;
			if (digit == 0) {
				if (sb.length() > 0) {
					zero = true;
				}
			} else {
				if (zero) {
					sb.append(DIGITS[0]);
					zero = false;
				}
				sb.append(DIGITS[digit]).append(UNITS[unit]);
			}
		}
		return sb.toString();
	}
}
