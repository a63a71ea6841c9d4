package jp.garvano.uchirepi.data.repository.impl

import app.api.MyDataRoomApi
import app.repository.SmartReceiptRepository
import jp.garvano.uchirepi.extension.safeApiCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class SmartReceiptRepositoryImpl(
    private val myDataRoomApi: MyDataRoomApi,
    private val dispatcher: CoroutineDispatcher
) : SmartReceiptRepository {

    /**
     * Runs on the injected dispatcher; a failed call from safeApiCall yields no URL.
     */
    suspend fun getMyDataRoomUrl(): String = withContext(dispatcher) {
        safeApiCall { myDataRoomApi.getPreAuth().url }
    }
}
