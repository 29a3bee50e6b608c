package app.ads.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.container.Event;
import app.ads.container.ParcelableState;
import app.ads.nativeconfig.Range;
import app.ads.nativeconfig.RequestConfig;
import app.discovery.DiscoveryView;
import app.util.collect.EmptyCollections;

import com.talrania.R;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;

import lang.Ints;
import promo.PaddingConfig;
import datasource.RecyclerContainerContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are getHeaderCount() headers, then the data source's containers, then at most two extra
 * rows whose types getItemViewType picks.
 */
public abstract class EasyRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends ConfigurableRecyclerAdapter<VH> {

    private DiscoveryView discoveryView;

    /**
     * Type of the cell wrapped by the discovery view. Each getItemViewType call that reports a
     * discovery item writes it and onCreateViewHolder reads it, so it holds the most recent such
     * lookup.
     */
    private int discoveryItemViewType;
    private boolean attached;

    /**
     * View types whose views are created by {@link #createCustomView}.
     *
     * @return Custom view types.
     */
    protected int[] getExtraViewTypes() {
        return extraViewTypes;
    }

    /**
     * Shared by every instance and returned as is by getExtraViewTypes, so callers must not modify
     * it.
     */
    private static final int[] extraViewTypes = new int[]{R.id.easy_insert_cell_view_type};


    protected LayoutInflater inflater;
    protected RecyclerContainerContract dataSource;

    @IdRes
    protected int getHeaderViewType(int itemPosition) {
        return R.id.easy_scrollable_header_view_type;
    }

    protected int getDefaultViewType(@Nullable T data, int position) {
        return R.id.easy_default_cell_view_type;
    }

    /**
     * Whether the header at this position is shown inside the discovery view.
     */
    protected boolean isHeaderAt(int position) {
        return false;
    }


    protected void onBindHeader(@NonNull VH holder, int position) {
    }

    /**
     * Create the view for one of {@link #getExtraViewTypes()}.
     *
     * @param parent       Parent of the view.
     * @param itemViewType View Type to create.
     * @return View of type.
     */
    @NonNull
    protected View createCustomView(@NonNull ViewGroup parent, int itemViewType) {
        return createItemView(parent, itemViewType);
    }


    @LayoutRes
    protected int getSectionLayout() {
        return 0;
    }

