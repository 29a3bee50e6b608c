/*
 * Adds a skinned toolbar to ad pages that sit at index 1 of the vertical pager. The arguments
 * carry the skin, which onCreate reads back. After the base visibility check, onViewCreated finds
 * the optional toolbar and styles it through the overridable applyToolbarStyle. It also makes the
 * toolbar's navigation button broadcast a local goToParent intent with this page's position.
 * Subclasses report scrolling through notifyParentVisibility so that the enclosing pager stops
 * paging while their content is scrolled.
 */
package app.ads.immersive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads5.AdSkin;
import com.talrania.R;

public abstract class BaseToolbarFragment extends AdFragment {

    @NonNull
    protected static Bundle newArguments(int adId, AdSkin skin, int position) {
        Bundle arguments = buildArguments(adId, position);
        arguments.putParcelable("skin", skin);
        return arguments;
    }

    protected AdSkin skin;
    protected Toolbar toolbar;

    @Override
    protected boolean isParent() {
        return true;
    }

    protected void sendGoToParent() {
        Intent intent = new Intent("goToParent");
        // The position tells receivers which ad page asked to return; only receivers registered
        // with LocalBroadcastManager in this process get the intent.
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Any positive offset locks paging and 0 unlocks it; a parent that is not a
     * VerticalPagerFragment is left alone.
     */
    protected void notifyParentVisibility(int scrolled) {
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof VerticalPagerFragment) {
            ((VerticalPagerFragment)parentFragment).setPagingLocked(scrolled > 0);
        }
    }

    /**
     * Requires both toolbar and skin to be set; the navigation icon depends on whether the skin
     * colour is "black", ignoring case.
     */
    protected void applyToolbarStyle() {
        toolbar.setBackgroundColor(skin.getDefaultColor());
        toolbar.setNavigationIcon("black".equalsIgnoreCase(skin.getColor()) ? 2131231096 : 2131231095);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skin = getArguments().getParcelable("skin");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs the base visibility check first, so onVisibilityChanged may fire before the toolbar
        // field is assigned below.
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.easy_toolbar);
        // Layouts without this toolbar get no styling and no close action.
        if(toolbar != null) {
            applyToolbarStyle();
            toolbar.setNavigationContentDescription(R.string.easy_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendGoToParent();
                }
            });
        }
    }

}
