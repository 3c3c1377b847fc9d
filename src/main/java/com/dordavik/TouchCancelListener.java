/*
 * Touch handler that sets every incoming event's action to cancel and returns false, so it does
 * not consume the event.
 */
package com.dordavik;

import android.view.MotionEvent;
import android.view.View;

final class TouchCancelListener implements View.OnTouchListener {

    TouchCancelListener(AdController controller) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        event.setAction(MotionEvent.ACTION_CANCEL);
        return false;
    }
}
