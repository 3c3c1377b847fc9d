/* Stand-in for AndEngine, which no registry serves here: called by an entity on every frame. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
