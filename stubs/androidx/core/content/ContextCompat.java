// Stand-in for androidx.core (not served): the permission check answers with the context's own.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike AndroidX.
        return context.checkSelfPermission(permission);
    }
}
