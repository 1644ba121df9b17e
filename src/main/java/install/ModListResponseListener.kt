/*
 * Exposes the activity as a public property for the request holding this listener; onResponse
 * itself has an empty body.
 */
package install

import android.app.Activity
import com.android.volley.Response
import com.app.infinitymodinstaller.items.ModInfoList

/**
 * Carries the activity to ModListRequest, whose deliverResponse handles the list itself.
 */
class ModListResponseListener(val activity: Activity) : Response.Listener<ModInfoList> {
    override fun onResponse(response: ModInfoList) {}
}
