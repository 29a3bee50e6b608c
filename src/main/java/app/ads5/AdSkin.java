/*
 * Holds a skin's base color name and a map from keys to color strings, and resolves them to color
 * ints. getColorFor prefers a per-key color parsed by ColorUtils2 and falls back to black or white
 * from the base name. The map is parceled by hand as a count followed by key/value pairs.
 */
package app.ads5;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;

import androidx.annotation.ColorInt;

import java.util.Map;

import app.color.ColorUtils2;
import com.google.gson.annotations.SerializedName;

public class AdSkin implements Parcelable {

    @SerializedName("color")
    private String color;
    @SerializedName("colors")
    private Map<String, String> colors;

    public AdSkin() {
    }

    @ColorInt
    public int getDefaultColor() {
        // Only the exact string "black" gives black; any other value, including null, gives white.
        return "black".equals(color) ? Color.BLACK : Color.WHITE;
    }

    @ColorInt
    public int getColorFor(String key) {
        if (colors != null) {
            String value = colors.get(key);
            if (value != null) {
                try {
                    return ColorUtils2.parseColor(value);
                } catch (IllegalArgumentException e) {
                    // unparsable color: fall back to the skin's base color
                }
            }
        }
        // Reached when colors is null, the key is absent or maps to null, or parsing threw; here
        // "Black" or "BLACK" also give black, since this comparison ignores case.
        return "black".equalsIgnoreCase(color) ?
                Color.BLACK :
                Color.WHITE;
    }

    public int getInverseColor() {
        // Opposite of getDefaultColor: exact "black" gives white, anything else gives black.
        return "black".equals(color) ? Color.WHITE : Color.BLACK;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        // A count of -1 marks a null map so the reader can tell null from empty; e.g. {"title":
        // "#ff0000"} is written as color, 1, "title", "#ff0000".
        final int colorsSize = colors == null ? -1 : colors.size();
        dest.writeInt(colorsSize);
        if (colors == null) return;
        for (Map.Entry<String, String> entry : colors.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected AdSkin(Parcel in) {
        this.color = in.readString();
        int colorsSize = in.readInt();
        if (colorsSize < 0) {
            colors = null;
            return;
        }
        // Uses the read count as capacity and reads key then value for each pair, matching the
        // writer's order.
        colors = new ArrayMap<>(colorsSize);
        for (int i = 0; i < colorsSize; i++) {
            colors.put(in.readString(), in.readString());
        }
    }

    public static final Parcelable.Creator<AdSkin> CREATOR = new Parcelable.Creator<AdSkin>() {
        @Override
        public AdSkin createFromParcel(Parcel source) {
            return new AdSkin(source);
        }

        @Override
        public AdSkin[] newArray(int size) {
            return new AdSkin[size];
        }
    };
}
