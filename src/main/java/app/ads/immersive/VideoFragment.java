/*
 * Plays a full-screen video from the URL argument, with a toolbar and a footer that holds
 * play/pause, a seek bar, and elapsed and remaining times. One Timer drives two tasks: hiding the
 * controls 3 s after the last interaction, and refreshing progress once a second between onStart
 * and onStop. Both post their work to the main thread. Becoming visible sets the URI and starts
 * playback; becoming hidden stops it. Each time the player is prepared, fresh 25, 50, 75 and 100
 * percent milestones are built, and updateProgress sends one tracker event for each milestone it
 * passes.
 */
package app.ads.immersive;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.factory.ImmersiveManager;
import util.MainThread;
import com.talrania.R;
import com.gardenor.core.ads.immersive.widgets.EasyTextureVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoFragment extends BaseToolbarFragment {

    /**
     * Percent thresholds for one playback; each is reported at most once.
     */
    private static class ProgressMilestones {

        private List<Integer> milestones;

        private double duration;

        public ProgressMilestones(double duration, int... milestones) {
            this.duration = duration;
            this.milestones = new ArrayList<>();
            for(int milestone : milestones) {
                this.milestones.add(milestone);
            }
        }

        private int toPercent(double time) {
            // Rounds up, so for a 60000 ms video a time of 14900 ms gives 24.83, then 25.
            return (int)Math.ceil(time / duration * 100);
        }

        @NonNull
        public List<Integer> collectReached(double time) {
            List<Integer> reached = new ArrayList<>();
            int percent = toPercent(time);
            int index = milestones.size();
            while(--index >= 0) {
                if(percent >= milestones.get(index)) {
                    reached.add(milestones.get(index));
                    // The int argument removes by index, not by value, even though the list holds
                    // Integer.
                    milestones.remove(index);
                }
            }
            Collections.reverse(reached);
            return reached;
        }

    }

    private ViewGroup footer;

    private TextView remainingText;
    private TextView lengthText;
    private SeekBar seekBar;
    private boolean seeking;
    private ImageButton playButton;

    private ProgressBar loadingIndicator;

    private EasyTextureVideoView videoView;

    private Timer timer = new Timer();
    private TimerTask hideTask;

    private ProgressMilestones milestones;
    private TimerTask progressTask;

    private void updateProgress() {
        // Skipped while the user drags the seek bar and once the fragment is no longer attached to
        // an activity.
        if(videoView != null && !seeking && isAdded() && getActivity() != null) {
            int currentTime = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            if(seekBar != null) {
                // Progress is in thousandths of the duration and computed in long to avoid int
                // overflow; 30000 ms of 120000 ms gives 250, and a zero duration leaves the bar
                // unchanged.
                if(duration > 0) {
                    seekBar.setProgress((int) (currentTime * 1000L / duration));
                }
                int percent = videoView.getBufferPercentage();
                // Multiplying the buffer percent by 10 puts it on the same thousandths scale.
                seekBar.setSecondaryProgress(percent * 10);
            }

            if(lengthText != null) {
                lengthText.setText(formatTime(currentTime, false));
            }

            if(remainingText != null) {
                remainingText.setText(formatTime(duration - currentTime, true));
            }

            // Null until the first onPrepared, so no events are sent before the player is ready.
            if(milestones != null) {
                List<Integer> reached = milestones.collectReached(currentTime);
                ImmersiveManager manager = ImmersiveManager.getInstance(getContext());
                for(int milestone : reached) {
                    manager.getTracker().event("video", "play-" + milestone).label(getArguments().getString("url")).params(manager.getAssetParams(adId, position)).send();
                }
            }
        }
    }

    private void scheduleHide() {
        // Shows the controls again and hides them after 3000 ms.
        showControls(3 * 1000);
    }

    // Long.MIN_VALUE keeps the controls shown until the next call
    private void showControls(long delay) {
        // Only the latest hide task stays live, so an earlier schedule cannot hide the controls
        // too soon.
        if(hideTask != null) {
            hideTask.cancel();
        }
        toolbar.setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);
        if(delay != Long.MIN_VALUE) {
            hideTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread must not touch views, so the hide runs on the main thread.
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hideControls();
                        }
                    });
                }
            };
            timer.schedule(hideTask, delay);
        }
    }

    private String formatTime(int time, boolean negative) {
        // Minutes wrap at 60, so hours are dropped: 3725000 ms is 3725 s, shown as 2 minutes 5
        // seconds.
        time /= 1000;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        return getString(negative ? R.string.easy_immersive_video_remaining_length : R.string.easy_immersive_video_length, minutes, seconds);
    }

    private void updatePlayIcon() {
        if(videoView != null && playButton != null) {
            playButton.setImageResource(videoView.isPlaying() ? 2131231186 : 2131231193);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made by updateProgress are ignored; only drags seek.
            if(fromUser) {
                long duration = videoView.getDuration();
                // Maps thousandths back to milliseconds, so progress 500 of a 200000 ms video
                // seeks to 100000; the texts are set here because updateProgress skips while
                // seeking.
                long newPosition = duration * progress / 1000L;
                videoView.seekTo((int)newPosition);

                if(lengthText != null) {
                    lengthText.setText(formatTime((int)newPosition, false));
                }

                if(remainingText != null) {
                    remainingText.setText(formatTime((int)(duration - newPosition), true));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The controls stay up for the whole drag, and the seeking flag stops periodic updates
            // from moving the thumb.
            showControls(Long.MIN_VALUE);
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            updateProgress();
            updatePlayIcon();
            scheduleHide();
        }
    };

    public static VideoFragment newInstance(int adId, int position, String url) {
        // Passes a null skin; applyToolbarStyle below is overridden to set a fixed icon and read
        // no skin values.
        Bundle arguments = newArguments(adId, null, position);
        arguments.putString("url", url);
        VideoFragment fragment  = new VideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void hideControls() {
        toolbar.setVisibility(View.INVISIBLE);
        footer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if(videoView != null) {
            if(visible) {
                // Setting the URI each time restarts from the beginning and leads to a new
                // onPrepared, which resets the milestones.
                videoView.setVideoURI(Uri.parse(getArguments().getString("url")));
                videoView.start();
                scheduleHide();
            } else {
                videoView.stopPlayback();
                // The indicator stays visible until the next onPrepared hides it.
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void applyToolbarStyle() {
        toolbar.setNavigationIcon(2131231096);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.easy_fragment_immersive_video, container, false);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    scheduleHide();
                }
                // Returning false lets the touch reach other handlers; only ACTION_DOWN extends
                // the controls.
                return false;
            }
        });

        videoView = view.findViewById(R.id.easy_video);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration comes from the prepared player in milliseconds, matching the
                // positions later passed to collectReached.
                milestones = new ProgressMilestones(mp.getDuration(), 25, 50, 75, 100);
                loadingIndicator.setVisibility(View.GONE);
            }
        });

        footer = view.findViewById(R.id.easy_footer);
        playButton = footer.findViewById(R.id.easy_play_button);
        // Sets the icon from the player's state before any playback starts.
        updatePlayIcon();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                updatePlayIcon();
            }
        });

        remainingText = footer.findViewById(R.id.easy_remaining_text);
        lengthText = footer.findViewById(R.id.easy_length_text);
        seekBar = footer.findViewById(R.id.easy_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);

        loadingIndicator = view.findViewById(R.id.easy_progress_bar);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new task is made on every onStart because a cancelled TimerTask cannot be scheduled
        // again.
        progressTask = new TimerTask() {
            @Override
            public void run() {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        };
        // Runs at once, then every 1000 ms.
        timer.schedule(progressTask, 0, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only this task is cancelled; the shared timer thread keeps running.
        progressTask.cancel();
    }

}
