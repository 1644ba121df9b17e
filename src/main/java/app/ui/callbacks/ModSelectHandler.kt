/*
 * Handles a mod picked from the list. When MyApp.rated is set, it shows an interstitial, stores
 * the mod in InstallFragment's shared currentMod and navigates to the install screen. Otherwise it
 * builds a RatingConfig from string, array, color and style resources and shows a
 * RatingDialogFragment, and the picked mod is not used. Each text resource is passed to
 * Preconditions.checkArgument before being stored. The config reaches the dialog as a Serializable
 * fragment argument under the key "data".
 */
package app.ui.callbacks

import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.fragment.findNavController
import app.ads.AdManager
import app.adapters.ModAdapter.ModInfoSelectionListener
import app.ui.rating.RatingConfig
import app.ui.rating.RatingDialogFragment
import app.util.Preconditions
import com.app.infinitymodinstaller.MainActivity
import com.app.infinitymodinstaller.MyApp
import com.app.infinitymodinstaller.furniture.R
import com.app.infinitymodinstaller.items.ModInfo
import com.app.infinitymodinstaller.ui.InstallFragment
import com.app.infinitymodinstaller.ui.MainFragment

class ModSelectHandler(private val fragment: MainFragment) : ModInfoSelectionListener {

    /**
     * Only the MyApp.rated flag decides the branch, so until it is set, every selection opens the
     * rating dialog instead of the installer.
     */
    override fun onModSelected(selectedMod: ModInfo) {
        if (MyApp.rated) {
            AdManager.showInterstitial(fragment.requireActivity())
            // The navigate call below passes a null bundle, so this field, set first, is the only
            // path the selection takes to the install screen.
            InstallFragment.currentMod = selectedMod
            fragment.findNavController().navigate(R.id.installFragment, null)
        }
        else
        {
            // The cast throws ClassCastException if the fragment is hosted by any other activity;
            // the MainActivity reference supplies the resources and supportFragmentManager used
            // below.
            val activity = fragment.requireActivity() as MainActivity
            val config = RatingConfig().apply {
                // A default rating of 0 has to lie between 0 and the number of stars
                Preconditions.checkArgument(
                    numberOfStars >= 0,
                    "default rating value should be between 0 and $numberOfStars"
                )
                // Overrides the class default of 4.
                defaultRating = 0
                val submitText = activity.getString(R.string.submit)
                Preconditions.checkArgument(!TextUtils.isEmpty(submitText), "text cannot be empty")
                positiveButtonText.setText(submitText)
                val cancelText = activity.getString(R.string.cancel)
                Preconditions.checkArgument(!TextUtils.isEmpty(cancelText), "text cannot be empty")
                negativeButtonText.setText(cancelText)
                val laterText = activity.getString(R.string.later)
                Preconditions.checkArgument(!TextUtils.isEmpty(laterText), "text cannot be empty")
                neutralButtonText.setText(laterText)
                // The array is checked to hold from 1 to 6 entries; the upper bound equals the
                // default numberOfStars of 6.
                val noteList = activity.resources.getStringArray(R.array.rate_note_descriptions).toList()
                Preconditions.checkArgument(!noteList.isEmpty(), "list cannot be empty")
                Preconditions.checkArgument(noteList.size <= 6, "size of the list can be maximally 6")
                // Copied into an ArrayList because the field is declared with that concrete type.
                noteDescriptions = ArrayList(noteList)
                val titleText = activity.getString(R.string.rate_this_application)
                Preconditions.checkArgument(!TextUtils.isEmpty(titleText), "title cannot be empty")
                title.setText(titleText)
                val descriptionText = activity.getString(R.string.select_stars_and_give_your_feedback)
                Preconditions.checkArgument(!TextUtils.isEmpty(descriptionText), "description cannot be empty")
                description.setText(descriptionText)
                commentInputEnabled = true
                // These fields take resource ids, not resolved colors; noteDescriptionTextColor is
                // given a color resource id as well.
                starColorResId = R.color.starsColor
                commentBackgroundColorResId = R.color.colorCommentBackground
                commentTextColorResId = R.color.colorCommentBackgroundText
                hintTextColorResId = R.color.colorCommentBackgroundText
                titleTextColorResId = R.color.colorAccent
                noteDescriptionTextColor = R.color.colorCommentBackgroundText
                val hintText = activity.getString(R.string.write_your_comment_here)
                Preconditions.checkArgument(!TextUtils.isEmpty(hintText), "hint cannot be empty")
                hint.setText(hintText)
                windowAnimationResId = R.style.MyDialogFadeAnimation
                // Both flags default to null in RatingConfig, so they are set explicitly here.
                cancelable = false
                canceledOnTouchOutside = false
            }
            val dialog = RatingDialogFragment()
            val bundle = Bundle()
            // The config object goes into the Bundle whole, so every field it holds must be
            // serializable.
            bundle.putSerializable("data", config)
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, "")
        }
    }
}
