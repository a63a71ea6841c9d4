package app.net.result

import ik.CallAdapter
import ik.Call
import m4.Either
import java.lang.reflect.Type

/**
 * A Retrofit adapter that converts the Call into a Call of [Either].
 * @param R The success response type
 */
class ResultCallAdapter<R: Any>(val successType: Type): CallAdapter<R, Call<Either<CallError, R>>> {
    /**
     * Body conversion targets the inner success type, not the Either.
     */
    override fun responseType() = successType
    override fun adapt(call: Call<R>) = ResultCall(call, successType)
}
