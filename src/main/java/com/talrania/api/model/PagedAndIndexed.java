package com.talrania.api.model;

/**
 * Joins Indexed and Paged, giving one model both an ID and paging state.
 */
public interface PagedAndIndexed<T> extends Indexed<T>, Paged {
}
