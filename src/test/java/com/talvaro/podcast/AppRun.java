package com.talvaro.podcast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

/**
 * The app's start (README): the app is created from the manifest under Robolectric against the
 * server stand-in, so App.attachBaseContext and App.onCreate run with every initializer. When the
 * build holds a launcher activity it is launched, and each screen it reaches is saved under
 * target/screens; until then the activities the build holds are listed.
 * Run with: mvn -B -ntp test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " created, server " + server.baseUrl());
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        if (info.activities != null) {
            for (ActivityInfo a : info.activities) System.out.println("[start] activity " + a.name);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("[start] no launcher activity in the build yet");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        Activity current = controller.get();
        for (int screen = 1; current != null && screen <= 10; screen++) {
            ShadowLooper.idleMainLooper();
            save(current, screen);
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            current = Robolectric.buildActivity(nextCls, next).setup().get();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] screen " + activity.getClass().getName() + " saved to " + out);
    }
}
