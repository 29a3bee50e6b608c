/*
 * Joins ListBase behaviour and the ListItem contract into one abstract type with no members of its
 * own.
 */
package app.base;

import app.list.ListBase;
import app.list.ListItem;

public abstract class AbstractResultHandler<T> extends ListBase<T> implements ListItem<T> {

}
