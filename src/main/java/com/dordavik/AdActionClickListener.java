/*
 * Click handler that ignores which view fired and passes every click to the controller's f method.
 */
package com.dordavik;

import android.view.View;

final class AdActionClickListener implements View.OnClickListener {
    private AdController controller;

    AdActionClickListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.f();
    }
}
