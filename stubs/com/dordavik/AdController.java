/*
 * Stand-in for the ad SDK's controller; no ad server is reached. loadAd() posts a
 * TeaseTimeRunnable, c() shows one plain placeholder ad view with the word "Ad" in the activity,
 * and a click on it goes through AdDismissClickListener to f(), which closes it. The other
 * members keep plain state for the SDK's listeners and runnables.
 */
package com.dordavik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdController {
    /** What the SDK's caller hands in to hear of an ad's progress and end. */
    public interface AdListener {
        void onAdProgress();

        void onAdFinished();
    }

    final Activity a;
    final String s;
    final Handler J = new Handler(Looper.getMainLooper());
    final Runnable K = new AdProgressRunnable(this);
    int I = 5;
    boolean L_2;
    boolean M;
    AdListener ac;
    AdListener ao;
    final AudioManager R;
    final int Y;
    MediaPlayer S;
    TextView adView;
    boolean audioAdLoading;
    boolean controlClicked;

    public AdController(Activity activity, String sectionId) {
        a = activity;
        s = sectionId;
        R = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        Y = R.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void loadAd() {
        J.post(new TeaseTimeRunnable(this));
    }

    void c() {
        if (adView == null) {
            adView = new TextView(a);
            adView.setText("Ad");
            adView.setGravity(Gravity.CENTER);
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(40, 90, 160));
            adView.setOnClickListener(new AdDismissClickListener(this));
            a.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        }
    }

    void f() {
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView = null;
        }
    }

    void k() {
        controlClicked = true;
    }

    void loadAudioAd() {
        audioAdLoading = true;
    }

    void g(MediaPlayer player) {
        S = player;
    }
}
