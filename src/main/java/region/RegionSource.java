package region;

import java.util.Map;

/**
 * Interface for region features.
 *
 * Through this you can fetch region of this system.
 */
public interface RegionSource {

    /**
     * Lists regions known to the system in a map of region code and corresponding display names
     * of regions.
     *
     * @return Map of regions.
     */
    Map<String, String> getRegionMap();

    /**
     * Gets system's current region code.
     *
     * @return its region code.
     */
    String getRegionCode();
}
