/*
 * Board models, each with a fixed integer code; a code-to-constant map is filled once when the
 * class loads.
 */
package panel.graphic;

import java.util.HashMap;
import java.util.Map;

public enum BoardModel {

    UNKNOWN(0), B6065(1), B6055(2), B6075(3), B6065_V2(4), B6055_V2(5), BSQ7075(6), BSQ7086(7);

    private static final Map<Integer, BoardModel> BY_CODE = new HashMap<>();

    static {
        // Codes are distinct, so each put adds a new entry.
        for (BoardModel s : BoardModel.class.getEnumConstants()) {
            BY_CODE.put(s.getCode(), s);
        }
    }

    private final int code;

    BoardModel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
