/*
 * Styles and lays out the views held by a PlayerControls instance through static helpers: tinting
 * buttons from the UiConfiguration, moving the sidebar fragment and controls panel when
 * orientation changes, and sliding the header, controls and toolbar containers in and out.
 * applyUiConfiguration is the entry point and runs the styling helpers in a fixed order. The
 * boolean resource ResourceIdsAlpha.firstId is checked in several places and decides toolbar
 * tinting, focus handling, the seek bar thumb, the hide guard and whether orientation changes
 * apply. Every method reads and writes fields of the passed controls, so those views must already
 * be inflated.
 */
package app.player.layers;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.R;

import app.player.drawable.StateDrawableBuilder;
import app.player.ui.UiConfiguration;
import app.player2.ColorStateListBuilder;
import app.player2.DrawableState;
import app.player2.ResourceUtils;
import app.res.ids.ResourceIdsAlpha;
import com.gardenor.webediads.player.views.ToolbarImageButton;

public class PlayerLayoutHelper {

    /**
     * Pads the title so its text does not run under the close button on the left or the buttons
     * bar on the right. measure(0, 0) uses unspecified specs, so each view reports its natural
     * width even before layout. On tablets the larger width pads both sides so centered text stays
     * centered: close 48 px and bar 120 px give padding 120/120 with CENTER, while phones get
     * 48/120 with START.
     */
    public static void adjustTitlePadding(final PlayerControls controls) {
        controls.closeButton.measure(0, 0);
        int closeButtonWidth = controls.closeButton.getMeasuredWidth();

        controls.buttonsBar.measure(0, 0);
        int buttonsBarWidth = controls.buttonsBar.getMeasuredWidth();

        TextView textView;
        int gravity;
        if (ResourceUtils.isTablet(controls.getContext())) {
            int max = Math.max(closeButtonWidth, buttonsBarWidth);
            controls.titleText.setPadding(max, controls.titleText.getPaddingTop(), max, controls.titleText.getPaddingBottom());
            textView = controls.titleText;
            gravity = Gravity.CENTER;
        } else {
            controls.titleText.setPadding(closeButtonWidth, controls.titleText.getPaddingTop(), buttonsBarWidth, controls.titleText.getPaddingBottom());
            textView = controls.titleText;
            gravity = Gravity.START;
        }
        textView.setGravity(gravity);
    }

    /**
     * Builds a color state list with pressed and selected entries only when a pressed icon color
     * is configured, and a normal entry only when a normal color is configured, then sets it as
     * the tint of the wrapped button drawable.
     */
    public static void tintToolbarButton(final PlayerControls controls, ImageButton button) {
        UiConfiguration uiConfiguration = controls.getPlayerConfig();
        ColorStateListBuilder builder = new ColorStateListBuilder();
        if (uiConfiguration.hasIconsColorPressed()) {
            builder.addState(DrawableState.PRESSED.getStateSet(), uiConfiguration.getActionsColorPressed());
            builder.addState(DrawableState.SELECTED.getStateSet(), uiConfiguration.getActionsColorPressed());
        }
        if (controls.getPlayerConfig().hasIconsColorNormal()) {
            builder.addState(DrawableState.NORMAL.getStateSet(), uiConfiguration.getActionsColorNormal());
        }

        Drawable drawable = button.getDrawable();
        DrawableCompat.setTintList(DrawableCompat.wrap(drawable), builder.build());
    }

