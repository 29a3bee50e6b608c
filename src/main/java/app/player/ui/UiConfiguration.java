/*
 * Holds the colors, typeface and button options that style the video player UI, stored as resolved
 * color ints where 0 means unset. A Builder turns color resource ids into colors through a
 * Context, and in build() it fills every color that is still unset from the player's default color
 * resources. toBundle() and the Bundle constructor use the same argument keys, so a configuration
 * can travel inside a Bundle and be rebuilt. The has* checks, the toBundle() filters and
 * Bundle.getInt's default of 0 all treat zero as absent, so unset colors stay unset across that
 * trip.
 */
package app.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.talrania.R;
import app.util.collect.EmptyCollections;

import java.util.ArrayList;

/**
 * Configuration object for customizing the appearance for the video player UI.
 */
public class UiConfiguration {

    /**
     * Every int color field holds a resolved color value, not a resource id. 0 is the unset marker
     * for all of them, so a color that really resolves to 0 is handled the same as one never set.
     */
    int actionBarBackgroundColor;
    /**
     * Null when no typeface was given; hasMainTypeface() and toBundle() test for null, not for an
     * empty string.
     */
    String mainTypeface;
    int titleColor;
    int actionsColor;
    int actionsColorNormal;
    int actionsColorPressed;
    int controlsColor;
    int layerColorNormal;
    int layerColorPressed;
    int seekBarColorBkg;
    int seekBarColorProgress;
    int seekBarColor2ndProgress;
    int timeTextColor;
    int remainingTimeColor;
    int thumbColorNormal;
    int thumbColorPressed;
    /**
     * These three flags default to false and, unlike the colors, toBundle() always writes them.
     */
    boolean hasLikeButton = false;
    boolean hasShareButton = false;
    boolean videoFullscreen = false;
    int loadingScreenBgColor;
    int loadingScreenTextColor;
    /**
     * Starts empty, but the Bundle constructor replaces it with whatever getParcelableArrayList
     * returns, and that is null when the key is absent. Callers of getExtraToolbarButtons() must
     * therefore allow for null.
     */
    ArrayList<ButtonConfig> extraToolbarButtons = new ArrayList<>();
    /**
     * Null unless set; getQualityButtonColor() returns 0 for a null map or an unknown label.
     */
    Bundle qualityButtons; // quality label -> drawable resource id
    /**
     * Defaults to true here and in the Bundle constructor, so a Bundle without this key behaves
     * like a fresh configuration.
     */
    boolean colorQualityButtons = true;

    /**
     * Leaves every color at 0 (unset); the Builder starts from this state.
     */
    public UiConfiguration() {
    }

    /**
     * Rebuilds a configuration from a Bundle written by toBundle(). Missing int keys read as 0 and
     * missing booleans read as false, which match the fields' unset states, so any key that
     * toBundle() skipped comes back unset. No defaults are applied here, so colors absent from the
     * Bundle stay 0 and do not take the player's default colors.
     */
    public UiConfiguration(Bundle args) {
        actionBarBackgroundColor = args.getInt("arg_action_bar_background_color");
        timeTextColor = args.getInt("arg_time_text_color");
        remainingTimeColor = args.getInt("arg_time_remaining_text_color");
        mainTypeface = args.getString("arg_main_typeface");
        titleColor = args.getInt("arg_title_color");
        actionsColorNormal = args.getInt("arg_actions_color_normal");
        actionsColorPressed = args.getInt("arg_actions_color_pressed");
        actionsColor = args.getInt("arg_actions_color");
        controlsColor = args.getInt("arg_controls_color");
        layerColorNormal = args.getInt("arg_layer_color_normal");
        layerColorPressed = args.getInt("arg_layer_color_pressed");
        seekBarColorBkg = args.getInt("arg_seek_bar_color_bkg");
        seekBarColorProgress = args.getInt("arg_seek_bar_color_progress");
        seekBarColor2ndProgress = args.getInt("arg_seek_bar_color_2nd_progress");
        thumbColorNormal = args.getInt("arg_thumb_color_normal");
        thumbColorPressed = args.getInt("arg_thumb_color_pressed");
        hasLikeButton = args.getBoolean("arg_has_like_button");
        hasShareButton = args.getBoolean("arg_has_share_button");
        videoFullscreen = args.getBoolean("arg_video_fullscreen");
        loadingScreenBgColor = args.getInt("arg_loading_screen_bg");
        loadingScreenTextColor = args.getInt("arg_loading_screen_text_color");
        // Returns null, not an empty list, when toBundle() skipped an empty list.
        extraToolbarButtons = args.getParcelableArrayList("arg_extra_toolbar_buttons");
        qualityButtons = args.getBundle("arg_quality_buttons");
        // The explicit default keeps this flag true when the key is missing, unlike the other
        // booleans, which fall back to false.
        colorQualityButtons = args.getBoolean("arg_color_quality_buttons", true);
    }

