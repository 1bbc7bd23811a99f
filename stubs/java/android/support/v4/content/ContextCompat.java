// Stand-in for support-v4's ContextCompat, written for the members support-v4 19.1.0 and the app call.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Context helpers. startActivities is the member support-v4 19.1.0 itself calls (TaskStackBuilder);
 * checkSelfPermission is the newer member the app calls.
 */
public class ContextCompat {

    /** TaskStackBuilder hands over its stack of intents; the context starts them all at once. */
    public static boolean startActivities(Context context, Intent[] intents, Bundle options) {
        context.startActivities(intents, options);
        return true;
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23's Context.checkSelfPermission; the library also works below it.
        return context.checkSelfPermission(permission);
    }
}
