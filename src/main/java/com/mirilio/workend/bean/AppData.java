/*
 * Static helpers over DBFlow for the AppDataBase database. The write methods save, update or
 * delete one model, and the read methods build SQLite queries against UerPay and DateData through
 * their generated _Table column properties. The sum methods split UerPay rows by state: rows with
 * state above 0 count as income and rows with state below 1 count as pay. Those sums filter on the
 * separate year, month and day columns rather than on the date text.
 */
package com.mirilio.workend.bean;

import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class AppData {
  /**
   * Saves model inside one transaction and logs whether save succeeded; modelClass and conditions
   * are not read.
   */
  public static <TModel> void insert(final BaseModel model, final Class<TModel> modelClass, SQLOperator... conditions) {
    FlowManager.getDatabase(AppDataBase.class)
        .executeTransaction(databaseWrapper -> {
          Log.e("insert","insert isSeccess="+ model.save(databaseWrapper));
        });
  }

  /**
   * Runs the same synchronous transaction as the three-argument insert, but the boolean from save
   * is discarded and not logged.
   */
  public static void insert(final BaseModel model) {
    FlowManager.getDatabase(AppDataBase.class).executeTransaction(databaseWrapper -> {
      model.save(databaseWrapper);
    });
  }

  /**
   * Deletes every row of modelClass outside any transaction.
   */
  public static void removeAll(Class modelClass){
    SQLite.delete().from(modelClass).execute();
  }


  /**
   * Unlike insert and update, the delete is queued as an asynchronous transaction, so the row may
   * still be present when this method returns.
   */
  public static void delete(final BaseModel model) {
    FlowManager.getDatabase(AppDataBase.class).beginTransactionAsync(databaseWrapper -> {
      model.delete(databaseWrapper);
    }).execute();
  }

  /**
   * Runs update synchronously, and the row is matched by primary key, so the model must already
   * carry the key of a stored row.
   */
  public static void update(final BaseModel model) {
    FlowManager.getDatabase(AppDataBase.class).executeTransaction(databaseWrapper -> {
      model.update(databaseWrapper);
    });
  }

  public static List<UerPay> getUerPays(int page){
    // Pages of nine rows: page n covers rows 9n to 9n+8, e.g. page 2 gives offset 18.
    return SQLite.select().from(UerPay.class).limit(9).offset(9*page).queryList();
  }

  /**
   * Compares the stored date text for exact equality, so the caller must pass it in the same
   * format it was saved with.
   */
  public static List<UerPay> getUerPaysByDate(String date){
    return SQLite.select().from(UerPay.class).where((UerPay_Table.date.eq(date))).queryList();
  }

  /**
   * All three columns must match, so a row whose year and month match but whose day differs is
   * excluded.
   */
  public static List<UerPay> getUerPaysByDay(int y,int m , int d){
    return SQLite.select().from(UerPay.class)
        .where(UerPay_Table.year.eq(y))
        .and(UerPay_Table.month.eq(m))
        .and(UerPay_Table.day.eq(d)).queryList();
  }
  public static List<DateData> getDateDataByMoth(int y, int m ){
    return SQLite.select().from(DateData.class)
        .where(DateData_Table.year.eq(y))
        .and(DateData_Table.month.eq(m)).queryList();
  }

  /**
   * querySingle yields one matching row, or null when that day has no entry, so callers must
   * handle null.
   */
  public static DateData getDateDataByDay(int y,int m , int d){
    return SQLite.select().from(DateData.class)
        .where(DateData_Table.year.eq(y))
        .and(DateData_Table.month.eq(m))
        .and(DateData_Table.day.eq(d)).querySingle();
  }

  /**
   * 收入
   */
  public static double getMoneyByYear(int year){

    // Sums money over rows with state above 0, and the SUM is read back through count(), which
    // takes the first column of the single result row as a long.
    return SQLite.select(Method.sum(UerPay_Table.money)).from(UerPay.class)
        .where(UerPay_Table.year.eq(year))
        .and(UerPay_Table.state.greaterThan(0))
        .count();
  }

  public static double getMoneyByMonth(int y, int m){

    return SQLite.select(Method.sum(UerPay_Table.money)).from(UerPay.class)
        .where(UerPay_Table.year.eq(y))
        .and(UerPay_Table.month.eq(m))
        .and(UerPay_Table.state.greaterThan(0))
        .count();
  }
  public static double getMoneyByDay(int year,int month , int day){

    return SQLite.select(Method.sum(UerPay_Table.money)).from(UerPay.class)
        .where(UerPay_Table.year.eq(year))
        .and(UerPay_Table.month.eq(month))
        .and(UerPay_Table.day.eq(day))
        .and(UerPay_Table.state.greaterThan(0))
        .count();
  }

  /**
   * Counterpart of getMoneyByYear: a state of 0 is counted here, while a state of 1 is counted as
   * income, so the two sums never share a row.
   */
  public static double getPayByYear(int year){

    return SQLite.select(Method.sum(UerPay_Table.money)).from(UerPay.class)
        .where(UerPay_Table.year.eq(year))
        .and(UerPay_Table.state.lessThan(1))
        .count();
  }

  /**
   * Uses the same state split as getPayByYear, narrowed to one month of that year.
   */
  public static double getPayByMonth(int y, int m){

    return SQLite.select(Method.sum(UerPay_Table.money)).from(UerPay.class)
        .where(UerPay_Table.year.eq(y))
        .and(UerPay_Table.month.eq(m))
        .and(UerPay_Table.state.lessThan(1))
        .count();
  }

  /**
   * Same as getPayByMonth, but narrowed further to a single day.
   */
  public static double getPayByDay(int y,int m , int d){

    return SQLite.select(Method.sum(UerPay_Table.money)).from(UerPay.class)
        .where(UerPay_Table.year.eq(y))
        .and(UerPay_Table.month.eq(m))
        .and(UerPay_Table.day.eq(d))
        .and(UerPay_Table.state.lessThan(1))
        .count();
  }

}
