/*
 * Fetches the IdentificationInfo in a single suspending call with no arguments.
 */
package app.repository

import identification.IdentificationInfo

/**
 * 問い合わせ用の識別情報
 */
interface IdentificationRepository {
    suspend fun getInformation(): IdentificationInfo
}
