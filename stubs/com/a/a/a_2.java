/*
 * Stand-in for the on-screen message library (see com.a.a.c): where a message stands.
 */
package com.a.a;

import android.view.Gravity;

public enum a_2 {
    CENTER(Gravity.CENTER);

    final int gravity;

    a_2(int gravity) {
        this.gravity = gravity;
    }
}
