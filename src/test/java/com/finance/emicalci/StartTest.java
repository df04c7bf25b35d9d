/*
 * Launches the app through StartApp.launch and checks the first screen. The launcher must be
 * MainActivity, in EMI mode with the EMI field disabled. The application must be an EMIApplication
 * with ImageLoader initialised. The loan field must group digits while they are typed.
 */
package com.finance.emicalci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.finance.emicalci.activity.MainActivity;
import com.finance.emicalci.util.EMIApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheCalculatorWithTheImageLoaderConfigured() throws Exception {
        Activity activity = StartApp.launch();

        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.getApplication() instanceof EMIApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbEMI)).isChecked());
        assertFalse(activity.findViewById(R.id.etEMI).isEnabled());
    }

    @Test
    public void loanAmountIsGroupedAsTheUserTypes() throws Exception {
        EditText etLoanAmount = StartApp.launch().findViewById(R.id.etLoanAmount);

        // Appending one character at a time triggers the field's text watching after each
        // keystroke, as typing does.
        for (char c : "100000".toCharArray()) {
            etLoanAmount.append(String.valueOf(c));
        }
        assertEquals("100,000", etLoanAmount.getText().toString());
        // 7 is the length of "100,000", so the cursor stays at the end after the comma is
        // inserted.
        assertEquals(7, etLoanAmount.getSelectionEnd());

        etLoanAmount.setText("");
        for (char c : "1234.5".toCharArray()) {
            etLoanAmount.append(String.valueOf(c));
        }
        // Only the whole part 1234 is regrouped; the decimal point and the 5 after it stay as
        // typed.
        assertEquals("1,234.5", etLoanAmount.getText().toString());
    }
}
