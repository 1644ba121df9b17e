package app.outcomes

import com.onesignal.outcomes.domain.OSOutcomeSourceBody as OutcomeSourceBody

/**
 * Holds the direct and indirect [OutcomeSourceBody] objects.
 *
 */
class OutcomeSource(
    /**
     * Returns the direct body of the OSOutcome
     */
    /**
     * Sets the direct body of the OSOutcome
     */
    var directBody: OutcomeSourceBody?,
    /**
     * Returns the indirect body of the OSOutcome
     */
    /**
     * Sets the indirect body of the OSOutcome
     */
    var indirectBody: OutcomeSourceBody?
) {
    /**
     * Either body may be null and then prints as "null".
     */
    override fun toString(): String {
        return "OSOutcomeSource{" +
            "directBody=" + directBody +
            ", indirectBody=" + indirectBody +
            '}'
    }
}
