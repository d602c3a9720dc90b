package com.selraren.loveq;

/**
 * Only styleableIds is public; extraIds is private to this class.
 */
public final class IdArrays {
	public static final int[] styleableIds = {  2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
	private static int[] extraIds = { 2130771973, 2130771974, 2130771975, 2130771976 };
}
