/*
 * Lets a Retrofit service method return Call<ApiResult<E, S>>. The factory reads E and S from the
 * declared type, and the adapter tells Retrofit to decode bodies as S. ApiResultCall wraps each
 * real call and maps its raw Response into an ApiResult. Network and conversion errors still reach
 * the caller as failures, while HTTP error replies arrive as successful responses that carry a
 * Failure.
 */
package adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import result.ApiResult
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts calls declared to return [ApiResult]: a 2xx reply becomes Success(body), or Success(Unit)
 * for an empty Unit body; any other reply has its error body decoded as E and becomes Failure.
 * Every other return type is left to Retrofit's own adapters.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other factories; a raw Call with no type argument
        // is also declined.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // getParameterUpperBound also unwraps a wildcard such as Call<out ApiResult<...>>.
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        // The first type argument of ApiResult is the error type; Retrofit throws here if no
        // converter can decode it.
        val errorConverter = retrofit.responseBodyConverter<Any>(getParameterUpperBound(0, resultType), annotations)
        // Example: Call<ApiResult<ApiError, User>> decodes error bodies as ApiError and success
        // bodies as User.
        return ApiResultCallAdapter(getParameterUpperBound(1, resultType), errorConverter)
    }
}

private class ApiResultCallAdapter(
    private val successType: Type,
    private val errorConverter: Converter<okhttp3.ResponseBody, Any>,
) : CallAdapter<Any, Call<ApiResult<Any, Any>>> {
    /**
     * Retrofit decodes 2xx bodies as this type, so the delegate's body is already S.
     */
    override fun responseType() = successType

    override fun adapt(call: Call<Any>): Call<ApiResult<Any, Any>> = ApiResultCall(call, successType, errorConverter)
}

private class ApiResultCall(
    private val delegate: Call<Any>,
    private val successType: Type,
    private val errorConverter: Converter<okhttp3.ResponseBody, Any>,
) : Call<ApiResult<Any, Any>> {
    /**
     * Callbacks are re-issued with this wrapper as the call, so callers never see the delegate.
     */
    override fun enqueue(callback: Callback<ApiResult<Any, Any>>) = delegate.enqueue(object : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val result = try {
                toResult(response)
            } catch (e: Exception) {
                callback.onFailure(this@ApiResultCall, e)
                return
            }
            // The outer Response is always a success, so the HTTP status is not passed on; only
            // the ApiResult tells success from failure.
            callback.onResponse(this@ApiResultCall, Response.success(result))
        }

        override fun onFailure(call: Call<Any>, t: Throwable) = callback.onFailure(this@ApiResultCall, t)
    })

    private fun toResult(response: Response<Any>): ApiResult<Any, Any> {
        if (response.isSuccessful) {
            val body = response.body()
            return when {
                body != null -> ApiResult.Success(body)
                // An empty 2xx body, such as a 204 reply, passes only when S is exactly Unit.
                successType == Unit::class.java -> ApiResult.Success(Unit)
                else -> throw HttpException(response)
            }
        }
        // A non-2xx reply without an error body, or one the converter turns into null, throws
        // HttpException instead of giving Failure.
        val error = response.errorBody()?.let { errorConverter.convert(it) } ?: throw HttpException(response)
        return ApiResult.Failure(error)
    }

    /**
     * Unlike enqueue, this throws exceptions from the delegate or from toResult straight to the
     * caller.
     */
    override fun execute(): Response<ApiResult<Any, Any>> = Response.success(toResult(delegate.execute()))

    /**
     * The clone wraps a fresh clone of the delegate, so it can run again while sharing the type
     * and converter.
     */
    override fun clone(): Call<ApiResult<Any, Any>> = ApiResultCall(delegate.clone(), successType, errorConverter)

    override fun isExecuted() = delegate.isExecuted

    /**
     * Cancelling the wrapper cancels the underlying HTTP call.
     */
    override fun cancel() = delegate.cancel()

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
