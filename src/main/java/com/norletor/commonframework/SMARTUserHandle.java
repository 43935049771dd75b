/*
 * User handles built from raw ids: 0 for the owner, -1 for all users and -2 for the current user.
 */
package com.norletor.commonframework;

import android.os.UserHandle;

/** The framework's hidden user handles. */
public final class SMARTUserHandle {
    public static final UserHandle OWNER = UserHandle.of(0);
    public static final UserHandle ALL = UserHandle.of(-1);
    public static final UserHandle CURRENT = UserHandle.of(-2);

    private SMARTUserHandle() {
    }
}
