package com.dordavik;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private AdController controller; // The Ad Controller

    /**
     * Constructor to initialise the parent controller whose audio ad is
     * played
     * 
     * @param controller
     */
    AudioCompletionListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Restore the stream volume once the audio ad has finished
        controller.R.setStreamVolume(AudioManager.STREAM_MUSIC,
                controller.Y, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        // S and ao may each be null, so both are checked. The release and the finish callback come
        // before g(null), which always runs last.
        if (controller.S != null) {
            controller.S.release();
        }
        if (controller.ao != null) {
            controller.ao.onAdFinished();
        }
        controller.g(null);
    }
}
