/*
 * Immutable pairing of a channel name with an integer channel type.
 */
package app.outcomes

class OutcomeChannel(
    val name: String,
    val channelType: Int
)