    /**
     * Replaces the button image with a StateDrawableBuilder that reuses the current drawable for
     * each state. The drawable is filtered with MULTIPLY, which scales the source pixels by the
     * layer color instead of replacing them as the SRC_IN filters elsewhere do. With neither layer
     * color configured the builder gets no states.
     */
    public static void applyLayerColor(final PlayerControls controls, ImageButton button) {
        Drawable drawable = button.getDrawable();
        StateDrawableBuilder stateBuilder = new StateDrawableBuilder();
        if (controls.getPlayerConfig().hasLayerColorPressed()) {
            stateBuilder.addState(DrawableState.PRESSED.getStateSet(), drawable, new PorterDuffColorFilter(
                    controls.getPlayerConfig().getLayerColorPressed(),
                    PorterDuff.Mode.MULTIPLY));
            stateBuilder.addState(DrawableState.SELECTED.getStateSet(), drawable, new PorterDuffColorFilter(
                    controls.getPlayerConfig().getLayerColorPressed(),
                    PorterDuff.Mode.MULTIPLY));
        }
        if (controls.getPlayerConfig().hasLayerColorNormal()) {
            stateBuilder.addState(DrawableState.NORMAL.getStateSet(), drawable, new PorterDuffColorFilter(
                    controls.getPlayerConfig().getLayerColorNormal(),
                    PorterDuff.Mode.MULTIPLY));
        }
        button.setImageDrawable(stateBuilder);
    }

