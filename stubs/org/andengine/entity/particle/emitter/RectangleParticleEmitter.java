/* Stand-in for AndEngine, which no registry serves here: the rectangle, by centre and size, that particles would start in. */
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter {
    private final float mCenterX, mCenterY, mWidth, mHeight;

    public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
