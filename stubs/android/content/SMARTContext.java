// Stand-in for the board's hidden context helpers (part of the board's own Android build, not
// rebuilt here): the "as user" calls hand on to the context's own calls, as a board with one user
// does.
package android.content;

import android.os.UserHandle;

public final class SMARTContext {
    private SMARTContext() {
    }

    public static void sendBroadcastAsUser(Context context, Intent intent, UserHandle user, String permission) {
        context.sendBroadcast(intent, permission);
    }

    public static void startActivityAsUser(Context context, Intent intent, UserHandle user) {
        context.startActivity(intent);
    }

    public static ComponentName startServiceAsUser(Context context, Intent intent, UserHandle user) {
        return context.startService(intent);
    }
}
