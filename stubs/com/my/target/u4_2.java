// Stand-in for two members of the myTarget ad SDK, which no registry here serves: see README.
// The names are the SDK's own (obfuscated) ones that the app's code calls. Not the SDK.
package com.my.target;

import android.content.Context;

public class u4_2 {
    /** Hands a context to an ad view; the stand-in has no ad views, so nothing follows. */
    public static void a(u4_2 target, Context context) {
    }
}
