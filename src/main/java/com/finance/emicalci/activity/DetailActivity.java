/*
 * Reads the loan figures carried by the starting intent and prints them as one block of text. It
 * then builds a month-by-month list of interest, principal repaid and remaining balance for the
 * list view. Any missing extra reads as 0, so a period of 0 gives an empty schedule.
 */
package com.finance.emicalci.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.finance.emicalci.R;
import com.finance.emicalci.util.Global;

import java.util.ArrayList;

/**
 * Shows the figures that NormalFragment.Detail hands on and the loan's month-by-month repayment.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        double loan_amount = intent.getDoubleExtra("val_loan_amount", 0);
        double interest = intent.getDoubleExtra("val_interest", 0);
        int period = intent.getIntExtra("val_period", 0);
        double monthly_emi = intent.getDoubleExtra("val_monthly_emi", 0);
        ((TextView) findViewById(R.id.tvDetail)).setText("Loan Amount: " + Global.doubleToString(loan_amount)
                + "\nInterest: " + Global.doubleToString(interest) + " %"
                + "\nPeriod: " + Global.doubleToString(period) + " Months"
                + "\nMonthly EMI: " + Global.doubleToString(monthly_emi)
                + "\nTotal Interest: " + Global.doubleToString(intent.getDoubleExtra("val_total_interest", 0))
                + "\nTotal Payment: " + Global.doubleToString(intent.getDoubleExtra("val_total_payment", 0)));

        // Each month the balance is charged the monthly rate, and the rest of the EMI repays it.
        double interest_rate = (interest / 12.0) / 100.0;
        double balance = loan_amount;
        ArrayList<String> months = new ArrayList<String>();
        // Example: 100000 at 12% over 12 months with an EMI of 8884.88 gives a monthly rate of
        // 0.01. Month 1 then charges 1000 interest, repays 7884.88 and leaves 92115.12. The EMI is
        // used as passed in, already rounded, so the final balance can land slightly off zero.
        for (int month = 1; month <= period; month++) {
            double monthly_interest = balance * interest_rate;
            double principal = monthly_emi - monthly_interest;
            balance = balance - principal;
            months.add(month + "   " + Global.doubleToString(monthly_interest) + "   "
                    + Global.doubleToString(principal) + "   " + Global.doubleToString(balance));
        }
        ((ListView) findViewById(R.id.lvSchedule)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, months));
    }
}
