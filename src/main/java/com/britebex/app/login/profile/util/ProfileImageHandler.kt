/*
 * Asks the login repository for an employee's profile image records and reduces the reply to one
 * URL string handed to the caller's callback. The callback gets null when the body is null or
 * holds no matching record.
 */
package com.britebex.app.login.profile.util

import com.britebex.app.login.network_layer.model.ApiResponse
import com.britebex.app.login.network_layer.network.RetrofitNetworkManager
import com.britebex.app.login.profile.models.responce.ProfileImageUrlResponse
import com.britebex.app.login.repositories.LoginRepository

class ProfileImageHandler {
    fun getProfileImageUrl(empID: String, urlCallBack: UrlCallBack) {
        LoginRepository().getEmpProfileImg(empID, object : RetrofitNetworkManager.ResponseListener {
            override fun onResponse(apiResponse: ApiResponse?) {
                var profileImageUrl: String? = null
                if (apiResponse?.body != null) {
                    // Elements of the body that are not ProfileImageUrlResponse are dropped, so a
                    // body of one record plus one other object yields a single record.
                    val profileImageUrlResponses: Array<ProfileImageUrlResponse> =
                        (apiResponse.body as Array<*>).filterIsInstance<ProfileImageUrlResponse>().toTypedArray()
                    try {
                        if (profileImageUrlResponses.isNotEmpty()) {
                            // Only the first record's imageUrl is used; any later records are
                            // ignored.
                            profileImageUrl = profileImageUrlResponses[0].imageUrl
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs whether or not a URL was found, so receivers must handle null.
                urlCallBack.onResponse(profileImageUrl)
            }
        })
    }

    interface UrlCallBack {
        fun onResponse(url: String?)
    }
}
