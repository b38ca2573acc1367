/*
 * Starts each debug-console screen through Robolectric's full lifecycle and checks that a view it
 * holds is shown. One helper does the work for all five tests, each passing the screen class and
 * the id of the view to look up.
 */
package com.ixtafen.lib;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixtafen.lib.ui.console.R;
import com.ixtafen.lib.ui.console.plugins.BaseInfoActivity;
import com.ixtafen.lib.ui.console.plugins.CheckListActivity;
import com.ixtafen.lib.ui.console.plugins.SdkVersionActivity;
import com.ixtafen.lib.ui.event.IIxtafenEventActivity;
import com.ixtafen.lib.ui.event.IIxtafenEventCheckedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug console's screens, which nothing in the app opens, start when launched directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsoleScreensTest {

    private static void assertShown(Class<? extends Activity> screen, int listId) {
        // setup runs create, start, post-create and resume, so the layout is in place; isShown
        // also needs every parent visible, and a null from findViewById fails the test with an
        // exception rather than an assertion.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertTrue(activity.findViewById(listId).isShown());
    }

    @Test
    public void baseInfoShowsItsKeyList() {
        assertShown(BaseInfoActivity.class, R.id.n);
    }

    @Test
    public void checkListShowsItsList() {
        assertShown(CheckListActivity.class, R.id.n);
    }

    @Test
    public void sdkVersionShowsItsList() {
        assertShown(SdkVersionActivity.class, R.id.rv_sdk_version);
    }

    @Test
    public void eventsShowTheirList() {
        assertShown(IIxtafenEventActivity.class, R.id.elv_event);
    }

    @Test
    public void checkedEventsShowTheirList() {
        assertShown(IIxtafenEventCheckedActivity.class, R.id.rv_event_checked);
    }
}
