/*
 * Builds the rating dialog from a RatingConfig read out of the fragment's arguments and wires its
 * three buttons to the host's RatingListener. Color and animation resource ids of 0 leave the
 * layout's defaults. Null cancelable flags keep the dialog's defaults. Every button reports to the
 * listener first and then dismisses.
 */
package app.ui.rating

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.app.infinitymodinstaller.furniture.R
import rating.RatingListener

/**
 * Shows the RatingConfig passed under "data" and reports the answer to the host activity, which
 * must be a [RatingListener].
 */
class RatingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when no arguments were set, and the cast fails if "data" holds
        // anything else.
        val config = requireArguments().getSerializable("data") as RatingConfig
        val context = requireContext()
        // No parent is given because the AlertDialog attaches the view itself.
        val view = layoutInflater.inflate(R.layout.dialog_rating, null, false)
        // Fails with ClassCastException when the host activity is not a RatingListener.
        val listener = requireActivity() as RatingListener

        fun color(resId: Int, view: TextView) {
            if (resId != 0) view.setTextColor(ContextCompat.getColor(context, resId))
        }

        view.findViewById<TextView>(R.id.ratingTitle).apply {
            text = config.title.text
            color(config.titleTextColorResId, this)
        }
        view.findViewById<TextView>(R.id.ratingDescription).apply {
            text = config.description.text
            color(config.descriptionTextColorResId, this)
        }
        val note = view.findViewById<TextView>(R.id.ratingNote)
        color(config.noteDescriptionTextColor, note)
        val stars = view.findViewById<RatingBar>(R.id.ratingBar)
        // Setting both numStars and max, with a step of 1, keeps the rating to whole stars from 0
        // to numberOfStars.
        stars.numStars = config.numberOfStars
        stars.max = config.numberOfStars
        stars.stepSize = 1f
        if (config.starColorResId != 0) {
            stars.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, config.starColorResId))
        }
        stars.setOnRatingBarChangeListener { _, rating, _ ->
            note.text = config.noteDescriptions?.getOrNull(rating.toInt() - 1) ?: ""
        }
        // The listener is registered first, so this default rating fills in the note too.
        stars.rating = config.defaultRating.toFloat()

        val comment = view.findViewById<EditText>(R.id.ratingComment)
        // Hidden input still holds defaultComment, and submit passes that text on.
        comment.visibility = if (config.commentInputEnabled) View.VISIBLE else View.GONE
        comment.hint = config.hint.text
        comment.setText(config.defaultComment.text)
        color(config.commentTextColorResId, comment)
        if (config.hintTextColorResId != 0) comment.setHintTextColor(ContextCompat.getColor(context, config.hintTextColorResId))
        if (config.commentBackgroundColorResId != 0) comment.setBackgroundColor(ContextCompat.getColor(context, config.commentBackgroundColorResId))

        view.findViewById<Button>(R.id.btnSubmit).apply {
            text = config.positiveButtonText.text
            setOnClickListener {
                // The float rating is truncated to an Int star count.
                listener.onRatingSubmitted(stars.rating.toInt(), comment.text.toString())
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.btnCancel).apply {
            text = config.negativeButtonText.text
            setOnClickListener {
                listener.onRatingDeclined()
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.btnLater).apply {
            text = config.neutralButtonText.text
            setOnClickListener {
                listener.onRatingPostponed()
                dismiss()
            }
        }

        // isCancelable belongs to the DialogFragment, while cancelling on a touch outside is set
        // on the dialog it creates.
        config.cancelable?.let { isCancelable = it }
        val dialog = AlertDialog.Builder(context).setView(view).create()
        config.canceledOnTouchOutside?.let { dialog.setCanceledOnTouchOutside(it) }
        // If there is no window, ?. just skips the animation change.
        if (config.windowAnimationResId != 0) dialog.window?.attributes?.windowAnimations = config.windowAnimationResId
        return dialog
    }
}
