/* Stand-in for AndEngine, which no registry serves here: changes each particle over its life. */
package org.andengine.entity.particle.modifier;

/**
 * Here this neither extends IParticleInitializer nor declares onUpdateParticle, unlike AndEngine's
 * interface, which does both.
 */
public interface IParticleModifier<T> {
}
