/*
 * Checks the history screen after two EMI calculations, over 12 and 24 months. The rows show in
 * saving order with different backgrounds. A long press removes one record from both the list and
 * the database, and Clear All empties both. Rows are read as the ListView's laid-out children, so
 * the list must be showing for getChildAt to find them.
 */
package com.finance.emicalci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.finance.emicalci.model.HistoryModel;
import com.finance.emicalci.sqlite.HistoryDatabase;

import org.junit.Test;

import java.util.List;

public class HistoryTest extends AppScreen {

    private ListView showHistoryOfTwoCalculations() {
        // The second calculation keeps calculateEmi's loan and rate and changes only the months,
        // so the two rows differ by period alone.
        calculateEmi();
        type(R.id.etMonths, "24");
        click(R.id.btnCalculate);
        click(R.id.btnHistory);
        return activity.findViewById(R.id.lvHistory);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheCalculationsInAlternatingColours() {
        ListView lvHistory = showHistoryOfTwoCalculations();
        assertEquals(2, lvHistory.getChildCount());
        View first = lvHistory.getChildAt(0), second = lvHistory.getChildAt(1);
        assertEquals("100,000", rowText(first, R.id.tvLoanAmount_lv));
        // The rate shows as 12.0, unlike the grouped 100,000 of the loan amount.
        assertEquals("@ 12.0%", rowText(first, R.id.tvInterestHistory_lv));
        assertEquals("for 12 Months", rowText(first, R.id.tvMonthsHistory_lv));
        assertEquals("for 24 Months", rowText(second, R.id.tvMonthsHistory_lv));
        assertNotEquals(((ColorDrawable) first.getBackground()).getColor(),
                ((ColorDrawable) second.getBackground()).getColor());
    }

    @Test
    public void longPressDeletesThatRow() {
        ListView lvHistory = showHistoryOfTwoCalculations();
        // The listener is called directly, with the id the list reports for row 0; the fragment
        // deletes the database record by that id.
        lvHistory.getOnItemLongClickListener().onItemLongClick(lvHistory, lvHistory.getChildAt(0), 0,
                lvHistory.getItemIdAtPosition(0));
        assertEquals(1, lvHistory.getAdapter().getCount());
        List<HistoryModel> saved = new HistoryDatabase(activity).getAllHistory();
        assertEquals(1, saved.size());
        // The 24-month row remains in both the database and the adapter, so the same record was
        // removed from each.
        assertEquals(24, saved.get(0).getPeriod());
        assertEquals(24, ((HistoryModel) lvHistory.getAdapter().getItem(0)).getPeriod());
    }

    @Test
    public void clearAllEmptiesTheListAndTheDatabase() {
        ListView lvHistory = showHistoryOfTwoCalculations();
        click(R.id.btnClearAll);
        assertEquals(0, lvHistory.getAdapter().getCount());
        assertTrue(new HistoryDatabase(activity).getAllHistory().isEmpty());
    }
}
