package com.dordavik;

final class AdProgressRunnable implements Runnable {
    private AdController controller; // The Ad Controller

    /**
     * Constructor to initialise the parent controller onProgress has to be
     * triggered
     * 
     * @param controller
     */
    AdProgressRunnable(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            if (!controller.L_2 && !controller.M) {
                AdLog.i("LBAdController", "onAdProgress triggered");
                controller.ac.onAdProgress();
                // This comes after onAdProgress(), so if that throws, the repost is skipped and
                // the cycle stops.
                controller.J.postDelayed(controller.K, controller.I * 1000);
            }
        } catch (Exception e) {
            AdLog.e("LBAdController", "error when onAdProgress triggered");
            AdLog.printStackTrace("LBAdController", e);
        }
    }
}
