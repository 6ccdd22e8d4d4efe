/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.dh.star;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.dh.star.permission.JPUSH_MESSAGE";
	}
}
