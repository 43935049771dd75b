// Stand-in for the system's alarm service (system server's AlarmManagerService, behind
// AlarmManager), which the host does not run: keeps the wall-clock time it is set to and sets
// the default time zone.
package standin;

import android.app.AlarmManager;
import android.app.IAlarmListener;
import android.app.IAlarmManager;
import android.app.PendingIntent;
import android.os.WorkSource;

public class AlarmService extends IAlarmManager.Stub {
    /** The last time the clock was set to (ms since the epoch), 0 if never. */
    public long time;

    @Override
    public boolean setTime(long millis) {
        time = millis;
        return true;
    }

    @Override
    public void set(String callingPackage, int type, long triggerAtTime, long windowLength, long interval,
            int flags, PendingIntent operation, IAlarmListener listener, String listenerTag,
            WorkSource workSource, AlarmManager.AlarmClockInfo alarmClock) {
    }

    @Override
    public void setTimeZone(String zone) {
        // the system's time zone is the host's default one
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zone));
    }

    @Override
    public void remove(PendingIntent operation, IAlarmListener listener) {
    }

    @Override
    public void removeAll(String packageName) {
    }

    @Override
    public long getNextWakeFromIdleTime() {
        return 0;
    }

    @Override
    public AlarmManager.AlarmClockInfo getNextAlarmClock(int userId) {
        return null;
    }

    @Override
    public boolean canScheduleExactAlarms(String packageName) {
        return true;
    }

    @Override
    public boolean hasScheduleExactAlarm(String packageName, int userId) {
        return true;
    }

    @Override
    public int getConfigVersion() {
        return 0;
    }
}
