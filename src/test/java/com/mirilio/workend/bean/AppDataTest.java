/*
 * Exercises AppData against the DBFlow database under Robolectric: inserts made through the two
 * helpers, update, delete and removeAll, sums split by state and period, nine-row pages, and
 * calendar marks. The zero sums and the null lookup at the start of tests rely on an empty
 * database. The row count after a delete is read only once the queued async transactions have run.
 */
package com.mirilio.workend.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    private static UerPay pay(int year, int month, int day, int state, double money) {
        UerPay pay = new UerPay();
        pay.setYear(year);
        pay.setMonth(month);
        pay.setDay(day);
        // The date text is unpadded, as the app builds it, so 2026-3-5 matches getUerPaysByDate.
        pay.setDate(year + "-" + month + "-" + day);
        pay.setState(state);
        pay.setMoney(money);
        AppData.insert(pay);
        return pay;
    }

    private static void mark(int year, int month, int day, String scheme) {
        DateData data = new DateData();
        data.year = year;
        data.month = month;
        data.day = day;
        // The colour is read back unchanged through getColor.
        data.color = 0xff00ff00;
        data.scheme = scheme;
        AppData.insert(data, DateData.class);
    }

    /** Waits until the transactions queued before this call have run. */
    private static void awaitAsyncTransactions() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // This transaction is queued behind the earlier async ones, so its callback counting down
        // means those have run.
        FlowManager.getDatabase(AppDataBase.class).beginTransactionAsync(wrapper -> done.countDown()).execute();
        // Fails instead of hanging if the queue has not drained within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void insertUpdateDeleteAndRemoveAll() throws InterruptedException {
        UerPay first = pay(2026, 3, 5, 1, 10);
        UerPay second = pay(2026, 3, 5, -1, 4);
        first.setType("工资");
        first.setMoney(12.5);
        // The rows come back in insertion order, so day.get(0) is first, with its updated type and
        // money.
        AppData.update(first);
        List<UerPay> day = AppData.getUerPaysByDate("2026-3-5");
        assertEquals(2, day.size());
        assertEquals("工资", day.get(0).getType());
        assertEquals(12.5, day.get(0).getMoney(), 0);
        assertEquals(first.id, day.get(0).id);

        // The count below is taken only after the queued transactions have finished.
        AppData.delete(second);
        awaitAsyncTransactions();
        assertEquals(1, AppData.getUerPaysByDay(2026, 3, 5).size());

        // Empties the table, which the date lookup then confirms.
        AppData.removeAll(UerPay.class);
        assertTrue(AppData.getUerPaysByDate("2026-3-5").isEmpty());
    }

    @Test
    public void sumsSplitIncomeFromExpenseAndKeepToTheirPeriod() {
        assertEquals(0, AppData.getMoneyByMonth(2026, 3), 0);
        assertEquals(0, AppData.getPayByMonth(2026, 3), 0);
        // On 2026-3-5 the incomes are 100.25 + 20.25 = 120.5 and the expenses are 20 + 5 = 25,
        // with the state 0 row counted as expense. March adds day 6 for 121.5 and 27. The year
        // adds April for 1121.5 and 2027. The 2025 rows stay out.
        pay(2026, 3, 5, 1, 100.25);
        pay(2026, 3, 5, 1, 20.25);
        pay(2026, 3, 5, -1, 20);
        pay(2026, 3, 5, 0, 5);
        pay(2026, 3, 6, 1, 1);
        pay(2026, 3, 6, -1, 2);
        pay(2026, 4, 5, 1, 1000);
        pay(2026, 4, 5, -1, 2000);
        pay(2025, 3, 5, 1, 10000);
        pay(2025, 3, 5, -1, 20000);

        assertEquals(120.5, AppData.getMoneyByDay(2026, 3, 5), 0);
        assertEquals(25, AppData.getPayByDay(2026, 3, 5), 0);
        assertEquals(121.5, AppData.getMoneyByMonth(2026, 3), 0);
        assertEquals(27, AppData.getPayByMonth(2026, 3), 0);
        assertEquals(1121.5, AppData.getMoneyByYear(2026), 0);
        assertEquals(2027, AppData.getPayByYear(2026), 0);
        // All four rows of the day are listed, whatever their state.
        assertEquals(4, AppData.getUerPaysByDay(2026, 3, 5).size());
    }

    @Test
    public void pagesHoldNineRows() {
        // Twenty rows, each with money equal to its day.
        for (int day = 1; day <= 20; day++) {
            pay(2026, 1, day, 1, day);
        }
        // Page 0 holds the first nine rows.
        assertEquals(9, AppData.getUerPays(0).size());
        // Page 2 skips 9 × 2 = 18 rows, which leaves days 19 and 20.
        List<UerPay> last = AppData.getUerPays(2);
        assertEquals(2, last.size());
        assertEquals(19, last.get(0).getMoney(), 0);
    }

    @Test
    public void dateDataByMonthAndDay() {
        // A day without a mark gives null.
        assertNull(AppData.getDateDataByDay(2026, 3, 5));
        mark(2026, 3, 5, "班");
        mark(2026, 3, 9, "休");
        mark(2026, 4, 5, "加");
        DateData day = AppData.getDateDataByDay(2026, 3, 5);
        assertEquals("班", day.getScheme());
        assertEquals(0xff00ff00, day.getColor());
        assertNull(AppData.getDateDataByDay(2026, 3, 6));
        // Only the two March 2026 marks count; the April one is left out.
        assertEquals(2, AppData.getDateDataByMoth(2026, 3).size());
    }
}
