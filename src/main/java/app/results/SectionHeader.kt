/*
 * Pairs a section's type key with its hasMore flag for header rows.
 */
package app.results

data class SectionHeader(
    val type: String,
    val hasMore: Boolean
)
