package com.lorderen.christmaslivewallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
