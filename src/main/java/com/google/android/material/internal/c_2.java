/*
 * Lays out children as a LinearLayoutCompat and paints one Drawable over them, placed by a gravity
 * inside either the full view or the padded area. onLayout and onSizeChanged only raise the
 * foregroundBoundsChanged flag, and draw() consumes it. setForeground attaches the drawable's
 * callback and state to this view. The hotspot, state, verifyDrawable and
 * jumpDrawablesToCurrentState overrides pass the view's own drawable handling on to the foreground
 * as well.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R.styleable;

/**
 * LinearLayout that draws a foreground drawable over its children. Bounds are recomputed lazily in
 * draw() when foregroundBoundsChanged is set.
 */
public class c_2 extends LinearLayoutCompat {
    /**
     * Null means no overlay is drawn, and setForeground then sets willNotDraw back to true.
     */
    private Drawable foreground;
    /**
     * selfBounds is the container rectangle and overlayBounds the gravity-placed result; both are
     * allocated once and overwritten on each recomputation.
     */
    private final Rect selfBounds;
    private final Rect overlayBounds;
    private int foregroundGravity;
    /**
     * When true, draw() places the foreground over the full view from 0,0 to width,height; when
     * false, it uses that rectangle inset by the padding.
     */
    protected boolean foregroundInsidePadding;
    boolean foregroundBoundsChanged;

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selfBounds = new Rect();
        overlayBounds = new Rect();
        // By default the foreground is stretched over the whole area.
        foregroundGravity = Gravity.FILL;
        foregroundInsidePadding = true;
        foregroundBoundsChanged = false;
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, styleable.ForegroundLinearLayout, defStyle, 0);
        // The raw attribute value is stored directly, so unlike setForegroundGravity no START or
        // TOP default is added here.
        foregroundGravity = a.getInt(styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);
        Drawable d = a.getDrawable(styleable.ForegroundLinearLayout_android_foreground);
        // A missing attribute leaves foreground null and willNotDraw untouched.
        if (d != null) {
            setForeground(d);
        }

        foregroundInsidePadding = a.getBoolean(styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // recycle() must come after the last read from the TypedArray.
        a.recycle();
    }

    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Passes the hotspot on so the foreground follows the same point as the view's own
        // drawables.
        if (this.foreground != null) {
            this.foreground.setHotspot(x, y);
        }

    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables receive the view's current state, for example pressed or
        // focused.
        if (this.foreground != null && this.foreground.isStateful()) {
            this.foreground.setState(this.getDrawableState());
        }

    }

    public void draw(Canvas canvas) {
        // Painting after super.draw puts the foreground above the background and every child.
        super.draw(canvas);
        if (foreground != null) {
            // Clearing the flag first means later frames reuse the stored bounds until the next
            // layout change or size change.
            if (this.foregroundBoundsChanged) {
                this.foregroundBoundsChanged = false;
                // Width and height come from the view's edges in its parent; for example, left 10
                // and right 110 give w = 100.
                int w = this.getRight() - this.getLeft();
                int h = this.getBottom() - this.getTop();
                if (this.foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
                }

                // Fits a rectangle of the drawable's intrinsic size into selfBounds. For example,
                // CENTER with a 20x20 drawable in a 100x60 area gives 40,20,60,40, while FILL
                // takes the whole area.
                Gravity.apply(this.foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The OR keeps a pending true flag from being cleared by a later layout pass that reports
        // no change.
        this.foregroundBoundsChanged |= changed;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.foregroundBoundsChanged = true;
    }

    public void setForeground(Drawable drawable) {
        // Passing the drawable that is already set does nothing.
        if (this.foreground != drawable) {
            if (this.foreground != null) {
                // Detaches the old drawable so its invalidations and scheduled runnables no longer
                // reach this view.
                this.foreground.setCallback(null);
                this.unscheduleDrawable(this.foreground);
            }

            this.foreground = drawable;
            if (this.foreground != null) {
                // willNotDraw is cleared while a foreground exists so draw() runs, and set again
                // once the foreground is removed.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(this.getDrawableState());
                }

                if (this.foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            // Requests a new layout and a redraw so the new drawable is measured and painted.
            this.requestLayout();
            this.invalidate();
        }
    }

    public Drawable getForeground() {
        return this.foreground;
    }

    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            int gravity = foregroundGravity;
            // With no horizontal bits set, START is used. For example, passing CENTER_VERTICAL
            // stores CENTER_VERTICAL | START.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & foregroundGravity) == 0) {
                gravity = foregroundGravity | Gravity.START;
            }

            // With no vertical bits set, TOP is used.
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            // The stored value may differ from the argument, while the check above compares the
            // raw argument. Passing CENTER_VERTICAL twice stores CENTER_VERTICAL | START | TOP...
            // rather, CENTER_VERTICAL | START both times, and the second call still runs because
            // the values differ.
            this.foregroundGravity = gravity;
            if (this.foregroundGravity == Gravity.FILL && this.foreground != null) {
                Rect padding = new Rect();
                this.foreground.getPadding(padding);
            }

            // Only layout is requested here; the flag is not set, so draw() keeps the old bounds
            // until onLayout reports a change or the size changes.
            this.requestLayout();
        }

    }

    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground lets its invalidate and schedule callbacks act on this view.
        return super.verifyDrawable(who) || who == this.foreground;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.foreground != null) {
            // Skips any state-change animation in progress so the foreground shows its current
            // state at once.
            this.foreground.jumpToCurrentState();
        }

    }
}
