package region;

/**
 * Interface for listener for region mapping fetches.
 * Returns the result of mapping fetch with possible error codes.
 */
public interface MappingListener {
    /**
     * MappingRequestResult enumerator codes
     */
    enum MappingResult {
        /**
         * SystemRegionManager parses these names with valueOf, so renaming a constant turns that
         * result into FAILED.
         */
        UNKNOWN, SUCCESS_NO_CHANGES, SUCCESS_UPDATED, FAILED, FAILED_SECURITY_EXCEPTION
    }

    /**
     * Called with the result of a mapping request.
     *
     * @param requestResult - request result
     */
    void onResult(MappingResult requestResult);
}
