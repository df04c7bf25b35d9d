/*
 * Compares two loans side by side on one screen. onCreateView binds the six inputs and the result
 * views, attaches NumberTextWatcher to the amount and period fields, and sends both buttons to
 * onClick. onClick hides the keyboard, then runs Calculate or Reset. Calculate checks the inputs,
 * computes each loan's EMI, total interest and total payment, writes them and their differences,
 * and shows the table. Reset clears the inputs and results and hides the table.
 */
package com.finance.emicalci.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.finance.emicalci.R;
import com.finance.emicalci.util.Global;
import com.finance.emicalci.util.NumberTextWatcher;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class CompareFragment extends Fragment implements View.OnClickListener {

    /**
     * Results of the last Calculate; only Calculate writes them and Reset leaves them as they are.
     * total1 and total2 hold total interest, not total payment.
     */
    double total1, total2, total_month1, total_month2, totalpayment1, totalpayment2, loan_amount1, interest1, loan_amount2, interest2;
    public EditText etLoanAmount1, etInterest1, etPeriod1,etInterest2, etLoanAmount2, etPeriod2;
    public Button btnCalculate, btnReset;
    public LinearLayout layoutTable;
    TextView total_interest_result1,total_payment_result1,monthly_emi_result1,monthly_emi_result2,
            total_interest_result2,total_payment_result2,tvDiffOne,tvDiffTwo,tvDiffThree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare, container, false);


        etLoanAmount1 = view.findViewById(R.id.etLoanAmount1);
        etLoanAmount2 = view.findViewById(R.id.etLoanAmount2);
        etInterest1 = view.findViewById(R.id.etInterest1);
        etInterest2 = view.findViewById(R.id.etInterest2);
        etPeriod1 = view.findViewById(R.id.etPeriod1);
        etPeriod2 = view.findViewById(R.id.etPeriod2);

        layoutTable = view.findViewById(R.id.layoutTable);
        btnCalculate = view.findViewById(R.id.btnCalculate);
        btnReset = view.findViewById(R.id.btnReset);
        tvDiffOne = view.findViewById(R.id.tvDiffOne);
        tvDiffTwo = view.findViewById(R.id.tvDiffTwo);
        tvDiffThree = view.findViewById(R.id.tvDiffThree);

        monthly_emi_result1 = view.findViewById(R.id.monthly_emi_result_1);
        monthly_emi_result2 = view.findViewById(R.id.monthly_emi_result_2);
        total_interest_result1 = view.findViewById(R.id.total_interest_result_1);
        total_interest_result2 = view.findViewById(R.id.total_interest_result_2);
        total_payment_result1 = view.findViewById(R.id.total_payment_result_1);
        total_payment_result2 = view.findViewById(R.id.total_payment_result_2);

        // The interest fields get no watcher; they are read with Double.parseDouble, while the
        // watched fields are read through Global.stringToDouble.
        etLoanAmount1.addTextChangedListener(new NumberTextWatcher(getActivity(),etLoanAmount1));
        etLoanAmount2.addTextChangedListener(new NumberTextWatcher(getActivity(),etLoanAmount2));
        etPeriod1.addTextChangedListener(new NumberTextWatcher(getActivity(),etPeriod1));
        etPeriod2.addTextChangedListener(new NumberTextWatcher(getActivity(),etPeriod2));

        btnCalculate.setOnClickListener(this);
        btnReset.setOnClickListener(this);




        return view;
    }
    /**
     * Not cancelable, so the dialog closes only through the button added by the caller.
     */
    private AlertDialog.Builder createAlert(String Title, String Message){

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(Title);
        dialog.setMessage(Message);
        dialog.setCancelable(false);
        return dialog;
    }
    private void alertForValidation(){

        AlertDialog.Builder dialog = createAlert("Warning", "Please, Enter Valid Detail");
        dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        dialog.show();
    }

    public String doubleToString(double d)
    {
        // The cast assumes the default locale's NumberFormat is a DecimalFormat; with at most two
        // fraction digits 1234.567 becomes 1,234.57 in an English locale.
        DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance();
        formatter.setDecimalSeparatorAlwaysShown(false);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(d);
    }
    /**
     * A parse failure prints the trace and returns 0; parse reads only the leading number, so
     * "12abc" gives 12.
     */
    public Double stringToDouble(String d)
    {
        double result = 0;
        NumberFormat formatter = NumberFormat.getInstance();
        try {
            result = formatter.parse(d).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void Calculate() {

        // Checks that the amounts are non-empty, that each interest holds a digit and each period
        // one above 0. If not, the warning is shown and no result changes.
        if(etLoanAmount1.getText().toString().isEmpty() ||
                etLoanAmount2.getText().toString().isEmpty() ||
                !etInterest1.getText().toString().matches(".*\\d.*") ||
                !etInterest2.getText().toString().matches(".*\\d.*") ||
                !etPeriod1.getText().toString().matches(".*[1-9].*") ||
                !etPeriod2.getText().toString().matches(".*[1-9].*") ) {

            // The period check needs a digit 1 to 9, so "10" passes but "0" and "00" do not, which
            // keeps the month count above zero.
            alertForValidation();

        } else {

            // The amount and period are read through Global.stringToDouble, e.g. "12" months
            // becomes 12.0.
            loan_amount1 = Global.stringToDouble(etLoanAmount1.getText().toString());

            // Double.parseDouble throws NumberFormatException on text it cannot read, such as a
            // lone ".", which the check above keeps out.
            interest1 = Double.parseDouble(etInterest1.getText().toString());

            total_month1 = Global.stringToDouble(etPeriod1.getText().toString());

            // Shown before the values are filled, but all of it happens in one click handler, so
            // the table appears with the new results.
            layoutTable.setVisibility(View.VISIBLE);

            // EMI = P * r * (1 + r)^n / ((1 + r)^n - 1), with r the monthly rate
            double interest_rate1 = ((interest1 / 12) / 100);
            // With P = 100000, 12% a year and 12 months: r = 0.01, (1.01)^12 ≈ 1.126825, EMI ≈
            // 1126.825 / 0.126825 ≈ 8884.88. A 0% rate makes this 1 and the formula 0/0, so the EMI
            // is then the loan over the months.
            double growth1 = Math.pow(1 + interest_rate1, total_month1);

            double numerator1 = ((loan_amount1 * interest_rate1) * growth1 );
            double denominator1 = ((growth1) -1);

            // With interest "0" the rate is exactly 0 and this branch is taken; total interest
            // below then comes to about 0.
            double monthly_emi1 = interest_rate1 == 0 ? loan_amount1 / total_month1 : numerator1 / denominator1;
            // Total interest is EMI × months − principal: 8884.88 × 12 ≈ 106618.55, less 100000 ≈
            // 6618.55.
            total1 =  (monthly_emi1 * total_month1) - loan_amount1;
            // Adds the interest back, so this equals EMI × months.
            totalpayment1 = loan_amount1 + total1;
            monthly_emi_result1.setText(Global.doubleToString(monthly_emi1));
            total_interest_result1.setText(Global.doubleToString(total1));
            total_payment_result1.setText(Global.doubleToString(totalpayment1));

            // Loan 2 runs the same steps as loan 1 on its own fields.
            loan_amount2 = Global.stringToDouble(etLoanAmount2.getText().toString());

            interest2 = Double.parseDouble(etInterest2.getText().toString());

            total_month2 = Global.stringToDouble(etPeriod2.getText().toString());

            double interest_rate2 = ((interest2 / 12) / 100);
            double growth2 = Math.pow(1 + interest_rate2, total_month2);

            double numerator2 = ((loan_amount2 * interest_rate2) * growth2 );
            double denominator2 = ((growth2) -1);

            double monthly_emi2 = interest_rate2 == 0 ? loan_amount2 / total_month2 : numerator2 / denominator2;
            total2 =  (monthly_emi2 * total_month2) - loan_amount2;
            totalpayment2 = loan_amount2 + total2;
            monthly_emi_result2.setText(Global.doubleToString(monthly_emi2));
            total_interest_result2.setText(Global.doubleToString(total2));
            total_payment_result2.setText(Global.doubleToString(totalpayment2));

            // The printed differences are loan 2 minus loan 1, e.g. EMIs of 8884.88 and 9000 show
            // 115.12.
            tvDiffOne.setText(Global.doubleToString(monthly_emi2-monthly_emi1));
            tvDiffTwo.setText(Global.doubleToString(total2-total1));
            tvDiffThree.setText(Global.doubleToString(totalpayment2-totalpayment1));

            // Colors use the opposite sign: green when loan 1 costs more, i.e. when the printed
            // value is negative; a zero or positive printed value is red, so equal loans show red.
            double diffOne = monthly_emi1-monthly_emi2;
            double diffTwo = total1-total2;
            double diffThree = totalpayment1-totalpayment2;

            if (diffOne > 0) {

                tvDiffOne.setTextColor(Color.GREEN);
            } else {
                tvDiffOne.setTextColor(Color.RED);
            }

            if (diffTwo > 0) {

                tvDiffTwo.setTextColor(Color.GREEN);
            } else {
                tvDiffTwo.setTextColor(Color.RED);
            }

            if (diffThree > 0) {

                tvDiffThree.setTextColor(Color.GREEN);
            } else {
                tvDiffThree.setTextColor(Color.RED);
            }


            // Drops focus from whichever input field still holds it once the results are written.
            getActivity().getWindow().getDecorView().clearFocus();
        }


    }

    /**
     * tvDiffOne to tvDiffThree and the numeric fields keep their old values; they are hidden with
     * the table, and the next Calculate overwrites them.
     */
    public void Reset() {

        etLoanAmount1.setText("");
        etLoanAmount2.setText("");
        etInterest1.setText("");
        etInterest2.setText("");
        etPeriod1.setText("");
        etPeriod2.setText("");
        // Puts the cursor back in the first amount field for new input.
        etLoanAmount1.requestFocus();

        monthly_emi_result1.setText("");
        total_interest_result1.setText("");
        total_payment_result1.setText("");
        monthly_emi_result2.setText("");
        total_interest_result2.setText("");
        total_payment_result2.setText("");

        layoutTable.setVisibility(View.GONE);
    }

    /**
     * The keyboard is hidden before dispatch; HIDE_NOT_ALWAYS skips a keyboard the user opened
     * explicitly, and any exception is only printed so the button action still runs.
     */
    @Override
    public void onClick(View view) {
        try {
            InputMethodManager iim = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                iim.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only btnCalculate and btnReset are given this listener, so no other id reaches here.
        switch (view.getId()) {

            case R.id.btnCalculate:
                Calculate();
                break;

            case R.id.btnReset:
                Reset();
                break;
        }
    }
}
