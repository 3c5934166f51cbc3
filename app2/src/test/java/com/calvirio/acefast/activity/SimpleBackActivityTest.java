package com.calvirio.acefast.activity;

import android.content.Intent;

import com.calvirio.acefast.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Job 12: the fragment host closes itself when asked for a page this version does not define. */
@RunWith(RobolectricTestRunner.class)
public class SimpleBackActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void unknownPageClosesTheHost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 7);
        SimpleBackActivity host = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();

        assertTrue(host.isFinishing());
    }
}
