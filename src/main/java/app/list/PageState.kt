package app.list

/**
 * Loading state of a list: true while its first page is loading.
 */
interface PageState {
    fun isInitialLoading(): Boolean
}
