/* Stand-in for AndEngine, which no registry serves here: an atlas whose regions are placed by build(); regions take their size from their images, so building places nothing. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
                                       TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    /**
     * Empty here and declares no exception. AndEngine's build packs the images and throws
     * TextureAtlasBuilderException if they do not fit.
     */
    public void build(BlackPawnTextureAtlasBuilder<?> pTextureAtlasBuilder) {
    }
}
