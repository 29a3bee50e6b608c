/*
 * Padding config naming a drawable resource that the promo view decodes into a bitmap.
 */
package promo;

import androidx.annotation.DrawableRes;

public class DrawableConfig extends PaddingConfig {

    @DrawableRes
    private int drawableRes = 0;

    DrawableConfig() {
    }

    public @DrawableRes int getDrawableRes() {
        return drawableRes;
    }

}
