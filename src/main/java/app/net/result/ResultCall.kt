/*
 * Wraps a call so that the delegate's responses and failures both reach the caller's onResponse as
 * an Either, with failures on the left and the body on the right. enqueue hands the delegate a
 * ResultCallback bound to this wrapper. That callback translates what the delegate reports and
 * passes the wrapper, not the delegate, as the call. successType is kept so that an empty body
 * counts as success when the declared type is Unit, and clones carry it along. request, isExecuted
 * and cancel forward straight to the delegate.
 */
package app.net.result

import ik.Call
import ik.Callback
import ik.Response
import m4.Either
import tj.Request
import java.io.IOException
import java.lang.reflect.Type

class ResultCall<R: Any>(val delegate: Call<R>, val successType: Type):
    Call<Either<CallError, R>> {

    private class ResultCallback<R: Any>(
        private val callback: Callback<Either<CallError, R>>,
        private val resultCall: ResultCall<R>
    ) : Callback<R> {
        override fun onResponse(call: Call<R>, response: Response<R>) {
            callback.onResponse(resultCall, Response.success(
                if (!response.isSuccessful) {
                    val body = response.errorBody()!!.string()
                    Either.Left(HttpError(response.raw().code, response.raw().message, body))
                } else {
                    val body = response.body()
                    if (body != null) Either.Right(body) as Either<CallError, R>
                    else {
                        // A method declared as returning Unit with an empty body yields
                        // Right(Unit); any other declared type with an empty body yields
                        // Left(UnexpectedCallError).
                        if (resultCall.successType == Unit::class.java) {
                            Either.Right(Unit as R)
                        } else {
                            val error = IllegalStateException(
                                "Response code is ${response.raw().code} but body is null.\n" +
                                        "If you expect response body to be null then define your API method " +
                                        "as returning Unit:\n@POST fun postSomething(): Either<CallError, Unit>"
                            )
                            Either.Left(UnexpectedCallError(error))
                        }
                    }
                }
            ))
        }

        override fun onFailure(call: Call<R>, throwable: Throwable) {
            // An IOException becomes IOError; any other throwable becomes UnexpectedCallError, and
            // both are delivered as a Left.
            val error = if (throwable is IOException) IOError(throwable) else UnexpectedCallError(throwable)
            callback.onResponse(resultCall, Response.success(Either.Left(error)))
        }
    }

    override fun enqueue(callback: Callback<Either<CallError, R>>) =
        delegate.enqueue(ResultCallback(callback, this))

    /**
     * Clones the delegate and keeps successType, so the copy handles empty bodies the same way.
     */
    override fun clone(): Call<Either<CallError, R>> =
        ResultCall(delegate.clone(), successType)

    override fun request(): Request = delegate.request()
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
}
