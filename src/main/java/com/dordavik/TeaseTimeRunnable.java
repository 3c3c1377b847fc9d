package com.dordavik;

/**
 * Runnable triggered after a tease time is reached
 * 
 */
final class TeaseTimeRunnable implements Runnable {
    private AdController controller; // The Ad Controller

    /**
     * Constructor to initialise the parent controller on which to trigger tease
     * time ad
     * 
     * @param controller
     */
    TeaseTimeRunnable(AdController controller) {
        this.controller = controller;
    }

    /**
     * Calls controller.c() each time it is posted. The log line comes first, so it appears even if
     * c() throws.
     */
    @Override
    public final void run() {
        AdLog.i("LBAdController", "Tease Time passed - loading Ad");
        controller.c();
    }
}
