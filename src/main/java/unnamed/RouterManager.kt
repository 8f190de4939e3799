/*
 * Opens the privacy policy or user protocol by firing an ACTION_VIEW intent at the URL held in a
 * string resource; getInstance and getAgreementService just hand back these singletons.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.midaza.shortvideo.greathit.R

object RouterManager {

    fun getInstance() = this

    fun getAgreementService() = AgreementService
}

object AgreementService {

    fun openPrivacyPolicy(activity: Activity) = open(activity, R.string.privacy_policy_url)

    fun openUserProtocol(activity: Activity) = open(activity, R.string.user_protocol_url)

    private fun open(activity: Activity, urlRes: Int) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))))
}
