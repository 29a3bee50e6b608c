/*
 * Holds the settings for one native ad request: the ad source, the AdItem class that handles it, a
 * DetailedPayload transformer, a mode, a page size, an initial size, a list of index ranges and an
 * optional prefetch distance. Values are fixed at construction and read through getters. The one
 * derived value is the prefetch distance, which falls back to a rule based on mode when no
 * prefetch is given.
 */
package app.ads.nativeconfig;

import java.util.List;

import app.ads.AdData;
import app.ads.AdItem;
import model.DetailedPayload;

public class RequestConfig {

    /**
     * Shared default with no source, handler or ranges, mode 2 and page size 0. Its prefetch
     * distance therefore works out to 0 / 2 = 0.
     */
    public static RequestConfig DEFAULT = new RequestConfig(null, null, null, 2, 0, 0, null, null);

    protected DetailedPayload transformer;
    protected int pageSize;
    protected List<Range> ranges;
    protected Integer prefetch;
    protected int initialSize;
    protected int mode;
    protected AdData source;
    protected Class<? extends AdItem> handlerClass;
    protected boolean enabled;

    public RequestConfig(AdData source, Class<? extends AdItem> handlerClass, DetailedPayload detailedPayload, int mode, int pageSize, int initialSize, List<Range> ranges, Integer prefetch) {
        this.source = source;
        this.handlerClass = handlerClass;
        this.transformer = detailedPayload;
        this.mode = mode;
        this.pageSize = pageSize;
        this.initialSize = initialSize;
        this.ranges = ranges;
        this.prefetch = prefetch;
        // Every instance starts enabled, and no code here changes the flag.
        this.enabled = true;
    }

    public DetailedPayload getTransformer() {
        return transformer;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public List<Range> getRanges() {
        return this.ranges;
    }

    /**
     * A null prefetch means use the fallback: mode 1 gives 3, and any other mode gives half the
     * page size with integer division, so a page size of 10 gives 5 and 7 gives 3. A non-null
     * value is returned as given, unboxed.
     */
    public int getPrefetchDistance() {
        if (prefetch == null) {
            return mode == 1 ? 3 : pageSize / 2;
        } else {
            return prefetch;
        }
    }

    public int getInitialSize() {
        return initialSize;
    }

    public int getMode() {
        return mode;
    }

    public AdData getSource() {
        return source;
    }

    public Class<? extends AdItem> getHandlerClass() {
        return handlerClass;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
