/*
 * Checks that Robolectric builds the application class from the manifest, that App's static
 * getters return that same instance, and that Paper can write a value and read it back, which
 * shows its set-up ran at start.
 */
package com.ixtafen.number.draw;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;


import com.ixtafen.number.draw.core.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromTheManifestAndDoesItsStartUpWork() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getApp());
        assertSame(app, App.requireApp());
        // Paper is ready for the stores that use it.
        Paper.book("colors").write("check", 7);
        assertEquals(Integer.valueOf(7), Paper.book("colors").read("check"));
    }
}
