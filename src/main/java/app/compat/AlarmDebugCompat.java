/*
 * Routes exact-alarm scheduling and WebView remote-debugging toggles through a replaceable
 * strategy object held in impl. The static methods forward to whatever impl holds. By default that
 * is the modern variant, which tries AlarmManager.setExact and drops to set when the method is
 * missing at runtime. The legacy variant only schedules an inexact alarm and leaves debugging
 * untouched.
 */
package app.compat;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.webkit.WebView;

public class AlarmDebugCompat {
    /**
     * Not final, so callers can swap in the legacy variant; every static call reads it at call
     * time.
     */
    public static LegacyAlarmDebugCompat impl = new ModernAlarmDebugCompat();

    public static void setExactAlarm(AlarmManager manager, int type, long triggerAtMillis, PendingIntent operation) {
        impl.setExactAlarm(manager, type, triggerAtMillis, operation);
    }

    public static void setWebDebugging(boolean enabled) {
        impl.setWebDebugging(enabled);
    }

    @TargetApi(19)
    public static class ModernAlarmDebugCompat extends LegacyAlarmDebugCompat {
        @Override
        public void setExactAlarm(AlarmManager manager, int type, long triggerAtMillis, PendingIntent operation) {
            // A null manager makes the call a silent no-op rather than throwing.
            if (manager != null) {
                try {
                    manager.setExact(type, triggerAtMillis, operation);
                } catch (Throwable e) {
                    // Falls back to an inexact alarm when setExact is unavailable
                    if (e instanceof NoSuchMethodError) {
                        try {
                            manager.set(type, triggerAtMillis, operation);
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // Any other failure from setExact is only printed, so no alarm is set in
                        // that case.
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void setWebDebugging(boolean enabled) {
            try {
                WebView.setWebContentsDebuggingEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static class LegacyAlarmDebugCompat {
        public void setExactAlarm(AlarmManager manager, int type, long triggerAtMillis, PendingIntent operation) {
            if (manager != null) {
                try {
                    manager.set(type, triggerAtMillis, operation);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        public void setWebDebugging(boolean enabled) {
        }
    }
}
