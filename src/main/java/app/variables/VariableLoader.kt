/*
 * Reads a KARTE variable stored as a JSON string in the variables service's repository and turns
 * it into a Variable. When the service is missing, the key has no entry or the JSON is malformed,
 * it returns a Variable with only the name set, never null.
 */
package app.variables

import io.karte.android.variables.internal.VariablesService
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

object VariableLoader {
    /**
     * 変数をロードする
     *
     * @param key キー
     * @return 変数
     */
    fun loadVariable(key: String): Variable {
        if (VariablesService.self == null) {
            Logger.warn("Karte.Variables", "Variables not initialized!")
        }

        val entry = VariablesService.self?.repository?.get<String?>(key, null)
        if (entry == null) {
            Logger.warn("Karte.Variables", "Variable is not found. name=$key")
            return Variable(key, null, null, null, null, null)
        }

        var variable: Variable? = null
        try {
            val obj = JSONObject(entry)
            // A missing campaign_id, shorten_id or value throws, which leads to the name-only
            // result; timestamp and event_hash may be absent.
            variable = Variable(
                key,
                obj.getString("campaign_id"),
                obj.getString("shorten_id"),
                obj.getString("value"),
                if (obj.has("timestamp")) obj.getString("timestamp") else null,
                if (obj.has("event_hash")) obj.getString("event_hash") else null
            )
        } catch (error: JSONException) {
            Logger.error("Karte.Variable", "Failed to load saved variable:", error)
        }

        return variable ?: Variable(key, null, null, null, null, null)
    }
}
