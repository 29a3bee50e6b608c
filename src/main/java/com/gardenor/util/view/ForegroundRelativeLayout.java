/*
 * A RelativeLayout that shows a foreground drawable on every API level. It passes its drawing,
 * drawable state, layout, size, touch, foreground setters and verifyDrawable to a
 * ForegroundDelegate. On API 23 and up, the delegate hands foreground and gravity to
 * RelativeLayout's own implementation through the anonymous callback made in getDelegate.
 */
package com.gardenor.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class ForegroundRelativeLayout extends RelativeLayout {

  private ForegroundDelegate delegate;

  public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    getDelegate().loadAttributes(attrs, defStyleAttr);
  }

  /**
   * Lazy so that overridden methods called by the superclass constructor, before this class's
   * constructor body runs, still find a delegate. The field has no initializer, so that early
   * instance survives.
   */
  private ForegroundDelegate getDelegate() {
    synchronized (this) {
      if (delegate == null)
        delegate = new ForegroundDelegate(this, new ForegroundDelegate.ForegroundCallback() {
          @Override
          public void setGravity(int gravity) {
            // Goes straight to RelativeLayout's implementation; calling this class's override here
            // would send the value back into the delegate again.
            ForegroundRelativeLayout.super.setForegroundGravity(gravity);
          }

          @Override
          public void setForeground(Drawable drawable) {
            ForegroundRelativeLayout.super.setForeground(drawable);
          }
        });
      return delegate;
    }
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Painting after super puts the foreground over the background and all children.
    getDelegate().draw(canvas);
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    getDelegate().drawableStateChanged();
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    getDelegate().jumpDrawablesToCurrentState();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    getDelegate().onLayout(changed);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    getDelegate().onSizeChanged();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Updates the hotspot before super processes the touch, so a ripple starts from the touch
    // point when pressed state is set.
    getDelegate().updateHotspot(event);
    return super.onTouchEvent(event);
  }

  @Override
  public void setForeground(Drawable drawable) {
    getDelegate().setForeground(drawable);
  }

  @Override
  public void setForegroundGravity(int gravity) {
    getDelegate().setForegroundGravity(gravity);
  }

  @Override
  protected boolean verifyDrawable(@NonNull Drawable who) {
    return getDelegate().verifyDrawable(super.verifyDrawable(who), who);
  }
}
