/* Stand-in for AndEngine, which no registry serves here: keeps the visible rectangle; nothing is drawn. */
package org.andengine.engine.camera;

public class Camera {
    private float mXMin, mYMin, mWidth, mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        set(pX, pY, pWidth, pHeight);
    }

    public void set(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
