package com.lorderen.christmaslivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the wallpaper in the order Android does: service onCreate, engine onCreate, first
 * surface, surface size, visibility; frames run as the main looper's clock moves on.
 */
final class WallpaperHost {
    final ChristmasLiveWallpaper service;
    final WallpaperService.Engine engine;

    WallpaperHost(int width, int height) {
        service = Robolectric.setupService(ChristmasLiveWallpaper.class);
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        surface(width, height);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file the wallpaper, its settings and the reminders share. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ChristmasLiveWallpaper.SHARED_PREFS_NAME, 0);
    }

    /** The wallpaper is hidden and shown again, as when the home screen comes back. */
    void resume() {
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void surface(int width, int height) {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
    }

    /** Lets the given number of frames run. */
    void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    /** The wallpaper's own field of that name. */
    <T> T get(String name) {
        return field(service, name);
    }

    /** The children the stand-in engine keeps for a scene or sprite. */
    List<Object> children(String name) {
        return field(get(name), "mChildren");
    }

    /** Sets the wallpaper's own field of that name. */
    void set(String name, Object value) {
        try {
            Field f = ChristmasLiveWallpaper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(service, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a field, declared anywhere in the object's class hierarchy. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
