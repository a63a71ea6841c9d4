package settings

/** The app's settings and web pages, as the screens read them. */
interface SettingRepository {
    val settings: Settings
    val links: Links
}

class Settings(val aboutUchirepiUrl: String)

/** Each page's address under the links base. */
class Links(private val baseUrl: String) {
    /**
     * baseUrl is joined with no separator, so it must end in a slash. Every page adds
     * platform=android.
     */
    fun openTerms() = "${baseUrl}terms?platform=android"
    fun openPrivacyPolicy() = "${baseUrl}privacy-policy?platform=android"
    fun openHowToInvite() = "${baseUrl}how-to-invite?platform=android"
    fun openFaq() = "${baseUrl}faq?platform=android"
    fun openAboutApp() = "${baseUrl}about-app?platform=android"
}
