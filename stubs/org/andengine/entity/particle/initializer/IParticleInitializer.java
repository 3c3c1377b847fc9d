/* Stand-in for AndEngine, which no registry serves here: sets up each new particle. */
package org.andengine.entity.particle.initializer;

/**
 * This stub declares no methods. AndEngine's interface declares onInitializeParticle, which is
 * called for every new particle.
 */
public interface IParticleInitializer<T> {
}
