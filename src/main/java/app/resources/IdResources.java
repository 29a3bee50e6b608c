/*
 * Three int compile-time constants, inlined at each use, so callers must be recompiled after any
 * change.
 */
package app.resources;

public final class IdResources {
	public static final int idFirst = 2131362744;
	
	public static final int idSecond = 2131362775;
	
	public static final int idThird = 2131362776;
}
