/*
 * Text helpers: a case-insensitive pattern for finding URLs, a regex for img tags, and a formatter
 * that turns a period code into a localized plural duration.
 */
package app.text

import android.content.Context
import com.app.infinitymodinstaller.furniture.R
import java.util.regex.Pattern

object TextUtils2 {
    val URL_PATTERN: Pattern = Pattern.compile(
        "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
        Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
    )
    /**
     * The non-greedy match stops at each tag's first '>' so adjacent tags match separately.
     */
    val IMG_REGEX: Regex = Regex("<img .*?>")

    /**
     * The first character is dropped, the last is the unit, and the middle is the amount. For
     * example, "P3W" gives amount 3 and the weeks plural.
     */
    fun formatDurationText(period: String, context: Context): String {
        val amountAndUnit = period.drop(1)
        val durationNumber = amountAndUnit.take(Math.max(0, amountAndUnit.length - 1)).toIntOrNull()

        durationNumber?.let {
            return when {
                // Any unit other than M or W is formatted as days.
                period.last().toString() == "M" -> context.resources.getQuantityString(R.plurals.months, it, it)
                period.last().toString() == "W" -> context.resources.getQuantityString(R.plurals.weeks, it, it)

                else -> context.resources.getQuantityString(R.plurals.days, it, it)
            }
        }

        // Reached when the amount is not a number or the code is too short, such as "P" or "PXW".
        return ""

    }
}
