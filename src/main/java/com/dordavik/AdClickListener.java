/*
 * Forwards every click, whichever view fired it, to the controller's f method.
 */
package com.dordavik;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
	private AdController controller;

	AdClickListener(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.f();
	}
}
