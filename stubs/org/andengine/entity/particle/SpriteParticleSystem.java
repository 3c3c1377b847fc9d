/* Stand-in for AndEngine, which no registry serves here: keeps its emitter, rates, region, initializers and modifiers, and simulates nothing. */
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
    private final RectangleParticleEmitter mParticleEmitter;
    private final float mRateMinimum, mRateMaximum;
    private final int mParticlesMaximum;
    private final TextureRegion mTextureRegion;
    private final List<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<>();
    private final List<IParticleModifier<Sprite>> mParticleModifiers = new ArrayList<>();

    public SpriteParticleSystem(RectangleParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum,
                                int pParticlesMaximum, TextureRegion pTextureRegion,
                                VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0);
        mParticleEmitter = pParticleEmitter;
        // No particle is ever spawned here. On each update, AndEngine's system spawns particles at
        // a random rate per second between the two rates, up to pParticlesMaximum alive, and
        // applies the initializers and modifiers to them.
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticlesMaximum = pParticlesMaximum;
        mTextureRegion = pTextureRegion;
    }

    public void addParticleInitializer(IParticleInitializer<Sprite> pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(IParticleModifier<Sprite> pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }
}
