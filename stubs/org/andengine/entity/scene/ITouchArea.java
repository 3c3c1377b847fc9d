/* Stand-in for AndEngine, which no registry serves here: an area of the scene that takes touches. */
package org.andengine.entity.scene;

/**
 * Empty here. AndEngine's ITouchArea declares contains and onAreaTouched, which the scene uses to
 * route touches.
 */
public interface ITouchArea {
}
