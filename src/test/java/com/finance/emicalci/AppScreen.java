/*
 * Base for the Robolectric screen tests. Each test gets a freshly set-up MainActivity, which
 * starts on NormalFragment. Helpers type, read and click views by their id.
 */
package com.finance.emicalci;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.finance.emicalci.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity for a test, and types and clicks on its screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreen {

    protected MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        // A click can post work to the main looper, such as the commit of a fragment transaction.
        // Idling runs that work before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The 100000 at 12% over 12 months used here is the case the tests expect to give 8,884.88 a
     * month.
     */
    protected void calculateEmi() {
        type(R.id.etLoanAmount, "100000");
        type(R.id.etInterest, "12");
        type(R.id.etMonths, "12");
        click(R.id.btnCalculate);
    }
}
