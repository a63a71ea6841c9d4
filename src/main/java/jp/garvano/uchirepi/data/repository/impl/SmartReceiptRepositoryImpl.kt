package jp.garvano.uchirepi.data.repository.impl

import app.api.MyDataRoomApi
import app.repository.SmartReceiptRepository
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SmartReceiptRepositoryImpl(
    private val myDataRoomApi: MyDataRoomApi,
    private val dispatcher: CoroutineDispatcher
) : SmartReceiptRepository {

    /**
     * Runs on the injected dispatcher; a failed call from api yields no URL.
     */
    override suspend fun fetchMyDataRoomUri(): String = withContext(dispatcher) {
        api { myDataRoomApi.getPreAuth().login_url }
    }
}
