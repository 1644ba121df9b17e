/*
 * Holds one string that starts empty until setText replaces it. Both text and toString return it,
 * and Serializable lets it travel in a Bundle.
 */
package app.ui.rating

import java.io.Serializable

/**
 * A text of the rating dialog, set once the caller has read it from resources.
 */
class LocalizedText : Serializable {
    private var value: String = ""

    val text: String
        get() = value

    fun setText(text: String) {
        value = text
    }

    override fun toString() = value
}
