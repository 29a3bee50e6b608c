/*
 * Builds comma-separated sort strings from field keys, prefixing '+' for ascending, '-' for
 * descending, or nothing when the direction is null.
 */
package com.talrania.api.model

object SortParameters {
    const val ID = "id"
    const val FIRST_NAME = "first_name"
    const val PROFILE_NAME = "profile_name"
    const val CREATED_AT = "created_at"
    const val POPULAR = "popular"

    /**
     * For example, (ID to true, POPULAR to false, CREATED_AT to null) gives
     * "+id,-popular,created_at".
     */
    private fun makeSortParameter(pairs: Sequence<Pair<String, Boolean?>>): String =
        pairs.joinToString(",") { (key, mayBeAsc) ->
            if (mayBeAsc == null) key else ((if (mayBeAsc) '+' else '-') + key)
        }

    fun makeSortParameter(vararg params: Pair<String, Boolean?>) = makeSortParameter(params.asSequence())

    fun makeSortParameter(vararg keys: String) =
        makeSortParameter(keys.asSequence().map { it to null })
}
