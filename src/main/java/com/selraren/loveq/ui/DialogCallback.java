/*
 * Declares no methods; LockableDialog keeps a field of this type.
 */
package com.selraren.loveq.ui;

public interface DialogCallback {
}
