/*
 * RecyclerView that requires an EasyRecyclerAdapter while discovery is enabled. Every setAdapter
 * and swapAdapter call checks the adapter type after the superclass has installed it. When
 * discovery is on, detaching from the window resets the adapter's DiscoveryView if it has one. The
 * constructor starts with discovery off and an anchor id of 0.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.recyclerview.EasyRecyclerAdapter;

import app.discovery.DiscoveryView;

import delegate.DiscoveryDelegate;

public class EasyRecyclerView extends RecyclerView {

    private boolean discoveryEnabled;
    private @IdRes int discoveryAnchorId;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        discoveryEnabled = false;
        discoveryAnchorId = 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (discoveryEnabled) {
            getEasyDelegate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (discoveryEnabled) {
            // This cast depends on the adapter having passed checkAdapter while discovery was on.
            final EasyRecyclerAdapter adapter = (EasyRecyclerAdapter) getAdapter();
            final DiscoveryView discoveryView = adapter.getDiscoveryView();
            if (discoveryView != null) {
                discoveryView.reset();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (discoveryEnabled) {
            getEasyDelegate();
        }
    }

    /**
     * A null adapter passes, so the view can still be cleared, and with discovery off any adapter
     * type is accepted. The check runs after the superclass call, so an adapter that is rejected
     * is already installed when the exception is thrown.
     */
    private void checkAdapter() {
        if (discoveryEnabled &&
            getAdapter() != null &&
            !(getAdapter() instanceof EasyRecyclerAdapter)) {
            throw new IllegalArgumentException(
                    "Discovery is activated for this RecyclerView, " +
                    "so its Adapter must be an " + EasyRecyclerAdapter.class.getSimpleName());
        }
    }

    @Nullable
    private DiscoveryDelegate getEasyDelegate() {
        return null;
    }

    private void setEasyDelegate(DiscoveryDelegate delegate) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        checkAdapter();
    }

    public void setDiscoveryAnchorId(@IdRes int discoveryAnchorId) {
        this.discoveryAnchorId = discoveryAnchorId;
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        checkAdapter();
    }
}
