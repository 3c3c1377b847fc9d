/* Stand-in for AndEngine, which no registry serves here: keeps the lifetime of new particles; nothing is simulated. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
    private final float mLifeTime;

    public ExpireParticleInitializer(float pLifeTime) {
        mLifeTime = pLifeTime;
    }
}
