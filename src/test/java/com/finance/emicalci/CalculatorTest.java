/*
 * Drives the calculator screens through AppScreen: each test fills fields, presses a button, then
 * checks the shown figures, saved history or started intents. Besides the default EMI mode, it
 * covers the Loan Amount, Interest and Period radio modes, where the checked quantity becomes the
 * one computed. Warnings are read from the latest dialog. The newest saved row is taken to be the
 * last one getAllHistory returns.
 */
package com.finance.emicalci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.finance.emicalci.activity.DetailActivity;
import com.finance.emicalci.model.HistoryModel;
import com.finance.emicalci.sqlite.HistoryDatabase;
import com.finance.emicalci.util.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CalculatorTest extends AppScreen {

    /** Checks that the warning shows, and closes it. */
    private void assertWarned() {
        // getLatestDialog can still return an earlier dialog. Dismissing each warning turns
        // isShowing false, so the next check only passes on a new warning.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Please, Enter Valid Detail", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    /** With 100000 over 12 months: 0% repays it by 8,333.33 a month; a lone point or 0 months is warned of. */
    private void zeroRateLonePointAndZeroMonths(int interest, int months, int emi) {
        // A zero rate must give the plain share, 100000 / 12 = 8333.33 to two places.
        type(interest, "0");
        click(R.id.btnCalculate);
        assertEquals("8,333.33", text(emi));
        // A lone decimal point is not a number, so Calculate must warn instead of computing.
        type(interest, ".");
        click(R.id.btnCalculate);
        assertWarned();
        // A valid rate is restored so that the next warning can only come from the 0 months.
        type(interest, "12");
        type(months, "0");
        click(R.id.btnCalculate);
        assertWarned();
    }

    /**
     * Needs at least one saved row; an empty history throws IndexOutOfBoundsException on get.
     */
    private HistoryModel lastSaved() {
        List<HistoryModel> history = new HistoryDatabase(activity).getAllHistory();
        return history.get(history.size() - 1);
    }

    @Test
    public void emiModeGivesEmiAndTotals() {
        // These match the annuity formula. At 0.01 a month, EMI = 100000 × 0.01 × 1.01^12 /
        // (1.01^12 − 1) ≈ 8884.88. The total is 12 × 8884.88 ≈ 106618.55, of which 6618.55 is
        // interest.
        calculateEmi();
        assertEquals("8,884.88", text(R.id.monthly_emi_result));
        // In EMI mode the computed EMI is also written back into the disabled EMI field.
        assertEquals("8,884.88", text(R.id.etEMI));
        assertEquals("6,618.55", text(R.id.total_interest_result));
        assertEquals("106,618.55", text(R.id.total_payment_result));

        zeroRateLonePointAndZeroMonths(R.id.etInterest, R.id.etMonths, R.id.monthly_emi_result);

        // Years and months are saved combined: 2 × 12 + 3 = 27 months.
        type(R.id.etYears, "2");
        type(R.id.etMonths, "3");
        click(R.id.btnCalculate);
        assertEquals(27, lastSaved().getPeriod());
    }

    @Test
    public void loanAmountModeGivesTheLoan() {
        // The loan is 1000 × (1.01^12 − 1) / (0.01 × 1.01^12) ≈ 11255.08, and total interest is 12
        // × 1000 − 11255.08 = 744.92.
        click(R.id.rbLoanAmount);
        type(R.id.etInterest, "12");
        type(R.id.etEMI, "1000");
        type(R.id.etMonths, "12");
        click(R.id.btnCalculate);
        assertEquals("11,255.08", text(R.id.etLoanAmount));
        assertEquals("744.92", text(R.id.total_interest_result));
    }

    /**
     * 35.07% a year is the rate at which 12 payments of 1000 repay 10000. In a locale whose
     * decimal separator is a comma, the field is still expected to show a point, and the saved
     * rate is exactly 35.07.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void interestModeGivesTheRateWrittenWithAPointInACommaDecimalLocale() {
        click(R.id.rbInterest);
        type(R.id.etLoanAmount, "10000");
        type(R.id.etEMI, "1000");
        type(R.id.etMonths, "12");
        click(R.id.btnCalculate);
        assertEquals("35.07", text(R.id.etInterest));
        assertEquals(35.07, lastSaved().getInterest(), 0);
    }

    @Test
    public void periodModeGivesRoundedMonthsAndSavesThem() {
        // At 1% a month, n = ln(1 / (1 − 10000 × 0.01 / 1000)) / ln 1.01 ≈ 10.59 months. It is
        // rounded to 11, with the years field left empty.
        click(R.id.rbPeriod);
        type(R.id.etLoanAmount, "10000");
        type(R.id.etInterest, "12");
        type(R.id.etEMI, "1000");
        click(R.id.btnCalculate);
        assertEquals("", text(R.id.etYears));
        assertEquals("11", text(R.id.etMonths));
        assertEquals(11, lastSaved().getPeriod());
    }

    @Test
    public void periodOverThirteenMonthsIsYearsAndMonthsWithTotalInterestInMoney() {
        // n = ln(1 / (1 − 100000 × 0.01 / 5000)) / ln 1.01 = ln 1.25 / ln 1.01 ≈ 22.43, rounded to
        // 22. That is shown as 1 year and 10 months and saved as 22.
        click(R.id.rbPeriod);
        type(R.id.etLoanAmount, "100000");
        type(R.id.etInterest, "12");
        type(R.id.etEMI, "5000");
        click(R.id.btnCalculate);
        assertEquals("1", text(R.id.etYears));
        assertEquals("10", text(R.id.etMonths));
        assertEquals("12,128.71", text(R.id.total_interest_result));
        assertEquals(22, lastSaved().getPeriod());
    }

    @Test
    public void anEmiThatCannotRepayTheLoanIsWarnedOf() {
        // 12 payments of 800 make 9600, less than the 10000 lent, so no rate can repay the loan.
        // The test expects a warning and an empty rate field.
        click(R.id.rbInterest);
        type(R.id.etLoanAmount, "10000");
        type(R.id.etEMI, "800");
        type(R.id.etMonths, "12");
        click(R.id.btnCalculate);
        assertWarned();
        assertEquals("", text(R.id.etInterest));

        // At 1% a month, the interest on 10000 is 100, the whole EMI, so the balance never falls
        // and no period exists. The result table must stay hidden.
        click(R.id.rbPeriod);
        type(R.id.etInterest, "12");
        type(R.id.etEMI, "100");
        click(R.id.btnCalculate);
        assertWarned();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutTable).getVisibility());
    }

    @Test
    public void missingInputIsWarnedOfInEveryModeAndInCompare() {
        // The default EMI mode is clicked last, so it is tested too. Every empty submission must
        // warn, keep the table INVISIBLE and leave history empty.
        for (int mode : new int[] {R.id.rbLoanAmount, R.id.rbInterest, R.id.rbPeriod, R.id.rbEMI}) {
            click(mode);
            click(R.id.btnCalculate);
            assertWarned();
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutTable).getVisibility());
        }
        assertTrue(new HistoryDatabase(activity).getAllHistory().isEmpty());

        // Compare hides its table with GONE rather than INVISIBLE. One filled loan amount is not
        // enough to calculate.
        click(R.id.btnCompare);
        type(R.id.etLoanAmount1, "100000");
        click(R.id.btnCalculate);
        assertWarned();
        assertEquals(View.GONE, activity.findViewById(R.id.layoutTable).getVisibility());
    }

    @Test
    public void resetEmptiesTheCalculatorAndGoesBackToEmiMode() {
        // Reset is pressed while Period mode is on. This shows that Reset returns to EMI mode and
        // disables the EMI field again, besides emptying inputs and results.
        calculateEmi();
        click(R.id.rbPeriod);
        click(R.id.btnReset);
        for (int field : new int[] {R.id.etLoanAmount, R.id.etInterest, R.id.etYears, R.id.etMonths,
                R.id.etEMI, R.id.monthly_emi_result, R.id.total_interest_result, R.id.total_payment_result}) {
            assertEquals("", text(field));
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutTable).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnDetail).getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbEMI)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.rbPeriod)).isChecked());
        assertFalse(activity.findViewById(R.id.etEMI).isEnabled());
    }

    @Test
    public void everyCalculationIsSavedToHistory() {
        // The comparisons use a delta of 0, so the stored figures must be the two-place values; an
        // unrounded 8884.8788 would fail.
        calculateEmi();
        HistoryModel saved = lastSaved();
        assertEquals(100000, saved.getLoan_amount(), 0);
        assertEquals(12, saved.getInterest(), 0);
        assertEquals(12, saved.getPeriod());
        assertEquals(8884.88, saved.getMonthly_emi(), 0);
        assertEquals(6618.55, saved.getTotal_interest(), 0);
        assertEquals(106618.55, saved.getTotal_payment(), 0);
        assertFalse(saved.getDate_time().isEmpty());
    }

    @Test
    public void detailShowsTheFiguresAndTheRepaymentOrMarksAnEmptyField() {
        calculateEmi();
        click(R.id.btnDetail);
        // Takes the intent recorded by the Detail press and starts DetailActivity with it for
        // real.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        String figures = ((TextView) detail.findViewById(R.id.tvDetail)).getText().toString();
        assertTrue(figures, figures.contains("Period: 12 Months") && figures.contains("Total Payment: 106,618.55"));
        ListView schedule = detail.findViewById(R.id.lvSchedule);
        assertEquals(12, schedule.getAdapter().getCount());
        // Month 1: interest is 100000 × 0.01 = 1,000, principal is 8,884.88 − 1,000 = 7,884.88,
        // and the balance is 92,115.12. The interest shows as 1,000 without .00.
        assertTrue(schedule.getAdapter().getItem(0).toString().startsWith("1   1,000   7,884.88   92,115.12"));
        // Splitting on runs of spaces gives month, interest, principal and balance. The final
        // balance need only be within 0.05 of zero, because the EMI was rounded.
        String[] last = schedule.getAdapter().getItem(11).toString().split(" +");
        assertEquals(0, Global.stringToDouble(last[3]), 0.05);

        // With the rate emptied, Detail must set an error on the field and start nothing, so no
        // intent is queued.
        type(R.id.etInterest, "");
        click(R.id.btnDetail);
        assertEquals("Enter Interest", ((EditText) activity.findViewById(R.id.etInterest)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyThirdDetailPressShowsTheInterstitialBeforeDetail() {
        // The first two presses start DetailActivity at once. The third starts nothing until the
        // main looper runs, and then starts DetailActivity.
        calculateEmi();
        for (int press = 1; press <= 2; press++) {
            click(R.id.btnDetail);
            assertEquals(DetailActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Calling performClick without click's idle lets the test see the state before posted work
        // runs.
        activity.findViewById(R.id.btnDetail).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void compareShowsBothLoansAndTheirDifferences() {
        // Two 12-month loans at 12% and 10%. The difference is the second EMI minus the first,
        // 8,791.59 − 8,884.88 = −93.29. It is expected in opaque green here, where the second loan
        // is cheaper.
        click(R.id.btnCompare);
        type(R.id.etLoanAmount1, "100000");
        type(R.id.etInterest1, "12");
        type(R.id.etPeriod1, "12");
        type(R.id.etLoanAmount2, "100000");
        type(R.id.etInterest2, "10");
        type(R.id.etPeriod2, "12");
        click(R.id.btnCalculate);
        assertEquals("8,884.88", text(R.id.monthly_emi_result_1));
        assertEquals("8,791.59", text(R.id.monthly_emi_result_2));
        assertEquals("-93.29", text(R.id.tvDiffOne));
        assertEquals(0xff00ff00, ((TextView) activity.findViewById(R.id.tvDiffOne)).getCurrentTextColor());

        // Reruns the zero-rate, lone-point and zero-month checks on the second loan's fields.
        zeroRateLonePointAndZeroMonths(R.id.etInterest2, R.id.etPeriod2, R.id.monthly_emi_result_2);

        click(R.id.btnReset);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutTable).getVisibility());
        assertEquals("", text(R.id.etLoanAmount1));
    }
}
