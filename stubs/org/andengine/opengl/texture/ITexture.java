/* Stand-in for AndEngine, which no registry serves here: a texture that can be loaded and unloaded. */
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
