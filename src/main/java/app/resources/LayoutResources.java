/*
 * One int compile-time constant, inlined at each use, so callers must be recompiled after a
 * change.
 */
package app.resources;

public final class LayoutResources {
	public static final int layoutMain = 2131558538;
}
