/*
 * Turns every failed Volley request into the localized download_error text on
 * InstallState.downloadError; the error's contents, even when null, are never read.
 */
package network

import android.app.Activity
import app.install.InstallState
import com.android.volley.Response
import com.android.volley.VolleyError
import com.app.infinitymodinstaller.furniture.R

/**
 * A failed mod list load reports the same error as an empty list.
 */
class ErrorListener(private val activity: Activity) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        InstallState.downloadError.value = activity.getString(R.string.download_error)
    }
}
