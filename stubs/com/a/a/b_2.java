/*
 * Stand-in for the on-screen message library (see com.a.a.c): how long a message stays.
 */
package com.a.a;

public enum b_2 {
    /** For the milliseconds given with it. */
    CUSTOM
}
