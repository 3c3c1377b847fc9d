/*
 * Click handler that ignores the clicked view and sends every click to the controller's k method,
 * not f.
 */
package com.dordavik;

import android.view.View;

final class AdControlClickListener implements View.OnClickListener {
    private AdController controller;

    AdControlClickListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.k();
    }
}
