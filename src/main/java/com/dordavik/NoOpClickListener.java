/*
 * Click handler that takes a controller, keeps nothing and does nothing on click.
 */
package com.dordavik;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(AdController controller) {
    }

    @Override
    public final void onClick(View v) {

    }
}
