/*
 * Drives the launcher activity from AppStart.launch. Its two arc views each open a
 * KeepInputDialog, for income or for expense. The dialog's confirm button stores a UerPay for
 * today and refreshes the list and the arcs. The helpers click and then idle the main looper, so
 * posted work runs before the checks. row lays out the RecyclerView at a fixed 480 by 800 so that
 * view holders exist.
 */
package com.mirilio.workend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.textfield.TextInputLayout;
import com.mirilio.workend.AppStart;
import com.mirilio.workend.R;
import com.mirilio.workend.bean.AppData;
import com.mirilio.workend.bean.UerPay;
import com.mirilio.workend.ui.view.KeepInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DayActivityTest {
    Activity activity;
    String today;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the + 1. Nothing is padded, so today reads like
        // 2026-3-5, the form the screen stores.
        today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private ArcProgress arc(int id) {
        return activity.findViewById(id);
    }

    private Dialog openDialog(int arcId) {
        arc(arcId).performClick();
        // The click's effect is posted, so the looper is idled before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void type(Dialog dialog, int layoutId, String text) {
        ((TextInputLayout) dialog.findViewById(layoutId)).getEditText().setText(text);
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.day_rv);
        // Without a measure and layout pass the list binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void startShowsTodayWithEmptyArcsAndList() {
        int[] weekdays = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday};
        // DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 indexes an array that starts with
        // sunday.
        String weekday = activity.getString(weekdays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        assertEquals(today + " " + weekday, ((TextView) activity.findViewById(R.id.day_tv_date)).getText().toString());
        for (int id : new int[]{R.id.day_arc_progress_in, R.id.day_arc_progress_out}) {
            // With no entries, both arcs show 0 of a maximum of 100.
            assertEquals(0, arc(id).getProgress());
            assertEquals(100, arc(id).getMax());
        }
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.day_rv)).getAdapter().getItemCount());
    }

    @Test
    public void incomeIsStoredAndShown() {
        Dialog dialog = openDialog(R.id.day_arc_progress_in);
        assertEquals(activity.getString(R.string.income_type), ((TextView) dialog.findViewById(R.id.keppinput_tv_type)).getText().toString());
        Spinner types = dialog.findViewById(R.id.keepinput_sp_type);
        String[] intype = activity.getResources().getStringArray(R.array.intype);
        assertEquals(intype.length, types.getAdapter().getCount());
        // Stored rounded half up as 12.35, while the raw text stays in pay.
        type(dialog, R.id.keepinput_tv_bill, "12.345");
        type(dialog, R.id.keepinput_tv_desc, "salary");
        // Index 1 picks the second income type, which is stored as type.
        types.setSelection(1);
        tap(dialog, R.id.tv_left);

        assertFalse(dialog.isShowing());
        List<UerPay> stored = AppData.getUerPaysByDate(today);
        assertEquals(1, stored.size());
        UerPay pay = stored.get(0);
        // The income dialog stores state 1.
        assertEquals(1, pay.getState());
        assertEquals(12.35, pay.getMoney(), 0);
        assertEquals("12.345", pay.pay);
        assertEquals(intype[1], pay.getType());
        assertEquals("salary", pay.getDesc());
        // Time is h:m:s, each part one or two digits, unpadded.
        assertTrue(pay.getTime().matches("\\d{1,2}:\\d{1,2}:\\d{1,2}"));
        Calendar c = Calendar.getInstance();
        // Compares the whole date as one number, year × 10000 + month × 100 + day (20260305 for
        // 2026-3-5), so a wrong part in either date fails.
        assertEquals(c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH),
                pay.year * 10000 + pay.month * 100 + pay.day);

        TextView bill = (TextView) row(0, R.id.keeping_tv_bill);
        // An income row shows a plus sign before the rounded amount, in onColor.
        assertEquals("+12.35", bill.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.onColor), bill.getCurrentTextColor());
        assertEquals("salary", ((TextView) row(0, R.id.keeping_tv_desc)).getText().toString());
        assertEquals(pay.getTime(), ((TextView) row(0, R.id.keeping_tv_datetime)).getText().toString());
        assertEquals(12, arc(R.id.day_arc_progress_in).getProgress());
        // With only 12.35 taken in, the arc's maximum drops from 100 to 12, equal to its progress.
        assertEquals(12, arc(R.id.day_arc_progress_in).getMax());
    }

    @Test
    public void expenseAfterIncomeIsStoredAndBothShow() {
        Dialog dialog = openDialog(R.id.day_arc_progress_in);
        type(dialog, R.id.keepinput_tv_bill, "30");
        tap(dialog, R.id.tv_left);
        dialog = openDialog(R.id.day_arc_progress_out);
        assertEquals(activity.getString(R.string.consumption_type), ((TextView) dialog.findViewById(R.id.keppinput_tv_type)).getText().toString());
        Spinner types = dialog.findViewById(R.id.keepinput_sp_type);
        assertEquals(activity.getResources().getStringArray(R.array.paytype)[0], types.getSelectedItem());
        // The minus typed into the expense dialog is not kept: the entry stores 70 with state -1.
        type(dialog, R.id.keepinput_tv_bill, "-70");
        tap(dialog, R.id.tv_left);

        List<UerPay> stored = AppData.getUerPaysByDate(today);
        assertEquals(2, stored.size());
        assertEquals(-1, stored.get(1).getState());
        assertEquals(70, stored.get(1).getMoney(), 0);
        // An amount typed as 30 shows as 30.0, the double's text.
        assertEquals("+30.0", ((TextView) row(0, R.id.keeping_tv_bill)).getText().toString());
        TextView bill = (TextView) row(1, R.id.keeping_tv_bill);
        assertEquals("-70.0", bill.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.errorColor), bill.getCurrentTextColor());
        // An entry without a description hides its description view.
        assertEquals(View.GONE, row(1, R.id.keeping_tv_desc).getVisibility());
        assertEquals(30, arc(R.id.day_arc_progress_in).getProgress());
        assertEquals(70, arc(R.id.day_arc_progress_out).getProgress());
        // With 30 in and 70 out, the expense arc keeps a maximum of 100.
        assertEquals(100, arc(R.id.day_arc_progress_out).getMax());
    }

    @Test
    public void emptyAmountShowsToastAndKeepsDialogOpen() {
        Dialog dialog = openDialog(R.id.day_arc_progress_in);
        // Both an empty amount and a lone dot get the enter-bill toast, and the dialog stays open.
        for (String amount : new String[]{"", "."}) {
            // Cleared so that each round reads its own toast.
            ShadowToast.reset();
            type(dialog, R.id.keepinput_tv_bill, amount);
            tap(dialog, R.id.tv_left);
            assertEquals(activity.getString(R.string.p_enter_bill), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        assertTrue(AppData.getUerPaysByDate(today).isEmpty());
    }

    @Test
    public void dialogPreparedTwiceBeforeShowingOpensWithTheLastState() {
        // Preparing twice before show keeps the last call's -1, so the dialog opens as an expense
        // dialog.
        KeepInputDialog.initInputDialog(activity, today, "", 2026, 1, 1, 1);
        KeepInputDialog dialog = KeepInputDialog.initInputDialog(activity, today, "", 2026, 1, 1, -1);
        dialog.show();
        assertEquals(activity.getString(R.string.consumption_type), ((TextView) dialog.findViewById(R.id.keppinput_tv_type)).getText().toString());
    }

    @Test
    public void cancelStoresNothing() {
        Dialog dialog = openDialog(R.id.day_arc_progress_out);
        type(dialog, R.id.keepinput_tv_bill, "5");
        // The right button closes the dialog without storing the typed amount.
        tap(dialog, R.id.tv_right);
        assertFalse(dialog.isShowing());
        assertTrue(AppData.getUerPaysByDate(today).isEmpty());
    }

    @Test
    public void menuOpensCalendar() {
        Toolbar toolbar = activity.findViewById(R.id.day_tb_title);
        // Clicking the toolbar's menu item starts MainActivity, which is read from the next
        // started intent.
        toolbar.findViewById(R.id.menu_calendar).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
