/*
 * Exercises the system region manager against the region provider seeded by BoardStandIns, which
 * is installed again before each test. The tests cover fetching and applying the country-to-region
 * mapping, choosing a region, and refusing an app not flagged as part of the system image. They
 * also cover a provider that answers nothing or throws a SecurityException, which is reported as a
 * failed result and not thrown. Each test builds its own manager after the board is installed, and
 * the first mapping result depends on what the provider holds when the manager is constructed.
 */
package region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import region.MappingListener.MappingResult;
import standin.BoardStandIns;
import standin.RegionProvider;
import standin.SettingsTableProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemRegionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BoardStandIns board;

    @Before
    public void setUp() {
        // Installing the board also flags this app as a system app; one test clears that flag
        // again.
        board = BoardStandIns.install(app);
    }

    @Test
    public void aMappingFetchReachesTheListenerAndMapsTheCountry() {
        // NZ is added to the source but not to the board's loaded mapping, which install copied
        // earlier, so the manager's first fetch finds a difference and reports SUCCESS_UPDATED.
        board.region.mappingSource.put("NZ", "APAC");
        SystemRegionManager manager = new SystemRegionManager(app);
        List<MappingResult> results = new ArrayList<>();
        manager.setMappingListener(results::add);

        assertEquals(MappingResult.SUCCESS_UPDATED, manager.getMappingResult());
        // The result can be read straight away, but the listener is only called once the main
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(MappingResult.SUCCESS_UPDATED), results);
        assertEquals("APAC", manager.getCountryRegion("NZ"));
        // Reading the result a second time gives SUCCESS_NO_CHANGES because nothing has changed
        // since the first fetch.
        assertEquals(MappingResult.SUCCESS_NO_CHANGES, manager.getMappingResult());
    }

    @Test
    public void aChosenRegionIsTheBoardsAfterReloadAndUnknownOnesAreRefused() {
        SystemRegionManager manager = new SystemRegionManager(app);
        // removeRegion("EU") is accepted and, after applyRegion, EU is the board's region code. A
        // code missing from the seeded regions, such as XX, is refused with false.
        assertTrue(manager.removeRegion("EU"));
        assertTrue(manager.applyRegion());
        assertEquals("EU", manager.getRegionCode());
        assertEquals("Europe", manager.getRegionMap().get("EU"));
        assertFalse(manager.removeRegion("XX"));
    }

    @Test(expected = SecurityException.class)
    public void anAppOutsideTheSystemImageIsRefused() {
        // Both the live application info and the package manager's record lose FLAG_SYSTEM,
        // undoing what install set on each, so the constructor throws.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags &= ~ApplicationInfo.FLAG_SYSTEM;
        new SystemRegionManager(app);
    }

    @Test
    public void aMappingReloadTakesAChangedSourceAndUnmappedCountriesHaveNoRegion() {
        SystemRegionManager manager = new SystemRegionManager(app);
        board.region.mappingSource.put("NZ", "APAC");
        assertNull(manager.getCountryRegion("NZ"));
        assertTrue(manager.applyRegionMapping());
        assertEquals("APAC", manager.getCountryRegion("NZ"));
    }

    @Test
    public void aProviderWithoutAnswersGivesNoRegionsAndFailedCalls() {
        // A plain table provider holding only one row is created under the region authority after
        // the seeded one. The assertions expect the reads to go to it, and since it answers no
        // calls the map comes back empty and the code null.
        SettingsTableProvider bare = Robolectric.buildContentProvider(SettingsTableProvider.class)
                .create(BoardStandIns.REGION).get();
        bare.putRows("regions", BoardStandIns.row("REGION_CODE", "EU"));
        RegionSource source = new BaseRegionManager(app);
        assertTrue(source.getRegionMap().isEmpty());
        assertNull(source.getRegionCode());

        SystemRegionManager manager = new SystemRegionManager(app);
        assertEquals(MappingResult.FAILED, manager.getMappingResult());
        // The || form makes the assertion fail if either call returns true, because the second
        // call only runs when the first returns false.
        assertFalse(manager.applyRegion() || manager.applyRegionMapping());
    }

    @Test
    public void aRefusedPermissionIsReportedAsSuchAndNotThrown() {
        // This provider throws SecurityException from every call. The manager must catch it,
        // report FAILED_SECURITY_EXCEPTION, and refuse both apply calls.
        ContentProviderController.of(new RegionProvider() {
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                throw new SecurityException("no region permission");
            }
        }).create(BoardStandIns.REGION);
        SystemRegionManager manager = new SystemRegionManager(app);
        assertEquals(MappingResult.FAILED_SECURITY_EXCEPTION, manager.getMappingResult());
        assertFalse(manager.applyRegion() || manager.applyRegionMapping());
    }
}
