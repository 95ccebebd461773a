/*
 * Checks two custom views under Robolectric. EmptyRecyclerView must swap visibility with its empty
 * view whenever its adapter is set or its data changes. ExpandIconView must read its XML
 * attributes and turn its angle between -45 and 45 degrees. With colour switching on, it must also
 * blend its colour from colorLow, through an optional colorAlt, to colorHigh as the angle moves.
 */
package org.Calvator.WhatsApp.Status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.Calvator.WhatsApp.Status.CommonData.ImageCreator.EmptyRecyclerView;
import org.Calvator.WhatsApp.Status.CommonData.ImageCreator.ExpandIconView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * These equal the eiv_colorLow, eiv_colorHigh and eiv_colorAlt strings that icon passes in, so
     * colours can be compared as ints.
     */
    private static final int LOW = 0xff0000ff, HIGH = 0xffff0000, ALT = 0xff00ff00;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A minimal adapter whose list the test changes directly and then reports with notify calls,
     * to drive the empty-view logic.
     */
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b"));

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void emptyViewFollowsTheAdapter() {
        EmptyRecyclerView list = new EmptyRecyclerView(context, Robolectric.buildAttributeSet().build());
        View empty = new View(context);
        list.setEmptyView(empty);
        // A null adapter counts as empty, so the empty view is shown before any data exists.
        list.setAdapter(null);
        assertShown(empty, list, true);
        Items adapter = new Items();
        list.setAdapter(adapter);
        assertShown(empty, list, false);
        adapter.items.clear();
        // Only the range notifications reach the list, so these assertions expect
        // EmptyRecyclerView to recheck emptiness on removals and insertions, not only in
        // setAdapter.
        adapter.notifyItemRangeRemoved(0, 2);
        assertShown(empty, list, true);
        adapter.items.add("c");
        adapter.notifyItemRangeInserted(0, 1);
        assertShown(empty, list, false);
    }

    private static void assertShown(View empty, View list, boolean emptyShown) {
        // The hidden view must be GONE, not INVISIBLE.
        assertEquals(emptyShown ? View.VISIBLE : View.GONE, empty.getVisibility());
        assertEquals(emptyShown ? View.GONE : View.VISIBLE, list.getVisibility());
    }

    /**
     * withAlt decides whether colorAlt is set at all; switchColor goes in as the string "true" or
     * "false".
     */
    private ExpandIconView icon(boolean withAlt, boolean switchColor) {
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.eiv_animationDuration, "300")
                .addAttribute(R.attr.eiv_color, "#ff00ffff")
                .addAttribute(R.attr.eiv_colorLow, "#ff0000ff")
                .addAttribute(R.attr.eiv_colorHigh, "#ffff0000")
                .addAttribute(R.attr.eiv_padding, "4px")
                .addAttribute(R.attr.eiv_roundedCorners, "true")
                .addAttribute(R.attr.eiv_switchColor, String.valueOf(switchColor));
        if (withAlt) {
            attrs.addAttribute(R.attr.eiv_colorAlt, "#ff00ff00");
        }
        return new ExpandIconView(context, attrs.build());
    }

    @Test
    public void expandIconReadsItsAttributes() {
        ExpandIconView view = icon(true, false);
        assertEquals(0xff00ffff, view.color);
        assertEquals(LOW, view.colorLow);
        assertEquals(HIGH, view.colorHigh);
        assertEquals(ALT, view.colorAlt);
        // The "4px" padding attribute is expected to become a strokeInset of 4.
        assertEquals(4, view.strokeInset);
        // Speed is in degrees per millisecond: the 90-degree turn from -45 to 45 over the 300 ms
        // duration gives 0.3.
        assertEquals(90f / 300, view.animationSpeed, 0f);
        // eiv_roundedCorners set to true is expected to give round stroke joins.
        assertEquals(Paint.Join.ROUND, view.paint.getStrokeJoin());
        // With eiv_switchColor the colour follows the angle, starting at colorLow
        assertEquals(LOW, icon(true, true).color);
    }

    @Test
    public void expandIconTurns() {
        ExpandIconView view = icon(true, true);
        view.setExpanded(true);
        // 500 ms is longer than the 300 ms duration, so the turn has finished before the checks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(45f, view.angle, 0f);
        assertEquals(HIGH, view.color);
        view.setExpanded(false);
        // There is no idling here, so the assertions expect collapsing to set -45 and colorLow at
        // once.
        assertEquals(-45f, view.angle, 0f);
        assertEquals(LOW, view.color);
    }

    @Test
    public void expandIconBlendsLowToHighWithoutAlt() {
        ExpandIconView view = icon(false, true);
        // -1 is what colorAlt holds when eiv_colorAlt is left out.
        assertEquals(-1, view.colorAlt);
        // Setting the angle directly and calling updateColor tests the blend without running an
        // animation.
        view.angle = 0;
        view.updateColor(new ArgbEvaluator());
        // Angle 0 is halfway from -45 to 45, which gives a fraction of 0.5 between colorLow and
        // colorHigh.
        assertEquals(new ArgbEvaluator().evaluate(0.5f, LOW, HIGH), view.color);
    }

    @Test
    public void expandIconBlendsThroughAlt() {
        ExpandIconView view = icon(true, true);
        view.angle = 0;
        view.updateColor(new ArgbEvaluator());
        assertEquals(ALT, view.color);
        // With colorAlt the range splits at 0: -22.5 is halfway from -45 to 0, which gives a
        // fraction of 0.5 between colorLow and colorAlt.
        view.angle = -22.5f;
        view.updateColor(new ArgbEvaluator());
        assertEquals(new ArgbEvaluator().evaluate(0.5f, LOW, ALT), view.color);
    }
}
