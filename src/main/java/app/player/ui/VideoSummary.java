/*
 * Records how one video playback went: pauses and scrubs with their counts, the furthest position
 * reached, orientation changes, sharing, the exit reason and whether it was a postroll. Setters
 * and increment methods update the fields one by one. As a Parcelable, the object is written by
 * writeToParcel() and read back field by field in the private constructor.
 */
package app.player.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSummary implements Parcelable {

    public static final Creator<VideoSummary> CREATOR = new Creator<VideoSummary>() {
        @Override
        public VideoSummary createFromParcel(Parcel source) {
            return new VideoSummary(source);
        }

        @Override
        public VideoSummary[] newArray(int size) {
            return new VideoSummary[size];
        }
    };
    // Percentages of the video duration: 25%, 50%, 75% and 100%.
    public static final int[] PROGRESS_MARKS = {25, 50, 75, 100};
    private String videoId;
    private int duration = 0;
    private boolean completed = false;
    private boolean hasBeenPaused = false;
    private int pauseCount = 0;
    private boolean hasBeenScrubbed = false;
    private int scrubbedCount = 0;
    private int maxPosition = 0;
    private int segmentViewed = 0;
    private int orientation = 0;
    private boolean isOrientationChanged = false;
    /**
     * Null until a reason is set; in that case it is written to the Parcel as -1.
     */
    private ExitReason exitReason = null;
    private boolean didShare = false;
    private boolean isPostroll = false;
    private String videoTitle = null;

    public VideoSummary() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel() writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later value. Booleans come
     * back from single bytes, and any non-zero byte counts as true.
     */
    private VideoSummary(Parcel in) {
        videoId = in.readString();
        duration = in.readInt();
        completed = (in.readByte() != 0);
        hasBeenPaused = (in.readByte() != 0);
        pauseCount = in.readInt();
        hasBeenScrubbed = (in.readByte() != 0);
        scrubbedCount = in.readInt();
        maxPosition = in.readInt();
        segmentViewed = in.readInt();
        orientation = in.readInt();
        isOrientationChanged = (in.readByte() != 0);
        int reasonId = in.readInt();
        // -1 marks a null reason. Any other value is used as an index into ExitReason.values(), so
        // the enum's constants must keep their order between writing and reading, and an
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        exitReason = reasonId == -1 ? null : ExitReason.values()[reasonId];
        didShare = (in.readByte() != 0);
        isPostroll = (in.readByte() != 0);
        videoTitle = in.readString();
    }

    public ExitReason getExitReason() {
        return exitReason;
    }

    /**
     * The count is kept apart from the hasBeenPaused flag; incrementing it does not set the flag.
     */
    public void incrementPauseCount() {
        pauseCount++;
    }

    public void incrementScrubbedCount() {
        scrubbedCount++;
    }

    public void setDidShare(boolean didShare) {
        this.didShare = didShare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setExitReason(ExitReason exitReason) {
        this.exitReason = exitReason;
    }

    public void setHasBeenPaused(boolean hasBeenPaused) {
        this.hasBeenPaused = hasBeenPaused;
    }

    public void setHasBeenScrubbed(boolean hasBeenScrubbed) {
        this.hasBeenScrubbed = hasBeenScrubbed;
    }

    public void setOrientationChanged(boolean isOrientationChanged) {
        this.isOrientationChanged = isOrientationChanged;
    }

    public void setPostroll(boolean isPostroll) {
        this.isPostroll = isPostroll;
    }

    /**
     * Keeps the highest position seen: a smaller value is ignored, and an equal or larger one is
     * stored. Example: with 40 stored, 30 leaves 40 and 55 makes it 55.
     */
    public void setMaxPosition(int maxPosition) {
        if (maxPosition < this.maxPosition) {
            return;
        }

        this.maxPosition = maxPosition;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    public String toString() {
        return "VideoSummary{" + "videoId='" + videoId + '\'' + ", duration=" + duration + ", completed=" + completed + ", hasBeenPaused=" + hasBeenPaused + ", pauseCount=" + pauseCount + ", hasBeenScrubbed=" + hasBeenScrubbed + ", scrubbedCount=" + scrubbedCount + ", maxPosition=" + maxPosition + ", segmendViewed=" + segmentViewed + ", orientation=" + orientation + ", isOrientationChanged=" + isOrientationChanged + ", exitReason=" + exitReason + ", didShare=" + didShare + ", isPostroll=" + isPostroll + ", videoTitle='" + videoTitle + '\'' + '}';
    }

    /**
     * Writes each boolean as one byte (1 or 0) and the exit reason as its ordinal, or -1 for null.
     * The order must stay identical to the Parcel constructor's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeInt(duration);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (hasBeenPaused ? 1 : 0));
        dest.writeInt(pauseCount);
        dest.writeByte((byte) (hasBeenScrubbed ? 1 : 0));
        dest.writeInt(scrubbedCount);
        dest.writeInt(maxPosition);
        dest.writeInt(segmentViewed);
        dest.writeInt(orientation);
        dest.writeByte((byte) (isOrientationChanged ? 1 : 0));
        dest.writeInt(exitReason == null ? -1 : exitReason.ordinal());
        dest.writeByte((byte) (didShare ? 1 : 0));
        dest.writeByte((byte) (isPostroll ? 1 : 0));
        dest.writeString(videoTitle);
    }

    public enum ExitReason {
        USER_EXIT("user exited"),
        VIDEO_COMPLETED("video completed"),
        ERROR("error encountered"),
        LAYER_CLICKED("layer clicked");
        private String description;

        ExitReason(String description) {
            this.description = description;
        }
    }

}
