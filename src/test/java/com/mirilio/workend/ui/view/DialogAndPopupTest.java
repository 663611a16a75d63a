/*
 * Exercises MsgDialog and ListMenuPopupWindow under Robolectric against an activity from
 * AppStart.launch, which the @Before step creates anew for each test. The dialog test checks the
 * text, the colour, the window width and the animation, and that either button dismisses the
 * dialog. It also checks that initMsgDialog returns the same dialog for the same activity and
 * closes it if it is showing, but gives a different activity its own dialog. The popup test checks
 * that the popup sits just below its anchor at the anchor's width, that rows show the strings in
 * order, and that a row tap reaches the listener.
 */
package com.mirilio.workend.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilio.workend.AppStart;
import com.mirilio.workend.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogAndPopupTest {
    Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
    }

    @Test
    public void msgDialogShowsColouredTextAndEitherButtonCloses() {
        MsgDialog dialog = MsgDialog.initMsgDialog(activity);
        dialog.setMsg("msg", "title", 0xffc62828);
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView content = dialog.findViewById(R.id.tv_content);
        assertEquals("title", title.getText().toString());
        assertEquals("msg", content.getText().toString());
        assertEquals(0xffc62828, title.getCurrentTextColor());
        assertEquals(0xffc62828, content.getCurrentTextColor());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 70% of the display width, truncated to int; a 1080 px wide display gives
        // 756.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7), params.width);
        assertEquals(R.style.centerInOut, params.windowAnimations);

        for (int button : new int[]{R.id.tv_left, R.id.tv_right}) {
            // Each pass asks for the dialog again before showing it, which proves that
            // initMsgDialog keeps one instance per activity.
            assertSame(dialog, MsgDialog.initMsgDialog(activity));
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        dialog.show();
        // Asking again while the dialog is showing returns the same instance but closes it.
        assertSame(dialog, MsgDialog.initMsgDialog(activity));
        assertFalse(dialog.isShowing());
        assertNotSame(dialog, MsgDialog.initMsgDialog(Robolectric.setupActivity(Activity.class)));
    }

    @Test
    public void popupListsStringsBelowAnchorAndReportsTaps() {
        List<Integer> tapped = new ArrayList<>();
        ListMenuPopupWindow popup = new ListMenuPopupWindow(activity, List.of("one", "two"),
                (parent, view, position, id) -> tapped.add(position));
        View anchor = activity.findViewById(R.id.day_tv_date);
        popup.showPop(anchor);
        // Idling the main looper runs the posted show and layout work before the checks read
        // positions and sizes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        assertEquals(anchor.getWidth(), popup.getWidth());
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        // The popup window's y must equal the anchor's bottom edge on screen, so the popup opens
        // directly below the anchor.
        assertEquals(location[1] + anchor.getHeight(), params.y);
        ListView list = popup.getContentView().findViewById(R.id.popup_lv);
        // Builds row 1 straight from the adapter to confirm that the second string lands in the
        // second row.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("two", row.getText().toString());
        // performItemClick goes through the list's item click listener, which must hand the tapped
        // position, 1, to the callback.
        Shadows.shadowOf(list).performItemClick(1);
        assertEquals(List.of(1), tapped);
    }
}
