/*
 * Holds one saved calculation as plain fields, each with a getter and setter. The full constructor
 * fills everything except id, which stays 0 until setId is called. The empty constructor leaves
 * every field at its default so the fields can be filled one by one.
 */
package com.finance.emicalci.model;

/**
 * One saved calculation, a row of HistoryDatabase's table.
 */
public class HistoryModel {

    private int id;
    /**
     * interest is the yearly rate in percent, as 12 for 12%. DetailActivity uses the same unit
     * when it divides by 12 and by 100.
     */
    private double loan_amount, interest;
    /**
     * Number of months. In CalculatorTest, 2 years and 3 months are saved as 27.
     */
    private int period;
    private double monthly_emi, total_interest, total_payment;
    /**
     * Kept as text. The tests only check that it is not empty.
     */
    private String date_time;

    public HistoryModel() {
    }

    public HistoryModel(double loan_amount, double interest, int period, double monthly_emi,
                        double total_interest, double total_payment, String date_time) {
        this.loan_amount = loan_amount;
        this.interest = interest;
        this.period = period;
        this.monthly_emi = monthly_emi;
        this.total_interest = total_interest;
        this.total_payment = total_payment;
        this.date_time = date_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(double loan_amount) {
        this.loan_amount = loan_amount;
    }

    public double getInterest() {
        return interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public double getMonthly_emi() {
        return monthly_emi;
    }

    public void setMonthly_emi(double monthly_emi) {
        this.monthly_emi = monthly_emi;
    }

    public double getTotal_interest() {
        return total_interest;
    }

    public void setTotal_interest(double total_interest) {
        this.total_interest = total_interest;
    }

    public double getTotal_payment() {
        return total_payment;
    }

    public void setTotal_payment(double total_payment) {
        this.total_payment = total_payment;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
