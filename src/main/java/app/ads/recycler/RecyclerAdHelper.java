/*
 * Static helpers that a list screen, described by InsertHost, calls to manage ad inserts mixed
 * among its data items. Ad content is kept in host-owned sparse arrays keyed by insert position,
 * alongside loading and needs-reload flags. rebuildContainers turns data, sections and stored
 * inserts into the flat Event list the adapter shows, while insertAd places one newly arrived
 * insert into the existing list and notifies the adapter. loadNativeAd requests content through
 * the host's NativeAdLoader and routes success, error and cancel back to the host. In mode 0 an
 * insert follows the data item with the same index, mode 1 uses ranges and per-position modes, and
 * loadNativeAd skips mode 2.
 */
package app.ads.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.adapter.RequestCallback;
import app.ads.adapter.TypedRequest;
import app.ads.banner.PlayerFrame;
import app.ads.container.Event;
import app.ads.container.ParcelableState;
import app.ads.nativead.DefaultNativeAdAdapter;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativeconfig.RequestConfig;
import app.ads.nativeconfig.Range;
import app.ads.nativerequest.AdRequest;
import app.ads.recyclerview.ConfigurableRecyclerAdapter;
import app.ads.view.ViewAnimationTarget;

import com.talrania.R;
import com.gardenor.core.recycler.views.EasyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecyclerAdHelper {
    /**
     * An enabled configuration gets a DefaultNativeAdAdapter built from its handler class;
     * otherwise a NativeAdLoader with a null second argument is returned.
     */
    public static TypedRequest createAdapterFor(InsertHost<?> host, RequestConfig config) {
        if (config.isEnabled())
            return new DefaultNativeAdAdapter(host.getContext(), config.getHandlerClass());
        else
            return new NativeAdLoader(host.getContext(), null);
    }

    public static RequestConfig defaultNativeConfiguration() {
        return RequestConfig.DEFAULT;
    }

    public static <T> List<Event> singleContainerList(T content, int id) {
        return Collections.singletonList(new Event(content, id));
    }

    /**
     * Returns null for null input; otherwise returns a new list, in the original order, holding
     * only the items the host accepts.
     */
    public static <T> List<T> filterValid(InsertHost<T> host, List<? extends T> original) {
        if (original == null)
            return null;

        List<T> filtered = new ArrayList<>(original.size());
        for (T item : original) {
            if (host.accepts(item))
                filtered.add(item);
        }

        return filtered;
    }

    public static View emptyView() {
        return null;
    }

    @LayoutRes
    public static int getLayoutForOrientation(InsertHost host) {
        // Any orientation other than vertical gets the horizontal layout.
        return host.getRecyclerOrientation() == LinearLayoutManager.VERTICAL ?
                R.layout.easy_fragment_recycler_vertical : R.layout.easy_fragment_recycler_horizontal;
    }

    public static int getPrefetchDistance() {
        return 5;
    }

    public static int getDefaultInsertMode() {
        return 1;
    }

    public static boolean canLoadMore(InsertHost host) {
        return !host.isDataEmpty() && host.canShowInserts();
    }

    public static boolean isSwipeRefreshing(InsertHost host) {
        // The refresh layout may be absent, so null is checked before asking whether it is
        // refreshing.
        return host.getSwipeRefreshLayout() != null && host.getSwipeRefreshLayout().isRefreshing();
    }

    public static void updateBanner(InsertHost<?> host) {
        if (host.hasBannerContainer()) {
            host.getBannerContainer();
        }
    }

    public static void reloadAll(InsertHost host, boolean force) {
        // The force flag is set before reloadData and loadInserts run, so both can see it.
        host.setForceReload(force);
        host.setLoading(true);
        host.reloadData();
        host.loadInserts(force);
    }

    public static void markInsertLoading(InsertHost host, int initialPosition) {
        // The flag is stored before the notify so the rebound item can show its loading state.
        host.getInsertsLoading().put(initialPosition, true);
        host.notifyInsertChanged(initialPosition);
    }

    public static void startLoading(InsertHost host) {
        host.setLoading(true);
        host.loadInserts(false);
    }

    public static void loadMoreIfNeeded(InsertHost host) {
        if (!host.isEmptyState() && host.hasMoreContent())
            host.setLoadingMore(true);
    }

    @UiThread
    public static <T> void insertAd(InsertHost<T> host, Object content, int pos) {
        RequestConfig config = host.getNativeAdConfiguration();
        int mode = config.getMode();
        List<Range> ranges = config.getRanges();
        // Storing the content and clearing both flags happens even when the list cannot be updated
        // below, so a later rebuildContainers still picks this insert up.
        host.getInsertsLoading().put(pos, false);
        host.getInsertsNeedReload().put(pos, false);
        host.getInserts().put(pos, content);

        // In mode 1, a range starting exactly at pos records its end as this position's mode;
        // without a match the entry stays unset, which SparseIntArray reads as 0.
        if (mode == 1) {
            Range foundRange = null;
            for (int i = 0; i < ranges.size(); i++) {
                Range range = ranges.get(i);
                if (range.start == pos) {
                    foundRange = range;
                    break;
                }
            }
            if (foundRange != null)
                host.getInsertPositionModesSparse().put(pos, foundRange.end);
        }

        List<Event> containers = host.getContainers();
        // Without an adapter or a container list, only the stored state above changes.
        if (host.getAdapter() == null || containers == null)
            return;

        // Either an existing container is refreshed in place or a new one is inserted
        int replaceIndex = -1;
        int insertIndex = -1;
        int previousPositions = 0;
        int hc = host.getAdapter().getHeaderCount();
        Event newContainer = null;
        for (int i = 0; i < containers.size(); i++) {
            Event container = containers.get(i);
            int position = container.getCode();
            // With position mode 0, containers for which isParcelable() is true are skipped and
            // counted, so i - previousPositions is the index among the other containers. For
            // example, with containers [section, a, b], pos 1 and no unconsumed container coded 1:
            // i=0 counts the section, i=1 gives 0 and i=2 gives 1, so the new Event goes in at
            // index 2.
            if (mode == 1 && host.getInsertPositionModesSparse().get(pos) == 0) {
                if (container.isParcelable()) {
                    previousPositions++;
                    continue;
                }
                if (!container.isConsumed() && position == pos) {
                    replaceIndex = i;
                    break;
                }
                if (i - previousPositions == pos) {
                    newContainer = new Event(content, pos, false);
                    insertIndex = i;
                    break;
                }
            } else if (container.isConsumed() && container.getCode() == pos) {
                if (i + 1 < containers.size() && !containers.get(i + 1).isConsumed()
                        && !containers.get(i + 1).isParcelable()) {
                    replaceIndex = i + 1;
                    break;
                }

                insertIndex = i + 1;
                newContainer = new Event(content);
                break;
            }
        }
        // Adapter positions are shifted by the header count; for example, 2 headers and index 3
        // notify item 5. If neither index was found, the list is left unchanged.
        if (replaceIndex >= 0) {
            containers.get(replaceIndex).setContent(content);
            host.getAdapter().notifyItemChanged(replaceIndex + hc);
        } else if (insertIndex >= 0) {
            containers.add(insertIndex, newContainer);
            host.getAdapter().notifyItemInserted(insertIndex + hc);
        }
    }


    public static void clearInsertLoading(InsertHost host, int pos) {
        host.getInsertsLoading().put(pos, false);
        host.getInsertsNeedReload().put(pos, false);
    }

    public static <T> void rebuildContainers(InsertHost<T> host) {
        // The new empty list is set first, so with null data the host is left with no containers.
        List<Event> newContainers = new ArrayList<>();
        host.setContainers(newContainers);

        SparseArray<Object> inserts = host.getInserts();
        int mode = host.getNativeAdConfiguration().getMode();
        if (host.getData() == null)
            return;

        List<? extends T> data = host.filterData(host.getData());
        // In mode 1, only inserts whose position mode is 0 (including unset) are placed by list
        // index; the rest are placed by data index below.
        SparseArray<Object> modeInserts = inserts == null ? null : new SparseArray<>(inserts.size());
        if (mode == 1 && inserts != null) {
            for (int i = 0; i < inserts.size(); i++) {
                if (host.getInsertPositionModesSparse().get(inserts.keyAt(i)) == 0)
                    modeInserts.put(inserts.keyAt(i), inserts.valueAt(i));
            }
        }

        int offset = 0;
        for (int i = 0; i < data.size(); i++) {
            // A section keyed by data index i is emitted before item i and counted in offset.
            if (host.getSections() != null) {
                ParcelableState section = host.getSections().get(i);
                if (section != null) {
                    offset++;
                    newContainers.add(new Event(section));
                }
            }
            if (mode == 1 && modeInserts != null && modeInserts.size() > 0) {
                // insertIndex counts the containers so far that are not sections, and each placed
                // insert raises it by one, so consecutive keys chain. For example, 3 such
                // containers and inserts at 3 and 4 add both, stopping at the first missing key.
                int insertIndex = newContainers.size() - offset;
                while (modeInserts.get(insertIndex) != null) {
                    newContainers.add(new Event(modeInserts.get(insertIndex), insertIndex, false));
                    insertIndex = newContainers.size() - offset;
                }
            }
            List<Event> realContainers = host.createContainers(data.get(i), i);
            newContainers.addAll(realContainers);
            // Inserts whose position mode equals 1 follow their data item directly.
            if (mode == 1 && inserts != null
                    && host.getInsertPositionModesSparse().get(i) == 1
                    && inserts.get(i) != null)
                newContainers.add(new Event(inserts.get(i)));

            // In mode 0, the insert keyed by a data index follows that item; for example, inserts
            // at 0 and 2 with three items give item0, ad, item1, item2, ad.
            if (mode == 0 && inserts != null && inserts.get(i) != null) {
                newContainers.add(new Event(inserts.get(i)));
            }
        }
    }

    public static void loadNativeAd(InsertHost host, int pos) {
        RequestConfig config = host.getNativeAdConfiguration();

        // The request is skipped, and the host told via onInsertSkipped, unless isNativeAdLoaded()
        // is true, the mode is not 2 and the host adapter is a NativeAdLoader.
        if (!host.isNativeAdLoaded() || config.getMode() == 2
                || host.getNativeAdAdapter() == null
                || !(host.getNativeAdAdapter() instanceof NativeAdLoader)) {
            host.onInsertSkipped(pos);
            return;
        }

        NativeAdLoader adapter = (NativeAdLoader) host.getNativeAdAdapter();

        adapter.load(new AdRequest(config.getSource(), config.getTransformer()), new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                host.onNativeAdLoaded(result, pos);
            }

            @Override
            public void onError(String message, Exception ex) {
                // Errors are forwarded without pos, so this call does not tell the host which
                // insert failed.
                host.onNativeAdError(message, ex);
            }

            @Override
            public void onCancel() {
                host.onInsertSkipped(pos);
            }
        });
    }

    public static <T> boolean canInsertAt(InsertHost<T> host, int pos) {
        // A position can take an insert when it is non-negative, is not loading, and is either
        // empty or the host agrees to replace its current content; missing loading entries read as
        // false.
        return pos >= 0 && (host.getInserts().get(pos) == null ||
                host.canInsert(host.getInserts().get(pos), pos)) &&
                !host.getInsertsLoading().get(pos);
    }

    public static boolean needsReloadAt(InsertHost host, int pos) {
        // A null flags array means no reload is needed.
        return host.getInsertsNeedReload() != null && host.getInsertsNeedReload().get(pos);
    }

    public static boolean hasProgressBar(InsertHost host) {
        return host.getProgressBar() != null;
    }

    @NonNull
    public static View[] getRecyclerViews(InsertHost host) {
        return new View[]{host.getRecyclerView()};
    }

    /**
     * The host owns all list and insert state; the helpers above only read and change it through
     * these calls.
     */
    public interface InsertHost<T> extends ViewAnimationTarget {
        int getRecyclerOrientation();

        Context getContext();

        boolean accepts(T item);

        boolean isEmptyState();

        @NonNull
        RequestConfig getNativeAdConfiguration();

        ConfigurableRecyclerAdapter<?> getAdapter();

        List<T> getData();

        TypedRequest getNativeAdAdapter();

        List<? extends T> filterData(List<? extends T> data);

        List<Event> getContainers();

        void reloadData();

        SwipeRefreshLayout getSwipeRefreshLayout();

        boolean isDataEmpty();

        void setLoading(boolean loading);

        void loadInserts(boolean forced);



        void setLoadingMore(boolean loadingMore);

        /**
         * Insert content keyed by insert position.
         */
        SparseArray<Object> getInserts();

        boolean canShowInserts();

        SparseArray<ParcelableState> getSections();

        /**
         * Placement mode per position, used in configuration mode 1; missing keys read as 0.
         */
        SparseIntArray getInsertPositionModesSparse();

        SparseBooleanArray getInsertsLoading();

        SparseBooleanArray getInsertsNeedReload();

        void onInsertSkipped(int insertPosition);

        void notifyInsertChanged(int pos);


        boolean canInsert(Object content, int pos);

        void setContainers(List<Event> containers);

        PlayerFrame getBannerContainer();

        /**
         * Builds the containers for one data item; the result must not be null because
         * rebuildContainers adds it whole.
         */
        @NonNull
        List<Event> createContainers(T item, int dataPosition);

        EasyRecyclerView getRecyclerView();

        boolean hasBannerContainer();

        boolean hasMoreContent();

        boolean isNativeAdLoaded();

        void onNativeAdLoaded(Object content, int insertPosition);

        void onNativeAdError(String message, Exception error);

        void setForceReload(boolean force);
    }
}
