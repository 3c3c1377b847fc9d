/* Stand-in for AndEngine, which no registry serves here: a touch on the scene. */
package org.andengine.input.touch;

/**
 * Carries no data here. AndEngine's TouchEvent gives the action and the scene coordinates.
 */
public class TouchEvent {
}
