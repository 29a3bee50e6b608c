/*
 * A FrameLayout base for screens that show a list of items in a RecyclerView, with extra entries
 * (native ads) inserted at given positions, a progress view and a fixed header. Most of the
 * behaviour is handed off to RecyclerAdHelper, which gets this view as its host and reads and
 * writes the data list, the insert arrays and the flags through the getters and setters here. On
 * attach, refreshView either starts a full load when there is no data or rebuilds the containers
 * and refreshes the adapter. The view's state goes into a Bundle inside SavedState when the data
 * class is Parcelable or there is no data. On restore, restoreState runs first and then
 * afterRestore.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.adapter.TypedRequest;
import app.ads.banner.PlayerFrame;
import app.ads.container.Event;
import app.ads.container.ParcelableState;
import app.ads.nativeconfig.RequestConfig;
import app.ads.recycler.RecyclerAdHelper;
import app.ads.recyclerview.ConfigurableRecyclerAdapter;
import app.ads.view.ViewTransitions;
import app.callback2.AdContainer;
import model.LabeledPayload;
import promo.PaddingConfig;
import scroll.EndlessRecyclerOnScrollListener;
import bundleutils.BundleHelper;
import smartbanner.AdData;
import contract.RecyclerContainerContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Base view displaying a {@link RecyclerView} in a container view.
 * This container can handle additional state views like error, empty and loading states.
 * <p>
 * It also handles parcelable bundle saving, data setting, working with endless scroll listener,
 * and provides a few callbacks to different states.
 * <p>
 * You can override most methods to override their behaviour.
 *
 * @param <T> the data item type
 */
public abstract class EasyRecyclerContainerView<T> extends FrameLayout implements RecyclerContainerContract, RecyclerAdHelper.InsertHost<T> {
    /**
     * Layout manager for recycler view.
     */
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Must be set before refreshView runs with data present or with a discovery config, because
     * refreshView calls it without a null check; setupDiscovery checks it for null.
     */
    protected ConfigurableRecyclerAdapter<?> adapter;
    /**
     * List of events.
     */
    protected List<Event> containers;
    /**
     * List items.
     */
    protected List<T> data;
    /**
     * Indicates whether we are loading the data or not.
     */
    protected boolean loading;
    /**
     * Built lazily by getNativeAdAdapter from the native ad configuration and then cached, so a
     * later setNativeAdConfiguration does not replace an adapter that already exists.
     */
    protected TypedRequest nativeAdAdapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * saveState treats this map and the next three as keyed by the same insert positions: when it
     * drops an insert, it removes that key from all of them together.
     */
    protected SparseIntArray insertPositionModes;
    protected SparseArray<Object> inserts;
    protected SparseBooleanArray insertsLoading;
    protected SparseBooleanArray insertsNeedReload;
    protected RequestConfig nativeAdConfiguration;
    /**
     * Flag indicating if we are in an error state.
     */
    protected boolean inError;
    /**
     * Indicates whether a reload is forced.
     */
    protected boolean forceReload;
    /**
     * Progress bar view.
     */
    protected View progressBar;
    /**
     * setDiscoveryConfig only stores this value; it reaches the adapter on the next refreshView,
     * or right away through setupDiscovery.
     */
    protected PaddingConfig discoveryConfig;
    protected EasyRecyclerView recyclerView;
    protected ViewGroup fixedHeaderContainer;
    protected SparseArray<ParcelableState> sections;

    /**
     * Hook run by onRestoreInstanceState right after restoreState, so the restored fields are
     * already in place when the banner is updated.
     */
    public void afterRestore() {
        RecyclerAdHelper.updateBanner(this);
    }

    /**
     * Restore current view attributes from saved state.
     *
     * @param bundle bundle
     */
    protected void restoreState(Bundle bundle) {
        // A missing "data" key yields null here, which leaves data null, so the next refreshView
        // starts a full load instead of rebuilding from saved items.
        try {
            setData((List) bundle.getParcelableArrayList("data"));
            // Rebuilt as a new map, so no inserts from before the restore survive; only the
            // Parcelable values saved by saveState come back.
            inserts = new SparseArray<>();
            SparseArray<Parcelable> parcelableSparseArray = bundle.getSparseParcelableArray("inserts");
            if (parcelableSparseArray != null) {
                for (int i = 0; i < parcelableSparseArray.size(); i++) {
                    inserts.put(parcelableSparseArray.keyAt(i), parcelableSparseArray.valueAt(i));
                }
            }
            insertPositionModes = BundleHelper.getSparseIntArray(bundle, "insertPositionModes");
            loading = bundle.getBoolean("isLoading");
            insertsLoading = BundleHelper.getSparseBooleanArray(bundle, "insertsLoading");
            insertsNeedReload = BundleHelper.getSparseBooleanArray(bundle, "insertsNeedReloading");
            inError = bundle.getBoolean("inError");
            forceReload = bundle.getBoolean("forceReload");
            // Unlike the insert arrays, this field is read straight from the bundle, so it is null
            // when no "sections" entry was saved.
            sections = bundle.getSparseParcelableArray("sections");
        } catch (RuntimeException e) {
            Log.e("EasyRecyclerContainerVi", "Unable to unparcel", e);
            setData(null);
            inserts = new SparseArray<>();
            insertPositionModes = new SparseIntArray();
            loading = false;
            insertsLoading = new SparseBooleanArray();
            insertsNeedReload = new SparseBooleanArray();
            inError = false;
            forceReload = false;
            sections = new SparseArray<>();
        }
    }

