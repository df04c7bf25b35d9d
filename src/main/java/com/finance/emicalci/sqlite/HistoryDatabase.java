/*
 * Stores past EMI calculations as rows of one SQLite table, managed through SQLiteOpenHelper.
 * onCreate builds the table and onUpgrade drops and rebuilds it. Rows are added either from seven
 * strings or from a HistoryModel, read back together by getAllHistory as HistoryModel objects, and
 * removed by id or all at once. The insert and read methods open the database themselves and close
 * it before returning.
 */
package com.finance.emicalci.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.finance.emicalci.model.HistoryModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase extends SQLiteOpenHelper {

	private static final String TABLE_NAME = "HistoryTable";
	private static final String ID = "id";
	private static final String LOAN_AMOUNT = "loan_amount";
	private static final String INTEREST = "interest";
	private static final String PERIOD = "period";
	private static final String MONTHLY_EMI = "monthly_emi";
	private static final String TOTAL_INTEREST = "total_interest";
	private static final String TOTAL_PAYMENT = "total_payment";
	private static final String DATE_TIME = "date_time";

	private static String DATABASE_NAME = "DbHistory";

	public HistoryDatabase(Context context) {
		// Schema version 1; raising this number makes onUpgrade run on existing installs, which
		// drops the stored history.
		super(context, DATABASE_NAME, null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Amounts are REAL, period is INTEGER and the timestamp is TEXT. With AUTOINCREMENT,
		// SQLite never reuses the id of a deleted row.
		String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + LOAN_AMOUNT + " REAL, "
				+ " " + INTEREST + " REAL, " + PERIOD + " INTEGER, " + MONTHLY_EMI + " REAL, "
				+ TOTAL_INTEREST + " REAL, " + TOTAL_PAYMENT + " REAL, " + DATE_TIME + " TEXT" + ")";
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every saved row before onCreate rebuilds it with the current
		// schema.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		onCreate(db);

	}

	/**
	 * Every value arrives as a string. SQLite column affinity stores numeric text such as "12.5"
	 * in a REAL column as the number 12.5.
	 */
	public void insertRecord(String loan_amount, String interest, String period_months,
							 String monthly_emi, String total_interest, String total_payment, String date_time) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(LOAN_AMOUNT, loan_amount);
		contentValues.put(INTEREST, interest);
		contentValues.put(PERIOD, period_months);
		contentValues.put(MONTHLY_EMI, monthly_emi);
		contentValues.put(TOTAL_INTEREST, total_interest);
		contentValues.put(TOTAL_PAYMENT, total_payment);
		contentValues.put(DATE_TIME, date_time);

		db.insert(TABLE_NAME, null, contentValues);
		db.close();
	}

	public long insertRecord(HistoryModel hModel) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(LOAN_AMOUNT, hModel.getLoan_amount());
		contentValues.put(INTEREST, hModel.getInterest());
		contentValues.put(PERIOD, hModel.getPeriod());
		contentValues.put(MONTHLY_EMI, hModel.getMonthly_emi());
		contentValues.put(TOTAL_INTEREST, hModel.getTotal_interest());
		contentValues.put(TOTAL_PAYMENT, hModel.getTotal_payment());
		contentValues.put(DATE_TIME, hModel.getDate_time());
		
		// The result is the new row's id, or -1 if the insert failed.
		long row=db.insert(TABLE_NAME, null, contentValues);
		
		db.close();

		return row;
	}

	public Integer deleteHistory(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns how many rows matched, so an unknown id gives 0.
		return db.delete(TABLE_NAME, "id = ?", new String[] { id });
	}

	public List<HistoryModel> getAllHistory() {
		List<HistoryModel> hModels = new ArrayList<HistoryModel>();

		String selectQuery = "SELECT * FROM " + TABLE_NAME;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// An empty table gives a count of 0, so the loop is skipped and an empty list is returned.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {

					HistoryModel objModel = new HistoryModel();
					// Columns are looked up by name, so the column order of SELECT * does not
					// matter.
					objModel.setId(cursor.getInt(cursor.getColumnIndex(ID)));
					objModel.setLoan_amount(cursor.getDouble(cursor.getColumnIndex(LOAN_AMOUNT)));
					objModel.setInterest(cursor.getDouble(cursor.getColumnIndex(INTEREST)));
					objModel.setPeriod(cursor.getInt(cursor.getColumnIndex(PERIOD)));
					objModel.setMonthly_emi(cursor.getDouble(cursor.getColumnIndex(MONTHLY_EMI)));
					objModel.setTotal_interest(cursor.getDouble(cursor.getColumnIndex(TOTAL_INTEREST)));
					objModel.setTotal_payment(cursor.getDouble(cursor.getColumnIndex(TOTAL_PAYMENT)));
					objModel.setDate_time(cursor.getString(cursor.getColumnIndex(DATE_TIME)));
					hModels.add(objModel);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return hModels;
	}

	public Integer deleteAllHistory() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row and returns the count removed. The AUTOINCREMENT
		// counter keeps going, so new ids do not restart at 1.
		return db.delete(TABLE_NAME, null, null);
	}
}