    /**
     * Create the Header view or return null.
     */
    @Nullable
    protected View createHeaderView(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Return the number of header to display on top of the data.
     * Defaults to 0.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Creates the discovery view if needed and applies the config to it.
     */
    @Override
    public void attachConfig(@NonNull Context context, @NonNull PaddingConfig config) {
        // The discovery view is created once and kept; later calls only replace its config.
        if (discoveryView == null)
            discoveryView = new DiscoveryView(context);
        discoveryView.setConfig(config);
    }

    public DiscoveryView getDiscoveryView() {
        return discoveryView;
    }

    /**
     * Checks if the container is shown inside the discovery view.
     *
     * @param container Payload to check.
     * @param position  Position of the payload.
     * @return True if the container goes into the discovery view.
     */
    protected boolean matchesCell(@NonNull Event container, int position) {
        return false;
    }

    @Override
    public int getItemCount() {
        List<Event> containers = dataSource.getContainers();
        int headerCount = getHeaderCount();

        // A null container list counts as no content.
        int contentSize = EmptyCollections.isEmpty(containers) ? 0 : containers.size();

        int count = headerCount + contentSize;

        // Same condition as progressVisible in getItemViewType; this row shows progress or the
        // footer.
        boolean footerVisible = dataSource.getRealDataSize() > 0 && dataSource.canLoadMore();
        if (footerVisible || getFooterLayout() != 0) {
            count += 1;
        }

        // && binds tighter than ||, so one row is added for the empty view when there is no
        // content, or for the error view when an error layout exists. Only one row is added even
        // if both hold, and getItemViewType then shows the error.
        if (contentSize == 0 && getEmptyLayout() != 0
                || dataSource.hasError() && getErrorLayout() != 0) {
            count += 1;
        }
        return count;
    }

    /**
     * Consumed containers get the default view type, the others the insert view type.
     */
    @SuppressWarnings("unchecked")
    protected int getCellViewType(@NonNull Event container, int position) {
        // For consumed containers the position passed on is the container's code, not its list
        // index. The cast is unchecked, so content that is not a T fails only where the subclass
        // uses it.
        return !container.isConsumed()
                ? getInsertViewType(container.getContent(), position)
                : getDefaultViewType((T) container.getContent(), container.getCode());
    }

    /**
     * Provide layouts for error state.
     *
     * @return Error view, 0 if not needed.
     */
    @LayoutRes
    protected int getErrorLayout() {
        return 0;
    }

    /**
     * Provide layouts for Empty state.
     *
     * @return Empty view, 0 if not needed.
     */
    @LayoutRes
    protected int getEmptyLayout() {
        return 0;
    }

    /**
     * View type for a container that is not consumed.
     *
     * @param object   The container's content.
     * @param position The container's position.
     * @return A view type.
     */
    protected int getInsertViewType(@Nullable Object object, int position) {
        return R.id.easy_insert_cell_view_type;
    }

    /**
     * Binds a container that is not consumed.
     *
     * @param object   The container's content.
     * @param viewType View type.
     * @param position The container's position.
     */
    protected void onBindItem(@NonNull VH holder, @Nullable Object object, int viewType, int position) {

    }

    /**
     * Binds a consumed container's content.
     *
     * @param holder   Holder said to bind.
     * @param data     Cell's container content.
     * @param type     View type.
     * @param position The container's code.
     */
    protected abstract void bindData(@NonNull VH holder, @Nullable T data, int type, int position);

    /**
     * Return layout required for the progress loading state.
     *
     * @return Layout for the progress loader.
     */
    @LayoutRes
    protected int getProgressLayout() {
        return getOrientation() == RecyclerView.HORIZONTAL ?
                R.layout.easy_fragment_recycler_horizontal_default_progress :
                R.layout.easy_fragment_recycler_vertical_default_progress;
    }

    /**
     * Footer layout, 0 if not needed.
     */
    @LayoutRes
    protected int getFooterLayout() {
        return 0;
    }

    protected void onBindEmpty(@NonNull VH holder) {

    }

    /**
     * Clicking the error view reloads when there is no data, else loads more.
     */
    protected void bindErrorView(@NonNull VH holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no real data the list is reloaded, otherwise loadMore is called.
                if (dataSource.getRealDataSize() == 0)
                    dataSource.reload(false);
                else
                    dataSource.loadMore();
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected void bindCell(@NonNull VH holder, @NonNull Event container, int viewType, int itemPosition) {
        if (container.isConsumed()) {
            // bindData receives the container's code, onBindItem the index among containers.
            bindData(holder, (T) container.getContent(), viewType, container.getCode());
        } else {
            onBindItem(holder, container.getContent(), viewType, itemPosition);
        }
    }

    private void requestAdAt(int position) {
        // -1 marks an empty slot from the paging branch and is skipped here.
        if (position < 0 || !dataSource.shouldRequestAd(position)) {
            return;
        }
        dataSource.requestAd(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final List<Event> containers = dataSource.getContainers();
        // Negative means the row is a header; headers are bound by adapter position.
        final int containersPosition = position - getHeaderCount();
        if (containersPosition < 0) {
            onBindHeader(holder, position);
            return;
        }

        // Also rewrites discoveryItemViewType when this row is a discovery item, which then
        // reaches bindCell with the discovery view type rather than the wrapped one.
        int viewType = getItemViewType(position);

        // Extra rows lie past the end of containers, so they must return before containers.get
        // below.
        if (viewType == R.id.easy_error_view_type) {
            bindErrorView(holder);
            return;
        }

        if (viewType == R.id.easy_empty_view_type) {
            onBindEmpty(holder);
            return;
        }

        if (viewType == R.id.easy_footer_view_type) {
            bindFooter(holder);
            return;
        }
        if (viewType == R.id.easy_section_type) {
            // Section content is cast to ParcelableState; a null section binds nothing.
            ParcelableState state = (ParcelableState) containers.get(containersPosition).getContent();
            if (state != null) {
                onBindSection(holder, state, position);
            }
            return;
        }
        if (viewType == R.id.easy_progress_view_type) {
            return;
        }
        Event payload = containers.get(containersPosition);
        // Ad prefetch runs on every bind of a consumed container; dataSource.shouldRequestAd
        // decides per position whether a request is made.
        if (payload.isConsumed()) {
                /*
                AD Request work starts here!
                                 */
            int code = payload.getCode();
            List<Integer> result = null;
            RequestConfig config = dataSource.getNativeAdConfiguration();
            int behaviour = config.getMode();
            int threshold = config.getPrefetchDistance();
            // Mode 1 with ranges checks range starts, mode 0 uses fixed pages, and any other mode,
            // or mode 1 without ranges, requests nothing.
            if (behaviour == 1 && !EmptyCollections.isEmpty(config.getRanges())) {
                /*
                Sections before the position shift it back, sections within the prefetch
                distance after it widen the window.
                 */
                SparseArray<ParcelableState> sections = dataSource.getSections();
                int sectionsAhead = 0;
                int offset = 0;
                if (sections != null) {
                    for (int i = 0; i < sections.size(); i++) {
                        // A section keyed exactly at containersPosition counts in neither total.
                        if (sections.keyAt(i) < containersPosition) {
                            offset += 1;
                        } else if (sections.keyAt(i) > containersPosition && sections.keyAt(i) <= containersPosition + threshold) {
                            sectionsAhead += 1;
                        }
                    }
                }
                List<Range> ranges = config.getRanges();
                result = new ArrayList<>();
                for (Range range : ranges) {
                    // Only a range's start is ever requested.
                    int start = range.start;
                    int end = range.end;
                    if (end == 0) {
                        // Example: containersPosition 10, sections at 3, 7 and 12, threshold 5
                        // give offset 2, sectionsAhead 1, current 8 and window 3..14, so a start
                        // of 14 is requested.
                        int current = (containersPosition - offset);
                        final int min = current - threshold;
                        final int max = current + sectionsAhead + threshold;
                        if (min <= start && start <= max) {
                            result.add(start);
                        }
                    } else {
                        // Ranges with a non-zero end are matched against the container's code,
                        // without section adjustment.
                        final int min = code - threshold;
                        final int max = code + threshold;
                        if (min <= start && start <= max) {
                            result.add(start);
                        }
                    }
                }
            } else if (behaviour == 0) {
                if (config.getPageSize() >= 1) {
                    final int pageSize = config.getPageSize();
                    final int initialSize = config.getInitialSize();
                    int position1 = -1;
                    int position2 = -1;
                    if (pageSize >= 1) {
                        // Ad slots just before and at the end of the page holding this position.
                        final int remainder = code - initialSize;
                        // Integer division truncates toward zero, so codes up to pageSize - 1
                        // below initialSize also land in page 0.
                        int multiplier = remainder / pageSize;
                        // The first page has no slot before it.
                        if (multiplier == 0) {
                            position1 = -1;
                        } else {
                            position1 = multiplier * pageSize - 1 + initialSize;
                        }
                        position2 = multiplier * pageSize + pageSize - 1 + initialSize;
                    }
                    /*
                    Only keep positions within the prefetch distance and the items count
                     */
                    final int min = position1;
                    final int max = position2;
                    // With threshold 5 in the example, 25 - 22 is within reach, so 22 is kept; 32
                    // - 25 exceeds it, so the second slot becomes -1. The second slot must also
                    // lie below getRealDataSize().
                    final int first = code - min > threshold ? -1 : position1;
                    final int second = max < this.dataSource.getRealDataSize() && max - code <= threshold ? max : -1;
                    result = Ints.asList(first, second);
                }
            }
            // Null when no mode matched or the page size is below 1.
            if (!EmptyCollections.isEmpty(result))
                for (Integer index : result)
                    requestAdAt(index);
        }
        // Cells are bound after any ad requests for this position.
        bindCell(holder, payload, viewType, containersPosition);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        // attached only tracks holders whose view is the discovery view.
        if (holder.itemView instanceof DiscoveryView) {
            attached = true;
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        if (holder.itemView instanceof DiscoveryView) {
            attached = false;
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Creates the view for a regular cell view type.
     *
     * @param parent   Parent is the recyclerView you use.
     * @param viewType Type to be created.
     * @return The created view.
     */
    @NonNull
    protected abstract View createItemView(@NonNull ViewGroup parent, int viewType);

    /**
     * Binds a section, whose layout comes from {@link #getSectionLayout()}.
     *
     * @param parcelable Section content.
     * @param position   Adapter position.
     */
    protected void onBindSection(@NonNull VH holder, @NonNull ParcelableState parcelable, int position) {
    }

    /**
     * Wraps the created view in a view holder.
     *
     * @param view     Created view.
     * @param parent   Parent of the view.
     * @param viewType View type.
     * @return A view holder holding the view.
     */
    @NonNull
    protected abstract VH createViewHolder(@NonNull View view, @NonNull ViewGroup parent, int viewType);

    /**
     * Used to create all the viewHolders regarding what is already set.
     */
    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        // Header types are checked first, so a header type that equals another type is created as
        // a header.
        if (isHeaderViewType(viewType)) {
            // Reached only when getHeaderCount() > 0; the default createHeaderView returns null,
            // so adapters with headers override it.
            view = createHeaderView(viewGroup, viewType);
        } else if (viewType == R.id.easy_progress_view_type) {
            view = inflater.inflate(getProgressLayout(), viewGroup, false);
        } else if (viewType == R.id.easy_error_view_type) {
            view = inflater.inflate(getErrorLayout(), viewGroup, false);
        } else if (viewType == R.id.easy_empty_view_type) {
            view = inflater.inflate(getEmptyLayout(), viewGroup, false);
        } else if (viewType == R.id.easy_section_type) {
            // Section rows appear whenever a container is a section, so adapters with sections
            // must override getSectionLayout, whose default is 0.
            view = inflater.inflate(getSectionLayout(), viewGroup, false);
        } else if (viewType == R.id.easy_discovery_item_view_type) {
            // Every discovery holder shares this one view, and its content is replaced by the
            // itemView of a holder created for the recorded wrapped type. getItemViewType only
            // reports this type when discoveryView is set, and it is never cleared.
            view = discoveryView;
            discoveryView.setView(onCreateViewHolder(viewGroup, discoveryItemViewType).itemView);
        } else if (Ints.contains(getExtraViewTypes(), viewType)) {
            view = createCustomView(viewGroup, viewType);
        } else if (viewType == R.id.easy_footer_view_type) {
            // The footer type is only produced when getFooterLayout() is not 0.
            view = inflater.inflate(getFooterLayout(), viewGroup, false);
        } else {
            view = createItemView(viewGroup, viewType);
        }
        return createViewHolder(view, viewGroup, viewType);
    }

    /**
     * Gets called by {@link #onBindViewHolder} for the footer.
     * The padding footer is sized by {@link #applyLayoutSize}.
     *
     * @param holder ViewHolder of the footer. The view is instance of the one inflated by {@link #getFooterLayout()}.
     */
    protected void bindFooter(@NonNull VH holder) {
        // Only the padding footer layout is resized.
        if (getFooterLayout() == R.layout.easy_padding_footer)
            applyLayoutSize(holder);
    }

    /**
     * Gives the holder's view the fixed extent along the orientation and fills the other axis.
     *
     * @param holder Holder to size.
     */
    protected void applyLayoutSize(@NonNull VH holder) {
        int orientation = getOrientation();
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Horizontal lists get a fixed width and full height; vertical ones get a fixed height and
        // full width.
        if (orientation == RecyclerView.HORIZONTAL) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = getFixedExtent();
        } else {
            params.height = getFixedExtent();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        holder.itemView.setLayoutParams(params);
    }

    @Px
    protected int getFixedExtent() {
        return 0;
    }

    protected int getOrientation() {
        // Vertical unless the data source is an EasyRecyclerContainerView.
        return dataSource instanceof EasyRecyclerContainerView ?
                ((EasyRecyclerContainerView) dataSource).getRecyclerOrientation() :
                RecyclerView.VERTICAL;
    }

    /**
     * Resolves the view type at the given adapter position. Unless {@code positional} is set,
     * a discovery item is reported as such and the type of its wrapped cell is kept for creation.
     *
     * @param position   Adapter position.
     * @param positional True to skip the discovery check.
     * @return The view type covering the usual cases.
     */
    private int getItemViewType(int position, final boolean positional) {
        // The recursive call passes positional true, so it resolves the wrapped type without
        // re-entering this branch.
        if (!positional && isDiscoveryItem(position) && discoveryView != null) {
            discoveryItemViewType = getItemViewType(position, true);
            return R.id.easy_discovery_item_view_type;
        }
        List<Event> containers = dataSource.getContainers();
        int headerCount = getHeaderCount();
        int contentSize = containers == null ? 0 : containers.size();
        if (position < headerCount) {
            return getHeaderViewType(position);
        }
        if (position < headerCount + contentSize && containers != null) {
            int containersPosition = position - headerCount;
            Event container = containers.get(containersPosition);
            if (container.isSection()) {
                return R.id.easy_section_type;
            }
            return getCellViewType(container, containersPosition);
        }
        // The first row after the containers prefers error, then empty, then progress, then
        // footer. A second extra row exists only when getItemCount counted both, and it is
        // progress or footer.
        int extraPosition = position - headerCount - contentSize;
        boolean progressVisible = dataSource.getRealDataSize() > 0 && dataSource.canLoadMore();
        boolean errorVisible = dataSource.hasError() && getErrorLayout() != 0;
        boolean emptyVisible = EmptyCollections.isEmpty(containers) && getEmptyLayout() != 0;
        if (extraPosition == 0) {
            if (errorVisible) {
                return R.id.easy_error_view_type;
            }
            if (emptyVisible) {
                return R.id.easy_empty_view_type;
            }
            if (progressVisible) {
                return R.id.easy_progress_view_type;
            }
            return R.id.easy_footer_view_type;
        }
        if (progressVisible) {
            return R.id.easy_progress_view_type;
        }
        return R.id.easy_footer_view_type;
    }

    private boolean isDiscoveryItem(int position) {
        if (position < getHeaderCount()) {
            return isHeaderAt(position);
        }
        int containersPosition = position - getHeaderCount();
        List<Event> containers = dataSource.getContainers();
        // Rows past the containers are never discovery items.
        return containers != null && containersPosition < containers.size()
                && matchesCell(containers.get(containersPosition), containersPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, false);
    }

    protected boolean isHeaderViewType(int itemViewType) {
        // Asks getHeaderViewType for every header position; the default gives all headers one
        // type.
        for (int i = 0; i < getHeaderCount(); i++) {
            final int viewType = getHeaderViewType(i);
            if (viewType == itemViewType) {
                return true;
            }
        }
        return false;
    }
}
