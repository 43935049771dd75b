package region;

/**
 * Interface for returning a result of setting a region.
 */
public interface RegionListener {

    /**
     * RegionResult enumerator codes
     */
    public enum RegionResult {
        /**
         * Every constant other than UNKNOWN and SUCCESS reports a failure outcome.
         */
        UNKNOWN, SUCCESS,
        FAILED,
        FAILED_NO_SUCH_REGION, FAILED_SET_REGION, FAILED_REGION_ALREADY_SET,
        FAILED_REMOVE_BOARD_ACCOUNT, FAILED_TRACK_ID_FEATURE, FAILED_SECURITY_EXCEPTION
    }

    void onResult(RegionResult regionResult);
}