    /**
     * Turns off the animated transition types on every container the controls use, including the
     * parent of controlsContainer, which must be a ViewGroup. Each container needs a
     * LayoutTransition attached, because every getLayoutTransition result is dereferenced
     * directly.
     */
    public static void disableLayoutTransitions(final PlayerControls controls) {
        controls.rootLayout.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        controls.controlsContainer.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        controls.headerContainer.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        controls.headerContainer.getLayoutTransition().disableTransitionType(LayoutTransition.APPEARING);
        controls.headerContainer.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
        controls.buttonsBar.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        controls.controlsPanel.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) controls.controlsContainer.getParent()).getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * Enables the same transition types that disableLayoutTransitions turns off, after registering
     * a listener on the root layout's transition.
     */
    public static void enableLayoutTransitions(final PlayerControls controls) {
        controls.rootLayout.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // The listener removes itself and then disables every type, so animations stay on
                // only until the root layout finishes its first transition.
                controls.rootLayout.getLayoutTransition().removeTransitionListener(this);
                disableLayoutTransitions(controls);
            }
        });
        controls.rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        controls.controlsContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        controls.headerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        controls.headerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
        controls.headerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
        controls.buttonsBar.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        controls.controlsPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) controls.controlsContainer.getParent()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    public static Context getContext(final PlayerControls controls) {
        return controls.getContext();
    }

    /**
     * Delegates to getResources2. Every resource lookup in these helpers goes through it,
     * including the ResourceIdsAlpha.firstId flag.
     */
    public static Resources getResources(final PlayerControls controls) {
        return controls.getResources2();
    }

    /**
     * Header and playback styling run first. Toolbar and layer-button styling run only when the
     * firstId boolean is false, followed by seek bar, text colors and typeface. When the flag is
     * true, the seek bar and title are made unfocusable so focus moves among the four buttons, and
     * each button shows the controls as soon as it gains focus.
     */
    public static void applyUiConfiguration(final PlayerControls controls) {
        styleHeader(controls);
        stylePlaybackButtons(controls);
        if (!getResources(controls).getBoolean(ResourceIdsAlpha.firstId)) {
            tintToolbarButtons(controls);
            styleLayerButtons(controls);
        }
        styleSeekBar(controls);
        applyTextColors(controls);
        applyTypeface(controls);
        if (getResources(controls).getBoolean(ResourceIdsAlpha.firstId)) {
            // One listener instance is shared by all four buttons, and it ignores focus loss.
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        controls.showControls();
                    }
                }
            };
            controls.seekBar.setFocusable(false);
            controls.seekBar.setFocusableInTouchMode(false);
            controls.titleText.setFocusable(false);
            controls.titleText.setFocusableInTouchMode(false);
            controls.closeButton.setOnFocusChangeListener(onFocusChangeListener);
            controls.playPauseButton.setOnFocusChangeListener(onFocusChangeListener);
            controls.forwardButton.setOnFocusChangeListener(onFocusChangeListener);
            controls.rewindButton.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * Hides the bars unless the sidebar toggle is both shown and checked; the firstId flag skips
     * that guard. Each animator starts from the view's current translation, so an animation begun
     * mid-way does not jump. controlsContainer moves up by its own height, while headerContainer
     * and toolbarContainer move down by the header height. With heights 200 and 120 the targets
     * are -200, 120 and 120, reached over 250 ms.
     */
    public static void hideControls(final PlayerControls controls) {
        if (getResources(controls).getBoolean(ResourceIdsAlpha.firstId) ||
                !controls.sidebarToggle.isShown() ||
                !controls.sidebarToggle.isChecked()) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator controlHide = ObjectAnimator.ofFloat(controls.controlsContainer, "translationY",
                    controls.controlsContainer.getTranslationY(), -controls.controlsContainer.getHeight());
            ObjectAnimator headerHide = ObjectAnimator.ofFloat(controls.headerContainer, "translationY",
                    controls.headerContainer.getTranslationY(), controls.headerContainer.getHeight());
            ObjectAnimator miniControlsHide = ObjectAnimator.ofFloat(controls.toolbarContainer, "translationY",
                    controls.toolbarContainer.getTranslationY(), controls.headerContainer.getHeight());
            animatorSet.play(controlHide).with(headerHide).with(miniControlsHide);
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    /**
     * Tints each toolbar image button, skipping ToolbarImageButton instances whose isTintable is
     * false; any other ImageButton is tinted. It then tints the cast route drawable and hands it
     * to castButton when that field is set.
     */
    public static void tintToolbarButtons(final PlayerControls controls) {
        for (ImageButton button: controls.getToolbarImageButtons()) {
            boolean isApplicable = true;
            if (button instanceof ToolbarImageButton) {
                isApplicable = ((ToolbarImageButton) button).isTintable();
            }
            if (isApplicable) {
                tintToolbarButton(controls, button);
            }
        }
        // A null attribute set means only the default style mediaRouteButtonStyle from the
        // Theme_MediaRouter wrapper is read. The TypedArray is recycled as soon as the drawable
        // has been taken out.
        TypedArray typedArray = new ContextThemeWrapper(getContext(controls), R.style.Theme_MediaRouter).
                        obtainStyledAttributes(null, R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        Drawable drawable = typedArray.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        if (drawable != null) {
            // Wrapping lets DrawableCompat apply a tint list on every API level. A null drawable
            // skips tinting but is still passed to castButton.
            drawable = DrawableCompat.wrap(drawable);
        }
        typedArray.recycle();

        // The pressed color covers the enabled, enabled+checked and enabled+checkable entries. The
        // normal color covers the disabled and normal entries.
        ColorStateListBuilder builder = new ColorStateListBuilder();
        UiConfiguration configuration = controls.getPlayerConfig();
        if (configuration.hasIconsColorPressed()) {
            builder.addState(DrawableState.toStateArray(
                    DrawableState.ENABLED,
                    DrawableState.CHECKED),
                    configuration.getActionsColorPressed());
            builder.addState(DrawableState.toStateArray(
                    DrawableState.ENABLED,
                    DrawableState.CHECKABLE),
                    configuration.getActionsColorPressed());
            builder.addState(DrawableState.ENABLED.getStateSet(), configuration.getActionsColorPressed());
        }
        if (configuration.hasIconsColorNormal()) {
            builder.addState(DrawableState.DISABLED.getStateSet(),configuration.getActionsColorNormal());
            builder.addState(DrawableState.NORMAL.getStateSet(), configuration.getActionsColorNormal());
        }

        if (drawable != null)
            DrawableCompat.setTintList(drawable, builder.build());
        if (controls.castButton != null) {
            controls.castButton.setRemoteIndicatorDrawable(drawable);
        }
    }

    /**
     * Puts pause_selector under the normal state and play_selector under selected, so setSelected
     * on playPauseButton switches between the two icons. SRC_IN keeps each icon's shape and paints
     * it with the controls color.
     */
    public static void stylePlaybackButtons(final PlayerControls controls) {
        Drawable normalDrawable = getResources(controls).getDrawable(com.talrania.R.drawable.pause_selector);
        Drawable selectedDrawable = getResources(controls).getDrawable(com.talrania.R.drawable.play_selector);

        StateDrawableBuilder playPauseBuilder = new StateDrawableBuilder();
        if (controls.getPlayerConfig().hasControlsColor()) {
            playPauseBuilder.addState(DrawableState.SELECTED.getStateSet(), selectedDrawable, new PorterDuffColorFilter(controls.getPlayerConfig().getControlsColor(), PorterDuff.Mode.SRC_IN));
            playPauseBuilder.addState(DrawableState.NORMAL.getStateSet(), normalDrawable, new PorterDuffColorFilter(controls.getPlayerConfig().getControlsColor(), PorterDuff.Mode.SRC_IN));
        }
        controls.playPauseButton.setImageDrawable(playPauseBuilder);
        controls.playPauseButton.setClickable(true);
        // Forward and rewind may be null and are then skipped. Each remaining button gets its own
        // builder around its current drawable, with entries gated on the icon color flags but
        // painted with the controls color.
        ImageButton[] buttons = { controls.forwardButton, controls.rewindButton };
        for (ImageButton currentButton :
                buttons) {
            if (currentButton != null) {
                StateDrawableBuilder stateBuilder = new StateDrawableBuilder();
                Drawable drawable = currentButton.getDrawable();
                if (controls.getPlayerConfig().hasIconsColorPressed()) {
                    stateBuilder.addState(DrawableState.PRESSED.getStateSet(), drawable, new PorterDuffColorFilter(
                            controls.getPlayerConfig().getControlsColor(),
                            PorterDuff.Mode.SRC_IN));
                    stateBuilder.addState(DrawableState.SELECTED.getStateSet(), drawable, new PorterDuffColorFilter(
                            controls.getPlayerConfig().getControlsColor(),
                            PorterDuff.Mode.SRC_IN));
                }
                if (controls.getPlayerConfig().hasIconsColorNormal()) {
                    stateBuilder.addState(DrawableState.NORMAL.getStateSet(), drawable, new PorterDuffColorFilter(
                            controls.getPlayerConfig().getControlsColor(),
                            PorterDuff.Mode.SRC_IN));
                }
                currentButton.setImageDrawable(stateBuilder);
            }
        }
    }

    /**
     * Paints both the controls and header containers with the action bar color, then rebuilds the
     * close button image from its current drawable.
     */
    public static void styleHeader(final PlayerControls controls) {
        if (controls.getPlayerConfig().hasActionBarBackgroundColor()) {
            controls.controlsContainer.setBackgroundColor(controls.getPlayerConfig().getActionBarBackgroundColor());
            controls.headerContainer.setBackgroundColor(controls.getPlayerConfig().getActionBarBackgroundColor());
        }

        StateDrawableBuilder closeButtonBuilder = new StateDrawableBuilder();
        Drawable closeButtonDrawable = controls.closeButton.getDrawable();
        if (controls.getPlayerConfig().hasActionsColor()) {
            int colorWithoutAlpha = controls.getPlayerConfig().getActionsColor();
            // The pressed entry keeps the configured RGB but forces alpha to 99 of 255, about 39
            // percent opacity, so 0xFFFFFFFF becomes 0x63FFFFFF when pressed. The normal entry
            // uses the color as given, alpha included.
            closeButtonBuilder.addState(DrawableState.PRESSED.getStateSet(), closeButtonDrawable, new PorterDuffColorFilter(
                    Color.argb(99, Color.red(colorWithoutAlpha), Color.green(colorWithoutAlpha), Color.blue(colorWithoutAlpha)),
                    PorterDuff.Mode.SRC_IN));
            closeButtonBuilder.addState(DrawableState.NORMAL.getStateSet(), closeButtonDrawable, new PorterDuffColorFilter(
                    colorWithoutAlpha,
                    PorterDuff.Mode.SRC_IN));
        }
        controls.closeButton.setImageDrawable(closeButtonBuilder);
    }

    /**
     * Applies the multiplied layer colors to the quality button and the sidebar toggle; both must
     * be non-null because applyLayerColor reads their drawables.
     */
    public static void styleLayerButtons(final PlayerControls controls) {
        ImageButton[] buttons = { controls.qualityButton, controls.sidebarToggle };
        for (ImageButton current :
                buttons) {
            applyLayerColor(controls, current);
        }
    }

    /**
     * Returns at once when the firstId flag is true. In landscape the fragment container is pinned
     * to the right edge beside a full-height controls panel; in portrait it spans the width below
     * the panel. addRule with 0 removes a verb in RelativeLayout, which clears the rule the other
     * orientation set.
     */
    public static void updateLayoutForOrientation(final PlayerControls controls, int orientation) {
        if (getResources(controls).getBoolean(ResourceIdsAlpha.firstId)) {
            return;
        }
        RelativeLayout.LayoutParams fragmentParams = (RelativeLayout.LayoutParams) controls.fragmentContainer.getLayoutParams();
        RelativeLayout.LayoutParams controlsParams = (RelativeLayout.LayoutParams) controls.controlsPanel.getLayoutParams();

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            fragmentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            fragmentParams.addRule(RelativeLayout.BELOW, 0);
            // A checked toggle gives the fragment the sidebar_width dimension; an unchecked one
            // collapses it to width 0.
            if (controls.sidebarToggle.isChecked()) {
                fragmentParams.width = getResources(controls).getDimensionPixelSize(com.talrania.R.dimen.sidebar_width);
            } else {
                fragmentParams.width = 0;
            }
            controlsParams.addRule(RelativeLayout.LEFT_OF, controls.fragmentContainer.getId());
            controlsParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The toggle reappears only when the fragment container is not GONE. Its width goes
            // back to WRAP_CONTENT because portrait set it to 0.
            if (controls.fragmentContainer.getVisibility() != View.GONE) {
                controls.sidebarToggle.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) controls.sidebarToggle.getLayoutParams()).width
                        = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            controls.controlsPanel.setPadding(0, 0, 0, 0);
            // With the toggle checked the controls are shown and, through showControls, a hide
            // timer is scheduled.
            if (controls.sidebarToggle.isChecked()) {
                showControls(controls);
            }
        } else {
            fragmentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            fragmentParams.addRule(RelativeLayout.BELOW, controls.controlsPanel.getId());

            fragmentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            controlsParams.addRule(RelativeLayout.LEFT_OF, 0);
            // With the fragment visible, the panel wraps its content and the fragment fills the
            // space below it. The toggle becomes INVISIBLE with zero width, so it takes no
            // horizontal room. If the fragment is GONE the panel fills the parent instead.
            if (controls.fragmentContainer.getVisibility() != View.GONE) {
                controlsParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                controls.sidebarToggle.setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams) controls.sidebarToggle.getLayoutParams()).width = 0;
            } else {
                controlsParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            int padding = (int) getResources(controls).getDimension(com.talrania.R.dimen.controls_padding);
            controls.controlsPanel.setPadding(0, padding, 0, padding);
            // The toggle is no longer shown here, so the isShown check in hideControls stops
            // holding the bars up and the scheduled hide can run.
            if (controls.sidebarToggle.isChecked()) {
                controls.scheduleHideControls();
            }
        }
        controls.controlsPanel.setLayoutParams(controlsParams);
        controls.fragmentContainer.setLayoutParams(fragmentParams);

        // The method always ends with transitions disabled, whatever their state before, so an
        // orientation change never leaves the CHANGING animations on.
        disableLayoutTransitions(controls);
    }

    /**
     * Loads player_progress_bar as a LayerDrawable and tints its background, progress and
     * secondaryProgress layers with SRC_IN where colors are configured. Each configured layer id
     * must exist in that drawable, since the findDrawableByLayerId result is used directly.
     */
    public static void styleSeekBar(final PlayerControls controls) {
        LayerDrawable layerDrawable = (LayerDrawable) getResources(controls).getDrawable(com.talrania.R.drawable.player_progress_bar);

        if (controls.getPlayerConfig().hasSeekBarColorBkg()) {
            layerDrawable.findDrawableByLayerId(android.R.id.background).setColorFilter(
                    controls.getPlayerConfig().getSeekBarColorBkg(), PorterDuff.Mode.SRC_IN);
        }
        if (controls.getPlayerConfig().hasSeekBarColorProgress()) {
            layerDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(
                    controls.getPlayerConfig().getSeekBarColorProgress(), PorterDuff.Mode.SRC_IN);
        }
        if (controls.getPlayerConfig().hasSeekBar2ndProgressColor()) {
            layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress).setColorFilter(
                    controls.getPlayerConfig().getSeekBar2ndProgressColor(), PorterDuff.Mode.SRC_IN);
        }
        controls.seekBar.setProgressDrawable(layerDrawable);
        // With the firstId flag true the thumb is removed. Otherwise a state thumb uses
        // seek_bar_thumb_active for pressed and selected and seek_bar_thumb for normal.
        if (getResources(controls).getBoolean(ResourceIdsAlpha.firstId)) {
            controls.seekBar.setThumb(null);
        } else {
            Drawable thumbSelected = getResources(controls).getDrawable(com.talrania.R.drawable.seek_bar_thumb_active);
            Drawable thumbNormal = getResources(controls).getDrawable(com.talrania.R.drawable.seek_bar_thumb);

            StateDrawableBuilder builder = new StateDrawableBuilder();
            if (controls.getPlayerConfig().hasThumbColorPressed()) {
                builder.addState(DrawableState.PRESSED.getStateSet(), thumbSelected, new PorterDuffColorFilter(controls.getPlayerConfig().getThumbColorPressed(), PorterDuff.Mode.SRC_IN));
                builder.addState(DrawableState.SELECTED.getStateSet(), thumbSelected, new PorterDuffColorFilter(controls.getPlayerConfig().getThumbColorPressed(), PorterDuff.Mode.SRC_IN));
            }
            if (controls.getPlayerConfig().hasThumbColorNormal()) {
                builder.addState(DrawableState.NORMAL.getStateSet(), thumbNormal, new PorterDuffColorFilter(controls.getPlayerConfig().getThumbColorNormal(), PorterDuff.Mode.SRC_IN));
            }
            controls.seekBar.setThumb(builder);
        }
    }

    public static void applyTextColors(final PlayerControls controls) {
        // Both time labels are recolored only when a title color is configured, and they take
        // getTimeTextColor rather than the title color.
        if (controls.getPlayerConfig().hasTitleColor()) {
            controls.titleText.setTextColor(controls.getPlayerConfig().getTitleColor());
            controls.remainingTimeText.setTextColor(controls.getPlayerConfig().getTimeTextColor());
            controls.currentTimeText.setTextColor(controls.getPlayerConfig().getTimeTextColor());
        }
    }

    public static void applyTypeface(final PlayerControls controls) {
        // Applies one configured typeface name to all six labels, including infoText, extraText
        // and countdownText.
        if (controls.getPlayerConfig().hasMainTypeface()) {
            String typeface = controls.getPlayerConfig().getMainTypeface();
            controls.titleText.setTypeface(typeface);
            controls.currentTimeText.setTypeface(typeface);
            controls.remainingTimeText.setTypeface(typeface);
            controls.infoText.setTypeface(typeface);
            controls.extraText.setTypeface(typeface);
            controls.countdownText.setTypeface(typeface);
        }
    }

    public static void showControls(final PlayerControls controls) {
        showControls(controls, true);
    }

    /**
     * Makes bottomBar visible before animating, then slides all three containers from their
     * current offsets back to translation 0 over 250 ms, reversing hideControls. With
     * scheduleTimer false the controls stay up until something else hides them.
     */
    public static void showControls(final PlayerControls controls, boolean scheduleTimer) {
        controls.bottomBar.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator controlHide = ObjectAnimator.ofFloat(controls.controlsContainer, "translationY",
                controls.controlsContainer.getTranslationY(), 0);
        ObjectAnimator headerHide = ObjectAnimator.ofFloat(controls.headerContainer, "translationY",
                controls.headerContainer.getTranslationY(), 0);
        ObjectAnimator miniControlsHide = ObjectAnimator.ofFloat(controls.toolbarContainer, "translationY",
                controls.toolbarContainer.getTranslationY(), 0);
        animatorSet.play(controlHide).with(headerHide).with(miniControlsHide);
        animatorSet.setDuration(250);
        animatorSet.start();

        if (scheduleTimer) {
            controls.scheduleHideControls();
        }
    }

}
