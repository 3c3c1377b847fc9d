/* Stand-in for AndEngine, which no registry serves here: the orientations the wallpaper asks for. */
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * Only two of AndEngine's four orientations exist here; the fixed ones are absent.
     */
    PORTRAIT_SENSOR, LANDSCAPE_SENSOR
}
