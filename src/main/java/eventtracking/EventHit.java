/*
 * Describes an analytics event of category, action and optional label, carried on top of the
 * tracker name, dimensions and metrics that Hit keeps. Builder takes category and action up front
 * and the label optionally, and build copies them into a new EventHit, which send logs and sends
 * and which can cross a Parcel.
 */
package eventtracking;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import hits.Hit;
import hits.HitBuilder;

/**
 * An event hit: category, action and an optional label.
 */
public class EventHit extends Hit {

    public static final Parcelable.Creator<EventHit> CREATOR = new Parcelable.Creator<EventHit>() {
        @Override
        public EventHit createFromParcel(Parcel source) {
            return new EventHit(source);
        }

        @Override
        public EventHit[] newArray(int size) {
            return new EventHit[size];
        }
    };

    public String category;
    public String action;
    @Nullable
    public String label;

    public EventHit(Builder builder) {
        super(builder);
        category = builder.category;
        action = builder.action;
        label = builder.label;
    }

    @Nullable
    @Override
    protected String getLabel() {
        // For example, category video, action play, label intro and dimension 1 = Android give
        // "event video/play (intro) cd1=Android"; a null label drops the part in parentheses.
        StringBuilder builder = new StringBuilder("event ");
        builder.append(category).append('/').append(action);
        if (label != null) {
            builder.append(" (").append(label).append(')');
        }
        appendExtras(builder);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes after the base fields in the same order EventHit(Parcel) reads them; changing one
        // order without the other misreads every string.
        super.writeToParcel(dest, flags);
        dest.writeString(category);
        dest.writeString(action);
        dest.writeString(label);
    }

    protected EventHit(Parcel in) {
        super(in);
        category = in.readString();
        action = in.readString();
        label = in.readString();
    }

    public static class Builder extends HitBuilder<Builder> {

        private final String category;
        private final String action;
        private String label;

        public Builder(String name, String category, String action) {
            super(name);
            this.category = category;
            this.action = action;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public EventHit build() {
            return new EventHit(this);
        }

        /**
         * Each call builds a new hit, so calling send twice sends two hits.
         */
        public void send() {
            build().send();
        }
    }
}
