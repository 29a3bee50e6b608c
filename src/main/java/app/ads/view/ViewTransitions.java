/*
 * Switches one group of views out and another in, either at once or as a two-step fade: the
 * outgoing views fade to transparent, then the incoming ones fade up from transparent. A weak map
 * keyed by target holds the fade currently running for that target, so a new switch on the same
 * target first cancels the old one. showProgress and showContent build the hide and show arrays
 * from a target's content views and progress bar, and hand them to the target's own switchViews.
 */
package app.ads.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.WeakHashMap;

public final class ViewTransitions {
    /**
     * Length of each fade phase in milliseconds; fade-out and fade-in run one after the other, so
     * a full crossfade takes 400 ms.
     */
    private static final long DURATION_ANIMATION = 200L;
    /**
     * Weak keys let a target that is no longer referenced elsewhere drop out of the map without
     * being removed.
     */
    private static final Map<ViewAnimationTarget, Animator> animators = new WeakHashMap<>();

    public static void crossfade(final ViewAnimationTarget target, boolean animation, @NonNull final View[] hideViews, @NonNull final View[] showViews) {
        if (animation) {
            // Create ObjectAnimators for fading out first
            AnimatorSet fadeOutAnimatorSet = createFadeAnimator(hideViews, 0f);

            // Create ObjectAnimators for fading in
            AnimatorSet fadeInAnimatorSet = createFadeAnimator(showViews, 1f);

            // Run fade out and fade in animations in sequence
            AnimatorSet finalAnimatorSet = new AnimatorSet();
            finalAnimatorSet.playSequentially(fadeOutAnimatorSet, fadeInAnimatorSet);
            finalAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The set is recorded when it begins and removed when it ends or is cancelled,
                    // so the map holds only a fade still in progress.
                    animators.put(target, animation);
                    for (View view : showViews) {
                        if (view == null)
                            continue;

                        // Incoming views start fully transparent but visible, so the fade-in phase
                        // animates them from 0 to 1; null entries are skipped here and in every
                        // other loop.
                        view.setAlpha(0f);
                        view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animators.remove(target);
                    for (View view : hideViews) {
                        if (view == null)
                            continue;

                        // Outgoing views are left at alpha 0 after fading, and GONE also takes
                        // them out of layout.
                        view.setVisibility(View.GONE);
                    }
                }
            });
            Animator animator = animators.get(target);
            // Cancelling makes the old set's end listener run. Its outgoing views are therefore
            // set GONE and its map entry removed before the new set's start listener makes the new
            // incoming views visible, so a view hidden by the old switch and shown by this one
            // ends up visible.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                animators.remove(target);
            }
            finalAnimatorSet.start();
        } else {
            for (View view : hideViews) {
                if (view != null)
                    view.setVisibility(View.GONE);
            }
            for (View view : showViews) {
                if (view != null) {
                    // Alpha is reset to 1 because an earlier crossfade can leave a view
                    // transparent or partly faded.
                    view.setAlpha(1f);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    private static AnimatorSet createFadeAnimator(@NonNull View[] hideViews, float alpha) {
        AnimatorSet fadeOutAnimatorSet = new AnimatorSet();
        AnimatorSet.Builder hideAnimationBuilder = null;
        for (View view : hideViews) {
            if (view == null)
                continue;

            // Given a single value, ObjectAnimator starts from the property's current alpha, so a
            // view that is partly faded continues from where it is.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{alpha});
            if (hideAnimationBuilder == null) {
                hideAnimationBuilder = fadeOutAnimatorSet.play(animator);
            } else {
                hideAnimationBuilder.with(animator);
            }
        }
        // A duration set on the set applies to each child animator.
        fadeOutAnimatorSet.setDuration(DURATION_ANIMATION);
        return fadeOutAnimatorSet;
    }

    /**
     * Hides the target's content views and shows its progress bar.
     *
     * @param target
     *            the target whose views are switched
     * @param animation
     *            whether to crossfade or switch at once
     */
    public static void showProgress(ViewAnimationTarget target, boolean animation) {
        target.switchViews(animation, target.getContentViews(), new View[] { target.getProgressBar() });
    }

    /**
     * Hides the target's progress bar and shows its content views.
     *
     * @param target
     *            the target whose views are switched
     * @param animation
     *            whether to crossfade or switch at once
     */
    public static void showContent(ViewAnimationTarget target, boolean animation) {
        target.switchViews(animation, new View[] { target.getProgressBar() }, target.getContentViews());
    }
}
