/*
 * Checks that the wear, do and use screens each start finishing when the toolbar's up arrow is
 * tapped.
 */
package com.alnotra.ymjj;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.ui.activity.DoActivity;
import com.alnotra.ymjj.ui.activity.UseActivity;
import com.alnotra.ymjj.ui.activity.WearActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTest {

    @Test
    public void wearDoAndUseScreensReturnWithTheToolbarsUpArrow() {
        for (Class<? extends BaseActivity> type : Arrays.asList(WearActivity.class, DoActivity.class, UseActivity.class)) {
            BaseActivity screen = open(type);
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            View up = null;
            // The up button is the toolbar child whose content description equals the navigation
            // content description. If no child matches, up stays null and the click below throws.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getNavigationContentDescription() != null
                        && toolbar.getNavigationContentDescription().equals(toolbar.getChildAt(i).getContentDescription())) {
                    up = toolbar.getChildAt(i);
                }
            }
            assertFalse(screen.isFinishing());
            up.performClick();
            // The class name labels the failure, so the message shows which screen did not finish.
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}
