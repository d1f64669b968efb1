// Stand-in for the coroutine permission library's result (see ../PermissionManager.kt).
package com.permissions.coroutines.core.result

/** The permissions that are granted. */
class PermissionResult(val permissions: List<String>)
