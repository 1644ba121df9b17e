package app.text

import android.content.Context
import com.app.infinitymodinstaller.furniture.R
import java.util.regex.Pattern
import zb.c_2
import zb.h_2
import zb.n_2

object TextUtils2 {
    val URL_PATTERN: Pattern = Pattern.compile(
        "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
        Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
    )
    val IMG_REGEX: c_2 = c_2("<img .*?>")

    /**
     * Returns an empty string when no number is parsed. Any unit other than M or W counts as days.
     */
    fun formatDurationText(genialityText: String, context: Context): String {
        val finishDate = n_2.J(genialityText, 1)
        val durationNumber = h_2.g(
            n_2.L(finishDate, Math.max(0, finishDate.length - 1))
        )

        durationNumber?.let {
            return when {
                // The count is passed twice: once to pick the plural form, once as the format
                // argument.
                n_2.K(genialityText).toString() == "M" -> context.resources.getQuantityString(R.plurals.months, it, it)
                n_2.K(genialityText).toString() == "W" -> context.resources.getQuantityString(R.plurals.weeks, it, it)

                else -> context.resources.getQuantityString(R.plurals.days, it, it)
            }
        }

        return ""

    }
}
