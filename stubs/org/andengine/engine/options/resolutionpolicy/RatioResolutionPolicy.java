/* Stand-in for AndEngine, which no registry serves here: keeps the ratio it is given. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
        // The ratio is only stored. AndEngine's policy uses it to size the view to the largest
        // area with this aspect ratio.
        mRatio = pWidthRatio / pHeightRatio;
    }
}
