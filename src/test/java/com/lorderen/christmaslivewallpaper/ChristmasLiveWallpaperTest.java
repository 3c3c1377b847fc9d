package com.lorderen.christmaslivewallpaper;

import static com.lorderen.christmaslivewallpaper.WallpaperHost.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.MotionEvent;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChristmasLiveWallpaperTest {

    @Test
    public void startsBuildsTheSceneAndMovesLayersOnFrames() {
        WallpaperHost host = new WallpaperHost(320, 470);

        Object sky = field(host.get("mScene"), "mBackground");
        assertNotNull(field(sky, "mSprite"));
        List<Object> scene = host.children("mScene");
        for (String layer : new String[]{"mHillBackgroundSprite", "mHillMidgroundSprite", "mHillForegroundSprite",
                "mTreeAnimSprite", "mCountdownSignSprite", "snow1ParticleSystem", "snow7ParticleSystem"}) {
            assertTrue(layer, scene.contains(host.get(layer)));
        }
        Object sign = host.children("mCountdownSignSprite").get(0);
        assertEquals(String.valueOf(host.<Integer>get("mDaysToGoInt")), field(sign, "mText").toString());
        assertEquals(2000f, (Float) field(host.get("mHillBackgroundSprite"), "mWidth"), 0f);

        Object hill = host.get("mHillForegroundSprite");
        float before = field(hill, "mX");
        host.engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        host.frames(1);
        assertTrue((Float) field(hill, "mX") < before);
    }

    @Test
    public void offsetsEaseEveryLayerTowardsItsTarget() {
        WallpaperHost host = new WallpaperHost(320, 470);
        String[] layers = {"mHillBackgroundSprite", "mHillMidgroundSprite", "mHillForegroundSprite", "mMoonSprite",
                "mTreeAnimSprite", "mSnowmanSprite", "mCountdownSignSprite", "mSantaSprite"};
        // Five pages 320 wide: the hills overhang by 2000 - 320, the pages span 1600, the sign is 350 wide.
        float[] lastPage = {-336, -672, -1344, -8, -1600 + 960 - 146 - 125, 0, -1600, -1600 + 350};
        float[] firstPage = {0, 0, 0, 160, 960 - 146 - 125, 1600, 0, 350};
        for (float[] targets : new float[][]{lastPage, firstPage}) {
            host.engine.onOffsetsChanged(targets == lastPage ? 1f : 0f, 0f, 0.25f, 0f, 0, 0);
            for (int frame = 0; frame < 2; frame++) {
                float[] before = new float[layers.length];
                for (int i = 0; i < layers.length; i++) {
                    before[i] = field(host.get(layers[i]), "mX");
                }
                host.frames(1);
                for (int i = 0; i < layers.length; i++) {
                    float eased = before[i] + (targets[i] - before[i]) * 0.2f;
                    assertEquals(layers[i], eased, (Float) field(host.get(layers[i]), "mX"), 0.01f);
                }
            }
        }
    }

    private static void swipe(WallpaperHost host, float fromX, float toX) {
        host.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        host.engine.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipesPageOnlyUntilRealOffsetsArrive() {
        WallpaperHost host = new WallpaperHost(320, 470);
        float[] afterLeftSwipes = {0.75f, 1f, 1f};
        for (float expected : afterLeftSwipes) {
            swipe(host, 200, 100);
            assertEquals(expected, host.<Float>get("mTargetOffset"), 0f);
        }
        float[] afterRightSwipes = {0.75f, 0.5f, 0.25f, 0f, 0f};
        for (float expected : afterRightSwipes) {
            swipe(host, 100, 200);
            assertEquals(expected, host.<Float>get("mTargetOffset"), 0f);
        }

        host.engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, 0, 0);
        swipe(host, 200, 100);
        assertEquals(0.25f, host.<Float>get("mTargetOffset"), 0f);
    }

    @Test
    public void surfaceSizeRescalesAndOrientationChangeRebuilds() {
        WallpaperHost host = new WallpaperHost(320, 470);
        host.surface(480, 960);
        Object camera = field(host.service.getEngine(), "mCamera");
        assertEquals(480f, (Float) field(camera, "mWidth"), 0f);
        assertEquals(960f, (Float) field(camera, "mHeight"), 0f);
        assertEquals(960f / 800, host.<Float>get("mScaleModifier"), 0f);

        Object tree = host.get("mTreeAnimSprite");
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        host.service.onConfigurationChanged(landscape);
        host.surface(1920, 960);
        assertEquals(1920f / 1280, (Float) field(host.get("mScene"), "mScaleX"), 0f);
        assertNotSame(tree, host.get("mTreeAnimSprite"));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-mdpi")
    public void smallDisplayLoadsHalfSizeImages() {
        WallpaperHost host = new WallpaperHost(640, 360);
        assertEquals(1000f, (Float) field(host.get("mHillBackgroundSprite"), "mWidth"), 0f);
        assertEquals(800f / 4, (Float) field(host.get("mTreeAnimSprite"), "mWidth"), 0f);
        assertEquals(640f / 1280, host.<Float>get("mScaleModifier"), 0f);
    }

    @Test
    public void changedSettingsRebuildTheSceneOnResume() {
        WallpaperHost host = new WallpaperHost(320, 470);
        Object normal = host.get("snow1Velocity");
        WallpaperHost.prefs().edit().putInt("snowfallSpeed", 200).putBoolean("showHouses", false).commit();
        host.resume();

        assertEquals(2f, ChristmasLiveWallpaper.SNOWFALL_SPEED, 0f);
        Object fast = host.get("snow1Velocity");
        for (String velocity : new String[]{"mMinVelocityY", "mMaxVelocityY"}) {
            assertEquals(2 * (Float) field(normal, velocity), (Float) field(fast, velocity), 0f);
        }
        assertFalse(field(host.get("mBgHousesSprite"), "mVisible"));
        assertFalse(field(host.get("mMgHousesSprite"), "mVisible"));

        // After the rebuild a frame still eases a layer by a fifth of its gap, not once per rebuild.
        host.engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        float before = field(host.get("mHillBackgroundSprite"), "mX");
        host.frames(1);
        assertEquals(before + (-336 - before) * 0.2f, (Float) field(host.get("mHillBackgroundSprite"), "mX"), 0.01f);

        WallpaperHost.prefs().edit().putBoolean("randomSnow", true).commit();
        Set<String> picks = new HashSet<>();
        for (int resume = 0; resume < 3; resume++) {
            host.resume();
            float speed = ChristmasLiveWallpaper.SNOWFALL_SPEED;
            int weight = ChristmasLiveWallpaper.SNOWFALL_WEIGHT;
            float direction = ChristmasLiveWallpaper.SNOWFALL_DIRECTION;
            assertTrue(speed >= 0.5f && speed < 3f && weight >= 20 && weight < 400
                    && direction >= -50 && direction < 50);
            picks.add(speed + " " + weight + " " + direction);
        }
        assertTrue(picks.size() > 1);
    }

    private static boolean[] heavyLayers(WallpaperHost host, long heapMegabytes, int cpuMegahertz, int weight) {
        host.set("mMaxMemory", heapMegabytes);
        host.set("mMaxCpuSpeed", cpuMegahertz);
        WallpaperHost.prefs().edit().putInt("snowfallWeight", weight).commit();
        host.resume();
        List<Object> scene = host.children("mScene");
        return new boolean[]{scene.contains(host.get("snow3ParticleSystem")),
                scene.contains(host.get("snow4ParticleSystem")), scene.contains(host.get("snow6ParticleSystem"))};
    }

    @Test
    public void heavySnowNeedsHeapCpuAndWeight() {
        boolean cpuFile = new File("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state").exists();
        int cpu = ChristmasLiveWallpaper.getMaxCPUFreqMHz();
        assertTrue(cpuFile ? cpu > 0 : cpu == -1);

        WallpaperHost host = new WallpaperHost(320, 470);
        assertArrayEquals(new boolean[]{true, true, true}, heavyLayers(host, 128, 1400, 400));
        assertArrayEquals(new boolean[]{true, false, false}, heavyLayers(host, 128, 1400, 350));
        assertArrayEquals(new boolean[]{false, false, false}, heavyLayers(host, 128, 1400, 300));
        assertArrayEquals(new boolean[]{false, false, false}, heavyLayers(host, 127, 1400, 400));
        assertArrayEquals(new boolean[]{false, false, false}, heavyLayers(host, 128, 1399, 400));
    }
}
