package app.config

/**
 * What a cached layout (BaseCachedLayout.bind) is bound to: the list view model that owns the ad
 * slots (AdListViewModel).
 */
interface ActionItem
