// Stand-in for the board's hidden build class (part of the board's own Android build, a device
// that is not rebuilt here). Its values are settings a run chooses, as Java system properties
// (smart.model, smart.build.version, smart.build.type, smart.teamcity.project,
// smart.teamcity.config); unset fields read "unknown" and an unset or unknown model reads Unknown.
package android.os;

import com.norletor.commonframework.ModelType;

public final class SMARTBuild {
    public static final ModelType MODEL = model(System.getProperty("smart.model"));
    public static final String BUILD_VERSION = System.getProperty("smart.build.version", "unknown");
    public static final String BUILD_TYPE = System.getProperty("smart.build.type", "unknown");
    public static final String TEAMCITY_PROJECT = System.getProperty("smart.teamcity.project", "unknown");
    public static final String TEAMCITY_BUILD_CONFIG = System.getProperty("smart.teamcity.config", "unknown");

    private SMARTBuild() {
    }

    private static ModelType model(String name) {
        for (ModelType type : ModelType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return ModelType.Unknown;
    }
}
