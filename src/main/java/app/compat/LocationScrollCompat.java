/*
 * Forwards single-shot location requests and list over-scroll settings to a fixed implementation
 * chosen at class load. The default variant calls LocationManager.requestSingleUpdate, by criteria
 * or by provider name, with callbacks delivered on the given looper, and applies the over-scroll
 * header and mode directly. The legacy variant's methods are all empty, so on it none of these
 * calls has any effect.
 */
package app.compat;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

public class LocationScrollCompat {
    /**
     * Final, so the default variant is the one used for the life of the process.
     */
    public static final LegacyLocationScrollCompat impl = new ModernLocationScrollCompat();

    public static void requestLocationUpdate(LocationManager manager, Criteria criteria, LocationListener listener, Looper looper) {
        impl.requestLocationUpdate(manager, criteria, listener, looper);
    }

    public static void requestProviderUpdate(LocationManager manager, String provider, LocationListener listener, Looper looper) {
        impl.requestProviderUpdate(manager, provider, listener, looper);
    }

    public static void applyOverscrollHeader(ListView listView, Drawable drawable) {
        impl.applyOverscrollHeader(listView, drawable);
    }

    public static void applyOverScrollMode(View view, int mode) {
        impl.applyOverScrollMode(view, mode);
    }

    @TargetApi(11)
    public static class ModernLocationScrollCompat extends LegacyLocationScrollCompat {
        @Override
        public void requestLocationUpdate(LocationManager manager, Criteria criteria, LocationListener listener, Looper looper) {
            // Delivers at most one update to the listener; a null manager throws
            // NullPointerException here since nothing is checked first.
            manager.requestSingleUpdate(criteria, listener, looper);
        }

        @Override
        public void requestProviderUpdate(LocationManager manager, String provider, LocationListener listener, Looper looper) {
            manager.requestSingleUpdate(provider, listener, looper);
        }

        @Override
        public void applyOverscrollHeader(ListView listView, Drawable drawable) {
            listView.setOverscrollHeader(drawable);
        }

        @Override
        public void applyOverScrollMode(View view, int mode) {
            // mode is passed straight to View.setOverScrollMode, so it must be one of the
            // View.OVER_SCROLL_* constants.
            view.setOverScrollMode(mode);
        }
    }

    public static class LegacyLocationScrollCompat {
        public void requestLocationUpdate(LocationManager manager, Criteria criteria, LocationListener listener, Looper looper) {
        }

        public void requestProviderUpdate(LocationManager manager, String provider, LocationListener listener, Looper looper) {
        }

        public void applyOverscrollHeader(ListView listView, Drawable drawable) {
        }

        public void applyOverScrollMode(View view, int mode) {
        }
    }
}
