package hits;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import app.analytics.HitBuilder;
import app.core.TagManager;

/**
 * One analytics hit (a screen view or an event) with its custom dimensions and metrics, built by a
 * {@link hits.HitBuilder} and sent as JSON by {@link app.analytics.HitBuilder#sendHit}.
 */
public abstract class Hit implements Parcelable {

    /** The container (tracker) the hit is sent for. */
    public final String trackerName;
    public final SparseArray<String> customDimensions;
    public final SparseArray<Float> customMetrics;

    protected Hit(hits.HitBuilder<?> builder) {
        trackerName = builder.name;
        customDimensions = builder.customDimensions.clone();
        customMetrics = builder.customMetrics.clone();
    }

    /** Logs the hit's label (when TagManager has a logger) and sends it. */
    public void send() {
        TagManager.log(getLabel());
        HitBuilder.sendHit(this);
    }

    /** A readable description of the hit, for the log. */
    @Nullable
    protected abstract String getLabel();

    /** Appends the dimensions and metrics, e.g. " cd1=Android cm1=12.0". */
    protected void appendExtras(StringBuilder builder) {
        for (int i = 0; i < customDimensions.size(); i++) {
            builder.append(" cd").append(customDimensions.keyAt(i)).append('=').append(customDimensions.valueAt(i));
        }
        for (int i = 0; i < customMetrics.size(); i++) {
            builder.append(" cm").append(customMetrics.keyAt(i)).append('=').append(customMetrics.valueAt(i));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackerName);
        dest.writeInt(customDimensions.size());
        for (int i = 0; i < customDimensions.size(); i++) {
            dest.writeInt(customDimensions.keyAt(i));
            dest.writeString(customDimensions.valueAt(i));
        }
        dest.writeInt(customMetrics.size());
        for (int i = 0; i < customMetrics.size(); i++) {
            dest.writeInt(customMetrics.keyAt(i));
            dest.writeFloat(customMetrics.valueAt(i));
        }
    }

    protected Hit(Parcel in) {
        trackerName = in.readString();
        int dimensions = in.readInt();
        customDimensions = new SparseArray<>(dimensions);
        for (int i = 0; i < dimensions; i++) {
            customDimensions.put(in.readInt(), in.readString());
        }
        int metrics = in.readInt();
        customMetrics = new SparseArray<>(metrics);
        for (int i = 0; i < metrics; i++) {
            customMetrics.put(in.readInt(), in.readFloat());
        }
    }
}
