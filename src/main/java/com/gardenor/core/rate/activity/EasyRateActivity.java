/*
 * Full-screen rate prompt. On first creation it parks the title and two content blocks one screen
 * height below their places, fades in an overlay, slides each block up 400 ms after the previous
 * one, and then fades in the close controls. When the activity is restored from saved state, it
 * jumps straight to the end state instead. Either path ends by restoring clipping and registering
 * click listeners, so taps do nothing during the entrance. A click or a back press records a rate
 * click, and finish fades the root content out before the activity really closes.
 */
package com.gardenor.core.rate.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.talrania.R;

import screen.OrientationReader;

import base.BaseActivity;

import analytics.AnalyticsTracker;

public class EasyRateActivity extends BaseActivity implements View.OnClickListener {

    private View rootContent;
    private View overlay;
    private View title;
    private View firstBlock;
    private View secondBlock;

    private View doNotAsk;
    private View closeTitle;
    private View closeButton;

    private Animator fadeIn(View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(400L);
        return animator;
    }

    /**
     * Animates from the view's current offset and rotation back to zero, so the start values are
     * whatever positionBlocksBelow or the layout left there. The translation overshoots its target
     * briefly and runs 640 ms, twice as long as the 320 ms rotation.
     */
    private Animator slideAndRotateIn(View view) {
        final Animator translation = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f);
        translation.setInterpolator(new OvershootInterpolator(1f));
        translation.setDuration(640L);

        final Animator rotation = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), 0f);
        rotation.setDuration(320L);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(translation, rotation);
        return set;
    }

    /**
     * Pushes each block down by the full screen height and turns off clipping on it and its
     * ancestors up to the root content, so the block stays drawn outside its parent's bounds while
     * it slides up.
     */
    private void positionBlocksBelow() {
        final int height = OrientationReader.getScreenHeight(this);
        title.setTranslationY(height);
        setClipping(title, false);
        firstBlock.setTranslationY(height);
        setClipping(firstBlock, false);
        secondBlock.setTranslationY(height);
        setClipping(secondBlock, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_activity_rate);

        rootContent = findViewById(R.id.easy_rate_root_content);
        overlay = findViewById(R.id.easy_rate_overlay);
        title = findViewById(R.id.easy_rate_title);
        firstBlock = findViewById(R.id.easy_rate_first_block);
        secondBlock = findViewById(R.id.easy_rate_second_block);
        doNotAsk = findViewById(R.id.easy_rate_do_not_ask);
        closeTitle = findViewById(R.id.easy_rate_close_title);
        closeButton = findViewById(R.id.easy_rate_close_button);

        final boolean isTablet = getResources().getBoolean(R.bool.easy_is_tablet);
        if (!isTablet) {
            // Always portrait only
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Choose type of animation
        if (savedInstanceState == null) {
            // A fresh start needs the off-screen positions set first, because the slide animations
            // read them as start values. After a recreation the views are set directly to their
            // final values instead.
            positionBlocksBelow();
            playEntranceAnimation(true);
        } else {
            playEntranceAnimation(false);
        }
    }

    private void playEntranceAnimation(boolean whether) {
        if (whether) {
            final Animator overlayFade = fadeIn(overlay);
            overlayFade.setDuration(400L);

            final Animator firstContent = slideAndRotateIn(title);
            final Animator secondContent = slideAndRotateIn(firstBlock);
            final Animator thirdContent = slideAndRotateIn(secondBlock);

            final Animator fourthContent = fadeIn(doNotAsk);
            final Animator fifthContent = fadeIn(closeTitle);
            final Animator sixthContent = fadeIn(closeButton);

            final AnimatorSet lastContent = new AnimatorSet();
            lastContent.playTogether(fourthContent, fifthContent, sixthContent);

            final AnimatorSet set = new AnimatorSet();
            // Delays count from the start of the set: overlay at 0, title at 400, first block at
            // 800, second block at 1200 and the three close controls together at 1600 ms. The set
            // ends when its last member finishes, at 1600 + 400 = 2000 ms, after the second block
            // lands at 1200 + 640 = 1840 ms.
            set.play(overlayFade);
            set.play(firstContent).after(400L);
            set.play(secondContent).after(800L);
            set.play(thirdContent).after(1200L);
            set.play(lastContent).after(1600L);
            set.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    // Clipping and clicks come back only once every part of the entrance has
                    // finished.
                    revealClipping();
                    registerClickListeners();
                }
            });
            set.start();
        } else {
            overlay.setAlpha(1f);
            title.setRotation(0f);
            title.setTranslationY(0f);
            firstBlock.setRotation(0f);
            firstBlock.setTranslationY(0f);
            secondBlock.setRotation(0f);
            secondBlock.setTranslationY(0f);
            doNotAsk.setAlpha(1f);
            closeTitle.setAlpha(1f);
            closeButton.setAlpha(1f);
            revealClipping();
            registerClickListeners();
        }
    }

    /**
     * Walks from the view up through its parents, setting both clipping flags on each ViewGroup,
     * including the starting view itself. It stops after handling the view whose id is the root
     * content, so the root's own flags change too.
     */
    private void setClipping(View view, boolean whether) {
        while (view != null) {
            if (view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.setClipChildren(whether);
                viewGroup.setClipToPadding(whether);
            }

            if (view.getId() == R.id.easy_rate_root_content) {
                // No further
                view = null;
            } else if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
        }
    }

    private void revealClipping() {
        setClipping(title, true);
        setClipping(firstBlock, true);
        setClipping(secondBlock, true);
    }

    private void registerClickListeners() {
        firstBlock.setOnClickListener(this);
        secondBlock.setOnClickListener(this);
        doNotAsk.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    private void unregisterClickListeners() {
        if (firstBlock != null) {
            firstBlock.setOnClickListener(null);
        }
        if (secondBlock != null) {
            secondBlock.setOnClickListener(null);
        }
        if (doNotAsk != null) {
            doNotAsk.setOnClickListener(null);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackClick(R.id.easy_rate_close_button);
    }

    private void trackClick(@IdRes int id) {
        AnalyticsTracker.getInstance(this).onRateClicked();
    }

    @Override
    public void onClick(View view) {
        trackClick(view.getId());
        finish();
    }

    @Override
    public void finish() {
        // Any call to finish, including the one from onClick, first fades rootContent from opaque
        // to transparent over the platform's medium animation time. The Activity's own finish and
        // the closed event run only when that fade ends.
        final ObjectAnimator backgroundExit =
                ObjectAnimator.ofFloat(rootContent, "alpha", 1f, 0f);
        backgroundExit.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        backgroundExit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the listeners as the fade begins stops further taps from starting
                // another finish while the fade runs.
                unregisterClickListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnalyticsTracker.getInstance(EasyRateActivity.this).onRateClosed();
                // Calls the superclass finish directly; calling the overridden finish here would
                // start another fade.
                EasyRateActivity.super.finish();
            }
        });
        backgroundExit.start();
    }
}
