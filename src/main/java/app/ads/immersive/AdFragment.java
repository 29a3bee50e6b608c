/*
 * Base for the pages of an immersive ad: each instance keeps its ad id and position from its
 * arguments, plus a visible flag recomputed from two sources, the host activity's current page and
 * the enclosing vertical pager's current page. The flag changes only through setVisibleState,
 * which calls onVisibilityChanged just on a real change, so subclasses start and stop their media
 * there. The flag is kept in the saved state and read back in onCreate.
 */
package app.ads.immersive;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.factory.ImmersiveManager;
import com.gardenor.core.ads.immersive.activities.EasyImmersiveActivity;

public abstract class AdFragment extends Fragment {

    /**
     * Every subclass factory starts from these arguments; onCreate reads both keys back, so a
     * fragment built without them fails there.
     */
    @NonNull
    protected static Bundle buildArguments(int adId, int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("adId", adId);
        arguments.putInt("position", position);
        return arguments;
    }

    protected int adId;
    protected int position;
    protected boolean visible;

    /**
     * Synchronized so that a check-and-set from two callers cannot fire the callback twice;
     * passing the current value again does nothing.
     */
    private synchronized void setVisibleState(boolean visible) {
        if(this.visible != visible) {
            this.visible = visible;
            onVisibilityChanged(visible);
        }
    }

    /**
     * Chooses which vertical page the fragment belongs to: true means index 1, false means index
     * 0.
     */
    protected abstract boolean isParent();

    public void updateVisibility(int activePosition, int activeChild) {
        // Visible only when both pagers point at this fragment; for example, position 2 with
        // isParent true needs activePosition 2 and activeChild 1.
        setVisibleState(activePosition == position && activeChild == (isParent() ? 1 : 0));
    }

    /**
     * On becoming visible it sends one tracked page view named with the prefix and the one-based
     * position, so position 0 gives the suffix 1.
     */
    protected void onVisibilityChanged(boolean visible) {
        if(visible) {
            ImmersiveManager manager = ImmersiveManager.getInstance(getContext());
            String prefix = isParent() ? "child_" : "parent_";
            SparseArray<String> params = isParent() ? manager.getAssetParams(adId, position) : manager.getCampaignParams(adId);
            manager.getTracker().page(prefix + (position + 1)).params(params).send();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adId = getArguments().getInt("adId");
        position = getArguments().getInt("position");
        if(savedInstanceState != null) {
            visible = savedInstanceState.getBoolean("visible");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("visible", visible);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Requires the host activity to be EasyImmersiveActivity and the parent fragment to be a
        // VerticalPagerFragment; otherwise these casts throw ClassCastException.
        int activePosition = ((EasyImmersiveActivity)getActivity()).getCurrentPage();
        int activeChild = ((VerticalPagerFragment)getParentFragment()).getCurrentPage();
        setVisibleState(activePosition == position && activeChild == (isParent() ? 1 : 0));
    }

}
