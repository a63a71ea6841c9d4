/*
 * Keeps app state such as account, profile, consent versions and UI flags in one private
 * SharedPreferences file named uchirepi, with each property read and written through a delegate;
 * structured values share one Json instance, while booleans and ints are given their starting
 * values.
 */
package jp.garvano.uchirepi.data.file.impl

import android.content.Context
import java.time.ZonedDateTime
import jp.garvano.uchirepi.domain.entity.account.Account
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.startup.StartupConfiguration
import jp.garvano.uchirepi.domain.entity.users.Profile
import kotlinx.serialization.json.Json
import store.UchirepiKeyValueStore

class SharedPreferencesUchirepiKeyValueStore(context: Context) : UchirepiKeyValueStore {
    val preferences = context.getSharedPreferences("uchirepi", Context.MODE_PRIVATE)
    /**
     * With ignoreUnknownKeys, stored JSON that has fields the current classes lack still decodes,
     * and encodeDefaults writes default-valued fields too.
     */
    private val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
    }

    override var hasStarted: Boolean by booleanPreference(preferences, false)
    override var account: Account? by preferences.jsonPreference<Account>(json)
    override var startupConfiguration: StartupConfiguration? by preferences.jsonPreference<StartupConfiguration>(json)
    /**
     * Both consent versions are given 0 as their starting value.
     */
    override var approvedAppPrivacyPolicyVersion: Int by ValuePreferenceDelegate(preferences, null, 0)
    override var approvedAppTermsVersion: Int by ValuePreferenceDelegate(preferences, null, 0)
    override var searchWordHistories: List<String>? by preferences.jsonPreference<List<String>>(json)
    override var profile: Profile? by preferences.jsonPreference<Profile>(json)
    override var avatarId: AvatarId? by preferences.jsonPreference<AvatarId>(json)
    /**
     * Unlike the other two flags, this one starts as true.
     */
    override var isVisibleFamilyRelationAdvice: Boolean by booleanPreference(preferences, true)
    override var gohanTalkDisplayed: Boolean by booleanPreference(preferences, false)
    /**
     * Both timestamps use JsonStoreDelegate with the shared json, not jsonPreference.
     */
    override var lastReadMessageCreatedAt: ZonedDateTime? by JsonStoreDelegate(preferences, null, json)
    override var lastOpenedCampaignDate: ZonedDateTime? by JsonStoreDelegate(preferences, null, json)
}
