/*
 * A text view that adds a foreground drawable through ForegroundDelegate and font attributes and a
 * custom typeface through FontHelper, and can underline its whole text. While underlining is on,
 * each setText wraps the text in a SpannableString that carries one UnderlineSpan over its full
 * length. The last span made is kept, so setUnderlined(false) can strip it. The constructor reads
 * the foreground, font and underline attributes after the superclass has already set the initial
 * text.
 */
package com.gardenor.util.view.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardenor.util.view.ForegroundDelegate;

import app.attrs.StyleableAttrIds;

import fonts.FontHelper;

public class FontTextView extends AppCompatTextView {

  private ForegroundDelegate delegate;
  private boolean underlined;
  /**
   * The span added by the latest applyUnderline call; removeUnderline strips only this instance.
   */
  private UnderlineSpan underlineSpan;

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs, 0);
  }

  private Spannable removeUnderline(CharSequence initialText) {
    final Spannable spannable = new SpannableString(initialText);
    spannable.removeSpan(underlineSpan);
    return spannable;
  }

  private Spannable applyUnderline(CharSequence initialText) {
    final Spannable spannable = new SpannableString(initialText);
    underlineSpan = new UnderlineSpan();
    // The span covers 0 to the full length; an empty text gets a zero-length span.
    spannable.setSpan(underlineSpan, 0, spannable.length(), 0);
    return spannable;
  }

  private void initAttributes(AttributeSet attrs, int defaultStyle) {
    getForegroundDelegate().loadAttributes(attrs, defaultStyle);
    FontHelper.applyAttributes(this, attrs, defaultStyle);

    final TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.fontTextAttrs);
    // Styled index 1 of fontTextAttrs is read as the underline flag, defaulting to false.
    underlined = ta.getBoolean(1, false);
    ta.recycle();

    // The superclass constructor set the text before underlined was read, so the text is set again
    // to pass through the underlining setText override.
    if (underlined && getText() != null) {
      setText(getText());
    }
  }

  /**
   * Lazy so that overridden methods called from the superclass constructor already find a
   * delegate; the method lock makes creation happen once.
   */
  private synchronized ForegroundDelegate getForegroundDelegate() {
    if (delegate == null)
      delegate = new ForegroundDelegate(this, new ForegroundDelegate.ForegroundCallback() {
        @Override
        public void setGravity(int gravity) {
          FontTextView.super.setForegroundGravity(gravity);
        }

        @Override
        public void setForeground(Drawable drawable) {
          FontTextView.super.setForeground(drawable);
        }
      });
    return delegate;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    getForegroundDelegate().draw(canvas);
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    getForegroundDelegate().drawableStateChanged();
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    getForegroundDelegate().jumpDrawablesToCurrentState();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    getForegroundDelegate().onLayout(changed);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    return FontHelper.saveState(super.onSaveInstanceState());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    getForegroundDelegate().onSizeChanged();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    getForegroundDelegate().updateHotspot(event);
    return super.onTouchEvent(event);
  }

  public void setCustomTypeface(String typeFaceName) {
    FontHelper.applyCustomTypeface(this, typeFaceName);
  }

  @Override
  public void setForeground(Drawable drawable) {
    getForegroundDelegate().setForeground(drawable);
  }

  @Override
  public void setForegroundGravity(int gravity) {
    getForegroundDelegate().setForegroundGravity(gravity);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // TextView's one-argument setText routes here, so every text change, including those from
    // setUnderlined, gets the span while underlining is on.
    super.setText(underlined && text != null ? applyUnderline(text) : text, type);
  }

  /**
   * Sets whether the text should be underlined
   *
   * @param underlined Whether the text should be underlined
   */
  public void setUnderlined(boolean underlined) {
    if (this.underlined != underlined) {
      this.underlined = underlined;
      final CharSequence text = getText();
      // Turning on passes the text unchanged and lets setText add the span; turning off strips the
      // stored span, and with underlined now false setText adds none.
      setText(!this.underlined ? removeUnderline(text) : text);
    }
  }

  @Override
  protected boolean verifyDrawable(@NonNull Drawable who) {
    return getForegroundDelegate().verifyDrawable(super.verifyDrawable(who), who);
  }
}
