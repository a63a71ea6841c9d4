/*
 * Fetches one URI, returned as a plain String, in a suspending call.
 */
package app.repository

/**
 * スマートレシート連携
 */
interface SmartReceiptRepository {
    suspend fun fetchMyDataRoomUri(): String
}
