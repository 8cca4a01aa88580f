// Stand-in for com.github.gfx.android.orma.AccessThreadConstraint (Android-Orma, not served). The
// project passes NONE for reads and writes on the main thread, which means no check.
package com.github.gfx.android.orma;

public enum AccessThreadConstraint {
    NONE
}
