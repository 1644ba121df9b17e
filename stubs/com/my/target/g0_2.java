// Stand-in for two members of the myTarget ad SDK, which no registry here serves: see README.
// The names are the SDK's own (obfuscated) ones that the app's code calls. Not the SDK.
package com.my.target;

import android.content.Context;

public class g0_2 {
    /** A callback that hands a context to the SDK. */
    public interface b_2 {
        void a(Context context);
    }
}
