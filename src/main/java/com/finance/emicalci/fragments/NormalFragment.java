/*
 * A loan calculator screen in which the user picks one of four quantities to compute from the
 * other three: loan amount, annual interest rate, period in years and months, or monthly EMI.
 * Tapping a radio button goes through onClick to a mode method, which disables the output field
 * and highlights it. The Calculate button then dispatches on the checked radio to one of four
 * solvers. Each solver validates its inputs, writes the computed value back into its field, fills
 * three result TextViews and stores a history record read from that displayed text. The Detail
 * button opens DetailActivity with the same values, showing an interstitial ad first on some
 * clicks.
 */
package com.finance.emicalci.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.finance.emicalci.R;
import com.finance.emicalci.activity.DetailActivity;
import com.finance.emicalci.activity.MainActivity;
import com.finance.emicalci.model.HistoryModel;
import com.finance.emicalci.sqlite.HistoryDatabase;
import com.finance.emicalci.util.Global;
import com.finance.emicalci.util.NumberTextWatcher;
import com.finance.emicalci.util.Preference;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NormalFragment extends Fragment implements View.OnClickListener {

    /**
     * Raw texts of the five inputs, refreshed only by myValidation; the solvers read the EditTexts
     * directly instead.
     */
    String strLoanAmount, strInterest, strYears, strMonths, strEMI;
    /**
     * Period in months, written by year() as years * 12 + months or by getPeriod as the rounded
     * solved period; insertHistoryData and Detail use whatever value was stored last.
     */
    int total_month;
    /**
     * Last parsed inputs and results. total is the total interest and totalpayment is principal
     * plus interest, so 12 payments of 1000 on a 10000 loan give 2000 and 12000.
     */
    double loan_amount,interest,total,emi,totalpayment;
    public EditText etLoanAmount, etInterest, etYears, etMonths, etEMI;
    public TextView monthly_emi_result, total_interest_result, total_payment_result;
    public Button btnCalculate,btnReset,btnDetail;
    public LinearLayout layoutTable;
    RadioButton rbLoanAmount, rbInterest, rbPeriod, rbEMI;
    /**
     * Whole years and months last parsed by year(), kept between calls.
     */
    int year,month;
    /**
     * History store that insertHistoryData appends to after each successful calculation.
     */
    private HistoryDatabase dbHistory;
    /**
     * Interstitial ad loaded here and reloaded after each close; the Detail button shows it only
     * when the click counter reaches Global.AdClickCnt.
     */
    InterstitialAd iad;
    /**
     * Holds the adCnt click counter that decides when the ad is shown.
     */
    Preference preference;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal, container, false);
        // The ad is requested as soon as the view is built, so it may already be loaded when
        // Detail is pressed; onClick opens the detail screen directly if it is not.
        iad = new InterstitialAd(getActivity());
        iad.setAdUnitId(getString(R.string.ad_full));
        AdRequest request = new AdRequest.Builder().build();
        iad.loadAd(request);
        preference = new Preference(getActivity());
        dbHistory = new HistoryDatabase(getActivity());

        // RadioButton.
        rbLoanAmount = view.findViewById(R.id.rbLoanAmount);
        rbInterest = view.findViewById(R.id.rbInterest);
        rbPeriod = view.findViewById(R.id.rbPeriod);
        rbEMI = view.findViewById(R.id.rbEMI);

        // EditText.
        etLoanAmount = view.findViewById(R.id.etLoanAmount);
        etInterest = view.findViewById(R.id.etInterest);
        etYears = view.findViewById(R.id.etYears);
        etMonths = view.findViewById(R.id.etMonths);
        etEMI = view.findViewById(R.id.etEMI);

        // Button.
        btnCalculate = view.findViewById(R.id.btnCalculate);
        btnReset = view.findViewById(R.id.btnReset);
        btnDetail = view.findViewById(R.id.btnDetail);

        // TextView.
        monthly_emi_result = view.findViewById(R.id.monthly_emi_result);
        total_interest_result = view.findViewById(R.id.total_interest_result);
        total_payment_result = view.findViewById(R.id.total_payment_result);

        // Layout Table.
        layoutTable = view.findViewById(R.id.layoutTable);

        // Radio buttons and buttons all share this fragment's onClick, which switches on the view
        // id.
        rbLoanAmount.setOnClickListener(this);
        rbInterest.setOnClickListener(this);
        rbPeriod.setOnClickListener(this);
        rbEMI.setOnClickListener(this);

        btnCalculate.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnDetail.setOnClickListener(this);

        // Only the loan and EMI fields get the number watcher, and only they are read back with
        // Global.stringToDouble; interest, years and months are read with Double.parseDouble and
        // Integer.parseInt.
        etLoanAmount.addTextChangedListener(new NumberTextWatcher(getActivity(), etLoanAmount));
        etEMI.addTextChangedListener(new NumberTextWatcher(getActivity(), etEMI));

        // RadioEMI.
        rbLoanAmount.setChecked(false);
        rbInterest.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(true);
        etEMI.setEnabled(false);

        return view;
    }

    /**
     * Loan-amount mode. The tapped radio checks itself, so only the other three are cleared here.
     * The field to be computed is disabled and given the rounded_edit_text_two background, and
     * every other field is enabled; the other three mode methods follow the same pattern for their
     * own field.
     */
    private void RadioLoanAmount() {
        rbInterest.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(false);

        etLoanAmount.setEnabled(false);
        etInterest.setEnabled(true);
        etYears.setEnabled(true);
        etMonths.setEnabled(true);
        etEMI.setEnabled(true);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text_two);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etYears.setBackgroundResource(R.drawable.rounded_edit_text);
        etMonths.setBackgroundResource(R.drawable.rounded_edit_text);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text);
    }

    private void RadioInterest() {
        rbLoanAmount.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(false);

        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(false);
        etYears.setEnabled(true);
        etMonths.setEnabled(true);
        etEMI.setEnabled(true);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text_two);
        etYears.setBackgroundResource(R.drawable.rounded_edit_text);
        etMonths.setBackgroundResource(R.drawable.rounded_edit_text);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text);
    }

    /**
     * Period mode disables both Years and Months, since getPeriod writes both.
     */
    private void RadioPeriod() {
        rbLoanAmount.setChecked(false);
        rbInterest.setChecked(false);
        rbEMI.setChecked(false);

        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(true);
        etYears.setEnabled(false);
        etMonths.setEnabled(false);
        etEMI.setEnabled(true);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etYears.setBackgroundResource(R.drawable.rounded_edit_text_two);
        etMonths.setBackgroundResource(R.drawable.rounded_edit_text_two);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text);
    }

    private void RadioEMI() {
        rbLoanAmount.setChecked(false);
        rbPeriod.setChecked(false);
        rbInterest.setChecked(false);

        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(true);
        etYears.setEnabled(true);
        etMonths.setEnabled(true);
        etEMI.setEnabled(false);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etYears.setBackgroundResource(R.drawable.rounded_edit_text);
        etMonths.setBackgroundResource(R.drawable.rounded_edit_text);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text_two);
    }

    /**
     * Not cancelable, so the dialog closes only through a button the caller adds, not by back
     * press or an outside tap.
     */
    private AlertDialog.Builder createAlert(String Title, String Message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(Title);
        dialog.setMessage(Message);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shared by every solver for any rejected input, with one generic message; unlike myValidation
     * it marks no field.
     */
    private void alertForValidation() {
        AlertDialog.Builder dialog = createAlert("Warning", "Please, Enter Valid Detail");
        dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Used only before opening the detail screen. It stops at the first empty field among loan,
     * interest (empty if it holds no digit) and EMI, marks that field and focuses it. Years and
     * months are not checked here.
     */
    private boolean myValidation() {
        boolean valid = false;
        strLoanAmount = etLoanAmount.getText().toString();
        strInterest = etInterest.getText().toString();
        strYears = etYears.getText().toString();
        strMonths = etMonths.getText().toString();
        strEMI = etEMI.getText().toString();

        if (TextUtils.isEmpty(strLoanAmount)) {
            etLoanAmount.setError("Enter Loan Amount");
            etLoanAmount.requestFocus();
        } else if (!strInterest.matches(".*\\d.*")) {
            etInterest.setError("Enter Interest");
            etInterest.requestFocus();
        } else if (TextUtils.isEmpty(strEMI)) {
            etEMI.setError("Enter EMI");
            etEMI.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Turns the Years and Months texts into total_month. When both hold numbers the result is
     * years * 12 + months, so 2 and 3 give 27. yearlyMonth carries the years part into the Months
     * branch, which overwrites total_month. The solvers call it only after checking that at least
     * one of the two fields is filled.
     */
    private void year() {
        int yearlyMonth = 0;
        if (etYears.getText().toString().isEmpty()) {
            year = 0;
            total_month = year + month;
        } else {
            year = Integer.parseInt(etYears.getText().toString());
            total_month = year * 12;
            yearlyMonth = total_month;
        }
        if (etMonths.getText().toString().isEmpty()) {
            month = 0;
            total_month = total_month + month;
        } else {
            month = Integer.parseInt(etMonths.getText().toString());
            total_month = month + yearlyMonth;
        }
    }

    /**
     * Solves for the principal from rate, EMI and period. The rate is parsed with
     * Double.parseDouble and the EMI with Global.stringToDouble. The result goes into the loan
     * field before insertHistoryData runs, because insertHistoryData reads that field back.
     */
    private void getLoanAmount() {
        if (!etInterest.getText().toString().matches(".*\\d.*") || etEMI.getText().toString().isEmpty()) {
            alertForValidation();
        } else if (etYears.getText().toString().isEmpty() && etMonths.getText().toString().isEmpty()) {
            alertForValidation();
        } else {
            // The Detail button and result table appear only after a successful calculation; Reset
            // hides them again.
            btnDetail.setVisibility(View.VISIBLE);
            layoutTable.setVisibility(View.VISIBLE);
            interest = Double.parseDouble(etInterest.getText().toString());
            emi = Global.stringToDouble(etEMI.getText().toString());
            year();
            // Converts the annual percent to a monthly fraction: 12% gives 0.01.
            double interest_rate = (interest / 12.0) / 100.0;
            // Present value of n equal payments: P = E((1+r)^n - 1) / (r(1+r)^n). With E = 1000, r
            // = 0.01 and n = 12, 1.01^12 is about 1.1268, so P is about 126.8 / 0.011268, or
            // roughly 11255. A 0% rate makes this 0/0, so the loan is then EMI times months.
            double numerator = emi * (Math.pow((1.0 + interest_rate), total_month) - 1.0);
            double denominator = interest_rate * Math.pow((1.0 + interest_rate), total_month);
            double principalAmount = interest_rate == 0 ? emi * total_month : numerator / denominator;
            etLoanAmount.setText(Global.doubleToString(principalAmount));
            // Total interest is all payments minus principal, so totalpayment works out to emi *
            // total_month.
            total = (emi * total_month) - principalAmount;
            totalpayment = total + principalAmount;
            double newEmi = Global.stringToDouble(etEMI.getText().toString());
            monthly_emi_result.setText(Global.doubleToString(newEmi));
            total_interest_result.setText(Global.doubleToString(total));
            total_payment_result.setText(Global.doubleToString(totalpayment));
            // Runs last because it reads the result TextViews set just above.
            insertHistoryData();
        }
    }

    /**
     * Solves for the annual rate from loan, EMI and period. The rate has no closed form, so it is
     * found by bisection below.
     */
    private void getInterest() {
        if (etLoanAmount.getText().toString().isEmpty() || etEMI.getText().toString().isEmpty()) {
            alertForValidation();
        } else if (etYears.getText().toString().isEmpty() && etMonths.getText().toString().isEmpty()) {
            alertForValidation();
        } else {
            loan_amount = Global.stringToDouble(etLoanAmount.getText().toString());
            emi = Global.stringToDouble(etEMI.getText().toString());
            year();
            double total_amount = emi * total_month;
            double ratio = total_amount / loan_amount;
            double inversePeriod = 1.0 / total_month;
            // rateFactor serves only as a guard. (EMI * months / loan)^(1 / months) - 1 is
            // negative when all payments add up to less than the loan, as with 9 payments of 1000
            // on 10000 (0.9^(1/9) < 1). No non-negative rate fits then, so the alert is shown.
            double rateFactor = Math.pow(ratio, inversePeriod) - 1.0;
            // getEMI's formula grows with the monthly rate, from loan / months at 0 to more than
            // the EMI at EMI / loan, so halving that range finds the rate that gives the EMI. For a
            // loan of 10000 with EMI 1000 over 12 months, it is 35.07% a year.
            double low = 0.0, high = emi / loan_amount;
            // 100 halvings shrink the range far below what the two-decimal output can show.
            for (int i = 0; i < 100; i++) {
                double rate = (low + high) / 2.0;
                double growth = Math.pow(1.0 + rate, total_month);
                if (loan_amount * rate * growth / (growth - 1.0) < emi) {
                    low = rate;
                } else {
                    high = rate;
                }
            }
            // low is the monthly rate, converted back to an annual percent: about 0.02922 a month
            // gives 35.07.
            double interest_rate = low * 12.0 * 100.0;
            if (!(rateFactor < 0.0)) {
                btnDetail.setVisibility(View.VISIBLE);
                layoutTable.setVisibility(View.VISIBLE);
                // Written with a point whatever the device's locale, as the field is read with
                // Double.parseDouble.
                etInterest.setText(String.format(Locale.US, "%.2f", interest_rate));
                // Total interest is all payments minus the loan; when EMI times months equals the
                // loan it is 0.
                total = emi * total_month - loan_amount;
                totalpayment = loan_amount + total;
                double newEmi = Global.stringToDouble(etEMI.getText().toString());
                monthly_emi_result.setText(Global.doubleToString(newEmi));
                total_interest_result.setText(Global.doubleToString(total));
                total_payment_result.setText(Global.doubleToString(totalpayment));
                insertHistoryData();
            } else {
                alertForValidation();
            }
        }

    }

    /**
     * Used only in a ratio, so the base cancels and the result matches one computed with natural
     * logs.
     */
    private static double log2(double n) {
        return (Math.log(n) / Math.log(2));
    }

    /**
     * Solves for the number of months from loan, rate and EMI, then splits the result into the
     * Years and Months fields.
     */
    private void getPeriod() {
        if (etLoanAmount.getText().toString().isEmpty() || !etInterest.getText().toString().matches(".*\\d.*") || etEMI.getText().toString().isEmpty()) {
            alertForValidation();
        } else {
            loan_amount = Global.stringToDouble(etLoanAmount.getText().toString());
            interest = Double.parseDouble(etInterest.getText().toString());
            emi = Global.stringToDouble(etEMI.getText().toString());
            double yearlyEmi = emi * 12;
            // One year's simple interest on the loan. yearlyEmi <= minimumEmi is the same as EMI
            // <= loan * monthly rate; then the log's argument 1 - P*r/E is zero or negative and no
            // finite period exists. An EMI larger than the loan is refused as well.
            double minimumEmi = (loan_amount * interest) / 100.0;
            if (emi > loan_amount || yearlyEmi <= minimumEmi) {
                alertForValidation();
            } else {
                btnDetail.setVisibility(View.VISIBLE);
                layoutTable.setVisibility(View.VISIBLE);
                double interest_rate = (interest / 12.0) / 100.0;
                // n = -log(1 - P*r/E) / log(1 + r). With P = 10000, r = 0.01 and E = 1000, this is
                // -ln 0.9 / ln 1.01, about 10.59 months. At a 0% rate it is loan / EMI.
                double period = interest_rate == 0 ? loan_amount / emi : (-log2(1.0 - (loan_amount * interest_rate) / emi)) / log2(1 + interest_rate);
                // Rounded as the Months field below shows it, so 10.59 is stored as 11 months.
                total_month = (int) Math.round(period);
                // Above 13 months the period is shown as whole years plus rounded leftover months:
                // 27.4 gives 2 years and round(0.2833 * 12) = 3 months. Up to 13 months it goes
                // into Months alone.
                if (period > 13) {
                    etYears.setText(String.valueOf((int) (period / 12.0)));
                    // (period / 12) * 12 is just period, so total interest uses the unrounded
                    // period rather than total_month.
                    double month = (period / 12.0) * 12.0;
                    double years = period / 12.0;
                    double year_fraction = years - (int) years;
                    etMonths.setText(String.valueOf(Math.round(year_fraction * 12.0)));
                    total = emi * month - loan_amount;
                    totalpayment = loan_amount + total;
                    double newEmi = Global.stringToDouble(etEMI.getText().toString());
                    monthly_emi_result.setText(Global.doubleToString(newEmi));
                    total_interest_result.setText(Global.doubleToString(total));
                    total_payment_result.setText(Global.doubleToString(totalpayment));
                } else {
                    // Years is cleared so an older value is not left beside the new month count.
                    etYears.setText("");
                    etMonths.setText(String.valueOf(Math.round(period)));
                    // Same unrounded period here: 10.59 months of 1000 on a 10000 loan give about
                    // 590 of interest.
                    total = emi * period - loan_amount;
                    totalpayment = loan_amount + total;
                    double newEmi = Global.stringToDouble(etEMI.getText().toString());
                    monthly_emi_result.setText(Global.doubleToString(newEmi));
                    total_interest_result.setText(Global.doubleToString(total));
                    total_payment_result.setText(Global.doubleToString(totalpayment));
                }
                // Stored with total_month, the rounded period set above.
                insertHistoryData();
            }
        }
    }

    /**
     * Solves for the EMI from loan, rate and period; this is the default mode.
     */
    private void getEMI() {
        if (etLoanAmount.getText().toString().isEmpty() || !etInterest.getText().toString().matches(".*\\d.*")) {
            alertForValidation();
        } else if (!(etYears.getText().toString() + etMonths.getText()).matches(".*[1-9].*")) {
            alertForValidation();
        } else {
            loan_amount = Global.stringToDouble(etLoanAmount.getText().toString());
            interest = Double.parseDouble(etInterest.getText().toString());
            year();
            btnDetail.setVisibility(View.VISIBLE);
            layoutTable.setVisibility(View.VISIBLE);
            // EMI = P*r*(1+r)^n / ((1+r)^n - 1). With P = 100000, r = 0.01 and n = 12, this is
            // 1126.83 / 0.12683, about 8884.88. At a 0% rate it is the loan over the months.
            double interest_rate = (interest / 12.0) / 100.0;
            double growth = Math.pow((1.0 + interest_rate), total_month);
            double numerator = loan_amount * interest_rate * growth;
            double denominator = growth - 1;
            // A zero rate makes both numerator and denominator 0, so the loan is split evenly
            // instead: 12000 over 12 months is 1000.
            double monthly_emi = interest_rate == 0 ? loan_amount / total_month : numerator / denominator;
            total = total_month * monthly_emi - loan_amount;
            totalpayment = loan_amount + total;
            etEMI.setText(Global.doubleToString(monthly_emi));
            monthly_emi_result.setText(Global.doubleToString(monthly_emi));
            total_interest_result.setText(Global.doubleToString(total));
            total_payment_result.setText(Global.doubleToString(totalpayment));
            insertHistoryData();
        }
    }

    /**
     * On Android N and later, returns the first locale of the configuration's locale list; earlier
     * versions have only the single locale field.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            return getResources().getConfiguration().locale;
        }
    }

    /**
     * Formats with the locale picked by MainActivity.numberFormat, where 0 means the device
     * default. It keeps at most two decimals and shows no separator for whole numbers, so in
     * Locale.GERMANY 1234.567 gives 1.234,57. Each call also shows a toast naming the chosen
     * locale.
     */
    public String doubleToString(double d) {
        Locale locale;

        switch (MainActivity.numberFormat) {
            case 0:
                locale = Locale.getDefault();
                break;
            case 1:
                locale = new Locale("hi");
                break;
            case 2:
                locale = Locale.GERMANY;
                break;
            case 3:
                locale = Locale.CANADA_FRENCH;
                break;
            case 4:
                locale = Locale.UK;
                break;
            case 5:
                locale = Locale.US;
                break;
            default:
                locale = null;
        }
        DecimalFormat formatter = (DecimalFormat)
                NumberFormat.getInstance(locale);
        formatter.setDecimalSeparatorAlwaysShown(false);
        formatter.setMaximumFractionDigits(2);
        Toast.makeText(getActivity(), "Locale " + locale, Toast.LENGTH_SHORT).show();
        return formatter.format(d);
    }

    /**
     * Parses with the locale picked by MainActivity.decimalPlace, using the same index mapping as
     * doubleToString, so with Locale.US "1,234.5" gives 1234.5. A ParseException is printed and 0
     * is returned.
     */
    public Double stringToDouble(String d) {
        Locale locale;

        switch (MainActivity.decimalPlace) {
            case 0:
                locale = Locale.getDefault();
                break;
            case 1:
                locale = new Locale("hi");
                break;
            case 2:
                locale = Locale.GERMANY;
                break;
            case 3:
                locale = Locale.CANADA_FRENCH;
                break;
            case 4:
                locale = Locale.UK;
                break;
            case 5:
                locale = Locale.US;
                break;
            default:
                locale = null;
        }
        double result = 0;
        NumberFormat formatter = NumberFormat.getInstance(locale);
        try {
            result = formatter.parse(d).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Timestamp stored with each history record, formatted in the device's default locale.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Every value is read back from the on-screen fields and result TextViews, not from the
     * solver's variables, so callers must write them first. Only the month count comes from the
     * total_month member.
     */
    private void insertHistoryData() {
        double loan_amount = Global.stringToDouble(etLoanAmount.getText().toString());
        double interest = Double.parseDouble(etInterest.getText().toString());
        double monthly_emi = Global.stringToDouble(etEMI.getText().toString());
        double total_interest = Global.stringToDouble(total_interest_result.getText().toString());
        double total_payment = Global.stringToDouble(total_payment_result.getText().toString());
        String date_time = getDateTime();
        HistoryModel model = new HistoryModel(loan_amount, interest, total_month, monthly_emi, total_interest, total_payment, date_time);
        dbHistory.insertRecord(model);
    }

    private void Calculate() {
        // Clearing focus hides the cursor of the field being edited before the results are
        // written.
        getActivity().getWindow().getDecorView().clearFocus(); // for hiding cursor
        // The else-if chain runs the solver for the first checked radio; EMI mode is the starting
        // state.
        if (rbLoanAmount.isChecked()) {
            getLoanAmount();
        } else if (rbInterest.isChecked()) {
            getInterest();
        } else if (rbPeriod.isChecked()) {
            getPeriod();
        } else if (rbEMI.isChecked()) {
            getEMI();
        }
    }

    /**
     * Restores the state set in onCreateView: EMI mode, empty inputs and results, and a hidden
     * Detail button and table.
     */
    public void Reset() {
        // RadioEMI.
        rbLoanAmount.setChecked(false);
        rbInterest.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(true);
        // EditText display.
        etLoanAmount.setText("");
        etInterest.setText("");
        etYears.setText("");
        etMonths.setText("");
        etEMI.setText("");
        // focus.
        etLoanAmount.requestFocus();
        // EditText background color set.
        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(true);
        etYears.setEnabled(true);
        etMonths.setEnabled(true);
        etEMI.setEnabled(false);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etYears.setBackgroundResource(R.drawable.rounded_edit_text);
        etMonths.setBackgroundResource(R.drawable.rounded_edit_text);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text_two);

        monthly_emi_result.setText("");
        total_interest_result.setText("");
        total_payment_result.setText("");
        btnDetail.setVisibility(View.INVISIBLE);
        layoutTable.setVisibility(View.INVISIBLE);
    }

    /**
     * myValidation checks only loan, interest and EMI. year() is called again so val_period
     * matches the current Years and Months text.
     */
    private void Detail() {
        if (myValidation()) {
            year();
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            // Amounts go through Global.stringToDouble and the rate through Double.parseDouble,
            // the same way the solvers read them; totals are parsed back from the result
            // TextViews.
            intent.putExtra("val_loan_amount", Global.stringToDouble(etLoanAmount.getText().toString()));
            intent.putExtra("val_interest", Double.parseDouble(etInterest.getText().toString()));
            intent.putExtra("val_period", total_month);
            intent.putExtra("val_monthly_emi", Global.stringToDouble(etEMI.getText().toString()));
            intent.putExtra("val_total_interest", Global.stringToDouble(total_interest_result.getText().toString()));
            intent.putExtra("val_total_payment", Global.stringToDouble(total_payment_result.getText().toString()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The keyboard is hidden before every click is handled; a failure here is only
            // printed, so the click is still handled.
            InputMethodManager iim = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                iim.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (view.getId()) {
            case R.id.btnCalculate:
                Calculate();
                break;
            case R.id.btnDetail:
                // adCnt counts Detail clicks up from 0 to Global.AdClickCnt. The click that finds
                // it equal shows the ad and resets the counter, so with a limit of 3 every fourth
                // click shows an ad.
                if(preference.getInteger("adCnt") == Global.AdClickCnt){
                    if (iad.isLoaded()) {
                        iad.show();
                    } else {
                        Detail();
                    }
                    // When the ad closes, a fresh one is requested for the next turn and the
                    // detail screen opens, so Detail runs whether or not the ad was shown.
                    iad.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdClosed() {
                            iad.loadAd(new AdRequest.Builder().build());
                            Detail();
                        }
                    });
                    preference.setInteger("adCnt", 0);
                }else {
                    preference.setInteger("adCnt", preference.getInteger("adCnt") + 1);
                    Detail();
                }
                break;
            case R.id.btnReset:
                Reset();
                break;
            case R.id.rbEMI:
                RadioEMI();
                break;
            case R.id.rbInterest:
                RadioInterest();
                break;
            case R.id.rbLoanAmount:
                RadioLoanAmount();
                break;
            case R.id.rbPeriod:
                RadioPeriod();
                break;
        }
    }

}
