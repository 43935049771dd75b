package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.norletor.commonframework.ModuleType;
import com.norletor.commonframework.SMARTIOControlManager;
import com.norletor.commonframework.SMARTPersistenceStorage;

/**
 * The host's part of a board: registers the stand-ins of the board's services (and providers) in
 * a Robolectric application, as the board's system would. The module type is the setting
 * smart.module (a {@link ModuleType} name).
 */
public final class BoardStandIns {
    public final PersistenceStorageService persistence = new PersistenceStorageService();
    public final IOControlService ioControl = new IOControlService();

    public static BoardStandIns install(Application app) {
        BoardStandIns board = new BoardStandIns();
        board.persistence.moduleType = ModuleType.valueOf(System.getProperty("smart.module", "Enterprise"));
        shadowOf(app).setSystemService(SMARTPersistenceStorage.SERVICE_NAME, board.persistence);
        shadowOf(app).setSystemService(SMARTIOControlManager.SERVICE_NAME, board.ioControl);
        return board;
    }
}
