/* Stand-in for AndEngine, which no registry serves here: keeps the rotation range of new particles; nothing is simulated. */
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
    private final float mMinRotation, mMaxRotation;

    public RotationParticleInitializer(float pMinRotation, float pMaxRotation) {
        mMinRotation = pMinRotation;
        mMaxRotation = pMaxRotation;
    }
}
