/*
 * Wraps a single Int id as an Indexed<Int> request.
 */
package com.talrania.api.model

data class IdRequest(
    override val id: Int
) : Indexed<Int>
