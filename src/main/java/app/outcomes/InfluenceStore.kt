package app.outcomes

import app.influence.OutcomeInfluence
import com.onesignal.x3_2

interface InfluenceStore {
    fun sendOutcome(
        appId: String?,
        deviceType: Int,
        event: OutcomeEvent,
        influence: x3_2,
    )

    fun saveEvent(outcomeEvent: OutcomeEvent)
    fun updateEvent(outcomeEvent: OutcomeEvent)
    fun removeEvent(outcomeEvent: OutcomeEvent)
    /**
     * Nullable result, so callers must handle null as well as an empty list.
     */
    fun getEvents(): List<OutcomeEvent>?
    fun saveInfluenceIds(influenceIds: Set<String>)
    /**
     * Non-null, unlike getEvents, so no saved ids comes back as an empty set.
     */
    fun getInfluenceIds(): Set<String>
    fun clearInfluences()

    fun filterInfluences(id: String, unattributedInfluences: List<OutcomeInfluence>): List<OutcomeInfluence>
}
