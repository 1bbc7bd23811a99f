// Stand-in for the zxing camera scanner CaptureActivity: this machine has no camera.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers at once, as the scanner does after reading a code: RESULT_OK with the code under
 * "result". The code is the one a test put in {@link #nextCode}; with none set it finishes with
 * RESULT_CANCELED, as when the user backs out.
 */
public class CaptureActivity extends Activity {

    /** The code the next scan reads; a test sets it, each scan uses it up. */
    public static String nextCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = nextCode;
        nextCode = null;
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", code));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