    /**
     * Save current view attributes.
     * Fills the bundle that will be parcelled and later restored.
     *
     * @param bundle the bundle
     */
    protected void saveState(Bundle bundle) {
        // With null data there is nothing to measure, so shouldSaveData stays true and the insert
        // maps and flags are still saved, just without a "data" entry.
        boolean shouldSaveData = true;
        if (getData() != null) {
            // The list is written into a scratch Parcel only to measure its size in bytes; the
            // Parcel is recycled at once and not stored.
            Parcel parcel = Parcel.obtain();
            parcel.writeTypedList((List) getData());
            int dataSize = parcel.dataSize();
            parcel.recycle();

            // Example: a list that measures 120000 bytes gives false, so this method writes
            // nothing to the bundle at all, and restoreState later sees no "data" and ends with
            // null data.
            shouldSaveData = dataSize < 100000;
        }

        if (shouldSaveData && getData() != null) {
            bundle.putParcelableArrayList("data", new ArrayList(getData()));
        }

        // By default the live arrays are written as they are; they are swapped for clones only
        // when inserts need filtering, so the running view's maps are never changed by saving.
        SparseIntArray savedModes = insertPositionModes;
        SparseBooleanArray savedLoading = insertsLoading;
        SparseBooleanArray savedNeedReload = insertsNeedReload;
        if (shouldSaveData && inserts != null) {
            //Handle inserts that are not parcelable
            SparseArray<Parcelable> insertsFiltered = new SparseArray<>(inserts.size());
            savedModes = insertPositionModes.clone();
            savedLoading = insertsLoading.clone();
            savedNeedReload = insertsNeedReload.clone();

            for (int i = 0; i < inserts.size(); i++) {
                int key = inserts.keyAt(i);
                Object value = inserts.valueAt(i);
                // Only Parcelable inserts can go into the bundle; other objects are skipped.
                if (value instanceof Parcelable) {
                    insertsFiltered.put(key, (Parcelable) value);
                } else {
                    // Inserts that cannot be parcelled are dropped, and their mode, loading and
                    // reload entries are removed from the saved copies too. This keeps the four
                    // saved arrays on the same keys without changing the current view's state.
                    savedModes.delete(key);
                    savedLoading.delete(key);
                    savedNeedReload.delete(key);
                }
            }

            bundle.putSparseParcelableArray("inserts", insertsFiltered);
        }

        if (shouldSaveData) {
            // Everything below is written only when the size check passed, matching the keys that
            // restoreState reads.
            BundleHelper.putSparseIntArray(bundle, "insertPositionModes", savedModes);

            bundle.putBoolean("isLoading", loading);
            BundleHelper.putSparseBooleanArray(bundle, "insertsLoading", savedLoading);
            BundleHelper.putSparseBooleanArray(bundle, "insertsNeedReloading", savedNeedReload);
            bundle.putBoolean("forceReload", forceReload);
            bundle.putBoolean("inError", inError);

            bundle.putSparseParcelableArray("sections", sections);
        }
    }

    /**
     * Rebuilds the containers.
     */
    public void reload() {
        // Hands the rebuild of the containers to RecyclerAdHelper with this view as host;
        // refreshView calls it whenever data is already present.
        RecyclerAdHelper.rebuildContainers(this);
    }

