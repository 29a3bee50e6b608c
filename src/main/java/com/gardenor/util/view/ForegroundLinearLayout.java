/*
 * A LinearLayout that shows a foreground drawable on every API level. It forwards drawing,
 * drawable state, layout, size, touch, the foreground setters and verifyDrawable to a
 * ForegroundDelegate. On API 23 and up, the delegate sends foreground and gravity back to
 * LinearLayout's own implementation through the callback built in getDelegate.
 */
package com.gardenor.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class ForegroundLinearLayout extends LinearLayout {

  private ForegroundDelegate delegate;

  public ForegroundLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    getDelegate().loadAttributes(attrs, defStyleAttr);
  }

  /**
   * Created lazily because the superclass constructor may call overridden methods before this
   * constructor's body runs. delegate has no initializer, so a delegate created that early is
   * kept.
   */
  private ForegroundDelegate getDelegate() {
    synchronized (this) {
      if (delegate == null)
        delegate = new ForegroundDelegate(this, new ForegroundDelegate.ForegroundCallback() {
          @Override
          public void setGravity(int gravity) {
            // Reaches LinearLayout's own method directly, skipping the override below, which would
            // loop back into the delegate.
            ForegroundLinearLayout.super.setForegroundGravity(gravity);
          }

          @Override
          public void setForeground(Drawable drawable) {
            ForegroundLinearLayout.super.setForeground(drawable);
          }
        });
      return delegate;
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // The foreground is drawn after super, so it lies over the background, content and children.
    super.draw(canvas);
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
    // The hotspot is set before super handles the event, so it is in place when the press state
    // changes.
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
