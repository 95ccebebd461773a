/*
 * Draws an arrow-like stroke of two arms meeting at the view's center, with their ends rotated by
 * `angle` between -45 degrees (collapsed) and 45 degrees (expanded). The constructor reads styled
 * attributes and sets up the paint. onSizeChanged fixes the center, arm length and stroke width.
 * setExpanded picks the target angle: expanding runs a ValueAnimator with an update listener built
 * with this view, while collapsing jumps there at once. updatePath rebuilds the path from `angle`
 * and stores a vertical shift, which onDraw applies before stroking. When color switching is on,
 * updateColor blends the paint color from the current angle.
 */
package org.Calvator.WhatsApp.Status.CommonData.ImageCreator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.status.common.ui.widget.listener.ExpandIconUpdateListener;

import org.Calvator.WhatsApp.Status.R;

public class ExpandIconView extends View {
    /**
     * Current arm rotation in degrees; setExpanded targets -45 for collapsed and 45 for expanded.
     */
    public float angle = -45.0F;
    public boolean animateColor = false;
    /**
     * Degrees per millisecond; with the default 150 ms duration, 90 / 150 = 0.6, so a full
     * 90-degree sweep lasts 150 ms.
     */
    public float animationSpeed;
    public ValueAnimator animator;
    public final boolean autoSize;
    public final int colorAlt;
    public final int colorHigh;
    public final int colorLow;
    public int color = Color.BLACK;
    public final Point endPoint = new Point();
    public float fraction = 0.0F;
    public final Paint paint;
    public final Path path = new Path();
    public final Point rotatedEnd = new Point();
    public final Point rotatedStart = new Point();
    public final Point startPoint = new Point();
    /**
     * Padding in pixels on each side of the icon; the attribute default of -1 means it is derived
     * from the view size.
     */
    public int strokeInset;
    /**
     * Vertical canvas shift computed by updatePath and applied in onDraw.
     */
    public float translationY = 0.0F;
	
