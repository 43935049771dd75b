package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * The host's part of a start: resolves the HOME intent as the board's launcher does, starts that
 * activity and follows the activities the app starts in turn (its own ones; another app's are
 * reported and left unanswered), and runs the services it starts.
 */
public final class Host {
    /** The last intent the app asked another app for, if any. */
    public static Intent foreignRequest;

    private Host() {
    }

    public static Activity startHome(Application app) throws ClassNotFoundException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        home.setClassName(app, info.activityInfo.name);
        return follow(app, launch(home));
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs each service the app started, as the system would, until none is left. */
    public static void runServices(Application app) throws ClassNotFoundException {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends IntentService> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(IntentService.class);
            Robolectric.buildIntentService(cls, intent).create().handleIntent().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts each activity of this app that the current one started, and runs the services
     * started meanwhile, until none is left.
     */
    public static Activity follow(Application app, Activity current) throws ClassNotFoundException {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            runServices(app);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                foreignRequest = next;
                continue;
            }
            current = launch(next);
        }
    }
}
