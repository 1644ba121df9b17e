/*
 * Writes the checked chip's id into an IntRef that its creator also holds, so the creator sees
 * each change.
 */
package app.listeners

import com.google.android.material.chip.ChipGroup
import kotlin.jvm.internal.Ref

/**
 * Keeps the checked chip's id, which is the picked file's position, in the shared ref.
 */
class ChipCheckedListener(private val selectedId: Ref.IntRef) : ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Each call overwrites the previous id, so the ref holds only the latest choice.
        selectedId.element = checkedId
    }
}
