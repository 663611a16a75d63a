/*
 * Starts DetailActivity directly with an explicit intent and checks its title bar: the title shows
 * the detail string, the right-hand text is empty, and the back view finishes the activity.
 */
package com.mirilio.workend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mirilio.workend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void showsTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        // setup runs the activity through create, start and resume, so its views exist.
        Activity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.detail), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.right)).getText().toString());
        activity.findViewById(R.id.back).performClick();
        // isFinishing shows that the back click called finish.
        assertTrue(activity.isFinishing());
    }
}