	public final Point center = new Point();

    
	public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandIconView, 0, 0);

        try {
		   boolean roundStrokeJoin = a.getBoolean(R.styleable.ExpandIconView_eiv_roundedCorners, false);
		   this.animateColor = a.getBoolean(R.styleable.ExpandIconView_eiv_switchColor, false);
		   color = a.getColor(R.styleable.ExpandIconView_eiv_color, -1);
		   this.colorLow = a.getColor(R.styleable.ExpandIconView_eiv_colorLow, -1);
		   this.colorHigh = a.getColor(R.styleable.ExpandIconView_eiv_colorHigh, -1);
		   this.colorAlt = a.getColor(R.styleable.ExpandIconView_eiv_colorAlt, -1);
		   final long duration = a.getInteger(R.styleable.ExpandIconView_eiv_animationDuration, 150);
		   this.strokeInset = a.getDimensionPixelSize(R.styleable.ExpandIconView_eiv_padding, -1);
		   // Auto sizing applies only when no padding attribute was given, since -1 is the
		   // attribute default.
		   this.autoSize = this.strokeInset == -1;
		   a.recycle();
		   this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		   this.paint.setColor(color);
		   this.paint.setStyle(Paint.Style.STROKE);
		   this.paint.setDither(true);
		   if (roundStrokeJoin) {
			  this.paint.setStrokeJoin(Paint.Join.ROUND);
			  this.paint.setStrokeCap(Paint.Cap.ROUND);
		   }

		   this.animationSpeed = 90.0F / (float) duration;
		   this.fraction = 0.0F;
		   // Starts collapsed at -45 degrees with no animation.
		   this.setExpanded(false);
        } catch (Throwable e) {
        	a.recycle();
        	throw e;
        }

    }
	
	
	public final void setExpanded(boolean expanded) {
        ValueAnimator fromState;
        float animateTo;
		ArgbEvaluator argbEvaluator;
      
        this.fraction = expanded ? 1.0F : 0.0F;
        // Maps the state to an angle: collapsed gives -45 + 0 * 90 = -45, expanded gives -45 + 1 *
        // 90 = 45.
        animateTo = -45.0F + this.fraction * 90.0F;
        if (expanded) {
           // Cancels a running animation so two animators never drive the angle at once.
           if (this.animator != null && this.animator.isRunning()) {
              this.animator.cancel();
           }

           fromState = ValueAnimator.ofFloat(this.angle, animateTo);
           fromState.addUpdateListener(new ExpandIconUpdateListener(this));
           fromState.setInterpolator(new DecelerateInterpolator());
           // Scales duration to the remaining distance: from -45 to 45 at 0.6 deg/ms gives 90 /
           // 0.6 = 150 ms, and from 45 to 45 gives 0.
           long animationTime = (long) (Math.abs(animateTo - angle) / this.animationSpeed);
           fromState.setDuration(animationTime);
           fromState.start();
           this.animator = fromState;
        } else {
           if (this.animator != null && this.animator.isRunning()) {
              this.animator.cancel();
           }

		   // Collapsing sets the angle directly, so the path and color are refreshed here and not
		   // by a listener.
		   this.angle = animateTo;
           if (this.animateColor) {
        	   argbEvaluator = new ArgbEvaluator();
              this.updateColor(argbEvaluator);
           }

           this.updatePath();
           this.invalidate();
        }
    }
	
	@Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The icon is sized from the smaller side so it fits a non-square view.
        int realSize = w < h ? w : h;
        if (this.autoSize) {
           // Auto padding is one sixth of the size: a 96 px view gets 16 px, leaving a 64 px icon
           // with a stroke width of (int) 8.89 = 8.
           this.strokeInset = (int) (0.16666667F * (float) realSize);
        }

        int iconSize = realSize - this.strokeInset * 2;
        this.paint.setStrokeWidth((int) (0.1388889F * (float) iconSize));
        this.center.set(w / 2, h / 2);
        // Each arm is half the icon size, so a 64 px icon puts the arm ends 32 px left and right
        // of the center before rotation.
        int halfSideLength = iconSize / 2;
        this.startPoint.set(this.center.x - halfSideLength, this.center.y);
        this.endPoint.set(this.center.x + halfSideLength, this.center.y);
        this.updatePath();
    }
	
	private int getFinalStateByFraction() {
        // Returns 0 for fractions up to 0.5 and 1 above.
        return this.fraction <= 0.5F ? 0 : 1;
    }
	
	// Rotates point around the center by angle degrees and stores the result in out
	public final void rotatePoint(Point point, double angle, Point out) {
		double angleRadians = Math.toRadians(angle);
		// Standard rotation about the center, truncated to whole pixels; since screen y grows
		// downward, a positive angle turns the point clockwise on screen.
		int x1 =  (int) ((double) this.center.x + (double) (point.x - this.center.x) * Math.cos(angleRadians)
									- (Double.valueOf((double) point.y - (double) this.center.y)) * Math.sin(angleRadians));
		int y1 =  (int) ((double) this.center.y + (double) (point.x - this.center.x) * Math.sin(angleRadians)
									+ (Double.valueOf((double) point.y - (double) this.center.y)) * Math.cos(angleRadians));
		out.set(x1, y1);
	}
	
	public void updatePath() {
        int centerToStartDistance;
		this.path.reset();
		
		if(startPoint != null && endPoint != null) {
			// The two ends turn in opposite directions so the arms mirror each other: at -45 both
			// ends rise about 22.6 px above the center for a 32 px arm (a downward V), and at 45
			// both drop below it (an upward V).
			this.rotatePoint(startPoint, -angle, rotatedStart);
			this.rotatePoint(endPoint, angle, rotatedEnd);
			
			// Half the vertical offset of the arm ends centers the V in the view: ends about 22 px
			// above the center give a shift of about 11 px down, and at 45 degrees the shift is
			// negative.
			centerToStartDistance = (this.center.y - rotatedStart.y) / 2;
			
			this.translationY = (float) centerToStartDistance;
			
			this.path.moveTo((float) this.rotatedStart.x, (float) this.rotatedStart.y);
			this.path.lineTo((float) this.center.x, (float) this.center.y);
			this.path.lineTo((float) this.rotatedEnd.x, (float) this.rotatedEnd.y);
			
		}
    }

    public void updateColor(ArgbEvaluator argbEvaluator) {
        int colorEnd;
        int colorStart;
		float fraction;

        // Without an alternate color, blends low to high linearly: -45 gives fraction 0, 0 gives
        // 0.5, and 45 gives 1.
        if (this.colorAlt == -1) {
            colorStart = this.colorLow;
			colorEnd = this.colorHigh;
            fraction = (this.angle + 45.0F) / 90.0F;
        } else {
        	// With an alternate color, each half blends separately: -45..0 goes from low to alt,
        	// and 0..45 from alt to high.
        	colorStart = this.angle <= 0.0F ? this.colorLow : this.colorAlt;
        	colorEnd = this.angle <= 0.0F ? this.colorAlt : this.colorHigh;
        	// For example, -22.5 gives 1 - 0.5 = 0.5 between low and alt, and 22.5 gives 0.5
        	// between alt and high.
        	fraction = this.angle <= 0.0F ? 1.0F + this.angle / 45.0F : this.angle / 45.0F;
        }

        this.color = (Integer) argbEvaluator.evaluate(fraction, colorStart, colorEnd);
        this.paint.setColor(this.color);
    }
	
	@Override
	public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translation must come before drawing to affect the path.
        canvas.translate(0.0F, this.translationY);
        canvas.drawPath(this.path, this.paint);
    }

	public void setAnimationDuration(long duration) {
		// Only animations started afterwards use the new speed; a duration of 0 gives infinite
		// speed, so later animations last 0 ms.
		this.animationSpeed = 90.0F / (float) duration;
    }
}
