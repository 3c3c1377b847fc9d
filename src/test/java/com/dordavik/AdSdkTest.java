package com.dordavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final AdController controller = new AdController(activity, "379761318");

    /** Counts the controller's calls; throws from onAdProgress when told to. */
    private static class Listener implements AdController.AdListener {
        int progress;
        int finished;
        boolean fail;

        @Override
        public void onAdProgress() {
            progress++;
            if (fail) {
                throw new IllegalStateException("listener failed");
            }
        }

        @Override
        public void onAdFinished() {
            finished++;
        }
    }

    private View shownAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void teaseTimeShowsTheAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        new TeaseTimeRunnable(controller).run();
        assertEquals(before + 1, content.getChildCount());
    }

    @Test
    public void progressRepostsUntilStoppedOrTheListenerThrows() {
        Listener listener = new Listener();
        controller.ac = listener;
        controller.K.run();
        seconds(controller.I);
        assertEquals(2, listener.progress);

        controller.L_2 = true;
        seconds(controller.I);
        assertEquals(2, listener.progress);

        controller.L_2 = false;
        controller.M = true;
        controller.K.run();
        assertEquals(2, listener.progress);

        controller.M = false;
        listener.fail = true;
        controller.K.run();
        seconds(controller.I * 3);
        assertEquals(3, listener.progress);
        assertEquals("error when onAdProgress triggered", ShadowLog.getLogsForTag("LBAdController")
                .stream().filter(log -> log.type == android.util.Log.ERROR).findFirst().get().msg);
    }

    @Test
    public void clickListenersCloseTheAdOrWorkItsControl() {
        View.OnClickListener[] closing = {new AdClickListener(controller), new AdActionClickListener(controller),
                new AdDismissClickListener(controller)};
        for (View.OnClickListener listener : closing) {
            controller.c();
            View ad = shownAd();
            listener.onClick(ad);
            assertNull(ad.getParent());
        }

        controller.c();
        View ad = shownAd();
        new NoOpClickListener(controller).onClick(ad);
        new AdControlClickListener(controller).onClick(ad);
        assertSame(ad, shownAd());
        assertTrue(controller.controlClicked);

        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertFalse(new TouchCancelListener(controller).onTouch(ad, touch));
        assertEquals(MotionEvent.ACTION_CANCEL, touch.getAction());
    }

    @Test
    public void audioAdStarterMarksTheTrackAndLoads() {
        new AudioAdStarter(controller).run();
        assertTrue(activity.getSharedPreferences("Preference", 0).getBoolean("SD_IS_AUDIOTRACK_379761318", false));
        assertTrue(controller.audioAdLoading);
    }

    @Test
    public void audioCompletionRestoresVolumeReleasesAndFinishes() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, controller.Y + 3, 0);
        MediaPlayer player = new MediaPlayer();
        Listener listener = new Listener();
        controller.S = player;
        controller.ao = listener;

        new AudioCompletionListener(controller).onCompletion(player);
        assertEquals(controller.Y, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(1, listener.finished);
        assertNull(controller.S);

        controller.ao = null;
        new AudioCompletionListener(controller).onCompletion(player);
        assertNull(controller.S);
    }
}
