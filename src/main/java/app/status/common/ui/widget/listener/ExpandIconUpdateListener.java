/*
 * Drives an ExpandIconView frame by frame. Each animator tick stores the animated angle in the
 * view, recolours it if colour animation is on, rebuilds its path and asks for a redraw.
 */
package app.status.common.ui.widget.listener;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import org.Calvator.WhatsApp.Status.CommonData.ImageCreator.ExpandIconView;

/**
 * Turns the ExpandIconView to each animated angle, blending its colour when it animates colour.
 */
public class ExpandIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public ExpandIconView view;

    public ExpandIconUpdateListener(ExpandIconView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        view.angle = (Float) animation.getAnimatedValue();
        if (view.animateColor) {
            view.updateColor(new ArgbEvaluator());
        }
        view.updatePath();
        // invalidate schedules a fresh draw, so the rebuilt path appears on screen.
        view.invalidate();
    }
}
