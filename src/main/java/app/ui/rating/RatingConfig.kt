/*
 * Holds every setting of the rating dialog as one Serializable value, so it can travel in a
 * fragment argument Bundle. Texts are LocalizedText holders filled through setText, colors and the
 * window animation are resource ids where 0 means none chosen, and the nullable fields stay null
 * until set.
 */
package app.ui.rating

import java.io.Serializable

/**
 * Java serialization also writes each LocalizedText and the note list, so these field types must
 * be serializable too, or writing the Bundle fails with NotSerializableException.
 */
data class RatingConfig(
    var numberOfStars: Int = 6,
    var defaultRating: Int = 4,
    val positiveButtonText: LocalizedText = LocalizedText(),
    val negativeButtonText: LocalizedText = LocalizedText(),
    val neutralButtonText: LocalizedText = LocalizedText(),
    val title: LocalizedText = LocalizedText(),
    val description: LocalizedText = LocalizedText(),
    val defaultComment: LocalizedText = LocalizedText(),
    val hint: LocalizedText = LocalizedText(),
    var commentInputEnabled: Boolean = true,
    var starColorResId: Int = 0,
    var noteDescriptionTextColor: Int = 0,
    var titleTextColorResId: Int = 0,
    var descriptionTextColorResId: Int = 0,
    var hintTextColorResId: Int = 0,
    var commentTextColorResId: Int = 0,
    var commentBackgroundColorResId: Int = 0,
    var windowAnimationResId: Int = 0,
    var noteDescriptions: ArrayList<String>? = null,
    var cancelable: Boolean? = null,
    var canceledOnTouchOutside: Boolean? = null
) : Serializable {

    /**
     * Replaces the data class's generated text, labels the output "Data" and lists all 21
     * properties in declaration order.
     */
    override fun toString(): String =
        "Data(numberOfStars=$numberOfStars, defaultRating=$defaultRating" +
            ", positiveButtonText=$positiveButtonText, negativeButtonText=$negativeButtonText" +
            ", neutralButtonText=$neutralButtonText, title=$title, description=$description" +
            ", defaultComment=$defaultComment, hint=$hint" +
            ", commentInputEnabled=$commentInputEnabled, starColorResId=$starColorResId" +
            ", noteDescriptionTextColor=$noteDescriptionTextColor, titleTextColorResId=$titleTextColorResId" +
            ", descriptionTextColorResId=$descriptionTextColorResId, hintTextColorResId=$hintTextColorResId" +
            ", commentTextColorResId=$commentTextColorResId, commentBackgroundColorResId=$commentBackgroundColorResId" +
            ", windowAnimationResId=$windowAnimationResId, noteDescriptions=$noteDescriptions" +
            ", cancelable=$cancelable, canceledOnTouchOutside=$canceledOnTouchOutside)"
}
