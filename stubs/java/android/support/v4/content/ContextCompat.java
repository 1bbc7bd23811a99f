// Stand-in for support-v4's ContextCompat: keeps what support-v4 19.1.0 calls, adds checkSelfPermission.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Context helpers. startActivities is the member support-v4 19.1.0 itself calls (TaskStackBuilder);
 * checkSelfPermission is the newer member the app calls.
 */
public class ContextCompat {

    public static boolean startActivities(Context context, Intent[] intents, Bundle options) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 16) {
            ContextCompatJellybean.startActivities(context, intents, options);
            return true;
        } else if (version >= 11) {
            ContextCompatHoneycomb.startActivities(context, intents);
            return true;
        }
        return false;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
