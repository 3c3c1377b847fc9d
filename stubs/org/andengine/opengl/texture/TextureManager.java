/* Stand-in for AndEngine, which no registry serves here: keeps the set of loaded textures. */
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<ITexture> mTexturesLoaded = new HashSet<>();

    public boolean loadTexture(ITexture pTexture) {
        // Marks the texture loaded at once. AndEngine only queues it to be loaded on the GL
        // thread.
        return mTexturesLoaded.add(pTexture);
    }

    public boolean unloadTexture(ITexture pTexture) {
        return mTexturesLoaded.remove(pTexture);
    }
}
