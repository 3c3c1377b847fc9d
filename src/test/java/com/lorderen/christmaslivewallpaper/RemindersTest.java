package com.lorderen.christmaslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long HOUR = 60L * 60 * 1000;

    /**
     * From the launch date the first resume stores, each prompt day is seeded an hour short (no
     * notification) and then an hour past (one notification opening the store page); after the
     * last one the stop flag is set and a resume long after posts nothing.
     */
    private static void assertReminder(String dateKey, String stopKey, int id, String store, int... promptDays) {
        WallpaperHost host = new WallpaperHost(320, 470);
        SharedPreferences prefs = WallpaperHost.prefs();
        long launch = prefs.getLong(dateKey, 0);
        assertTrue(launch > 0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        for (int day : promptDays) {
            prefs.edit().putLong(dateKey, launch - day * DAY + HOUR).commit();
            host.resume();
            assertNull("day " + day, shadowOf(manager).getNotification(id));

            prefs.edit().putLong(dateKey, launch - day * DAY - HOUR).commit();
            host.resume();
            Notification notification = shadowOf(manager).getNotification(id);
            assertEquals(store, shadowOf(notification.contentIntent).getSavedIntent().getDataString());
            manager.cancelAll();
        }
        assertTrue(prefs.getBoolean(stopKey, false));

        prefs.edit().putLong(dateKey, launch - 100 * DAY).putBoolean("first_prompt_displayed", false)
                .putBoolean("first_upgrade_prompt_displayed", false).commit();
        host.resume();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void rateReminderAfterOneAndFiveDaysThenNever() {
        assertReminder("date_firstlaunch", "dontshowagain", 1001,
                "market://details?id=com.lorderen.christmaslivewallpaper", 1, 5);
    }

    @Test
    public void upgradeReminderAfterThreeSevenAndFourteenDaysThenNever() {
        assertReminder("date_firstlaunch_upgrade", "dontshowupgradereminderagain", 1002,
                "market://details?id=com.lorderen.christmaslivewallpaperdonation", 3, 7, 14);
    }
}
