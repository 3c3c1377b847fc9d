/* Stand-in for AndEngine, which no registry serves here: the root entity with its background. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;

/**
 * No touch areas can be registered here, unlike AndEngine's Scene, which keeps them and routes
 * touches to them.
 */
public class Scene extends Entity {
    private SpriteBackground mBackground;

    public Scene() {
        super(0, 0);
    }

    public void setBackground(SpriteBackground pBackground) {
        mBackground = pBackground;
    }
}
