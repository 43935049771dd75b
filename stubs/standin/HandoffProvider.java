// Stand-in for the board's handoff provider (com.norletor.handoffprovider.OOBeHandoffProvider,
// another app's content provider, not part of this project): the rows a run seeds or the app
// writes, as SettingsTableProvider keeps them (board_pid: one (key, value) row with the key
// BOARD_PID_KEY; settings_report: (key, value) rows such as LANGUAGE_KEY). An update of
// default_board_pid makes the rows kept under default_board_pid the board PID rows and notifies
// board_pid.
package standin;

import android.content.ContentValues;
import android.net.Uri;

public class HandoffProvider extends SettingsTableProvider {

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!"default_board_pid".equals(path(uri))) {
            return super.update(uri, values, selection, selectionArgs);
        }
        putRows("board_pid", rows("default_board_pid"));
        return rows("board_pid").size();
    }
}
