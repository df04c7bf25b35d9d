/*
 * Turns a double into text by choosing a decimal count, from the number's magnitude or from a
 * static setting. It then rewrites the separators into one of several regional styles. parse
 * builds a DecimalFormat pattern first and applies the separator switch afterwards. setDeciFormat
 * changes the static decimalFormat that every later parse call reads. Separator style 5 regroups
 * large values into lakh/crore groups with formatLakh.
 */
package com.finance.emicalci.util;

import java.text.DecimalFormat;

public final class FormatData {
	protected String text;
	protected double number;
	private static int decimalFormat = 0;

	protected FormatData() {
		text = "0";
		number = 0.0;
	}

	protected FormatData(String t, double i) {
		text = t;
		number = i;
	}

	// convert any number to a text string with prefered format
	public static String parse(double number, int separator) {
		DecimalFormat dc;
		String outText = "";
		// In the default mode, larger numbers get fewer decimals. In a locale using "," and ".",
		// 12345678.9 gives "12,345,678.9" with one place, and 1234.5 allows up to five places.
		if (decimalFormat == 0) {
			if (number >= 1000) {
				if (number >= 10000000000.) {
					// > 10 billion
					dc = new DecimalFormat("#.0000E+0");
					outText = dc.format(number);
				} else if (number >= 100000000.) {
					// >100 million decimal play no
					dc = new DecimalFormat("#,###");
					outText = dc.format(number);
				} else if (number >= 10000000.) {
					// >10 million decimal play 1
					dc = new DecimalFormat("#,###.#");
					outText = dc.format(number);
				} else if (number >= 1000000.) {
					// >1 million decimal play 2
					dc = new DecimalFormat("#,###.##");
					outText = dc.format(number);
				} else if (number >= 100000.) {
					// >0.1 million decimal play 3
					dc = new DecimalFormat("#,###.###");
					outText = dc.format(number);
				} else if (number >= 10000.) {
					// >0.01mil, decimal play4
					dc = new DecimalFormat("#,###.####");
					outText = dc.format(number);
				} else {
					// >= 1000, decimal place=5
					dc = new DecimalFormat("#,###.#####");
					outText = dc.format(number);
				}
			} else if ((number >= 0.000001) || (number <= -0.000001)
					|| (number == 0.)) {
				dc = new DecimalFormat("#,###.######");
				outText = dc.format(number);
			} else {
				// Nonzero values smaller in magnitude than 0.000001, such as 0.0000004, are
				// written in scientific notation.
				dc = new DecimalFormat("#.0####E0");
				outText = dc.format(number);
			}
		} else if (decimalFormat <= 3) {
			dc = new DecimalFormat("#,###.###");
			outText = dc.format(number);
		} else if (decimalFormat == 4) {
			dc = new DecimalFormat("#,###.####");
			outText = dc.format(number);
		} else if (decimalFormat == 5) {
			dc = new DecimalFormat("#,###.#####");
			outText = dc.format(number);
		} else if (decimalFormat == 6) {
			dc = new DecimalFormat("#,###.######");
			outText = dc.format(number);
		} else if (decimalFormat == 7) {
			dc = new DecimalFormat("#,###.#######");
			outText = dc.format(number);
		} else if (decimalFormat == 8) {
			dc = new DecimalFormat("#,###.########");
			outText = dc.format(number);
		} else if (decimalFormat == 9) {
			dc = new DecimalFormat("#,###.#########");
			outText = dc.format(number);
		} else if (decimalFormat == 11) {
			dc = new DecimalFormat("#.0E+0");
			outText = dc.format(number);
		} else if (decimalFormat >= 12) {
			dc = new DecimalFormat("#.00E+0");
			outText = dc.format(number);
		}

		// Style 0 keeps the pattern output. Style 1 turns "1,234.5" into "1 234,5" and style 2
		// into "1 234.5". Style 3 swaps the marks through a temporary ":" to get "1.234,5".
		switch (separator) {
		case 0: {
			break;
		}
		case 1: {
			outText = outText.replace(",", " ");
			outText = outText.replace(".", ",");
			break;
		}
		case 2:
			outText = outText.replace(",", " ");
			break;
		case 3:
			outText = outText.replace(".", ":");
			outText = outText.replace(",", ".");
			outText = outText.replace(":", ",");
			break;
		case 5:
			// Lakh grouping applies only from 100000 up, only outside scientific notation and only
			// within int range.
			if ((number >= 100000.) && (outText.lastIndexOf("E") == -1)
					&& !(number > Integer.MAX_VALUE)) {
				// Trace for 12345678.9: outText is "12,345,678.9" and lakhs is 123, so formatLakh
				// gives "1,23". Taking from the dot index 10 minus 6 gives "45,678.9", so the
				// result is "1,23,45,678.9".
				int lakhs = (int) (number / 100000);
				String leftString = formatLakh(lakhs);
				String rightString;
				if (outText.lastIndexOf(".") > 0) {
					rightString = outText.substring(
							outText.lastIndexOf(".") - 6, outText.length());
				} else {
					// With no decimal point, the last six characters are the "XX,XXX" thousands
					// part.
					rightString = outText.substring(outText.length() - 6,
							outText.length());
				}
				outText = leftString + "," + rightString;
			}
			break;
		}
		return outText;
	}

	/**
	 * Package-private. The value stays in effect for all later parse calls until it is set again.
	 */
	static void setDeciFormat(int decimalPlace) {
		decimalFormat = decimalPlace;
	}

	// groups a count of lakhs into Indian-style two-digit groups
	private static String formatLakh(int val) {
		// 12345 lakhs splits into 1, 23 and 45, giving "1,23,45". The "00" pattern keeps inner
		// groups two digits wide, so 5 is written as "05".
		String retVal = "";
		if (val <= 99) {
			retVal = String.valueOf(val);
		} else if (val <= 9999) {
			retVal = (val / 100) + ","
					+ new DecimalFormat("00").format((val % 100));
		} else {
			retVal = (val / 10000) + ","
					+ new DecimalFormat("00").format((val % 10000) / 100) + ","
					+ new DecimalFormat("00").format(val % 100);
		}
		return retVal;
	}
}
