/*
 * Declares an empty generic marker interface whose type parameter must extend b_2.
 */
package app.callback2;

public interface AdContainer<T extends com.smartadserver.android.library.ui.b_2> {
}
