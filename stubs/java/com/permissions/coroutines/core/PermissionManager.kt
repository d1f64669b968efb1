// Stand-in for the coroutine permission library (no registry serves it), with the members that
// FullScreenActivity calls.
package com.permissions.coroutines.core

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.permissions.coroutines.core.result.PermissionResult
import java.lang.ref.WeakReference

object PermissionManager {
    /** Request code of this library's own requests; FullScreenActivity keeps 0 and 1 for itself. */
    const val REQUEST_CODE = 7

    /** The activity that asks. */
    var activityReference: WeakReference<Activity>? = null

    fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks the activity for the permissions not yet granted, then hands the callback those that
     * are granted. The answer to the request reaches the activity, whose own handler ignores
     * this request code, so a grant given in that dialog is seen by the next check.
     */
    suspend fun requestPermissions(permissions: Array<String>, callback: (PermissionResult) -> Unit) {
        val activity = activityReference?.get() ?: return
        val missing = permissions.filterNot { isPermissionGranted(activity, it) }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
        callback(PermissionResult(permissions.filter { isPermissionGranted(activity, it) }))
    }
}
