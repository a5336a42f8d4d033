/*
 * Pairs the chosen delivery mode with a human-readable reason for it.
 */
package tv.soldefen.player

data class DeliveryChoice(val delivery: Delivery, val reason: String)
