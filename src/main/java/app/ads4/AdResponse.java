/*
 * Gives a common read view of ad results and bids: format, network id, priority, optional bid,
 * extras and adapter; AdResult and BidResponse implement it.
 */
package app.ads4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import adapter.Adapter;

public interface AdResponse
{
    @Nullable
    public abstract BidResponse getBid();

    @Nullable
    public abstract HashMap<String,Object> getExtras();

    @NonNull
    public abstract AdFormat getFormat();

    public abstract String getNetworkId();

    public abstract int getPriority();

    @Nullable
    public abstract Adapter getAdapter();
}
