package com.lorderen.christmaslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChristmasLiveWallpaperTest {

    @Test
    public void startsBuildsTheSceneAndMovesLayersOnFrames() {
        WallpaperHost host = new WallpaperHost(320, 470);

        Object sky = WallpaperHost.field(host.get("mScene"), "mBackground");
        assertNotNull(WallpaperHost.field(sky, "mSprite"));
        List<Object> scene = host.children("mScene");
        for (String layer : new String[]{"mHillBackgroundSprite", "mHillMidgroundSprite", "mHillForegroundSprite",
                "mTreeAnimSprite", "mCountdownSignSprite", "snow1ParticleSystem", "snow7ParticleSystem"}) {
            assertTrue(layer, scene.contains(host.get(layer)));
        }
        Object sign = host.children("mCountdownSignSprite").get(0);
        assertEquals(String.valueOf(host.<Integer>get("mDaysToGoInt")), WallpaperHost.field(sign, "mText").toString());
        assertEquals(2000f, (Float) WallpaperHost.field(host.get("mHillBackgroundSprite"), "mWidth"), 0f);

        Object hill = host.get("mHillForegroundSprite");
        float before = WallpaperHost.field(hill, "mX");
        host.engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        host.frames(1);
        assertTrue((Float) WallpaperHost.field(hill, "mX") < before);
    }
}
