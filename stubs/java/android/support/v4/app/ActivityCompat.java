// Stand-in for support-v4's ActivityCompat: adds requestPermissions, which 19.1.0 lacks.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/**
 * Activity helpers; support-v4 19.1.0 calls none of its own members here.
 */
public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the API 23 method directly; the library handles older levels itself.
        activity.requestPermissions(permissions, requestCode);
    }
}
