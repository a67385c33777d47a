/*
 * Stand-in for the listener of the runtime-permission request library (see com.b.a.a.d).
 */
package com.b.a.a.a;

import java.util.List;

/**
 * Hears how a permission request ended.
 */
public interface d {
    /** Every permission asked for is granted. */
    void a(com.b.a.a.d request, List<String> grantedPermissions);

    /** Some are denied; those the system won't ask for again are permanently denied too. */
    void a(com.b.a.a.d request, List<String> deniedPermissions, List<String> permanentlyDeniedPermissions);
}
