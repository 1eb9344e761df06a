package com.talvaro.podcast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.talvaro.podcast.ui.widget.BottomNavigationLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

/**
 * The app's start (README): the app is created from the manifest under Robolectric against the
 * server stand-in, so App.attachBaseContext and App.onCreate run with every initializer. The
 * launcher activity (SplashActivity) is started and the run goes on as a user would: the privacy
 * consent is agreed, the guide's button tapped, and the main screen's four tabs opened in turn;
 * each screen is saved under target/screens.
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
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A build without a launcher activity ends the run here, and the test still passes.
        if (launch == null) {
            System.out.println("[start] no launcher activity in the build");
            return;
        }
        // From the launcher as a user goes: splash, the privacy consent (agreed), the guide (its
        // button), the main screen and each of its tabs; every screen is saved.
        // What Android does when the players' controllers bind to MusicService.
        com.talvaro.podcast.media.PlaybackFixture.INSTANCE.bindMusicService();
        Intent next = launch;
        int screen = 1;
        // Each loop follows the activity the previous one started; it stops on no intent, an
        // intent with no component, or after 6 screens if activities keep starting one another.
        for (int step = 0; next != null && next.getComponent() != null && step < 6; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity current = Robolectric.buildActivity(cls, next).setup().get();
            // Idling up to one second lets delayed work posted during setup run before the screen
            // is saved.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            save(current.getWindow().getDecorView(), screen++, current.getClass().getSimpleName());
            if (current instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                    // Only dialogs that are showing have a Dialog; each one is saved, and agreed
                    // if it has an agree button.
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                        save(((DialogFragment) f).getDialog().getWindow().getDecorView(), screen++, f.getClass().getSimpleName());
                        View agree = ((DialogFragment) f).getDialog().findViewById(R.id.agree_button);
                        if (agree != null) agree.performClick();
                    }
                }
            }
            View start = current.findViewById(R.id.o0);
            // The button with id o0 is clicked only on GuideActivity.
            if (current.getClass().getSimpleName().equals("GuideActivity") && start != null) start.performClick();
            View tabs = current.findViewById(R.id.k0);
            if (tabs instanceof BottomNavigationLayout) {
                // The names must follow tab positions 0 to 3; they name the saved files.
                String[] names = {"home", "file", "recommend", "mine"};
                for (int tab = 0; tab < names.length; tab++) {
                    ((BottomNavigationLayout) tabs).selectPosition(tab);
                    ShadowLooper.idleMainLooper();
                    save(current.getWindow().getDecorView(), screen++, current.getClass().getSimpleName() + "-" + names[tab]);
                }
            }
            // Idling lets starts caused by the clicks above be recorded before the next started
            // intent is read.
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(current).getNextStartedActivity();
        }
    }

    private static void save(View root, int screen, String name) throws Exception {
        // A view that has not been laid out has width 0, which createBitmap rejects, so 1080 ×
        // 1920 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The screen number in front keeps the files in the order they were taken; the path is
        // relative to the working directory.
        File out = new File("target/screens/" + screen + "-" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] screen " + name + " saved to " + out);
    }
}
