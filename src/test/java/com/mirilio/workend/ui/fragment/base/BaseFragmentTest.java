/*
 * Checks, under Robolectric, that a BaseFragment subclass added to a launched activity inflates
 * its layout into the view field first, then calls initView, then initData.
 */
package com.mirilio.workend.ui.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;

import com.mirilio.workend.AppStart;
import com.mirilio.workend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Records each hook call in calls, so the test can check their order and that view was already
     * set when initView ran.
     */
    public static class ItemFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.popup_item;
        }

        @Override
        protected void initView() {
            // The test expects popup_tv_info here, the id of the inflated popup_item root, so this
            // also proves that inflation happened before this hook.
            calls.add("initView " + view.getId());
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }
    }

    @Test
    public void layoutIsInflatedThenInitViewThenInitData() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStart.launch();
        ItemFragment fragment = new ItemFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the assertions
        // below run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The view field must be the same object that the fragment manager reports as the
        // fragment's view.
        assertSame(fragment.view, fragment.getView());
        assertEquals(List.of("initView " + R.id.popup_tv_info, "initData"), fragment.calls);
    }
}
