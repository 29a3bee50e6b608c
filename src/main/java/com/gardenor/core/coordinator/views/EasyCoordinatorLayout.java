package com.gardenor.core.coordinator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Exposes the app bar, collapsing toolbar and toolbar through getters and sets a plain toolbar
 * title.
 */
public class EasyCoordinatorLayout extends CoordinatorLayout {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;

    public EasyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarLayout getEasyAppBarLayout() {
        return appBarLayout;
    }

    public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
        return collapsingToolbarLayout;
    }

    public Toolbar getEasyToolbar() {
        return toolbar;
    }

    public void setTitle(String title) {
        // A null title is shown as an empty title instead of being passed to the toolbar.
        if (title == null) {
            title = "";
        }
        // The collapsing layout's own title is turned off, so the toolbar's title is the one
        // drawn.
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle(title);
    }
}
