/*
 * Contract for sending outcomes and persisting outcome events and influence ids. Events can be
 * saved, updated, removed and listed. Influence ids can be saved, read and cleared.
 * filterInfluences narrows unattributed influences by an id.
 */
package app.outcomes

import com.onesignal.OneSignalApiResponseHandler
import com.onesignal.influence.domain.OSInfluence as OutcomeInfluence
import com.onesignal.outcomes.domain.OSOutcomeEventParams as OutcomeEvent

interface InfluenceStore {
    fun sendOutcome(
        appId: String?,
        deviceType: Int,
        event: OutcomeEvent,
        influence: OneSignalApiResponseHandler,
    )

    fun saveEvent(outcomeEvent: OutcomeEvent)
    fun updateEvent(outcomeEvent: OutcomeEvent)
    fun removeEvent(outcomeEvent: OutcomeEvent)
    /**
     * Nullable result, so callers must handle null as well as an empty list.
     */
    fun getEvents(): List<OutcomeEvent>?
    fun saveInfluenceIds(influenceIds: Set<String>)
    fun getInfluenceIds(): Set<String>
    fun clearInfluences()

    fun filterInfluences(id: String, unattributedInfluences: List<OutcomeInfluence>): List<OutcomeInfluence>
}
