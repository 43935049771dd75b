/*
 * Checks that the panel-graphic package installed by BoardStandIns exposes a USB-port layout that
 * can be looked up by name. Inflating that layout into a parent must add a text view tagged
 * usb_port_text.
 */
package panel.graphic;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BoardStandIns;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanelGraphicTest {

    @Test
    public void inflatesAUsbPortLayoutOfThePanelPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BoardStandIns.install(app);
        // The ID is looked up in the panel package's own resources, so it is valid only for that
        // package. getIdentifier returns zero when the name is absent, and the next assertion
        // stops the test there before any inflation.
        int layoutId = app.createPackageContext(BoardStandIns.PANEL_GRAPHIC, 0).getResources()
                .getIdentifier("layout_usb_port_iqv811", "layout", BoardStandIns.PANEL_GRAPHIC);
        assertNotEquals(0, layoutId);
        FrameLayout parent = new FrameLayout(app);
        new PanelGraphic(app).inflateUsbPortView(layoutId, parent, null);
        // findViewWithTag searches the parent's whole tree, so the tagged view only has to sit
        // somewhere in the inflated layout.
        assertTrue(parent.findViewWithTag("usb_port_text") instanceof TextView);
    }
}
