/*
 * Shows one ad panel as a two-page vertical pager. Page 0 is a looping video of the panel, and
 * page 1 exists only when the panel's child link has a supported type, in which case it is a
 * video, web or helper-built native page. onCreate reads the construction arguments, including a
 * class name that is instantiated reflectively as the native-page factory. On view creation and on
 * each page change, the hosting activity's navigation is locked while page 1 shows, and every
 * child AdFragment gets the activity page and pager position. While the fragment is started, local
 * broadcasts for this panel's position move the pager between the two pages.
 */
package app.ads.immersive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.factory.ImmersiveAdFactory;
import app.ads5.AdLink;
import app.ads5.AdPanel;
import app.ads5.AdSkin;

import com.talrania.R;
import com.gardenor.core.ads.immersive.activities.EasyImmersiveActivity;
import com.gardenor.core.ads.immersive.widgets.EasyVerticalViewPager;

import java.util.List;

public class VerticalPagerFragment extends Fragment {
    private int adId;
    private AdSkin skin;
    private AdPanel panel;
    /**
     * Stays null when no class name is given or instantiation fails; then native children get no
     * page.
     */
    private ImmersiveAdFactory helper;
    private EasyVerticalViewPager pager;

    /**
     * Registered only while the fragment is started; broadcasts for other panels are ignored by
     * comparing the "position" extra with this panel's position.
     */
    private BroadcastReceiver navReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", 0);
            // "goToParent" selects page 0 and the other registered action selects page 1; a
            // missing position extra defaults to 0.
            int newPosition = "goToParent".equals(intent.getAction()) ? 0 : 1;
            if (panel != null && position == panel.getPosition()) {
                pager.setCurrentItem(newPosition, true);
            }
        }
    };

    /**
     * Everything goes through the argument bundle so onCreate can read it back after the fragment
     * is recreated; handlerClass must be null or name a class castable to ImmersiveAdFactory with
     * a no-argument constructor.
     */
    public static VerticalPagerFragment newInstance2(int id, AdSkin skin, AdPanel panel, String handlerClass) throws IllegalArgumentException {
        Bundle args = new Bundle();
        args.putInt("adId", id);
        args.putParcelable("skin", skin);
        args.putParcelable("panel", panel);
        args.putString("helperClass", handlerClass);
        VerticalPagerFragment fragment = new VerticalPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes arguments were set via newInstance2; otherwise getArguments() is null and this
        // throws.
        adId = getArguments().getInt("adId");
        skin = getArguments().getParcelable("skin");
        panel = getArguments().getParcelable("panel");
        String handlerClass = getArguments().getString("helperClass");
        //Instantiate helper if needed
        try {
            // A reflection failure is logged rather than rethrown, so the fragment still works,
            // just without native child pages.
            if (handlerClass != null)
                helper = (ImmersiveAdFactory) Class.forName(handlerClass).newInstance();
        } catch (Exception ex) {
            Log.e(VerticalPagerFragment.class.getSimpleName(), "Unable to instantiate helper class", ex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        pager = view.findViewById(R.id.easy_view_pager);
        PagerAdapter2 adapter = createAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                syncImmersiveState();
            }
        });
        // Needed once here because the listener only fires on later page changes; this sets the
        // initial navigation lock and child visibility.
        syncImmersiveState();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("goToParent");
        filter.addAction("goToChild");
        // Paired with the unregister in onStop so the receiver is not left registered while
        // stopped.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(navReceiver, filter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(navReceiver);
        super.onStop();
    }

    protected PagerAdapter2 createAdapter() {
        return new PagerAdapter2(getChildFragmentManager());
    }

    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.easy_fragment_immersive_vertical_pager;
    }

    public void setPagingLocked(boolean locked) {
        if (pager != null) {
            pager.setPagingLocked(locked);
        }
    }

    public int getCurrentPage() {
        // Returns -1 before the view has been created.
        return pager == null ? -1 : pager.getCurrentItem();
    }

    private void notifyChildPages() {
        // Requires the host activity to be an EasyImmersiveActivity, otherwise the cast throws;
        // syncImmersiveState has the same requirement.
        int activityPage = ((EasyImmersiveActivity) getActivity()).getCurrentPage();
        int currentPosition = pager.getCurrentItem();
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                // Children that are not AdFragments are skipped.
                if (fragment instanceof AdFragment) {
                    ((AdFragment) fragment).updateVisibility(activityPage, currentPosition);
                }
            }
        }
    }

    /**
     * Navigation is locked exactly when the child page (index 1) is current, then the children are
     * told the new state.
     */
    private void syncImmersiveState() {
        ((EasyImmersiveActivity) getActivity()).setNavigationLocked(pager.getCurrentItem() == 1);
        notifyChildPages();
    }

    public void refreshChildren() {
        notifyChildPages();
    }

    /**
     * Page 0 is always built, and page 1 only when hasChildPage() is true, so getItem's null
     * result for a native child without a helper is never requested.
     */
    protected class PagerAdapter2 extends FragmentStatePagerAdapter {
        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public AdFragment getItem(int position) {
            if (position == 0) {
                return LoopVideoFragment.newInstance(adId, skin, panel);
            } else {
                int panelPosition = panel.getPosition();
                BaseToolbarFragment fragment = null;
                final AdLink child = panel.getChild();
                final String type = child.getType();
                if ("video".equals(type)) {
                    fragment = VideoFragment.newInstance(adId, panelPosition, child.getUrl());
                } else if ("webview".equals(type)) {
                    fragment = WebFragment.newInstance(adId, skin, panelPosition, child.getUrl());
                } else if ("native".equals(type)) {
                    if (helper != null)
                        fragment = helper.create(getContext(), adId, skin, panelPosition, child.getUrl());
                }
                return fragment;
            }
        }

        @Override
        public int getCount() {
            // Must agree with the type branches of getItem; for example, type "native" with a null
            // helper gives a count of 1.
            return hasChildPage() ? 2 : 1;
        }

        private boolean hasChildPage() {
            final String type = panel.getChild().getType();
            return "video".equals(type) || "webview".equals(type)
                    || ("native".equals(type) && helper != null);
        }
    }
}
