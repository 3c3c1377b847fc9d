/* Stand-in for AndEngine, which no registry serves here: no vertex buffers are made. */
package org.andengine.opengl.vbo;

/**
 * This is empty, while AndEngine's manager tracks and loads vertex buffers.
 */
public class VertexBufferObjectManager {
}
