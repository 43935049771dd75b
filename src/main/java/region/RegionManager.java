package region;

/**
 * Interface to fetch mapping and apply a region upon the mapping that country selects
 * and its mapped region.
 */
public interface RegionManager extends RegionSource {

   /**
     * Requests a fresh mapping data fetch. Fetch initiation result is returned directly but
     * further results are returned through the optional listener.
     *
     * @return Code of the outcome of requesting mapping fetch.
     */
    MappingListener.MappingResult getMappingResult();

    /**
     * Applies a callback listener for mapping that returns request results.
     */
    void setMappingListener(MappingListener listener);

    /**
     * Gets a region for given country based on the mapping fetch.
     *
     * @param countryCode Region code for given country.
     * @return Region code, null if region for given country isn't found.
     */
    String getCountryRegion(String countryCode);

    /**
     * Applies the region for the country that has been set.
     *
     * @return True in case region was set, false otherwise.
     */
    boolean applyRegion();

    /**
     * Removes the given region from regions of the system.
     *
     * @param regionCode Region code for region to be removed.
     * @return True in case region is now removed, false otherwise.
     */
    boolean removeRegion(String regionCode);

    /**
     * Initiates the mapping reload from a mapping source in the system.
     *
     * @return True in case reloading succeeded, false otherwise.
     */
    boolean applyRegionMapping();
}