    public int getActionBarBackgroundColor() {
        return actionBarBackgroundColor;
    }

    public int getActionsColor() {
        return actionsColor;
    }

    public int getSeekBarColorBkg() {
        return seekBarColorBkg;
    }

    public int getSeekBarColorProgress() {
        return seekBarColorProgress;
    }

    public int getSeekBar2ndProgressColor() {
        return seekBarColor2ndProgress;
    }

    public int getControlsColor() {
        return controlsColor;
    }

    public ArrayList<ButtonConfig> getExtraToolbarButtons() {
        return extraToolbarButtons;
    }

    public int getActionsColorNormal() {
        return actionsColorNormal;
    }

    public int getActionsColorPressed() {
        return actionsColorPressed;
    }

    public int getLayerColorNormal() {
        return layerColorNormal;
    }

    public int getLayerColorPressed() {
        return layerColorPressed;
    }

    public int getLoadingScreenBgColor() {
        return loadingScreenBgColor;
    }

    public int getLoadingScreenTextColor() {
        return loadingScreenTextColor;
    }

    public String getMainTypeface() {
        return mainTypeface;
    }

    @DrawableRes
    public int getQualityButtonColor(String qualityLabel) {
        return qualityButtons == null ? 0 : qualityButtons.getInt(qualityLabel);
    }

    public int getThumbColorNormal() {
        return thumbColorNormal;
    }

    public int getThumbColorPressed() {
        return thumbColorPressed;
    }

