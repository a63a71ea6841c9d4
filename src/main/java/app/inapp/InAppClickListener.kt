package app.inapp

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import fc.i_2
import kk.a_2
import rb.j_2

class InAppClickListener(val context: Context) : j_2 {

    override fun a(inAppMessage: i_2, action: fc.a_2) {
        a_2.a.i("myClickLister")
        a_2.a.f("messageClickedStart!!")
        val str = action.a.toString()


        // URLをパースしてurlのパラメーターを取得する
        if (str.contains("sampleap://app?url=")) {
            // 19 is the length of the prefix checked above, so the substring starts right after
            // it.
            val start = 19
            val url = str.substring(start)
            a_2.a.i("myClickLister")
            a_2.a.f("URL:" + url)
            // URLのホストがdocs.google.comまたはforms.gleの場合はデバイスブラウザで開く
            if (isFormUrl(url)) {
                // ユーザー情報を取得してURLのUSER_IDを置換する（取得できない場合はunknown_user）
                val userId = FirebaseAuth.getInstance().currentUser?.H()?.also {
                    a_2.a.i("MyClickListener")
                    a_2.a.f("Profile: $it")
                } ?: run {
                    a_2.a.i("MyClickListener")
                    a_2.a.b("Profile is null")
                    "unknown_user"
                }

                // Every occurrence of USER_ID is replaced; a URL without it is left unchanged.
                val modifiedUrl = url.replace("USER_ID", userId)

                // Intentを使ってurlをデバイスブラウザで起動
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(modifiedUrl)).apply {
                    // This flag is needed because startActivity is called on a plain Context,
                    // which may not be an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)

                a_2.a.i("MyClickListener")
                a_2.a.f("URL:" + url.replace("USER_ID", userId))
            } else {
                a_2.a.i("MyClickListener")
                a_2.a.f("URL does not contain docs.google.com")

            }

        }
    }

    /**
     * Scheme and host are compared case-insensitively, and a URL with no scheme or host returns
     * false.
     */
    private fun isFormUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("https", ignoreCase = true) && !scheme.equals("http", ignoreCase = true)) return false
        val host = uri.host ?: return false
        return host.equals("docs.google.com", ignoreCase = true) || host.equals("forms.gle", ignoreCase = true)
    }

}
