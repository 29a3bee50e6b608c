/*
 * Combines Indexed's typed id with Paged's lastLoaded and nbItems, for models that are both
 * identified and paged.
 */
package com.talrania.api.model

interface PagedAndIndexed<T> : Indexed<T>, Paged
