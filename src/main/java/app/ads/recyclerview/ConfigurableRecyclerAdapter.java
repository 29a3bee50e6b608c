/*
 * Abstract RecyclerView adapter base that subclasses must give a header count and a hook taking a
 * context and padding config.
 */
package app.ads.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import promo.PaddingConfig;

public abstract class ConfigurableRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int getHeaderCount();

    public abstract void attachConfig(Context context, PaddingConfig paddingConfig);
}
