package com.finance.emicalci.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Rewrites the field, as the user types, as the number grouped the way Global formats it. The
 * whole part is regrouped; a decimal separator and the digits after it stay as typed.
 */
public class NumberTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean rewriting;

    public NumberTextWatcher(Context context, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (rewriting) {
            return;
        }
        String text = s.toString();
        Locale locale = Global.getLocale();
        int decimal = text.indexOf(DecimalFormatSymbols.getInstance(locale).getDecimalSeparator());
        String digits = (decimal < 0 ? text : text.substring(0, decimal)).replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return;
        }
        String grouped = NumberFormat.getIntegerInstance(locale).format(new BigInteger(digits))
                + (decimal < 0 ? "" : text.substring(decimal));
        if (!grouped.equals(text)) {
            // The cursor keeps its distance from the end, so it stays after what was typed.
            int fromEnd = text.length() - editText.getSelectionEnd();
            rewriting = true;
            editText.setText(grouped);
            rewriting = false;
            editText.setSelection(Math.max(0, grouped.length() - fromEnd));
        }
    }
}
