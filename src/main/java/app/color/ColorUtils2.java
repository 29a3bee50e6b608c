/*
 * Turns a hex color string, with or without a leading '#', into an ARGB int.
 */
package app.color;

import android.text.TextUtils;

import androidx.annotation.ColorInt;

public final class ColorUtils2 {

    @ColorInt
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) throwUnknownColor();

        int index = color.charAt(0) == '#' ? 1 : 0;
        int len = color.charAt(0) == '#' ? color.length() - 1 : color.length();
        // Text that is not hex throws NumberFormatException here, before the length is checked.
        long data = Long.parseLong(color.substring(index), 16);
        if (len == 6) {
            // Six digits carry no alpha, so the color is made opaque: "#336699" becomes
            // 0xFF336699. Eight digits are kept as AARRGGBB.
            data |= 0xFF000000;
        } else if (len != 8) {
            throwUnknownColor();
        }

        return (int) data;
    }

    private static void throwUnknownColor() {
        throw new IllegalArgumentException("Unknown color");
    }

}
