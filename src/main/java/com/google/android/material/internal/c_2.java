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
 * draw() when v is set.
 */
public class c_2 extends LinearLayoutCompat {
    private Drawable q;
    private final Rect r_2;
    private final Rect s;
    private int t;
    protected boolean u;
    boolean v;

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        r_2 = new Rect();
        s = new Rect();
        // 119 is Gravity.FILL, so by default the foreground is stretched over the whole area.
        t = 119;
        u = true;
        v = false;
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, styleable.ForegroundLinearLayout, defStyle, 0);
        // Read before setForeground runs, so the gravity check inside it sees the attribute value.
        // Unlike setForegroundGravity, this value is stored without normalization.
        t = a.getInt(styleable.ForegroundLinearLayout_android_foregroundGravity, t);
        Drawable d = a.getDrawable(styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            setForeground(d);
        }

        u = a.getBoolean(styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // The TypedArray must not be touched after recycle, so every attribute is read above.
        a.recycle();
    }

    /**
     * Drawable.setHotspot exists only from API 21.
     */
    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.q != null) {
            this.q.setHotspot(x, y);
        }

    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.q != null && this.q.isStateful()) {
            this.q.setState(this.getDrawableState());
        }

    }

    /**
     * The foreground is drawn after super.draw so it sits on top of the children.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable foreground = this.q;
        if (foreground != null) {
            // Bounds are recomputed only after a size change or a changed layout, then the flag is
            // cleared.
            if (this.v) {
                this.v = false;
                Rect selfBounds = this.r_2;
                Rect overlayBounds = this.s;
                int w = this.getRight() - this.getLeft();
                int h = this.getBottom() - this.getTop();
                if (this.u) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
                }

                Gravity.apply(this.t, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a pending recompute that an unchanged layout pass would otherwise clear.
        this.v |= changed;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.v = true;
    }

    /**
     * Setting the same drawable again does nothing.
     */
    public void setForeground(Drawable drawable) {
        if (this.q != drawable) {
            // The old drawable is detached and unscheduled so it can no longer invalidate or
            // animate this view.
            if (this.q != null) {
                this.q.setCallback(null);
                this.unscheduleDrawable(this.q);
            }

            this.q = drawable;
            if (this.q != null) {
                // Without this, a layout with no background skips draw() and the foreground never
                // appears.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(this.getDrawableState());
                }

                if (this.t == 119) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                // With no foreground, drawing can be skipped again.
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();
        }
    }

    public Drawable getForeground() {
        return this.q;
    }

    public void setForegroundGravity(int foregroundGravity) {
        if (this.t != foregroundGravity) {
            int gravity = foregroundGravity;
            // 8388615 is the relative horizontal mask and 8388611 is START. For example, passing
            // 16 (CENTER_VERTICAL) stores 16 | 8388611 = 8388627.
            if ((8388615 & foregroundGravity) == 0) {
                gravity = foregroundGravity | 8388611;
            }

            // 112 is the vertical mask. With no vertical bits set, TOP (48) is used.
            if ((gravity & 112) == 0) {
                gravity |= 48;
            }

            this.t = gravity;
            if (this.t == 119 && this.q != null) {
                Rect padding = new Rect();
                this.q.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    public int getForegroundGravity() {
        return this.t;
    }

    /**
     * Lets invalidate and scheduling requests from the foreground be accepted by this view.
     */
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == this.q;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.q != null) {
            this.q.jumpToCurrentState();
        }

    }
}
