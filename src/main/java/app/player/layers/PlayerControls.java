/*
 * Runs the controls layer of a video player: the header, toolbars, seek bar, sidebar fragment,
 * quality menu, preview overlay and postroll countdown shown over the video. The constructor binds
 * the views and wires either TV key handling or the touch controls. It then picks a media URL in
 * bindVideoInfo, loads it with any preroll VAST URL, and starts playback through startLayer. While
 * playing, onTimeUpdate feeds updateProgress, which moves the seek bar and time labels and shows
 * or hides the near-end preview. Two handlers run side by side: the inherited one carries messages
 * 2 and 4 that auto-hide the controls and the info text, and handler2 runs the one-second postroll
 * countdown that ends in playNextVideo. A VideoSummary gathers pauses, scrubs, shares and the exit
 * reason, and stop() sends it out as a parcel.
 */
package app.player.layers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.gardenor.webediads.player.views.AutoPlayButton;
import com.gardenor.webediads.player.views.CheckableImageButton;
import com.gardenor.webediads.player.views.ToolbarImageButton;
import com.gardenor.webediads.player.views.TypeFacedTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import activity.ActivityUtils;
import app.util.collect.EmptyCollections;
import playererror.ErrorInfo;
import playerhost.LayerHost;
import app.player.host.PlayerCallbacks;
import app.debug.DebugLog;
import app.player.ui.AdEventData;
import app.player.ui.ButtonConfig;
import app.player.ui.MediaSource;
import app.player.ui.ContentMedia;
import app.player.ui.PlayerAction;
import app.player.ui.PlayerParams;
import app.player.ui.VideoSummary;
import com.talrania.R;
import app.player2.FontType;
import app.player2.TimeFormatter;
import app.image.ResourceUtil;
import widget.AutoPlayAnimation;
import widget.DisplayController;
import app.player.overlay.PreviewOverlay;

/**
 * Listens for seek bar drags, sidebar toggle changes and postroll VAST results, and receives the
 * clicks of the controls it wires through onClick.
 */
