/*
 * Single-method callback, grant, with no arguments and no result.
 */
package com.obbeza.base_common.myinterface;

public interface PermissionListener {
    void grant();
}
