/*
 * Shared mod list LiveData, starting empty, and the liked ids applied during delivery.
 */
package app.install

import androidx.lifecycle.MutableLiveData
import com.app.infinitymodinstaller.items.ModInfoList

object ModState {
    val modInfoList: MutableLiveData<ModInfoList> = MutableLiveData(ModInfoList())
    @JvmField
    var likedModIds: Set<Int> = mutableSetOf()
}
