/* Stand-in for AndEngine, which no registry serves here: the GL state passed to draw calls; nothing is drawn. */
package org.andengine.opengl.util;

public class GLState {
    private boolean mDitherEnabled;

    /**
     * This only sets a flag, while AndEngine also turns on GL dithering.
     */
    public void enableDither() {
        mDitherEnabled = true;
    }
}
