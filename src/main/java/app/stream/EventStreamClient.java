/*
 * Suspend-style connect taking a String-to-String header map and two suspending callbacks, one
 * receiving JSONObject values and the other String values; the call itself resolves to Unit.
 */
package app.stream;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface EventStreamClient {
    Object connect(@NotNull Map<String, String> headers, @NotNull Function2<? super JSONObject, ? super Continuation<? super Unit>, ?>  onJsonReceived, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ?>  onStringReceived, @NotNull Continuation<? super Unit> continuation);
}
