/* Stand-in for the ad SDK's logger: writes to Android's log. */
package com.dordavik;

import android.util.Log;

final class AdLog {
    static void i(String tag, String message) {
        Log.i(tag, message);
    }

    static void e(String tag, String message) {
        Log.e(tag, message);
    }

    static void printStackTrace(String tag, Exception e) {
        Log.e(tag, "", e);
    }
}
