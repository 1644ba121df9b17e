/*
 * Volley GET request that parses the body with Gson into responseType and then writes the result
 * into shared state. On delivery, each mod gets a free-content flag from the alternating
 * InstallState.freeContent and a like flag from ModState.likedModIds, then the list is posted to
 * ModState.modInfoList. A null or empty list posts a localized download error instead. An
 * unsupported charset or malformed JSON becomes a ParseError response.
 */
package app.install

import android.content.Context
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfoList
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import install.ModListResponseListener
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class ModListRequest<T>(
    url: String,
    val responseType: Class<T>,
    val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener
) : Request<T>(Method.GET, url, errorListener) {
    override fun deliverResponse(response: T) {
        // Assumes the listener is a ModListResponseListener holding the activity. Otherwise the cast throws.
        val context = (listener as ModListResponseListener).activity as Context
        val list = response as ModInfoList?
        if (list.isNullOrEmpty()) {
            InstallState.downloadError.value = context.getString(R.string.download_error)
        } else {
            for (mod in list) {
                // The toggle flips per mod and persists across requests. Starting from false,
                // three mods get false, true, false, and the next list starts with true.
                mod.freeContent = InstallState.freeContent
                InstallState.freeContent = InstallState.freeContent xor true
                mod.like = ModState.likedModIds.contains(mod.id)
            }
            ModState.modInfoList.value = list
        }
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        return try {
            val json = response.let {
                // Missing body data is decoded as an empty string, using the charset taken from
                // the response headers.
                String(it.data ?: byteArrayOf(), Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
            }
            val value = Gson().fromJson(json, responseType)
            // Cache headers are parsed from the response so Volley can reuse the entry.
            Response.success(value, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            Response.error(ParseError(e))
        } catch (e: JsonSyntaxException) {
            Response.error(ParseError(e))
        }
    }
}
