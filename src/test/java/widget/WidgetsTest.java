/*
 * Covers three widget pieces running under Robolectric. The first is the padding and intrinsic
 * size a bubble shape derives from its radius, elevation and size. The second is a saved state
 * that carries named bundles through a parcel. The third is the linear layout manager that hands
 * the RecyclerView state of each completed layout to its binder.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.lobby.internal.LayoutAwareLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import widget.shape.BubbleShape;
import widget.state.ExtendableSavedState;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    @Test
    public void bubblePaddingLeavesRoomForTheShadowAndCorners() {
        // BubbleShape is created through an empty anonymous subclass that overrides nothing, so
        // only the shape's own arithmetic is tested.
        BubbleShape bubble = new BubbleShape() { };
        bubble.setRadius(8);
        bubble.setElevation(10);
        bubble.setSize(120.4f, 40.6f);
        Rect padding = new Rect();
        bubble.getPadding(padding);
        // With radius 8 and elevation 10, the padding comes out as 13 on the left and right and 18
        // on the top and bottom.
        assertEquals(new Rect(13, 18, 13, 18), padding);
        // Intrinsic sizes are rounded to the nearest int, so 120.4 gives 120 and 40.6 gives 41.
        assertEquals(120, bubble.getIntrinsicWidth());
        assertEquals(41, bubble.getIntrinsicHeight());
    }

    @Test
    public void extendableSavedStateKeepsItsBundlesThroughAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(View.BaseSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("page", 3);
        state.states.put("pager", first);
        // An empty bundle is stored too, so the trip must keep entries that hold no values.
        state.states.put("list", new Bundle());
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The read position has to go back to the start before the creator can read what was
        // written.
        parcel.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Both named entries must come back, and "pager" must still hold its page value of 3.
        assertEquals(2, restored.states.size());
        assertEquals(3, restored.states.get("pager").getInt("page"));
        assertNotNull(restored.states.get("list"));
    }

    @Test
    public void theLayoutManagerHandsEachCompletedLayoutToItsBinder() {
        Application app = RuntimeEnvironment.getApplication();
        // The RecyclerView is built from the application context, so the AppCompat theme is set on
        // the application first.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        RecyclerView list = new RecyclerView(app);
        LayoutAwareLinearLayoutManager manager = new LayoutAwareLinearLayoutManager(app, null, 0, 0);
        List<RecyclerView.State> laidOut = new ArrayList<>();
        // The binder is called with the RecyclerView.State of each completed layout, and
        // collecting those states lets the test count the layouts.
        manager.setHolderBinder(laidOut::add);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three items give a count the test can check in the state handed to the binder.
                return 3;
            }
        });
        FrameLayout root = new FrameLayout(app);
        root.addView(list);
        // Measuring the parent at exactly 200 by 200 and laying it out runs one layout pass. That
        // pass must reach the binder once, with all three items in the state.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 200);
        assertEquals(1, laidOut.size());
        assertEquals(3, laidOut.get(0).getItemCount());
        // The manager attached before the pass is still the list's manager afterwards.
        assertSame(manager, list.getLayoutManager());
    }
}
