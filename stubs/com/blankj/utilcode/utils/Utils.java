package com.blankj.utilcode.utils;

import android.content.Context;

/**
 * Stand-in for utilcode's Utils (com.blankj:utilcode 1.x, not served in this package): holds the
 * application context the other utils read. The Application calls init once.
 */
public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    static Context getContext() {
        // Throws IllegalStateException before init, where utilcode 1.x throws
        // NullPointerException.
        if (context == null) {
            throw new IllegalStateException("call Utils.init(Context) first");
        }
        return context;
    }
}
