/*
 * Holds profile screen state as LiveData and forwards profile actions to the login repository,
 * publishing each network result into its own LiveData for observers. Each call builds a new
 * LoginRepository and publishes with postValue, so results may be delivered from background
 * threads. getEmpImgUrl first shows the name and URL already known, then replaces the URL when the
 * server returns one. updateProfileImage takes uploaded media records and sends only the first
 * one's ID and content type.
 */
package com.britebex.app.login.profile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.britebex.app.login.network_layer.model.ApiResponse
import com.britebex.app.login.network_layer.network.RetrofitNetworkManager
import com.britebex.app.login.profile.models.UpdateProfileImageRequest
import com.britebex.app.login.profile.models.UploadMediaRequest
import com.britebex.app.login.profile.util.ProfileImageHandler
import com.britebex.app.login.repositories.LoginRepository

class ProfileViewModel : ViewModel() {

    var apiResponseUploadMedia = MutableLiveData<ApiResponse>()
    var apiResponseUpdateProfile = MutableLiveData<ApiResponse>()

    var empImgUrl = MutableLiveData<String>()
    var empName = MutableLiveData<String>()

    /**
     * A null URL is ignored, so the image URL already posted stays in place.
     */
    fun setEmpProfileUrl(url: String?) {
        if (url != null) {
            empImgUrl.postValue(url)
        }
    }

    var apiResponseGetProfileImg = MutableLiveData<String>()

    /**
     * Posts the supplied name and URL at once, then asks ProfileImageHandler for the server URL; a
     * non-null result overwrites empImgUrl and is also posted to apiResponseGetProfileImg, while
     * null leaves both unchanged.
     */
    fun getEmpImgUrl(empID: String, emplName: String, imgUrl: String) {
        setEmpInfo(emplName, imgUrl)
        val imageHandler = ProfileImageHandler()
        imageHandler.getProfileImageUrl(empID, object : ProfileImageHandler.UrlCallBack {
            override fun onResponse(url: String?) {
                if (url != null) {
                    setEmpProfileUrl(url)
                    apiResponseGetProfileImg.postValue(url)
                }
            }
        })
    }

    fun setEmpInfo(emplName: String, imgUrl: String) {
        empImgUrl.postValue(imgUrl)
        empName.postValue(emplName)
    }

    fun uploadMedia(mediaRequests: List<UploadMediaRequest?>?) {

        // The request list is passed through as is, nullable entries included, and the response
        // lands in apiResponseUploadMedia.
        LoginRepository().uploadMedia(mediaRequests,
            object : RetrofitNetworkManager.ResponseListener {
                override fun onResponse(apiResponse: ApiResponse) {
                    apiResponseUploadMedia.postValue(apiResponse)
                }
            })
    }

    fun updateProfileImage(
        empId: String,
        mediaAttachmentsUploaded: Array<UploadMediaRequest>
    ) {

        val updateProfileImageRequest = UpdateProfileImageRequest()
        // Only the first uploaded record is read; an empty array throws here before any request is
        // sent.
        updateProfileImageRequest.imageId = mediaAttachmentsUploaded[0].mediaUploadId
        updateProfileImageRequest.contentType = mediaAttachmentsUploaded[0].contentType

        LoginRepository().updateProfileImg(
            empId,updateProfileImageRequest,
            object : RetrofitNetworkManager.ResponseListener {
                override fun onResponse(apiResponse: ApiResponse) {
                    apiResponseUpdateProfile.postValue(apiResponse)
                }
            })
    }

    var updateEmailResponse: MutableLiveData<ApiResponse> = MutableLiveData()

    fun callUpdateEmailApi(requestMap: Map<String, String>) {
        // Sends the map as the email update request and posts the reply to updateEmailResponse.
        LoginRepository()
            .updateEmail(requestMap, object : RetrofitNetworkManager.ResponseListener {
                override fun onResponse(apiResponse: ApiResponse) {
                    updateEmailResponse.postValue(apiResponse)
                }
            })
    }



}
