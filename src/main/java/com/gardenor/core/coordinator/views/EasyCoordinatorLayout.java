/*
 * Wraps CoordinatorLayout so that, once its XML children have been inflated, the first
 * AppBarLayout, CollapsingToolbarLayout and Toolbar in its view tree are found and kept for the
 * getters and for setTitle. Each field is null until onFinishInflate has run, and stays null if no
 * view of that type exists in the tree.
 */
package com.gardenor.core.coordinator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class EasyCoordinatorLayout extends CoordinatorLayout {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;

    public EasyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        appBarLayout = findFirst(this, AppBarLayout.class);
        collapsingToolbarLayout = findFirst(this, CollapsingToolbarLayout.class);
        toolbar = findFirst(this, Toolbar.class);
    }

    /**
     * Pre-order depth-first search: a node is tested before its children, and children are visited
     * by index, so the topmost match in layout order wins; null means nothing matched.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        if (title == null) {
            title = "";
        }
        // With the collapsing layout's own title turned off, the toolbar's title is the one
        // displayed.
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setTitle(title);
    }
}
