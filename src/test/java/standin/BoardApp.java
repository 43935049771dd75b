package standin;

import com.norletor.smartsetupwizard.SetupWizardApp;

/**
 * The host's application: the board's stand-ins come up before the app's start-up runs, as the
 * board's providers and services exist before the app's process starts. Named through
 * Robolectric's {@code @Config(application = BoardApp.class)}; the run reads the board from it.
 */
public class BoardApp extends SetupWizardApp {
    /** The board installed for this run. */
    public BoardStandIns board;

    @Override
    public void onCreate() {
        board = installBoard();
        super.onCreate();
    }

    /** Installs the board's stand-ins; a run may change what they hold before the app starts. */
    protected BoardStandIns installBoard() {
        return BoardStandIns.install(this);
    }
}
