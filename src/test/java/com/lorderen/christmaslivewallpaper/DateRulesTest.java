package com.lorderen.christmaslivewallpaper;

import static com.lorderen.christmaslivewallpaper.WallpaperHost.field;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    /** Starts the wallpaper on three pages with the clock on that day of 2026, and runs a frame. */
    private static WallpaperHost on(int month, int day) {
        Calendar fixed = Calendar.getInstance();
        fixed.clear();
        fixed.set(2026, month - 1, day, 12, 0);
        try (MockedStatic<Calendar> calendar = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            calendar.when(Calendar::getInstance).thenAnswer(invocation -> fixed.clone());
            WallpaperHost host = new WallpaperHost(320, 470);
            host.engine.onOffsetsChanged(0.5f, 0f, 0.5f, 0f, 0, 0);
            host.frames(1);
            return host;
        }
    }

    private static void assertSign(WallpaperHost host, String days, String sub) {
        List<Object> texts = host.children("mCountdownSignSprite");
        assertEquals(days, field(texts.get(0), "mText").toString());
        assertEquals(sub, field(texts.get(1), "mText").toString());
    }

    @Test
    public void signCountsTheSleepsToChristmas() {
        assertSign(on(12, 20), "5", "Sleeps to Go!");
        assertSign(on(12, 24), "1", "Sleep to Go!");
        assertSign(on(12, 25), "Merry", "Xmas!");
        assertSign(on(12, 26), "364", "Sleeps to Go!");
    }

    /** Whether the tree shows, its first animated frame, and whether Santa shows. */
    private static String scene(WallpaperHost host) {
        Object tree = host.get("mTreeAnimSprite");
        return field(tree, "mVisible") + " " + field(tree, "mFirstTileIndex") + " "
                + field(host.get("mSantaSprite"), "mVisible");
    }

    @Test
    public void treeLightsAndSantaFollowTheDateOrTheSettings() {
        assertEquals("true 2 false", scene(on(12, 20)));
        assertEquals("true 0 true", scene(on(12, 24)));
        assertEquals("true 2 false", scene(on(1, 2)));
        assertEquals("false 2 false", scene(on(1, 3)));
        assertEquals("false 2 false", scene(on(7, 1)));

        WallpaperHost.prefs().edit().putBoolean("showTreeNow", true).putBoolean("showPresents", true)
                .putBoolean("showSantaNow", true).commit();
        assertEquals("true 0 true", scene(on(7, 1)));
    }
}
