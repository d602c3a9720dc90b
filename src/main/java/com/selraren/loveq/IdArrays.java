/*
 * Holds a public array of five attribute ids in a fixed order, plus a private integer array.
 */
package com.selraren.loveq;

public final class IdArrays {
	public static final int[] styleableIds = { R.attr.handle, R.attr.content, R.attr.side, R.attr.duration, R.attr.fastFling };
	private static int[] extraIds = { 2130771973, 2130771974, 2130771975, 2130771976 };
}
