package app.install

import androidx.lifecycle.s_2
import com.app.infinitymodinstaller.items.ModInfoList

object ModState {
    val modInfoList: s_2<ModInfoList> = s_2(ModInfoList())
    /**
     * Read by ModListRequest to set each mod's like flag.
     */
    var likedModIds: Set<Int> = mutableSetOf()
}
