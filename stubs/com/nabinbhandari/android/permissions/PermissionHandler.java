// Stand-in for the nabinbhandari Android permissions library, which no registry here serves:
// see README. Written from the app's calls; not the library.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/** Hears whether the permissions that Permissions.check asked for are granted. */
public abstract class PermissionHandler {
    public abstract void onGranted();

    /**
     * Empty here; the library's default shows a "Permission Denied" toast.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