    /**
     * Refresh the whole view: header, discovery, progress and data.
     */
    public void refreshView() {
        // The old header views are removed even when getFixedHeader returns null, so a null header
        // leaves the container empty.
        if (fixedHeaderContainer != null) {
            View fixedHeader = getFixedHeader();
            fixedHeaderContainer.removeAllViews();
            if (fixedHeader != null) {
                fixedHeaderContainer.addView(fixedHeader);
            }
        }

        if (discoveryConfig != null) {
            adapter.applyDiscoveryConfig(getContext(), discoveryConfig);
        }

        // Hides every non-null content view and shows the progress view before loading, but only
        // when both the helper reports a progress bar and one has been set.
        if (hasProgressBar() && progressBar != null) {
            View[] views = getContentViews();
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            progressBar.setVisibility(VISIBLE);
        }

        // Null data means nothing was loaded or restored, so a full load is started with reload
        // set to false; otherwise the existing data is reused, the containers are rebuilt, the
        // loading state is turned off and the adapter redraws.
        if (getData() == null) {
            reloadAll(false);
        } else {
            reload();
            if (hasProgressBar()) {
                setLoadingVisible(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    protected EasyRecyclerContainerView(Context context) {
        super(context);
    }

    /**
     * Layout of this view.
     *
     * @return the layout res
     */
    @LayoutRes
    protected int getLayoutId() {
        // The layout is chosen by the helper from this view's settings, not fixed here.
        return RecyclerAdHelper.getLayoutForOrientation(this);
    }

    /**
     * You should provide your own class used for your inner view data if your data implement {@link Parcelable}.
     * If not, do {@code return null;}
     *
     * @return the inner data class
     */
    protected abstract Class<?> getInnerDataClass();

    /**
     * Number of columns of the grid.
     *
     * @return the nb columns
     */
    public abstract int getNbColumns();

    public int getPreloadThreshold() {
        return RecyclerAdHelper.getPrefetchDistance();
    }

    @Override
    public boolean isPrimaryFlagSet() {
        return false;
    }

    /**
     * Subclasses can return false to keep onSaveInstanceState from storing a bundle while data is
     * present.
     */
    protected boolean canSaveData() {
        return true;
    }

    @Override
    public PlayerFrame getBannerContainer() {
        return null;
    }

    @Override
    public boolean isSecondaryFlagSet() {
        return false;
    }

    @Override
    public boolean accepts(T data) {
        return true;
    }

    /**
     * Returns null by default; subclasses override it to supply banner arguments.
     */
    public LabeledPayload getAdMobBannerArgs() {
        return null;
    }

    @Override
    public List<Event> getContainers() {
        return containers;
    }

    @Override
    public void setContainers(List<Event> containers) {
        this.containers = containers;
    }

    /**
     * Null by default, so there is no endless scroll listener unless a subclass provides one.
     */
    public EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener() {
        return null;
    }

    protected View getFixedHeader() {
        // Default header comes from RecyclerAdHelper.emptyView(); refreshView puts whatever this
        // returns into fixedHeaderContainer.
        return RecyclerAdHelper.emptyView();
    }

    public ViewGroup getFixedHeaderContainer() {
        return fixedHeaderContainer;
    }

    public void setFixedHeaderContainer(ViewGroup fixedHeaderContainer) {
        this.fixedHeaderContainer = fixedHeaderContainer;
    }

    /**
     * Fixed at 2 unless a subclass overrides it.
     */
    public int getInitialItemPrefetchCount() {
        return 2;
    }

    public void setInError(boolean inError) {
        this.inError = inError;
    }

    @Override
    public ConfigurableRecyclerAdapter<?> getAdapter() {
        return adapter;
    }

    public AdContainer<Object> getBannerClickHandler() {
        return null;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setAdapter(ConfigurableRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setRecyclerView(EasyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public List<T> getData() {
        return data;
    }

    /**
     * Gets discovery config.
     */
    public PaddingConfig getDiscoveryConfig() {
        return discoveryConfig;
    }

    /**
     * Sets discovery config.
     *
     * @param discoveryConfig the discovery config
     */
    public void setDiscoveryConfig(PaddingConfig discoveryConfig) {
        this.discoveryConfig = discoveryConfig;
    }

    /**
     * Sets discovery config and applies it to the adapter, if any.
     *
     * @param discoveryConfig the discovery config
     */
    public void setupDiscovery(PaddingConfig discoveryConfig) {
        // Stores the config and, unlike setDiscoveryConfig, applies it to the current adapter
        // right away when there is one.
        this.discoveryConfig = discoveryConfig;
        // A local copy of the field, so the null check and the call use the same adapter.
        ConfigurableRecyclerAdapter<?> adapter = this.adapter;
        if (adapter != null) {
            adapter.applyDiscoveryConfig(getContext(), this.discoveryConfig);
        }
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Default configuration for native ads.
     *
     * @return the request config
     */
    public RequestConfig createNativeAdConfiguration() {
        return RecyclerAdHelper.defaultNativeConfiguration();
    }

    /**
     * Modify {@link #getNativeAdConfiguration()} instead
     */
    @Override
    public synchronized TypedRequest getNativeAdAdapter() {
        // Lazily built on first use, using getNativeAdConfiguration, which may build the default
        // config too; both methods lock on this view, so two threads cannot both create one.
        if (nativeAdAdapter == null) {
            nativeAdAdapter = createNativeAdAdapter(getNativeAdConfiguration());
        }
        return nativeAdAdapter;
    }

    /**
     * Shows or hides the loading state.
     *
     * @param visible the visibility flag
     */
    public void setLoadingVisible(boolean visible) {
        ViewTransitions.showContent(this, visible);
    }

    /**
     * Return {@code true} if there is an error.
     *
     * @return the boolean
     */
    @Override
    public boolean isInError() {
        return inError;
    }

    @Override
    public SparseIntArray getInsertPositionModesSparse() {
        return insertPositionModes;
    }

    /**
     * Override {@link #createNativeAdConfiguration()} instead
     */
    @Override
    @NonNull
    public synchronized RequestConfig getNativeAdConfiguration() {
        // Created on first access from the overridable createNativeAdConfiguration and cached;
        // setNativeAdConfiguration replaces the cached value under the same lock.
        if (nativeAdConfiguration == null) {
            nativeAdConfiguration = createNativeAdConfiguration();
        }
        return nativeAdConfiguration;
    }

    /**
     * @param config the config used to build the adapter
     */
    @NonNull
    protected TypedRequest createNativeAdAdapter(RequestConfig config) {
        return RecyclerAdHelper.createAdapterFor(this, config);
    }

    @Override
    public View getProgressBar() {
        return progressBar;
    }

    @Override
    public int getRealDataSize() {
        // Counts only the list items, giving 0 when data is null.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerAdHelper.getDefaultInsertMode();
    }

    @Override
    public EasyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public AdData getSmartBannerArgs() {
        return null;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public SparseArray<Object> getInserts() {
        return inserts;
    }

    @Override
    public SparseBooleanArray getInsertsLoading() {
        return insertsLoading;
    }

    @Override
    public SparseBooleanArray getInsertsNeedReload() {
        return insertsNeedReload;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Synchronized like the lazy getters, so a replacement is not lost against a concurrent
     * first-time creation.
     */
    public synchronized void setNativeAdConfiguration(@NonNull RequestConfig nativeAdConfiguration) {
        this.nativeAdConfiguration = nativeAdConfiguration;
    }

    @Override
    public SparseArray<ParcelableState> getSections() {
        return sections;
    }

    /**
     * Native ad failures are ignored by default; subclasses override this to react.
     */
    @Override
    public void onNativeAdError(String insertAt, Exception e) {
        //empty
    }

    @Override
    public void notifyInsertChanged(int insertPosition) {
        RecyclerAdHelper.loadNativeAd(this, insertPosition);
    }

    @Override
    public void crossfade(boolean hasPrevious, @NonNull View[] viewsContent, @NonNull View[] viewsProgress) {
        // The transition is told there is a previous state only when hasPrevious is true and the
        // view has a context.
        ViewTransitions.crossfade(this, hasPrevious && getContext() != null, viewsContent, viewsProgress);
    }

    /**
     * Return {@code true} if you provide a background progressbar
     *
     * @return the boolean
     */
    @Override
    public boolean hasProgressBar() {
        return RecyclerAdHelper.hasProgressBar(this);
    }

    @UiThread
    @Override
    public void onNativeAdLoaded(Object nativeAd, int insertAt) {
        // Hands the loaded ad to the helper; the annotation requires the call to be on the UI
        // thread because the list changes.
        RecyclerAdHelper.insertAd(this, nativeAd, insertAt);
    }

    public void setInsertPositionModes(SparseIntArray insertPositionModes) {
        this.insertPositionModes = insertPositionModes;
    }

    public void setSections(SparseArray<ParcelableState> sections) {
        this.sections = sections;
    }

    public void setInserts(SparseArray<Object> inserts) {
        this.inserts = inserts;
    }

    public void setInsertsLoading(SparseBooleanArray insertsLoading) {
        this.insertsLoading = insertsLoading;
    }

    public void setInsertsNeedReload(SparseBooleanArray insertsNeedReload) {
        this.insertsNeedReload = insertsNeedReload;
    }

    @Override
    public void setLoadingMore(boolean show) {
        // Shows or hides the progress for loading more pages, separate from the full-screen
        // loading state.
        ViewTransitions.showProgress(this, show);
    }

    @Override
    public void onInsertSkipped(int insertPosition) {
        RecyclerAdHelper.clearInsertLoading(this, insertPosition);
    }

    @Override
    public void onLoadMore(int detectedPageNumber) {
        RecyclerAdHelper.markInsertLoading(this, detectedPageNumber);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach triggers refreshView unless a subclass turns it off, so a view that is
        // re-attached reloads or rebuilds every time.
        if (shouldLoadOnAttach()) {
            refreshView();
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only states made by this class carry a bundle; any other Parcelable goes to the
        // superclass untouched.
        if (state instanceof SavedState) {
            SavedState saved = (SavedState) state;

            super.onRestoreInstanceState(saved.superState);

            // A SavedState with no bundle restores only the superclass state and skips
            // afterRestore.
            if (saved.bundle != null) {
                restoreState(saved.bundle);
                this.afterRestore();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    protected boolean shouldLoadOnAttach() {
        return true;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Class<?> innerDataClass = getInnerDataClass();
        // Evaluates as (Parcelable data class and canSaveData) or (data is null). Example:
        // getInnerDataClass returns null with a non-empty list, so only the superclass state is
        // returned and none of this view's fields are saved.
        if (innerDataClass != null && Parcelable.class.isAssignableFrom(innerDataClass) && canSaveData() || getData() == null) {
            Bundle bundle = new Bundle();

            saveState(bundle);

            // The data class goes with the bundle so that, when unparcelled, SavedState can read
            // the bundle with that class's loader.
            return new SavedState(super.onSaveInstanceState(), getInnerDataClass(), bundle);
        } else {
            return super.onSaveInstanceState();
        }
    }

    @NonNull
    @Override
    public View[] getContentViews() {
        return RecyclerAdHelper.getRecyclerViews(this);
    }

    @Override
    public List<? extends T> filterData(List<? extends T> data) {
        // Filtering of incoming data is handed to the helper, which gets this view as host.
        return RecyclerAdHelper.filterValid(this, data);
    }

    @Override
    public boolean canLoadMore() {
        return RecyclerAdHelper.canLoadMore(this);
    }

    @Override
    public boolean needsReload(Object actualInsert, int insertMode) {
        // The actual insert passed in is not used; only the insert mode is handed to the helper.
        return RecyclerAdHelper.needsReloadAt(this, insertMode);
    }

    @Override
    public boolean canInsertAt(int insertMode) {
        return RecyclerAdHelper.canInsertAt(this, insertMode);
    }

    /**
     * Load more data if needed
     */
    @Override
    public void loadMoreIfNeeded() {
        RecyclerAdHelper.loadMoreIfNeeded2(this);
    }

    /**
     * Loads the data.
     *
     * @param reload the reload flag
     */
    @Override
    public void reloadAll(boolean reload) {
        RecyclerAdHelper.reloadAll(this, reload);
    }

    @Override
    public boolean isEmptyState() {
        return RecyclerAdHelper.isSwipeRefreshing(this);
    }

    @Override
    public void startLoading() {
        RecyclerAdHelper.startLoading(this);
    }

    @NonNull
    @Override
    public List<Event> createContainers(T object, int position) {
        // By default each item maps to one container built by the helper from the item and its
        // position.
        return RecyclerAdHelper.singleContainerList(object, position);
    }

    @Override
    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * A view state saver.
     */
    public static class SavedState implements Parcelable {
        /**
         * Needed by the Parcelable mechanism to rebuild SavedState instances, including arrays of
         * them.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        protected Parcelable superState;
        protected Class<?> dataClass;
        protected Bundle bundle;

        public SavedState(Parcel source) {
            // The super state is read with this class's loader, as written first by writeToParcel.
            superState = source.readParcelable(EasyRecyclerContainerView.class.getClassLoader());
            try {
                // The data class travels as its name; a null name, written when there was no
                // class, leaves dataClass null.
                String readString = source.readString();
                dataClass = readString == null ? null : Class.forName(readString);
            } catch (ClassNotFoundException e) {
                Log.w("SavedState", "Unable to find data class", e);
            }
            // Reading the bundle with the data class's loader lets the saved list items, which may
            // be app Parcelables, be unparcelled later.
            bundle = source.readBundle(dataClass == null ? null : dataClass.getClassLoader());
        }

        public SavedState(Parcelable superState, Class<?> dataClass, Bundle bundle) {
            this.superState = superState;
            this.dataClass = dataClass;
            this.bundle = bundle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (super state, class name, bundle) must match the read order in the
            // Parcel constructor.
            dest.writeParcelable(superState, flags);
            dest.writeString(dataClass == null ? null : dataClass.getName());
            dest.writeBundle(bundle);
        }
    }
}
