// Stand-in for the nabinbhandari Android permissions library, which no registry here serves:
// see README. Written from the app's calls; not the library.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {
    /**
     * Calls the handler's onGranted when every permission is granted. Otherwise asks the user for
     * the missing ones (from an activity) and reports them to onDenied; the next check after the
     * user grants them goes through. The rationale is not shown by the stand-in.
     */
    public static void check(Context context, String[] permissions, String rationale, PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), 6739);
        }
        // Here onDenied comes before the user answers; the library asks through its own activity,
        // from any context, and calls back afterwards.
        handler.onDenied(context, denied);
    }
}
