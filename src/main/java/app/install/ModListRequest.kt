package app.install

import android.content.Context
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfoList
import i2.l_2
import i2.n_2
import i2.o
import i2.q_2
import j2.e_2
import o9.h_2
import o9.s_2
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class ModListRequest<T>(
    url: String,
    val responseType: Class<T>,
    val listener: q_2.b_2<T>,
    errorListener: q_2.a_2
) : o<T>(url, errorListener) {
    override fun b(response: T) {
        // Assumes the listener is an o3.o whose c is a Context. Otherwise the casts throw.
        val context = (listener as o3.o).c as Context
        val list = response as ModInfoList?
        if (list.isNullOrEmpty()) {
            InstallState.downloadError.k(context.getString(R.string.download_error))
        } else {
            for (mod in list) {
                mod.freeContent = InstallState.freeContent
                // Alternates across mods. Starting false gives false, true, false, true.
                InstallState.freeContent = InstallState.freeContent xor true
                mod.like = ModState.likedModIds.contains(mod.id)
            }
            ModState.modInfoList.k(list)
        }
    }

    override fun j(response: l_2): q_2<T> {
        return try {
            val json = response.let {
                // A null body decodes as an empty string.
                String(it.a ?: byteArrayOf(), Charset.forName(e_2.c(response.b)))
            }
            val value = h_2().b(json, responseType)
            q_2(value, e_2.b(response))
        } catch (e: UnsupportedEncodingException) {
            q_2(n_2(e))
        } catch (e: s_2) {
            q_2(n_2(e))
        }
    }
}