    public int getTimeTextColor() {
        return timeTextColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Each has* method reports whether its field differs from the unset value (0, or null for the
     * typeface). Builder.applyDefaults() relies on these methods to decide which colors to fill.
     */
    public boolean hasActionBarBackgroundColor() {
        return actionBarBackgroundColor != 0;
    }

    public boolean hasActionsColor() {
        return actionsColor != 0;
    }

    public boolean hasSeekBarColorBkg() {
        return seekBarColorBkg != 0;
    }

    public boolean hasSeekBarColorProgress() {
        return seekBarColorProgress != 0;
    }

    public boolean hasSeekBar2ndProgressColor() {
        return seekBarColor2ndProgress != 0;
    }

    public boolean hasControlsColor() {
        return controlsColor != 0;
    }

    /**
     * Tests actionsColorNormal; hasIconsColorPressed() likewise tests actionsColorPressed.
     */
    public boolean hasIconsColorNormal() {
        return actionsColorNormal != 0;
    }

    public boolean hasIconsColorPressed() {
        return actionsColorPressed != 0;
    }

    public boolean hasLayerColorNormal() {
        return layerColorNormal != 0;
    }

    public boolean hasLayerColorPressed() {
        return layerColorPressed != 0;
    }

    public boolean isLikeButtonEnabled() {
        return hasLikeButton;
    }

    public boolean hasLoadingScreenBgColor() {
        return loadingScreenBgColor != 0;
    }

    public boolean hasLoadingScreenTextColor() {
        return loadingScreenTextColor != 0;
    }

    public boolean hasMainTypeface() {
        return mainTypeface != null;
    }

    public boolean hasRemainingTimeColor() {
        return remainingTimeColor != 0;
    }

    public boolean isShareButtonEnabled() {
        return hasShareButton;
    }

    public boolean hasThumbColorNormal() {
        return thumbColorNormal != 0;
    }

    public boolean hasThumbColorPressed() {
        return thumbColorPressed != 0;
    }

    public boolean hasTimeTextColor() {
        return timeTextColor != 0;
    }

    public boolean hasTitleColor() {
        return titleColor != 0;
    }

    public boolean isFullscreenEnabled() {
        return videoFullscreen;
    }

    /**
     * Writes the configuration under the keys that the Bundle constructor reads. Colors equal to 0
     * and a null typeface are left out, so they read back as unset. The booleans are always
     * written, so on reading, false and missing mean the same thing.
     */
    public Bundle toBundle() {
        Bundle args = new Bundle();

        if (actionBarBackgroundColor != 0) {
            args.putInt("arg_action_bar_background_color", actionBarBackgroundColor);
        }

        if (timeTextColor != 0) {
            args.putInt("arg_time_text_color", timeTextColor);
        }

        if (remainingTimeColor != 0) {
            args.putInt("arg_time_remaining_text_color", remainingTimeColor);
        }

        if (mainTypeface != null) {
            args.putString("arg_main_typeface", mainTypeface);
        }

        if (titleColor != 0) {
            args.putInt("arg_title_color", titleColor);
        }

        if (actionsColorNormal != 0) {
            args.putInt("arg_actions_color_normal", actionsColorNormal);
        }

        if (actionsColorPressed != 0) {
            args.putInt("arg_actions_color_pressed", actionsColorPressed);
        }

        if (actionsColor != 0) {
            args.putInt("arg_actions_color", actionsColor);
        }

        if (controlsColor != 0) {
            args.putInt("arg_controls_color", controlsColor);
        }

        if (layerColorNormal != 0) {
            args.putInt("arg_layer_color_normal", layerColorNormal);
        }

        if (layerColorPressed != 0) {
            args.putInt("arg_layer_color_pressed", layerColorPressed);
        }

        if (seekBarColorBkg != 0) {
            args.putInt("arg_seek_bar_color_bkg", seekBarColorBkg);
        }

        if (seekBarColorProgress != 0) {
            args.putInt("arg_seek_bar_color_progress", seekBarColorProgress);
        }

        if (seekBarColor2ndProgress != 0) {
            args.putInt("arg_seek_bar_color_2nd_progress", seekBarColor2ndProgress);
        }

        if (thumbColorNormal != 0) {
            args.putInt("arg_thumb_color_normal", thumbColorNormal);
        }

        if (thumbColorPressed != 0) {
            args.putInt("arg_thumb_color_pressed", thumbColorPressed);
        }

        args.putBoolean("arg_has_like_button", hasLikeButton);

        args.putBoolean("arg_has_share_button", hasShareButton);

        args.putBoolean("arg_video_fullscreen", videoFullscreen);

        if (loadingScreenBgColor != 0) {
            args.putInt("arg_loading_screen_bg", loadingScreenBgColor);
        }

        if (loadingScreenTextColor != 0) {
            args.putInt("arg_loading_screen_text_color", loadingScreenTextColor);
        }

        // An empty extras list is skipped, so after a round trip the field reads back as null
        // instead of an empty list.
        if (!EmptyCollections.isEmpty(extraToolbarButtons)) {
            args.putParcelableArrayList("arg_extra_toolbar_buttons", extraToolbarButtons);
        }

        // Written even when null; reading it back with getBundle then yields null again.
        args.putBundle("arg_quality_buttons", qualityButtons);

        args.putBoolean("arg_color_quality_buttons", colorQualityButtons);

        return args;
    }

    public boolean isColorQualityButtons() {
        return colorQualityButtons;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: mCloseButtonColor shows actionsColor, and
        // mIconsColorNormal and mIconsColorPressed show actionsColorNormal and
        // actionsColorPressed. A null extras list prints as an empty string.
        return "UiConfiguration{mActionBarBackgroundColor=" + actionBarBackgroundColor + ", mTitleColor=" + titleColor + ", mIconsColorNormal=" + actionsColorNormal + ", mIconsColorPressed=" + actionsColorPressed + ", mCloseButtonColor=" + actionsColor + ", mControlColor=" + controlsColor + ", mLayerColorNormal=" + layerColorNormal + ", mLayerColorPressed=" + layerColorPressed + ", mColorSeekBarBackground=" + seekBarColorBkg + ", mColorSeekBarProgress=" + seekBarColorProgress + ", mColorSeekBarSecondaryProgress=" + seekBarColor2ndProgress + ", mTimeTextColor=" + timeTextColor + ", mRemainingTimeColor=" + remainingTimeColor + ", mThumbColorNormal=" + thumbColorNormal + ", mThumbColorPressed=" + thumbColorPressed + ", mMainTypeFace='" + mainTypeface + '\'' + ", mHasLikeButton=" + hasLikeButton + ", mHasShareButton=" + hasShareButton + ", mIsFullscreenEnabled=" + videoFullscreen + ", mLoadingScreenBackgroundColor=" + loadingScreenBgColor + ", mLoadingScreenTextColor=" + loadingScreenTextColor +
                ", mExtraIcons=" + (extraToolbarButtons == null ? "" : TextUtils.join(", ", extraToolbarButtons)) + '}';
    }

    /**
     * Builds a configuration whose colors are given as color resource ids and turned into colors
     * at once through the Context. Every color setter uses the Context, and so does build() on a
     * fresh Builder, so it must be non-null.
     */
    public static class Builder {
        /**
         * Created once per Builder. build() returns this same instance each time, so setters
         * called after build() also change configurations already handed out.
         */
        private UiConfiguration config = new UiConfiguration();
        private Context context;

        public Builder(Context c) {
            this.context = c;
        }

        /**
         * Fills the defaults first and then returns the configuration. Calling build() again
         * applies defaults only to fields that are still 0, and it returns the same object.
         */
        public UiConfiguration build() {
            applyDefaults();
            return config;
        }

        /**
         * Runs only at build time, after the caller's setters, so any color the caller set to a
         * non-zero value is kept and only the remaining zero fields get the player's default color
         * resources. Example: once setTitleColor(id) resolves to a non-zero red, hasTitleColor()
         * is true and the default title color is skipped, while untouched seek bar colors still
         * receive their defaults. The typeface, the flags and the button lists get no defaults.
         */
        protected void applyDefaults() {
            // add default color values for anything that was not set
            if (!config.hasActionBarBackgroundColor()) {
                setActionBarBackgroundColor(R.color.player_actionBarBackground);
            }

            if (!config.hasTitleColor()) {
                setTitleColor(R.color.player_title);
            }

            if (!config.hasIconsColorNormal()) {
                setActionsColorNormal(R.color.player_actionsNormal);
            }

            if (!config.hasIconsColorPressed()) {
                setActionsColorPressed(R.color.player_actionsPressed);
            }

            if (!config.hasActionsColor()) {
                setActionsColor(R.color.player_actions);
            }

            if (!config.hasControlsColor()) {
                setControlsColor(R.color.player_controls);
            }

            if (!config.hasLayerColorNormal()) {
                setLayerColorNormal(R.color.player_layerNormal);
            }

            if (!config.hasLayerColorPressed()) {
                setLayerColorPressed(R.color.player_layerPressed);
            }

            if (!config.hasSeekBarColorBkg()) {
                setSeekBarColorBkg(R.color.player_seekBarBackground);
            }

            if (!config.hasSeekBarColorProgress()) {
                setSeekBarColorProgress(R.color.player_seekBarProgress);
            }

            if (!config.hasSeekBar2ndProgressColor()) {
                setSeekBarColor2ndProgress(R.color.player_seekBarSecondaryProgress);
            }

            if (!config.hasTimeTextColor()) {
                setTimeTextColor(R.color.player_timeText);
            }

            if (!config.hasRemainingTimeColor()) {
                setRemainingTimeColor(R.color.player_remainingTime);
            }

            if (!config.hasThumbColorNormal()) {
                setThumbColorNormal(R.color.player_thumbNormal);
            }

            if (!config.hasThumbColorPressed()) {
                setThumbColorPressed(R.color.player_thumbPressed);
            }

            if (!config.hasLoadingScreenBgColor()) {
                setLoadingScreenBgColor(R.color.player_loadingScreenBackground);
            }

            if (!config.hasLoadingScreenTextColor()) {
                setLoadingScreenTextColor(R.color.player_loadingScreenText);
            }
        }

        /**
         * Turns the resource id into a color right away, so the stored int is a color, not an id.
         * A resource that resolves to 0 leaves the field looking unset, and applyDefaults() will
         * replace it. The other color setters work the same way.
         */
        public Builder setActionBarBackgroundColor(@ColorRes int color) {
            config.actionBarBackgroundColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setActionsColor(@ColorRes int color) {
            config.actionsColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setSeekBarColorBkg(@ColorRes int color) {
            config.seekBarColorBkg = context.getResources().getColor(color);
            return this;
        }

        public Builder setSeekBarColorProgress(@ColorRes int color) {
            config.seekBarColorProgress = context.getResources().getColor(color);
            return this;
        }

        public Builder setSeekBarColor2ndProgress(@ColorRes int color) {
            config.seekBarColor2ndProgress = context.getResources().getColor(color);
            return this;
        }

        public Builder setControlsColor(@ColorRes int color) {
            config.controlsColor = context.getResources().getColor(color);
            return this;
        }

        /**
         * Sets a flag only and does not touch the Context.
         */
        public Builder setFullscreenEnabled(boolean enabled) {
            config.videoFullscreen = enabled;
            return this;
        }

        public Builder setActionsColorNormal(@ColorRes int color) {
            config.actionsColorNormal = context.getResources().getColor(color);
            return this;
        }

        public Builder setActionsColorPressed(@ColorRes int color) {
            config.actionsColorPressed = context.getResources().getColor(color);
            return this;
        }

        public Builder setLayerColorNormal(@ColorRes int color) {
            config.layerColorNormal = context.getResources().getColor(color);
            return this;
        }

        public Builder setLayerColorPressed(@ColorRes int color) {
            config.layerColorPressed = context.getResources().getColor(color);
            return this;
        }

        public Builder setLoadingScreenBgColor(@ColorRes int color) {
            config.loadingScreenBgColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setLoadingScreenTextColor(@ColorRes int color) {
            config.loadingScreenTextColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setRemainingTimeColor(@ColorRes int color) {
            config.remainingTimeColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setThumbColorNormal(@ColorRes int color) {
            config.thumbColorNormal = context.getResources().getColor(color);
            return this;
        }

        public Builder setThumbColorPressed(@ColorRes int color) {
            config.thumbColorPressed = context.getResources().getColor(color);
            return this;
        }

        public Builder setTimeTextColor(@ColorRes int color) {
            config.timeTextColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setTitleColor(@ColorRes int color) {
            config.titleColor = context.getResources().getColor(color);
            return this;
        }

    }
}
