package com.lorderen.christmaslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChristmasLiveWallpaperSettingsTest {

    private static Map<String, Object> defaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("snowfallSpeed", 100);
        defaults.put("snowfallWeight", 200);
        defaults.put("snowfallDirection", -50);
        defaults.put("treeLightSpeed", 500);
        for (String key : new String[]{"randomSnow", "showTreeNow", "showPresents", "showSantaNow"}) {
            defaults.put(key, false);
        }
        for (String key : new String[]{"showTree", "showSign", "showSnowman", "showSmallSnowman", "showHouses",
                "showSanta"}) {
            defaults.put(key, true);
        }
        return defaults;
    }

    private static ChristmasLiveWallpaperSettings open() {
        return Robolectric.setupActivity(ChristmasLiveWallpaperSettings.class);
    }

    private static int position(ChristmasLiveWallpaperSettings settings, String key) {
        ListAdapter adapter = settings.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == settings.findPreference(key)) {
                return i;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** The row the list shows for that preference. */
    private static View row(ChristmasLiveWallpaperSettings settings, String key) {
        ListView list = settings.getListView();
        return list.getAdapter().getView(position(settings, key), null, list);
    }

    private static void click(ChristmasLiveWallpaperSettings settings, String key) {
        int position = position(settings, key);
        settings.getListView().performItemClick(row(settings, key), position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SeekBar seekBar(View row) {
        return (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
    }

    @Test
    public void opensWithEveryPreferenceAndItsDefaultStored() {
        ChristmasLiveWallpaperSettings settings = open();

        assertEquals(defaults(), WallpaperHost.prefs().getAll());
        for (String key : defaults().keySet()) {
            assertNotNull(key, settings.findPreference(key));
        }
    }

    @Test
    public void changesOnTheScreenReachTheWallpaper() {
        ChristmasLiveWallpaperSettings settings = open();
        WallpaperHost wallpaper = new WallpaperHost(320, 470);
        wallpaper.resume();
        assertFalse(wallpaper.<Boolean>get("mPrefsChanged"));

        click(settings, "showHouses");
        seekBar(row(settings, "snowfallSpeed")).setProgress(150 - 50);

        SharedPreferences prefs = WallpaperHost.prefs();
        assertFalse(prefs.getBoolean("showHouses", true));
        assertEquals(150, prefs.getInt("snowfallSpeed", 0));
        assertFalse(ChristmasLiveWallpaper.SHOW_HOUSES);
        assertEquals(1.5f, ChristmasLiveWallpaper.SNOWFALL_SPEED, 0f);
        assertTrue(wallpaper.<Boolean>get("mPrefsChanged"));
    }

    @Test
    public void seekBarsShowTheirValueAndUnitsStoreItInRangeAndRestoreIt() {
        ChristmasLiveWallpaperSettings settings = open();
        // key, min, max, units left, units right
        String[][] bars = {{"snowfallSpeed", "50", "300", "", "%"}, {"snowfallWeight", "20", "400", "", "flakes"},
                {"snowfallDirection", "-50", "50", "wind", ""}, {"treeLightSpeed", "100", "2000", "", "ms"}};
        for (String[] bar : bars) {
            View row = row(settings, bar[0]);
            SeekBar seekBar = seekBar(row);
            seekBar.setProgress(100000);
            assertEquals(Integer.parseInt(bar[2]), WallpaperHost.prefs().getInt(bar[0], 0));
            seekBar.setProgress(-100000);
            assertEquals(Integer.parseInt(bar[1]), WallpaperHost.prefs().getInt(bar[0], 0));
            assertEquals(bar[1], text(row, R.id.seekBarPrefValue));
            assertEquals(bar[3], text(row, R.id.seekBarPrefUnitsLeft));
            assertEquals(bar[4], text(row, R.id.seekBarPrefUnitsRight));
            seekBar.setProgress(1);
        }

        ChristmasLiveWallpaperSettings reopened = open();
        for (String[] bar : bars) {
            View row = row(reopened, bar[0]);
            assertEquals(1, seekBar(row).getProgress());
            assertEquals(String.valueOf(Integer.parseInt(bar[1]) + 1), text(row, R.id.seekBarPrefValue));
        }
    }

    @Test
    public void donateButtonsOpenTheDonationVersionsStorePage() {
        ChristmasLiveWallpaperSettings settings = open();
        for (String key : new String[]{"donateButtonTop", "donateButtonBottom"}) {
            click(settings, key);
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=com.lorderen.christmaslivewallpaperdonation", intent.getDataString());
        }
    }

    private static int adsShown(ChristmasLiveWallpaperSettings settings) {
        ViewGroup content = settings.findViewById(android.R.id.content);
        int ads = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && "Ad".contentEquals(((TextView) child).getText())) {
                ads++;
            }
        }
        return ads;
    }

    @Test
    public void bothAdsShowAndAClickClosesOne() {
        ChristmasLiveWallpaperSettings settings = open();
        assertEquals(2, adsShown(settings));
        ViewGroup content = settings.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(1, adsShown(settings));
    }
}
