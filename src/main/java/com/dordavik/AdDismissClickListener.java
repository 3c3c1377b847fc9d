/*
 * Holds one controller reference; each click, whatever the view, calls that controller's f method.
 */
package com.dordavik;

import android.view.View;

final class AdDismissClickListener implements View.OnClickListener {
    private AdController controller;

    AdDismissClickListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.f();
    }
}
