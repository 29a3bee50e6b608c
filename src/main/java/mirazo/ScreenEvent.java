/*
 * A Hit for a screen view, carrying a screen name taken from the Builder's title. Builder passes
 * its name to HitBuilder and its title to screenName, and its send() builds and sends in one step.
 * For Parcelable, writeToParcel writes the superclass fields and then screenName, and the parcel
 * constructor reads them in that same order. getLabel formats the name together with any extras.
 */
package mirazo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import hits.Hit;
import hits.HitBuilder;

public class ScreenEvent extends Hit {

    public static final Parcelable.Creator<ScreenEvent> CREATOR = new Parcelable.Creator<ScreenEvent>() {
        @Override
        public ScreenEvent createFromParcel(Parcel source) {
            return new ScreenEvent(source);
        }

        @Override
        public ScreenEvent[] newArray(int size) {
            return new ScreenEvent[size];
        }
    };

    /**
     * Name of the screen.
     */
    public String screenName;

    public ScreenEvent(Builder builder) {
        super(builder);
        screenName = builder.title;
    }

    @Override
    public void send() {
        super.send();
    }

    /**
     * 跟踪的屏幕名称的标签。
     */
    @Nullable
    @Override
    protected String getLabel() {
        // Example: screenName "Home" gives "screen Home" plus whatever appendExtras adds; a null
        // name gives "screen null".
        StringBuilder builder = new StringBuilder("screen ");
        builder.append(screenName);
        appendExtras(builder);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(screenName);
    }

    /**
     * Reads the superclass fields first, then screenName, mirroring writeToParcel; changing either
     * order breaks restored objects.
     */
    protected ScreenEvent(Parcel in) {
        super(in);
        screenName = in.readString();
    }


    public static class Builder extends HitBuilder<Builder> {

        private final String title;

        public Builder(String name, String title) {
            super(name);
            this.title = title;
        }

        public ScreenEvent build() {
            return new ScreenEvent(this);
        }

        /**
         * Builds a new ScreenEvent on every call and sends it at once.
         */
        public void send() {
            build().send();
        }
    }

}
