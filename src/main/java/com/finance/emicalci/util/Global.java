/*
 * Converts doubles to and from locale-formatted text. The locale and the maximum fraction digits
 * come from MainActivity's static numberFormat and decimalPlace, which are read on every call.
 * getLocale maps the setting code to a Locale, and both converters build a new NumberFormat from
 * it each time.
 */
package com.finance.emicalci.util;

import android.util.Log;

import com.finance.emicalci.activity.MainActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class Global {
	/**
	 * Mutable static counter that starts at 2.
	 */
	public static int AdClickCnt = 2;
	
	public static Locale getLocale() {
		Locale currentLocale = null;
		// A code outside 0 to 5 matches no case, so null is returned.
		switch (MainActivity.numberFormat) {
		case 0:
			currentLocale = Locale.getDefault();
			break;
		case 1:
			currentLocale = new Locale("hi"); // India
			break;
		case 2:
			currentLocale = Locale.CANADA_FRENCH; // French Format
			break;
		case 3:
			currentLocale = new Locale("rm"); // Swiss Format
			break;
		case 4:
			currentLocale = Locale.ITALY; // European Format with different
											// Currency Format
			break;
		case 5:
			currentLocale = Locale.US; // US number Format
			break;
		}

		Log.d("currentLocale"," " + MainActivity.numberFormat+ " " + currentLocale);
		return currentLocale;
	}

	public static String doubleToString(double number) {
		DecimalFormat formatter = (DecimalFormat) NumberFormat
				.getInstance(getLocale());
		// Whole values print without a trailing separator; with Locale.US, 1500.0 gives "1,500".
		formatter.setDecimalSeparatorAlwaysShown(false);
		formatter.setMaximumFractionDigits(MainActivity.decimalPlace);
		return formatter.format(number);
	}

	public static Double stringToDouble(String str) {
		Double number = 0.0;
		DecimalFormat formatter = (DecimalFormat) NumberFormat
				.getInstance(getLocale());
		formatter.setDecimalSeparatorAlwaysShown(false);
		formatter.setMaximumFractionDigits(MainActivity.decimalPlace);
		try {
			// If the text does not start with a number, for example "", ParseException is caught
			// and 0.0 is returned.
			number = formatter.parse(str).doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return number;
	}

}
