/*
 * Shows the top page of an ad panel: a looping video from the cached file for the panel URL, its
 * thumbnail, a column of animated down arrows and a pulsing call-to-action image with a label.
 * Tapping the arrows or the call to action broadcasts goToChild with this position. Playback
 * follows the visibility flag from the base class: becoming visible posts a start of the video,
 * and becoming hidden tears the player down and swaps in a new view. The arrow animation runs from
 * view creation until onDestroyView cancels it.
 */
package app.ads.immersive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ads.factory.ImmersiveManager;
import app.ads5.AdPanel;
import app.ads5.AdSkin;
import com.talrania.R;
import com.gardenor.core.ads.immersive.widgets.EasyLoopingVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoopVideoFragment extends AdFragment {

    /**
     * Handler on the main looper, used to put the video start on a later pass of the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null when no cached video file exists or the arguments lacked panel or skin; in that case
     * visibility changes never touch the player.
     */
    private Uri videoUri;

    private EasyLoopingVideoView loopVideo;
    private ViewGroup container;

    /**
     * Children of the down button in layout order; the animation indexes three of them, so it
     * needs at least three.
     */
    private ImageView[] arrows;

    private AnimatorSet arrowAnimator;

    /**
     * Ten steps of 200 ms each, played one after another, make a 2000 ms cycle that fades the
     * three arrows in and out in turn.
     */
    private void startArrowAnimation() {
        List<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(arrows[1], "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(arrows[0], "alpha", 0f));
        animators.add(ObjectAnimator.ofFloat(arrows[2], "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(arrows[1], "alpha", 0f));
        animators.add(ObjectAnimator.ofFloat(arrows[2], "alpha", 0f));
        animators.add(ObjectAnimator.ofFloat(arrows[2], "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(arrows[1], "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(arrows[2], "alpha", 0f));
        animators.add(ObjectAnimator.ofFloat(arrows[0], "alpha", 1f));
        animators.add(ObjectAnimator.ofFloat(arrows[1], "alpha", 0f));

        final AnimatorSet animatorSet = new AnimatorSet();
        arrowAnimator = animatorSet;
        animatorSet.setDuration(200);
        animatorSet.playSequentially(animators);
        // Restarts the sequence when it ends, unless it was cancelled
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // AnimatorSet.cancel() calls onAnimationCancel before onAnimationEnd, so this flag
            // stops the end callback from restarting a cancelled sequence; onAnimationStart clears
            // it for each new cycle.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!cancelled) {
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    // Replaces the video view with a fresh one so the released player is not reused
    private void resetLoopVideo() {
        // Does nothing without a current view; the replacement is appended to the container with
        // the same id and full size.
        if(loopVideo != null) {
            loopVideo.stopPlayback();
            loopVideo.releasePlayer(true);

            container.removeView(loopVideo);

            loopVideo = new EasyLoopingVideoView(getContext());
            loopVideo.setId(R.id.easy_video);
            loopVideo.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            container.addView(loopVideo);
        }
    }

    /**
     * The position tells receivers which ad page asked for its child page.
     */
    private synchronized void sendGoToChild() {
        Intent intent = new Intent("goToChild");
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public static LoopVideoFragment newInstance(int adId, AdSkin skin, AdPanel panel) {
        // Takes the position from the panel; skin and panel travel as parcelables and are read
        // again in onCreateView.
        Bundle arguments = buildArguments(adId, panel.getPosition());
        arguments.putParcelable("skin", skin);
        arguments.putParcelable("panel", panel);
        LoopVideoFragment fragment = new LoopVideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean isParent() {
        // False puts this page at index 0 of the vertical pager.
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Without a video file or a view, only the base class tracking runs.
        if(videoUri != null && loopVideo != null) {
            if(visible) {
                // Posted rather than run inline, so setting the URI and starting playback happen
                // on the main thread after the current callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loopVideo.setVideoURI(videoUri);
                        loopVideo.start();
                    }
                });
            } else {
                // Hiding releases the player rather than pausing it, so the next show plays from
                // the beginning on a new view.
                resetLoopVideo();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.easy_fragment_immersive_video_loop, container, false);

        this.container = view.findViewById(R.id.easy_video_container);
        this.loopVideo = view.findViewById(R.id.easy_video);

        ImageView thumbnail = view.findViewById(R.id.easy_thumbnail);

        ViewGroup downButton = view.findViewById(R.id.easy_down_button);
        ViewGroup callToAction = view.findViewById(R.id.easy_cta);
        ImageView ctaImage = view.findViewById(R.id.easy_cta_image);
        TextView ctaText = view.findViewById(R.id.easy_cta_text);

        ImmersiveManager manager = ImmersiveManager.getInstance(getContext());
        AdPanel panel = getArguments().getParcelable("panel");
        AdSkin skin = getArguments().getParcelable("skin");

        // Without both panel and skin the inflated layout is returned bare: arrows stays null and
        // no animation starts.
        if(panel != null && skin != null) {
            File videoFile = manager.getVideoFile(panel.getUrl());
            videoUri = videoFile == null ? null : Uri.fromFile(videoFile);

            File thumbnailFile = manager.getThumbFile(panel.getUrl());
            if(thumbnailFile != null) {
                // Turns off Glide's disk cache for the thumbnail, so it is decoded from the local
                // file each time.
                RequestOptions thumbOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                Glide.with(this)
                        .load(thumbnailFile)
                        .apply(thumbOptions)
                        .into(thumbnail);
            }

            // A single click listener is shared by the arrow column and the call to action.
            View.OnClickListener globalListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendGoToChild();
                }
            };
            int downColor = skin.getColorFor("bottomArrow");
            downButton.setOnClickListener(globalListener);
            this.arrows = new ImageView[downButton.getChildCount()];
            for(int k = 0; k < downButton.getChildCount(); k++) {
                this.arrows[k] = (ImageView) downButton.getChildAt(k);
                // mutate() gives this view its own drawable state, so the multiply tint does not
                // spread to other users of the same drawable.
                this.arrows[k].getDrawable().mutate().setColorFilter(downColor, PorterDuff.Mode.MULTIPLY);
            }
            startArrowAnimation();
            callToAction.setOnClickListener(globalListener);
            File ctaFile = manager.getVideoFile(panel.getCallToAction().getImage());
            Point dimensions = manager.getImageSize(panel.getCallToAction().getImage());
            // A known image size replaces the layout's width and height in pixels; null keeps the
            // values from the layout.
            if(dimensions != null) {
                ViewGroup.LayoutParams params = ctaImage.getLayoutParams();
                params.width = dimensions.x;
                params.height = dimensions.y;
                ctaImage.setLayoutParams(params);
            }

            // RESOURCE keeps the decoded image in Glide's disk cache, unlike the thumbnail above.
            RequestOptions ctaOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(this)
                    .asBitmap()
                    .apply(ctaOptions)
                    .load(ctaFile)
                    .into(new BitmapImageViewTarget(ctaImage) {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            super.onResourceReady(resource, transition);

                            // Starts only once the bitmap is shown; it scales between 100% and 80%
                            // over 1000 ms and reverses each time, so one shrink-and-grow cycle
                            // takes 2000 ms and has no set end.
                            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ctaImage,
                                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f),
                                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f));

                            animator.setDuration(1000);

                            animator.setRepeatCount(ObjectAnimator.INFINITE);
                            animator.setRepeatMode(ObjectAnimator.REVERSE);

                            animator.start();
                        }
                    });

            ctaText.setTextColor(skin.getColorFor("callToAction"));
            ctaText.setText(panel.getCallToAction().getLabel());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down stops the listener from restarting animators on
        // detached arrows; clearing the field lets a later view start fresh.
        if(arrowAnimator != null) {
            arrowAnimator.cancel();
            arrowAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any player still held by the current video view when the fragment itself is
        // destroyed.
        resetLoopVideo();
    }

}
