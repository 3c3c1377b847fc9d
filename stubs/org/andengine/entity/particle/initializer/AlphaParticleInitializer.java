/* Stand-in for AndEngine, which no registry serves here: keeps the alpha new particles start with; nothing is simulated. */
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
    private final float mAlpha;

    public AlphaParticleInitializer(float pAlpha) {
        mAlpha = pAlpha;
    }
}
