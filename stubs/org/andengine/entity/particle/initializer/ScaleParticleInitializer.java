/* Stand-in for AndEngine, which no registry serves here: keeps the scale range of new particles; nothing is simulated. */
package org.andengine.entity.particle.initializer;

public class ScaleParticleInitializer<T> implements IParticleInitializer<T> {
    private final float mMinScale, mMaxScale;

    public ScaleParticleInitializer(float pMinScale, float pMaxScale) {
        mMinScale = pMinScale;
        mMaxScale = pMaxScale;
    }
}
