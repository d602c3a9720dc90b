/*
 * An empty public final class with no fields or methods.
 */
package com.selraren.loveq;

public final class ConstantsHolder {
}
