/*
 * Draws a foreground drawable over a host view below API 23. From API 23 on, it passes each
 * foreground and gravity setting back to the host's own View code through ForegroundCallback. The
 * host forwards its draw, drawable-state, layout, size, touch and verifyDrawable hooks here. A new
 * drawable, a new gravity, a size change or a changed layout sets boundsChanged, and the next draw
 * recomputes the drawable's bounds once and then clears the flag. Hosts call loadAttributes from
 * their constructors, so styled values are in place before the first draw.
 */
package com.gardenor.util.view;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.attrs.StyleableAttrIds;

public class ForegroundDelegate {

  // From API 23 on, View handles the foreground itself
  private static final boolean NATIVE_FOREGROUND = Build.VERSION.SDK_INT >= 23;
  /**
   * Reused scratch rectangles: containerBounds is the area the drawable is placed in, and
   * gravityBounds is the result of applying gravity to it. Keeping them as fields avoids
   * allocating inside draw.
   */
  private final Rect containerBounds = new Rect();
  private final Rect gravityBounds = new Rect();
  private @NonNull View host;
  private @NonNull ForegroundCallback callback;
  private Drawable foreground;
  private int gravity = Gravity.FILL;
  /**
   * True places the drawable over the whole view; false places it inside the host's padding.
   */
  private boolean fillBounds = true;

  /**
   * Marks the drawable's bounds as possibly stale, so draw recomputes them once per change instead
   * of on every frame.
   */
  private boolean boundsChanged = false;

  public ForegroundDelegate(@NonNull View host, @NonNull ForegroundCallback callback) {
    this.host = host;
    this.callback = callback;
  }

  public void draw(Canvas canvas) {
    if (!NATIVE_FOREGROUND && foreground != null) {
      final Drawable foreground = this.foreground;
      if (boundsChanged) {
        boundsChanged = false;
        final Rect selfBounds = containerBounds;
        final Rect overlayBounds = gravityBounds;

        final int width = host.getRight() - host.getLeft();
        final int height = host.getBottom() - host.getTop();

        // Example: a 300x120 host with 16 padding on every side gives 0,0,300,120 when filling,
        // and 16,16,284,104 otherwise.
        if (fillBounds) {
          selfBounds.set(0, 0, width, height);
        } else {
          selfBounds.set(host.getPaddingLeft(), host.getPaddingTop(), width - host.getPaddingRight(), height - host.getPaddingBottom());
        }

        // Places a box of the drawable's intrinsic size inside selfBounds. With CENTER, a 40x20
        // drawable in 0,0,200,100 lands at 80,40,120,60; the default FILL stretches it over the
        // whole container.
        Gravity.apply(gravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
        foreground.setBounds(overlayBounds);
      }
      foreground.draw(canvas);
    }
  }

  public void drawableStateChanged() {
    if (!NATIVE_FOREGROUND) {
      if (foreground != null && foreground.isStateful())
        foreground.setState(host.getDrawableState());
    }
  }

  public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
    if (!NATIVE_FOREGROUND) {
      final TypedArray a =
          host.getContext().obtainStyledAttributes(attrs, StyleableAttrIds.foregroundAttrs, defStyleAttr, 0);
      // Styled index 1 is read as gravity, keeping the current value as default; index 0 is the
      // drawable and index 2 is fillBounds, defaulting to true.
      gravity = a.getInt(1, gravity);

      final Drawable d = a.getDrawable(0);
      // Routed through setForeground so callback, state and invalidation wiring is applied as for
      // a drawable set in code.
      if (d != null) setForeground(d);

      fillBounds = a.getBoolean(2, true);

      a.recycle();
    }
  }

  public void jumpDrawablesToCurrentState() {
    if (!NATIVE_FOREGROUND)
      if (foreground != null) foreground.jumpToCurrentState();
  }

  public void onLayout(boolean changed) {
    // OR-ing keeps a flag already set by setForeground or a gravity change when a later layout
    // reports no change.
    boundsChanged |= changed;
  }

  public void onSizeChanged() {
    boundsChanged = true;
  }

  @TargetApi(21)
  public void updateHotspot(MotionEvent event) {
    // Only ACTION_DOWN moves the hotspot, so later moves in the same gesture leave it where the
    // press began.
    if (!NATIVE_FOREGROUND)
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        if (foreground != null) foreground.setHotspot(event.getX(), event.getY());
  }

  public void setForeground(Drawable drawable) {
    if (NATIVE_FOREGROUND) {
      callback.setForeground(drawable);
    } else if (foreground != drawable) {
      // Detaches the old drawable so it no longer invalidates or schedules work on the host.
      if (foreground != null) {
        foreground.setCallback(null);
        host.unscheduleDrawable(foreground);
      }

      foreground = drawable;
      boundsChanged = true;

      if (drawable != null) {
        // Clears willNotDraw so the host runs draw and paints the foreground, even if it has
        // nothing of its own to draw.
        host.setWillNotDraw(false);
        // With the host as callback, the drawable's invalidations reach the host, which accepts
        // them through verifyDrawable.
        drawable.setCallback(host);
        if (drawable.isStateful()) drawable.setState(host.getDrawableState());
        if (gravity == Gravity.FILL) {
          Rect padding = new Rect();
          drawable.getPadding(padding);
        }
      } else {
        host.setWillNotDraw(true);
      }

      host.requestLayout();
      host.invalidate();
    }
  }

  public void setForegroundGravity(int gravity) {
    if (NATIVE_FOREGROUND) {
      callback.setGravity(gravity);
    } else {
      if (this.gravity != gravity) {
        // Fills in a missing axis: CENTER_VERTICAL alone becomes CENTER_VERTICAL | START, and
        // CENTER_HORIZONTAL alone gains TOP.
        if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
          gravity |= Gravity.START;
        }

        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
          gravity |= Gravity.TOP;
        }

        this.gravity = gravity;
        boundsChanged = true;

        if (this.gravity == Gravity.FILL && foreground != null) {
          Rect padding = new Rect();
          foreground.getPadding(padding);
        }

        host.requestLayout();
      }
    }
  }

  public boolean verifyDrawable(boolean superValue, Drawable drawable) {
    if (NATIVE_FOREGROUND) return superValue;
    // Counts the foreground as the host's own drawable, so the host honours invalidation and
    // scheduling requests that come from it.
    return superValue || drawable == foreground;
  }

  @TargetApi(23)
  public interface ForegroundCallback {
    void setGravity(int gravity);

    void setForeground(Drawable drawable);
  }
}
