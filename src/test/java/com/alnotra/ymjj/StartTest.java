/*
 * Robolectric tests of the first-run flow: the splash screen, the four-slide guide and the main
 * screen. A later start in the same test must skip the guide, so guide completion has to last
 * beyond the guide activity.
 */
package com.alnotra.ymjj;

import android.os.Looper;
import android.widget.TextView;

import com.alnotra.ymjj.ui.activity.GuideActivity;
import com.alnotra.ymjj.ui.activity.MainActivity;
import com.alnotra.ymjj.ui.activity.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Imitates a launcher start: window focus is sent by hand, then the main looper's clock moves
     * 3 seconds so that work posted for that span runs.
     */
    private SplashActivity startFromLauncher() {
        SplashActivity splash = open(SplashActivity.class);
        splash.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void firstStartShowsTheVersionRevealsAndOpensTheGuide() {
        SplashActivity splash = startFromLauncher();
        assertEquals("version 1.3.1",
                ((TextView) splash.findViewById(R.id.version_label)).getText().toString());
        follow(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void focusLostAndRegainedDuringTheRevealOpensTheGuideOnce() {
        // Focus is lost and regained before the looper runs; after the guide start is taken, no
        // second start may remain queued.
        SplashActivity splash = open(SplashActivity.class);
        splash.onWindowFocusChanged(true);
        splash.onWindowFocusChanged(false);
        splash.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        started(splash, GuideActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void guideDoneOpensTheMainScreenAndLaterStartsSkipTheGuide() {
        GuideActivity guide = open(GuideActivity.class);
        assertEquals(4, guide.getSlides().size());
        guide.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());

        // A new launcher start after Done must lead straight to the main screen.
        follow(startFromLauncher(), MainActivity.class);
    }

    @Test
    public void tappingTheFourthSlideOpensTheMainScreen() {
        GuideActivity guide = open(GuideActivity.class);
        // Index 3 is the fourth slide; idling afterwards lets the pager settle before guide_four
        // is clicked.
        guide.getPager().setCurrentItem(3);
        idle();
        guide.findViewById(R.id.guide_four).performClick();
        follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }
}
