/*
 * Picks entries in the options-menu dialogs and checks that new figures follow them. It also
 * checks that a newly created MainActivity reads the choices back.
 */
package com.finance.emicalci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.finance.emicalci.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppScreen {

    /**
     * The row's index is what the dialog hands to MainActivity and what gets stored.
     */
    private void choose(int menuItem, int choice) {
        shadowOf(activity).clickMenuItem(menuItem);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
    }

    @Test
    public void chosenFormatAndDecimalPlacesChangeTheFiguresAndAreReadBackAtTheNextStart() {
        // Format index 4 groups with points and uses a comma for decimals, so 100000 shows as
        // 100.000 and the EMI as 8.884,88.
        choose(R.id.menuNumberFormat, 4);
        calculateEmi();
        assertEquals("100.000", text(R.id.etLoanAmount));
        assertEquals("8.884,88", text(R.id.monthly_emi_result));

        // A choice does not redraw figures already shown, so the EMI is calculated again after
        // Reset.
        choose(R.id.menuDecimalPlaces, 0);
        click(R.id.btnReset);
        calculateEmi();
        // With 0 places, 8884.88 rounds to 8885, still grouped with a point.
        assertEquals("8.885", text(R.id.monthly_emi_result));

        // A new process starts with the fields' first values; the choices come back from Preference.
        MainActivity.numberFormat = 0;
        MainActivity.decimalPlace = 2;
        // A new MainActivity must restore 4 and 0 in onCreate; the two fields were reset just
        // above.
        start();
        assertEquals(4, MainActivity.numberFormat);
        assertEquals(0, MainActivity.decimalPlace);
    }
}
