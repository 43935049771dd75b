/*
 * Finds and inflates a USB port layout whose resources live in a separate installed package. The
 * constructor builds a context for that package once; it is null when the package is missing.
 * getUsbPortLayoutId chooses a layout name from the device model and resolves it in that package.
 * Callers then pass the resulting id to inflateUsbPortView, which inflates it with the same
 * context and puts optional handwriting-style text into a tagged TextView.
 */
package panel.graphic;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.SMARTBuild;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletor.commonframework.FontUtils;
import com.norletor.commonframework.ModelType;

public class PanelGraphic {

    private final static String TAG = "PanelGraphic";
    private final static String PANEL_PACKAGE_NAME = "com.norletor.app.PanelGraphic";
    /**
     * Null when the resources package isn't installed; getUsbPortLayoutId checks for this before
     * any lookup.
     */
    private final Context panelContext;

    public PanelGraphic(Context context) {
        panelContext = createPanelContext(context, PANEL_PACKAGE_NAME);
    }

    private static Context createPanelContext(Context context, String packageName) {
        try {
            // The wrapper makes getApplicationContext return the package context itself rather
            // than the host application.
            return new PanelContextWrapper(context.createPackageContext(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Can't find resources apk package: " + packageName);
        }
        return null;
    }

    private int getLayoutId(String layoutName) {
        // getIdentifier returns 0 when no resource matches, and that 0 is passed on to the caller.
        int layoutId = panelContext.getResources().getIdentifier(layoutName, "layout", PANEL_PACKAGE_NAME);
        if (layoutId == 0) {
            Log.w(TAG, "Can't find layout with name: " + layoutName);
        }
        return layoutId;
    }

    private String getUsbPortLayoutName() {
        String viewName = null;
        ModelType modelType = SMARTBuild.MODEL;
        switch (modelType) {
            case iQH811:
                viewName = "layout_usb_port_iqh811";
                break;
            case iQV811:
                viewName = "layout_usb_port_iqv811";
                break;
            case iQM995:
                viewName = "layout_usb_port_silk_road";
                break;
            // Other models leave the name null, which makes getUsbPortLayoutId return 0.
            default:
                Log.w(TAG, "Unsupported model type: " + modelType);
        }
        return viewName;
    }

    private void setHandwritingText(TextView textView, String text) {
        // Null text leaves the view untouched; the typeface is only applied when FontUtils
        // supplies one.
        if (text != null) {
            textView.setText(text);
            Typeface handwriting = FontUtils.getHandwritingTypeface();
            if (handwriting != null) {
                textView.setTypeface(handwriting);
            }
        }
    }

    /**
     * 0 means no layout is available: the model is unsupported, the resources package is not
     * installed, or the name was not found in the package.
     */
    public int getUsbPortLayoutId() {
        int layoutId = 0;
        String layoutName = getUsbPortLayoutName();
        // Both checks must come first because getLayoutId dereferences panelContext.
        if (layoutName != null && panelContext != null) {
            Log.i(TAG, "Use usb port layout with name: " + layoutName);
            layoutId = getLayoutId(layoutName);
        }
        return layoutId;
    }

    public View inflateUsbPortView(int layoutId, ViewGroup parent, String customText) {
        LayoutInflater inflater = LayoutInflater.from(panelContext);
        // With a non-null parent, inflate attaches the new layout and returns the parent, so the
        // tag search below covers the parent's whole tree.
        View view = inflater.inflate(layoutId, parent);
        TextView textView = view.findViewWithTag("usb_port_text");
        if (textView != null) {
            setHandwritingText(textView, customText);
        }
        return view;
    }

    private static class PanelContextWrapper extends ContextWrapper {

        PanelContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Returning the wrapper keeps code that asks for the application context working with
            // the panel package's resources.
            return this;
        }
    }
}
