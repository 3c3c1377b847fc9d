package com.dordavik;

import android.content.SharedPreferences;

/**
 * Marks the audio track in the preferences and loads the audio ad
 * 
 */
final class AudioAdStarter implements Runnable {
    private AdController controller; // The Ad Controller

    /**
     * Constructor to initialise the parent controller on which to trigger audio
     * ad
     * 
     * @param controller
     */
    AudioAdStarter(AdController controller) {
        this.controller = controller;
    }

    /**
     * Stores the flag under "SD_IS_AUDIOTRACK_" plus controller.s, then loads. commit() writes
     * synchronously, so the flag is saved before loadAudioAd() runs.
     */
    @Override
    public final void run() {
        SharedPreferences prefs = controller.a.getSharedPreferences(
                "Preference", 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("SD_IS_AUDIOTRACK_" + controller.s,
                true);
        edit.commit();
        controller.loadAudioAd();
    }
}
