package app.ui.callbacks

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.ui.InstallFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.nabinbhandari.android.permissions.PermissionHandler
import app.ads.AdManager
import app.listeners.ChipCheckedListener
import kotlin.jvm.internal.Ref

/**
 * Runs once the permission is granted. It shows an interstitial, then opens a dialog with one
 * checkable chip for each file in the current mod's packs. ChipCheckedListener writes the selected
 * chip id into a shared IntRef, and DownloadClickListener reads that value when the button is
 * pressed. Cancelling the dialog goes to InstallCancelListener.
 */
class PickFileDialogLauncher(
    private val fragment: InstallFragment
) : PermissionHandler() {

    override fun onGranted() {
        AdManager.showInterstitial(fragment.requireActivity())
        val alertDialog: AlertDialog

        val layoutInflater = fragment.layoutInflater
        val view = layoutInflater.inflate(R.layout.dialog_pick_file, null, false)

        // Each lookup throws with the missing view's resource name if the layout lacks that id.
        // The title and description lookups only check that those views exist.
        val downloadButton: Button = view.findViewById(R.id.btnDialog)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnDialog))
        val filesChipGroup: ChipGroup = view.findViewById(R.id.chipGroup)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chipGroup))
        view.findViewById<TextView>(R.id.tvDescription)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvDescription))
        view.findViewById<TextView>(R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))

        // This cast works only while the root of dialog_pick_file is a ConstraintLayout.
        val constraintLayout = view as ConstraintLayout

        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.setView(constraintLayout)
        builder.setOnCancelListener(InstallCancelListener(fragment))
        alertDialog = builder.create()

        // Throws if no mod was selected before this dialog opens.
        val mod = InstallFragment.currentMod!!
        var fileId = 0
        for (file in mod.packs.files) {
            fileId++
            val chip = Chip(fragment.requireContext(), null)
            filesChipGroup.addView(chip)
            chip.isCheckable = true
            chip.text = file.title
            // Chip ids are zero-based file indexes, so the third file gets id 2 and the download
            // listener can map the selection back to the file.
            chip.id = fileId - 1
        }

        // One IntRef is shared by the check listener and the download listener, so the click sees
        // the latest selection.
        val selectedId = Ref.IntRef()
        filesChipGroup.setOnCheckedChangeListener(
            ChipCheckedListener(selectedId)
        )
        // Selects the first file (id 0) in advance, so the download button has a selection even if
        // the user taps nothing.
        filesChipGroup.check(0)

        downloadButton.setOnClickListener(
            DownloadClickListener(
                alertDialog,
                fragment,
                selectedId
            )
        )
        val dialogWindow = alertDialog.window
        // The window can be null. A transparent background lets the layout's own background show.
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }
        alertDialog.show()
    }
}