public class PlayerControls extends AbstractVideoLayer implements SeekBar.OnSeekBarChangeListener, CheckableImageButton.OnCheckedChangeListener, AbstractVideoLayer.VastListener {
    final PlayerCallbacks navigator;
    public ViewGroup controlsContainer;
    public ViewGroup headerContainer;
    public TypeFacedTextView titleText;
    public ImageButton closeButton;
    public ImageButton favorButton;
    public ImageButton shareButton;
    public ImageButton startButton;
    public TypeFacedTextView currentTimeText;
    public TypeFacedTextView remainingTimeText;
    public ViewGroup toolbarContainer;
    public SeekBar seekBar;
    public ImageButton qualityButton;
    public CheckableImageButton sidebarToggle;
    public ImageButton playPauseButton;
    public ImageButton forwardButton;
    public ImageButton rewindButton;
    public ViewGroup fragmentContainer;
    public ViewGroup controlsPanel;
    public ViewGroup bottomBar;
    public ViewGroup summaryContainer;
    public TypeFacedTextView infoText;
    public TypeFacedTextView extraText;
    @Nullable
    public MediaRouteButton castButton;
    public ViewGroup buttonsBar;
    public ViewGroup leftToolbar;
    public ViewGroup rightToolbar;
    public TypeFacedTextView postrollTitle;
    public TypeFacedTextView postrollSubtitle;
    public TypeFacedTextView countdownText;
    public ViewGroup postrollOverlay;
    public ImageView postrollImage;
    public AutoPlayButton autoPlayButton;
    public DisplayController eventTracker;
    public LinearLayout qualityMenu;
    protected PreviewOverlay previewOverlay;
    protected VideoSummary playbackController;
    protected String selectedQuality;
    /**
     * Holds the result of the last showControls, showControlsSilently or hideControls call, and
     * starts true; toggleControls reads the container's translation instead of this flag.
     */
    private boolean controlsVisible = true;
    /**
     * Stays unset until setupControls runs, and that runs only when the device is not a TV;
     * isExtraToolbarButton then finds no matches.
     */
    private ArrayList<ButtonConfig> extraToolbarButtons;
    /**
     * Seconds left before the postroll auto-plays the next video; showPostroll sets it from a
     * resource and each countdown tick lowers it by one.
     */
    private int countdownSeconds;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is set,
     * updateProgress leaves the seek bar alone so the drag is not overwritten, and
     * onProgressChanged seeks the player.
     */
    private boolean seeking;
    /**
     * Refreshes the progress UI from the player's current position, but only while the player
     * reports that it is playing.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (getPlayerController().isPlaying()) {
                updateProgress(getPlayerController().getCurrentPosition());
            }
        }
    };
    /**
     * Kept apart from the inherited message handler, so removing messages 2 and 4 in stopLayer
     * never cancels a postroll countdown. The no-argument constructor binds it to the looper of
     * the constructing thread.
     */
    private final Handler handler2 = new Handler();
    private Runnable countdownRunnable = new Runnable() {
        // The prefix and the highlight colour are resolved once, when the layer is built, and
        // reused on every tick.
        final String prefix = getContext().getString(R.string.infotext_prefix);
        final int highlightColor = ContextCompat.getColor(getContext(), R.color.colorAccentOrange);

        @Override
        public void run() {
            // The fragment is gone: no tick and no next video after the exit.
            if (!navigator.isActive()) {
                return;
            }
            // Worked example with countdownSeconds = 5: ticks at 0 s to 4 s show 5, 4, 3, 2 and 1,
            // and the tick at 5 s finds 0 and plays the next video.
            if (countdownSeconds > 0) {
                String text = prefix + " " + getContext().getResources().getQuantityString(R.plurals.single_second, countdownSeconds, countdownSeconds);
                countdownText.setText(text, TextView.BufferType.SPANNABLE);
                ((Spannable) countdownText.getText()).setSpan(new ForegroundColorSpan(highlightColor), prefix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countdownSeconds--;
                // Each tick posts the next one, so the countdown continues until it reaches zero
                // or the overlay click removes the pending callback.
                handler2.postDelayed(countdownRunnable, TimeUnit.SECONDS.toMillis(1));
            } else {
                playNextVideo();
            }
        }
    };

    /**
     * Binds every view by id before anything reads it. It then resets the layout, installs the
     * sidebar fragment, wires input, applies the UI configuration, creates the playback summary,
     * loads the media and starts playback. bindVideoInfo and startLayer both use the summary, so
     * playbackController must be assigned before they run.
     */
    public PlayerControls(View aTarget, LayerHost aLayerHost, PlayerParams aAdConfig, PlayerCallbacks aNavigator, FragmentManager fm) {
        super(aTarget, aLayerHost, aAdConfig);
        this.navigator = aNavigator;
        this.controlsContainer = aTarget.findViewById(R.id.controlsContainer);
        this.headerContainer = aTarget.findViewById(R.id.main_header);
        this.titleText = aTarget.findViewById(R.id.videoTitleText);
        this.closeButton = aTarget.findViewById(R.id.closeButton);
        this.favorButton = aTarget.findViewById(R.id.favorButton);
        this.shareButton = aTarget.findViewById(R.id.shareButton);
        this.startButton = aTarget.findViewById(R.id.startButton);
        this.currentTimeText = aTarget.findViewById(R.id.currentTimeText);
        this.remainingTimeText = aTarget.findViewById(R.id.remainingTimeText);
        this.toolbarContainer = aTarget.findViewById(R.id.mainToolbarContainer);
        this.seekBar = aTarget.findViewById(R.id.seekBar);
        this.qualityButton = (CheckableImageButton) aTarget.findViewById(R.id.videoQualityButton);
        this.sidebarToggle = aTarget.findViewById(R.id.sidebarToggle);
        this.playPauseButton = aTarget.findViewById(R.id.playPauseButton);
        this.forwardButton = aTarget.findViewById(R.id.forwardButton);
        this.rewindButton = aTarget.findViewById(R.id.rewindButton);
        this.fragmentContainer = aTarget.findViewById(R.id.fragment_container);
        this.controlsPanel = aTarget.findViewById(R.id.controls_panel);
        this.bottomBar = aTarget.findViewById(R.id.bottombar);
        this.summaryContainer = aTarget.findViewById(R.id.summaryMessageContainer);
        this.infoText = aTarget.findViewById(R.id.infoText);
        this.extraText = aTarget.findViewById(R.id.extraText);
        this.castButton = aTarget.findViewById(R.id.mediaRouteButton);
        this.buttonsBar = aTarget.findViewById(R.id.toolbarButtonsBar);
        this.leftToolbar = aTarget.findViewById(R.id.leftToolbar);
        this.rightToolbar = aTarget.findViewById(R.id.rightToolbar);
        this.postrollTitle = aTarget.findViewById(R.id.postroll_title);
        this.postrollSubtitle = aTarget.findViewById(R.id.postroll_subtitle);
        this.countdownText = aTarget.findViewById(R.id.countdownText);
        this.postrollOverlay = aTarget.findViewById(R.id.postroll_overlay);
        this.postrollImage = aTarget.findViewById(R.id.postrollImage);
        this.autoPlayButton = aTarget.findViewById(R.id.autoPlayButton);
        this.eventTracker = new DisplayController(getContext());
        this.eventTracker.setConfiguration(aAdConfig.getVideoConfiguration());
        this.qualityMenu = aTarget.findViewById(R.id.qualityMenu);
        this.previewOverlay = new PreviewOverlay(aTarget, aNavigator, getPlayerConfig());
        // resetLayout makes the fragment container visible, so it runs before setFragment;
        // setFragment may hide that container when no fragment is given.
        resetLayout();
        setFragment(fm, aLayerHost.createFragment(getAdPosition()));
        // Touch devices get the full toolbar, seek bar and button wiring. TV devices skip it and
        // instead route the media play/pause key through the focused control buttons.
        if (!getResources2().getBoolean(R.bool.is_tv)) {
            setupControls();
        } else {
            View.OnKeyListener keyListener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Acts only on the key-down of the media play/pause key. It shows the controls
                    // and clicks play/pause, and returns true so the key is consumed. Any other
                    // key returns false so default focus navigation still works.
                    if (i == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        showControls();
                        playPauseButton.requestFocus();
                        playPauseButton.performClick();
                        return true;
                    }
                    return false;
                }
            };
            playPauseButton.setOnKeyListener(keyListener);
            forwardButton.setOnKeyListener(keyListener);
            rewindButton.setOnKeyListener(keyListener);
            closeButton.setOnKeyListener(keyListener);
        }
        // rewindButton and forwardButton are null-checked here, but the TV branch above sets key
        // listeners on them without a check.
        controlsPanel.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(this);
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(this);
        }
        closeButton.setOnClickListener(this);
        // Only direct children of the main toolbar container are wired; nested views need their
        // own listeners.
        for (int i = 0; i < toolbarContainer.getChildCount(); i++) {
            toolbarContainer.getChildAt(i).setOnClickListener(this);
        }
        // This runs after the buttons are wired and before the summary exists, so the helper sees
        // a fully bound layer.
        PlayerLayoutHelper.applyUiConfiguration(this);
        playbackController = new VideoSummary();
        playbackController.setOrientation(getResources2().getConfiguration().orientation);
        playbackController.setPostroll(this instanceof PostrollLayer);
        bindVideoInfo();
        startLayer();
    }

    /**
     * Pauses playback and fills the quality menu with one inflated button per quality of the
     * current media. A quality tap applies it through setQuality, which restarts the layer. A tap
     * on the menu background just hides the menu and restarts playback.
     */
    private void showQualityMenu() {
        pauseLayer();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = String.valueOf(view.getTag());
                setQuality(tag);
                // Saves the choice under the "quality" key, which bindVideoInfo reads back as the
                // preferred quality for later videos.
                PlayerControls.this.getContext().getSharedPreferences("webediads-videoplayer", Context.MODE_PRIVATE).edit().putString("quality", tag).apply();
                qualityMenu.setVisibility(View.INVISIBLE);
            }
        };
        qualityMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qualityMenu.setVisibility(View.INVISIBLE);
                startLayer();
            }
        });
        // Clears earlier entries so that reopening the menu does not stack duplicate buttons.
        qualityMenu.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String quality : getAdConfig().getCurrentMedia().getQualities()) {
            TextView button = (TextView) inflater.inflate(R.layout.quality_btn, qualityMenu, false);
            button.setText(quality);
            button.setTag(quality);
            button.setOnClickListener(listener);
            // Only the entry equal to selectedQuality gets the highlighted background; with no
            // quality selected, none is highlighted.
            if (quality.equals(selectedQuality)) {
                button.setBackgroundResource(R.drawable.current_quality_background);
            }
            qualityMenu.addView(button);
        }
        qualityMenu.setVisibility(View.VISIBLE);
    }

    /**
     * The sidebar's checked state sets the fragment container's width. Unchecked collapses it to 0
     * and shows the title; checked expands it to the sidebar dimension and hides the title to make
     * room. Layout transitions are enabled first so the width change animates, and the hide timer
     * is restarted afterwards.
     */
    private void toggleControlsPanel(final CheckableImageButton button) {
        PlayerLayoutHelper.enableLayoutTransitions(this);
        int textVisibility;
        if (!button.isChecked()) {
            fragmentContainer.getLayoutParams().width = 0;
            fragmentContainer.requestLayout();
            textVisibility = View.VISIBLE;
        } else {
            fragmentContainer.getLayoutParams().width = fragmentContainer.getResources().getDimensionPixelSize(R.dimen.sidebar_width);
            fragmentContainer.requestLayout();
            textVisibility = View.INVISIBLE;
        }
        titleText.setVisibility(textVisibility);
        scheduleHideControls();
    }

    /**
     * Picks the quality button icon. A colour resource from the video configuration comes first.
     * If that is 0, it looks up a drawable named from a fixed prefix plus the lowercased quality,
     * so "HD" looks for a name ending in "hd". Nothing changes if neither lookup finds a resource
     * or no quality is selected.
     */
    private void updateQualityIcon() {
        if (selectedQuality != null && qualityButton != null) {
            int resource = getAdConfig().getVideoConfiguration().getQualityButtonColor(selectedQuality);
            if (resource == 0) {
                String qualityLowerCase = selectedQuality.toLowerCase();
                String drawableName = "webediads_player_bt_" + qualityLowerCase;
                resource = ResourceUtil.getResourceId(R.drawable.class, drawableName);
            }
            if (resource != 0) {
                qualityButton.setImageResource(resource);
                // Tinting is optional and applies only when the configuration asks for coloured
                // quality buttons.
                if (getAdConfig().getVideoConfiguration().isColorQualityButtons()) {
                    PlayerLayoutHelper.applyLayerColor(this, qualityButton);
                }
            }
        }
    }

    /**
     * Takes a position in milliseconds and updates the summary, seek bar, time labels and preview
     * overlay. It does nothing while the user is dragging the seek bar, so the drag position is
     * not overwritten.
     */
    private void updateProgress(final int aProgress) {
        if (getVideoView() != null && !seeking) {
            // The summary stores whole seconds, so a position of 61500 ms is recorded as 61.
            getPlaybackController().setMaxPosition(aProgress / 1000);
            final int duration = getPlayerController().getDuration();
            // The seek bar is touched only when the duration is positive, which skips the case
            // where the duration is not yet known.
            if (seekBar != null && duration > 0) {
                seekBar.setProgress(aProgress);
                int buffered = getPlayerController().getBufferedPercent();
                // The buffered percentage is turned into the same millisecond scale as progress:
                // 40% of a 120000 ms video gives a secondary progress of 48000.
                seekBar.setSecondaryProgress(buffered * duration / 100);
            }
            if (remainingTimeText != null) {
                // Shows the remaining time with a leading minus sign, for example "- " followed by
                // the formatted 30000 ms when the position is 90000 of 120000.
                remainingTimeText.setText("- " + TimeFormatter.getInstance().formatTime(duration - aProgress));
            }
            if (currentTimeText != null) {
                currentTimeText.setText(TimeFormatter.getInstance().formatTime(aProgress));
            }
            updatePreviewOverlay(duration, aProgress);
        }
    }

    /**
     * Rebuilds the extra toolbar buttons from the configured list on every call; clearing first
     * keeps repeated calls from adding copies. Buttons with no text resource go to the left
     * toolbar and the rest to the right, each appended at the end.
     */
    protected void populateToolbarButtons() {
        clearToolbars();
        if (!EmptyCollections.isEmpty(extraToolbarButtons)) {
            for (ButtonConfig config : extraToolbarButtons) {
                ToolbarImageButton button = new ToolbarImageButton(getContext());
                button.setId(config.getId());
                button.setImageDrawable(ContextCompat.getDrawable(getContext(), config.getIcon()));
                button.setOnClickListener(this);
                button.setCanColor(config.isEnabled());
                ViewGroup container = (config.getTextRes() == 0 ? leftToolbar : rightToolbar);
                container.addView(button, container.getChildCount());
            }
        }
    }

    /**
     * Shows the countdown preview only when a VAST model with a preroll or postroll exists and the
     * position is near the end; otherwise the overlay is hidden.
     */
    protected void updatePreviewOverlay(final int duration, final int aProgress) {
        if (shouldShowPreview(duration, aProgress)) {
            String preview = formatCountdown(duration - aProgress);
            previewOverlay.setPreviewText(preview);
            showPreviewOverlay();
        } else {
            previewOverlay.hide();
        }
    }

    /**
     * Chooses the media URL in priority order. A locally cached last media URL wins, when local
     * playing is enabled, and hides the quality button. Next comes the URL for the stored or
     * default quality when the media has several sources. Last is the media's default URL. The
     * chosen URL is loaded together with the preroll VAST URL, or with null when no preroll is
     * configured.
     */
    protected void bindVideoInfo() {
        setInfoText(getAdConfig().getVideoFloatingText());
        onPositionChanged(getResources2().getConfiguration().orientation);
        String vastUrl = getAdConfig().hasPrerollVastUrl() ? getAdConfig().getCurrentMedia().getPrerollVastUrl() : null;
        boolean lastContenLocallyCached = getAdConfig().isLocalPlayingEnabled() && !TextUtils.isEmpty(getAdConfig().getCurrentMedia().getLastMediaUrl());
        String media;
        if (lastContenLocallyCached) {
            if (qualityButton != null) {
                qualityButton.setVisibility(View.GONE);
            }
            media = getAdConfig().getCurrentMedia().getLastMediaUrl();
        } else if (getAdConfig().getCurrentMedia().hasMultipleMedia()) {
            // The stored quality from the quality menu wins over the configured default; if the
            // current media lacks it, the last media entry's quality is used.
            selectedQuality = getContext().getSharedPreferences("webediads-videoplayer", Context.MODE_PRIVATE).getString("quality", getAdConfig().getDefaultVideoQuality());
            if (!getAdConfig().getCurrentMedia().hasQuality(selectedQuality)) {
                MediaSource last = getAdConfig().getCurrentMedia().getLastMedia();
                if (last != null) {
                    selectedQuality = last.getQuality();
                }
            }
            updateQualityIcon();
            if (qualityButton != null) {
                qualityButton.setVisibility(View.VISIBLE);
                qualityButton.setOnClickListener(this);
            }
            media = getAdConfig().getCurrentMedia().getUrlForQuality(selectedQuality);
        } else {
            if (qualityButton != null) {
                qualityButton.setVisibility(View.GONE);
            }
            media = getAdConfig().getCurrentMedia().getDefaultUrl();
        }
        // Loading starts before the title, video id and ad tracking are set; the id goes into the
        // playback summary.
        loadVideoWithAd(vastUrl, media);
        setTitle(getAdConfig().getCurrentMedia().getTitle());
        setVideoCode(getAdConfig().getCurrentMedia().getContentId());
        setAdTracking(getAdConfig().getCurrentMedia().getTitle(), getAdConfig().getVideoImageHdUrl(), getAdConfig().getVideoImageLdUrl());
    }

    /**
     * Does nothing unless the navigator reports itself active. A null fragment hides the sidebar
     * container and collapses the toggle to zero width, leaving no sidebar to open. A non-null
     * fragment replaces the container's content with commitAllowingStateLoss, which does not throw
     * after the host's state has been saved.
     */
    public void setFragment(FragmentManager fm, Fragment fragment) {
        if (navigator.isActive()) {
            if (fragment != null) {
                fm.beginTransaction().replace(fragmentContainer.getId(), fragment).commitAllowingStateLoss();
            } else {
                fragmentContainer.setVisibility(View.GONE);
                if (sidebarToggle != null) {
                    sidebarToggle.setVisibility(View.INVISIBLE);
                    ((RelativeLayout.LayoutParams) sidebarToggle.getLayoutParams()).width = 0;
                }
            }
        }
    }

    public boolean shouldShowPreview(int duration, int aProgress) {
        return isPostrollAvailable() && isNearEnd(duration, aProgress);
    }

    /**
     * An empty or null quality skips the reload, but playback is still restarted; this is how the
     * quality menu resumes after a pick.
     */
    public void setQuality(String aQuality) {
        if (!TextUtils.isEmpty(aQuality)) {
            hideLoadingScreen();
            selectedQuality = aQuality;
            updateQualityIcon();
            loadVideo(getAdConfig().getCurrentMedia().getUrlForQuality(selectedQuality));
        }
        startLayer();
    }

    /**
     * The exit reason is recorded in the summary before the layer listener is told about the exit.
     */
    protected void exitPlayer() {
        getPlaybackController().setExitReason(VideoSummary.ExitReason.USER_EXIT);
        getLayerListener().onExit();
    }

    @Override
    protected void handleLayerMessage(Message aMessage) {
        // 2 hides the controls, 4 hides the info text
        switch (aMessage.what) {
            // Removing any other pending message 2 keeps a later duplicate from hiding the
            // controls again.
            case 2:
                getHandler().removeMessages(2);
                hideControls();
                break;
            case 4:
                infoText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The log event fires only when the overlay goes from hidden to shown, not on every progress
     * tick near the end.
     */
    protected void showPreviewOverlay() {
        if (!previewOverlay.isShowing()) {
            previewOverlay.show();
            logEvent("video-postroll", "preview-overlay-appears");
        }
    }

    /**
     * Same as showControls, but the helper is passed false.
     */
    public void showControlsSilently() {
        PlayerLayoutHelper.showControls(this, false);
        controlsVisible = true;
    }

    /**
     * The configured postroll message overrides the string resource. Either one is a format string
     * that receives whole seconds, so 9500 ms left gives 9.
     */
    protected String formatCountdown(int aMillis) {
        final String format;
        if (getAdConfig().getVideoPostrollMessage() != null) {
            format = getAdConfig().getVideoPostrollMessage();
        } else {
            format = getContext().getResources().getString(R.string.video_ending_in);
        }
        return String.format(format, aMillis / 1000);
    }

    public AdEventData getAdEventData() {
        return null;
    }

    /**
     * Returns a new list of the buttons bar's direct ImageButton children; other view types are
     * skipped.
     */
    public ArrayList<ImageButton> getToolbarImageButtons() {
        ArrayList<ImageButton> buttons = new ArrayList<>();
        for (int i = 0; i < buttonsBar.getChildCount(); i++) {
            View v = buttonsBar.getChildAt(i);
            if (v instanceof ImageButton) {
                ImageButton button = (ImageButton) v;
                buttons.add(button);
            }
        }
        return buttons;
    }

    public VideoSummary getPlaybackController() {
        return playbackController;
    }

    /**
     * Called from onTimeUpdate after each progress refresh while playing; empty here.
     */
    protected void onProgressTick(int aProgress) {
    }

    public void hideControls() {
        PlayerLayoutHelper.hideControls(this);
        controlsVisible = false;
    }

    public boolean areControlsVisible() {
        return controlsVisible;
    }

    /**
     * Linear scan of the configured extra buttons by view id; returns false when the list is
     * empty.
     */
    protected boolean isExtraToolbarButton(int id) {
        if (!EmptyCollections.isEmpty(extraToolbarButtons)) {
            for (ButtonConfig button : extraToolbarButtons) {
                if (button.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setupLayer() {
        super.setupLayer();
    }

    /**
     * Requires a loaded VAST model that has a preroll or a postroll.
     */
    public boolean isPostrollAvailable() {
        return getVastModel() != null && (getVastModel().hasPreroll() || getVastModel().hasPostroll());
    }

    /**
     * Deselecting play/pause shows the paused state. Each pause also marks the summary as paused
     * and raises its pause count.
     */
    @Override
    public void pauseLayer() {
        super.pauseLayer();
        playPauseButton.setSelected(false);
        logLayerEvent("pause");
        getPlaybackController().setHasBeenPaused(true);
        getPlaybackController().incrementPauseCount();
    }

    /**
     * Positions are in milliseconds, so "near" means 11 s or less remain: with a duration of
     * 120000 and a position of 109500, 10500 ≤ 11000 is true.
     */
    public boolean isNearEnd(int duration, int aProgress) {
        return (duration - aProgress) <= 11000;
    }

    /**
     * Selecting play/pause shows the playing state. Starting also flashes the info text, shows the
     * controls and records the title in the summary.
     */
    @Override
    public void startLayer() {
        super.startLayer();
        // On TV, focus moves to the close button unless play/pause already holds it, so the
        // media-key path keeps its focus.
        if (getResources2().getBoolean(R.bool.is_tv) && !playPauseButton.hasFocus()) {
            closeButton.requestFocus();
        }
        playPauseButton.setSelected(true);
        showInfoTextTemporarily();
        showControls();
        getPlaybackController().setVideoTitle(getAdConfig().getCurrentMedia().getTitle());
    }

    /**
     * Advances by one from the ad config's current position.
     */
    public void playNextVideo() {
        playVideoAt(getAdConfig().getPosition() + 1);
    }

    /**
     * The navigator is told first; the Next event's bundle then carries the position read from the
     * ad config after that call.
     */
    public void playVideoAt(final int aPosition) {
        navigator.onItemSelected(aPosition);
        Bundle bundle = new Bundle();
        bundle.putInt("WEBEDIADS_BUNDLE_NEXT_VIDEO_POSITION", getAdConfig().getPosition());
        notifyPlaybackEventWithData(PlayerAction.Next, bundle);
    }

    protected void favorVideo() {
        notifyPlaybackEvent(PlayerAction.Favor);
    }

    /**
     * Does nothing without a postroll VAST URL. Registering this layer as the VAST listener routes
     * the result to onVastLoaded or onVastError.
     */
    public void showRelatedContent() {
        if (!getAdConfig().hasPostrollVastUrl()) {
            return;
        }

        setListener(this);
        loadVast(getAdConfig().getCurrentMedia().getPostrollVastUrl());
    }

    /**
     * Touch-only wiring. The like and share buttons are hidden outright when their feature flags
     * are off, rather than left without listeners.
     */
    public void setupControls() {
        extraToolbarButtons = getPlayerConfig().getExtraToolbarButtons();
        populateToolbarButtons();
        sidebarToggle.setOnCheckedChangeListener(this);

        if (getPlayerConfig().isLikeButtonEnabled()) {
            favorButton.setOnClickListener(this);
        } else {
            favorButton.setVisibility(View.GONE);
        }
        if (getPlayerConfig().isShareButtonEnabled()) {
            shareButton.setOnClickListener(this);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        startButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        PlayerLayoutHelper.adjustTitlePadding(this);
    }

    /**
     * Hides the info text and the preview and blanks the title.
     */
    protected void resetOverlays() {
        infoText.setVisibility(View.INVISIBLE);
        setTitle("");
        previewOverlay.hide();
    }

    /**
     * Logs the failure with the exception message and broadcasts it with the postroll VAST URL it
     * came from.
     */
    @Override
    public void onVastError(Exception error) {
        logAdEvent("video-postroll", "crash", error.getMessage());
        broadcastVastError(getAdConfig().getCurrentMedia().getPostrollVastUrl(), error);
    }

    protected void clearToolbars() {
        if (leftToolbar != null) {
            leftToolbar.removeAllViews();
        }
        if (rightToolbar != null) {
            rightToolbar.removeAllViews();
        }
    }

    /**
     * Keeps a single pending hide: each call cancels the previous one, so the controls hide 3000
     * ms after the last interaction.
     */
    public void scheduleHideControls() {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    public void onResumePlayback() {
        startLayer();
        logLayerEvent("resume");
    }

    public void setVideoCode(String aVideoCode) {
        playbackController.setVideoId(aVideoCode);
    }

    /**
     * Calls the parent stop() directly, so the summary broadcast in this class's stop() is not
     * sent. It also drops pending hide-controls and hide-info messages.
     */
    public void stopLayer() {
        super.stop();
        handler.removeMessages(2);
        handler.removeMessages(4);
    }

    /**
     * A null message keeps whatever text was already shown.
     */
    public void setInfoText(String aMessage) {
        if (aMessage != null) {
            infoText.setText(aMessage);
        }
    }

    public void setTitle(String aTitle) {
        titleText.setText(aTitle);
    }

    protected void shareVideo() {
        Bundle bundle = new Bundle();
        bundle.putString("WEBEDIADS_BUNDLE_VIDEO_CODE", getAdConfig().getCurrentMedia().getContentId());
        notifyPlaybackEventWithData(PlayerAction.Share, bundle);
        logLayerEvent("share");
        getPlaybackController().setDidShare(true);
    }

    public void showControls() {
        PlayerLayoutHelper.showControls(this);
        controlsVisible = true;
    }

    /**
     * Shows the info text only when it is non-empty; message 4 hides it again after 3000 ms.
     */
    protected void showInfoTextTemporarily() {
        if (infoText.getText() != null && !infoText.getText().equals("")) {
            infoText.setVisibility(View.VISIBLE);
            getHandler().sendEmptyMessageDelayed(4, 3000);
        }
    }

    @Override
    public void onPositionChanged(int aOrientation) {
        PlayerLayoutHelper.updateLayoutForOrientation(this, aOrientation);
    }

    /**
     * Fills the postroll overlay with the next media's title and poster and starts the countdown
     * and the auto-play animation. Both cover the same number of seconds. The next media must
     * exist, because its title is read without a check.
     */
    public void showPostroll() {
        ContentMedia nextVideo = getAdConfig().getNextMedia();
        countdownSeconds = getResources2().getInteger(R.integer.num_seconds_autoplay);
        postrollTitle.setText(nextVideo.getTitle());
        postrollTitle.setTypeface(FontType.ROBOTO_MEDIUM.getPath());
        AppCompatActivity activity = ActivityUtils.getActivity(getContext());
        if (activity != null) {
            // The poster is loaded with Glide only when an activity can be found from the context;
            // otherwise the image is left as it is.
            Glide.with(activity).load(nextVideo.getPosterUrl()).into(postrollImage);
        }
        handler2.post(countdownRunnable);
        Animation countDownAnimation = new AutoPlayAnimation(autoPlayButton);
        countDownAnimation.setDuration(TimeUnit.SECONDS.toMillis(countdownSeconds));
        autoPlayButton.startAnimation(countDownAnimation);
        postrollOverlay.setVisibility(View.VISIBLE);
        postrollOverlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancelling the pending tick first keeps the countdown from calling playNextVideo
                // a second time later.
                handler2.removeCallbacks(countdownRunnable);
                playNextVideo();
            }
        });
    }

    /**
     * Runs after showRelatedContent's VAST load. With a postroll, it prepares the extra data and
     * stops early if there is none. Otherwise it puts any extra message on the preview overlay and
     * asks the layer listener for data under the extra key.
     */
    @Override
    public void onVastLoaded() {
        logVastAds();
        DebugLog.log("postroll count", String.valueOf(getVastModel().getPostrollCount()));
        if (getVastModel().hasPostroll()) {
            getVastModel().prepareExtraData();
            if (!getVastModel().hasExtraData()) return;
            String extraMessage = getVastModel().getExtraData().getExtraMessage();
            if (extraMessage != null) {
                previewOverlay.setExtraText(extraMessage);
            }
            String extraKey = getVastModel().getExtraData().getExtraKey();
            DebugLog.logValue("onExtraDataNeeded", extraKey);
            getLayerListener().requestExtraData(extraKey);
        }
    }

    @Override
    public void onCheckedChanged(CheckableImageButton aButton, boolean isChecked) {
        int id = aButton.getId();
        if (id == R.id.sidebarToggle) {
            toggleControlsPanel(aButton);
        }
    }

    /**
     * A nonzero vertical translation of the controls container counts as hidden, so this call
     * shows them; at zero translation it hides them.
     */
    public void toggleControls() {
        if (controlsContainer.getTranslationY() != 0) {
            showControls();
        } else {
            hideControls();
        }
    }

    protected void resetLayout() {
        summaryContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        postrollOverlay.setVisibility(View.GONE);
    }

    /**
     * Central click handler for the controls, the toolbars and extra buttons.
     */
    @Override
    public void onClick(View aView) {
        // On TV, the first click while the controls are hidden only reveals them and performs no
        // action.
        if (getResources2().getBoolean(R.bool.is_tv) && !areControlsVisible()) {
            showControls();
        } else {
            int id = aView.getId();
            Bundle bundle;
            PlayerAction action;
            if (id == R.id.controls_panel) {
                // A positive fragment container width means the sidebar is open, so a tap on the
                // panel flips the sidebar toggle instead of toggling the controls. This branch and
                // the close branch return early and do not restart the hide timer.
                if (fragmentContainer.getLayoutParams().width > 0) {
                    if (sidebarToggle != null) {
                        sidebarToggle.toggle();
                    }
                } else {
                    toggleControls();
                }
                return;
            } else if (id == R.id.closeButton) {
                exitPlayer();
                return;
            } else if (id == R.id.playPauseButton) {
                if (getPlayerController().isPlaying()) {
                    pauseLayer();
                } else {
                    onResumePlayback();
                }
            } else if (id == R.id.favorButton) {
                favorVideo();
            } else if (id == R.id.shareButton) {
                shareVideo();
            } else if (id == R.id.startButton) {
                // only reschedules hiding the controls
            } else if (id == R.id.forwardButton) {
                // Skips 10000 ms ahead and updates the UI right away instead of waiting for the
                // next time update.
                int position = getPlayerController().getCurrentPosition();
                position += 10000;
                getPlayerController().seekTo(position);
                updateProgress(position);
            } else if (id == R.id.rewindButton) {
                // Steps 10000 ms back and updates the UI right away.
                int position = getPlayerController().getCurrentPosition();
                position -= 10000;
                getPlayerController().seekTo(position);
                updateProgress(position);
            } else if (id == R.id.videoQualityButton) {
                showQualityMenu();
                // The quality click also sends the Quality event, with the button id stored under
                // the extra-toolbar-button key.
                bundle = new Bundle();
                bundle.putInt("WEBEDIADS_BUNDLE_EXTRA_TOOLBAR_BUTTON_ID", id);
                action = PlayerAction.Quality;
                notifyPlaybackEventWithData(action, bundle);
            } else if (isExtraToolbarButton(id)) {
                bundle = new Bundle();
                bundle.putInt("WEBEDIADS_BUNDLE_EXTRA_TOOLBAR_BUTTON_ID", id);
                action = PlayerAction.ExtraToolbarButtonClicked;
                notifyPlaybackEventWithData(action, bundle);
            }
            // Every branch that reaches this point, including a start button tap, restarts the
            // 3000 ms hide timer.
            scheduleHideControls();
        }
    }

    @Override
    public void onProgressChanged(SeekBar aSeekBar, int aProgress, boolean isFromUser) {
        // Acts only during a user drag, so a player that is not dragged is not sought. The labels
        // and preview follow the dragged position, and each change sends a Move event.
        if (seeking) {
            getPlayerController().seekTo(aProgress);
            int duration = getPlayerController().getDuration();
            if (remainingTimeText != null) {
                remainingTimeText.setText("- " + TimeFormatter.getInstance().formatTime(duration - aProgress));
            }
            if (currentTimeText != null) {
                currentTimeText.setText(TimeFormatter.getInstance().formatTime(aProgress));
            }
            updatePreviewOverlay(duration, aProgress);
            notifyPlaybackEvent(PlayerAction.Move);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar aSeekBar) {
        // Cancels the pending hide so the controls stay up during the drag, and counts the scrub
        // in the summary.
        seeking = true;
        getHandler().removeMessages(2);
        getPlaybackController().setHasBeenScrubbed(true);
        getPlaybackController().incrementScrubbedCount();
    }

    @Override
    public void onStopTrackingTouch(final SeekBar aSeekBar) {
        seeking = false;
        // Progress updates resume and the hide timer restarts once the finger lifts.
        startProgressUpdates();
        scheduleHideControls();
        logLayerEvent("seek");
    }

    @Override
    protected boolean isPlaying() {
        return !seeking;
    }

    /** The end of the video goes to the fragment, which plays the postroll or the next video. */
    @Override
    protected void onCompleted() {
        super.onCompleted();
        // Deselecting play/pause shows the paused state at the end of the video.
        playPauseButton.setSelected(false);
        navigator.onFinished();
    }

    @Override
    protected void onTimeUpdate(int aPosition) {
        // Time updates are ignored while the player is not playing, so a paused player does not
        // move the seek bar.
        if (getPlayerController().isPlaying()) {
            updateProgress(aPosition);
            onProgressTick(aPosition);
        }
    }

    @Override
    public void stop() {
        // After the parent stops playback, the whole VideoSummary is sent as a parcel under the
        // SUMMARY event.
        super.stop();
        Bundle bundle = new Bundle();
        bundle.putParcelable("WEBEDIADS_BUNDLE_VIDEO_SUMMARY", getPlaybackController());
        notifyEvent(ErrorInfo.SUMMARY, bundle);
    }
}
