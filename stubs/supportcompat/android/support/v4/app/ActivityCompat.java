/*
 * Stand-in for the old Android support library's ActivityCompat (com.android.support:support-compat), which
 * ARouter 1.5.2 still calls when it starts an activity. An Android build of this app rewrites such calls to
 * androidx (Jetifier) and leaves the old library out; this class does the same by forwarding to
 * androidx.core.app.ActivityCompat. Only the members ARouter calls.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Holds two forwarding calls only; the support class also extends ContextCompat with many more
 * members.
 */
public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
