package com.lorderen.christmaslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;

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

    @Test
    public void opensWithEveryPreferenceAndItsDefaultStored() {
        ChristmasLiveWallpaperSettings settings = Robolectric.setupActivity(ChristmasLiveWallpaperSettings.class);

        SharedPreferences prefs = settings.getSharedPreferences("com.lorderen.christmaslivewallpaper", 0);
        assertEquals(defaults(), prefs.getAll());
        for (String key : defaults().keySet()) {
            assertNotNull(key, settings.findPreference(key));
        }
        assertNotNull(settings.findPreference("donateButtonTop"));
        assertNotNull(settings.findPreference("donateButtonBottom"));
    }
}
