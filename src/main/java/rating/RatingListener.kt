/*
 * Receives one of three outcomes: a score with a comment, a refusal, or a postponement.
 */
package rating

/**
 * The host activity of the rating dialog hears its three answers.
 */
interface RatingListener {
    fun onRatingSubmitted(rating: Int, comment: String)
    fun onRatingDeclined()
    fun onRatingPostponed()
}
