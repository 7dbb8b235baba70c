/*
 * Shows an employee profile passed in through the launching intent and lets the user change the
 * profile picture and the email address. onCreate reads the intent extra, sets orientation, binds
 * the layout to a ProfileViewModel, wires click listeners, and then registers observers for three
 * view-model results. A picture change goes from the image tap, through the permission check and
 * the source dialog, to a camera or gallery result, then to resizing in processMedia and
 * uploadMedia. The upload observer then calls updateProfileImage, and that observer stores the new
 * URL and deletes the temporary images. A successful picture or email update sets
 * mIsProfileUpdated, which decides the result returned on back.
 */
package com.britebex.app.login.profile

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.britebex.app.login.LoginAppManager
import com.britebex.app.login.R
import com.britebex.app.login.databinding.ActivityProfileBinding
import com.britebex.app.login.dialog_fragments.DialogManager
import com.britebex.app.login.models.AppConfig
import com.britebex.app.login.network_layer.model.ApiResponse
import com.britebex.app.login.network_layer.network.ConnectivityManager
import com.britebex.app.login.pin.PinLib
import com.britebex.app.login.profile.models.EmpProfileParam
import com.britebex.app.login.profile.models.UploadMediaRequest
import com.britebex.app.login.profile.models.responce.ProfileImageUrlResponse
import com.britebex.app.login.profile.util.EmailValidationUtil
import com.britebex.app.login.profile.util.ImageResizeHandler
import com.britebex.app.login.profile.viewmodels.ProfileViewModel
import com.britebex.app.login.utils.DeviceUtil
import com.britebex.app.login.utils.LoginPermissionManager
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class ProfileActivity : LoginPermissionManager(), View.OnClickListener {

    companion object{
        /**
         * Key under which the launching intent must carry a serializable EmpProfileParam;
         * initViews dereferences it with !!, so starting without it throws.
         */
        const val EXTRA_EMA_DETAILS = "emp_details"
    }

    private var mProfileViewModel: ProfileViewModel?=null
    private var mActivityProfileBinding: ActivityProfileBinding? = null
    /**
     * Set once in initIntentData; every later use applies !!, so it must be non-null before
     * initViews runs.
     */
    private var empProfileParam:EmpProfileParam?=null

    /**
     * Order matters: initViews reads empProfileParam, and setViewsListener and initObservers
     * dereference the binding and view model that initViews creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntentData()
        setOrientation()
        initViews()
        setViewsListener()
        initObservers()
    }

    private fun initIntentData() {
        if (intent != null) {
            // extras!! throws when the intent has no extras; a missing key casts to null and fails
            // later in initViews.
            empProfileParam = intent.extras!!.getSerializable(EXTRA_EMA_DETAILS) as EmpProfileParam?
        }
    }

    private fun setOrientation() {
        var orientation = AppConfig.getInstance().orientation
        // -1 means no orientation is configured in AppConfig, so the isMobile resource chooses
        // sensor portrait for phones and sensor landscape otherwise.
        if (orientation == -1) {
            orientation = if (resources.getBoolean(R.bool.isMobile)) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }

        requestedOrientation = orientation
    }

    private fun initViews() {
        mProfileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        mActivityProfileBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        mActivityProfileBinding!!.lifecycleOwner = this
        mActivityProfileBinding!!.profileViewModel = mProfileViewModel
        mActivityProfileBinding!!.tvName.text= empProfileParam!!.name
        mActivityProfileBinding!!.tvTitle.text = empProfileParam!!.title
        mActivityProfileBinding!!.tvEmail.text = empProfileParam!!.empEmail
        mActivityProfileBinding!!.tvHeaderTitle.text = getString(R.string.title_profile)
        callGetImgUrlApi()
        setLayoutWidth()
    }

    private fun callGetImgUrlApi() {
        // Online, the view model fetches a fresh image URL with the stored imgUrl as input;
        // offline, it falls back to the name and imgUrl from the intent.
        if (ConnectivityManager.isConnectedToInternet()) {
            mProfileViewModel!!.getEmpImgUrl(
                empProfileParam!!.id,
                empProfileParam!!.name,
                empProfileParam!!.imgUrl
            )
        } else {
            mProfileViewModel!!.setEmpInfo(empProfileParam!!.name, empProfileParam!!.imgUrl)
        }
    }

    private fun setViewsListener() {
        mActivityProfileBinding!!.btnHeaderBack.setOnClickListener(this)
        mActivityProfileBinding!!.llEmail.setOnClickListener(this)
        mActivityProfileBinding!!.layProfileImg.setOnClickListener(this)
        mActivityProfileBinding!!.tvSave.setOnClickListener(this)
        mActivityProfileBinding!!.tvCancel.setOnClickListener(this)
    }

    private fun initObservers() {
        //Observer of upload media api
        mProfileViewModel!!.apiResponseUploadMedia.observe(
            this,
            object : Observer<ApiResponse?> {
                // The loader shown in processMedia is dismissed first; an empty body array ends
                // the flow here with no further call.
                override fun onChanged(response: ApiResponse?) {
                    dismissLoader()
                    if (response != null && response.statusCode == 200) {
                        val responseBody = response.body as Array<*>
                        // A second loader is shown for the URL update; the updateProfile observer
                        // dismisses it on both outcomes.
                        if (responseBody.isNotEmpty()) {
                            // show loader for updating profile url
                            showLoader(this@ProfileActivity," ")

                            //call to update profile url after successfully image upload
                            val contentList: MutableList<UploadMediaRequest> =
                                ArrayList()
                            // Only elements that are UploadMediaRequest are forwarded; any other
                            // entries in the body are dropped.
                            for (obj in responseBody) {
                                if (obj is UploadMediaRequest) {
                                    contentList.add(obj)
                                }
                            }
                            mProfileViewModel!!.updateProfileImage(
                                empProfileParam!!.id, contentList.toTypedArray())
                        }
                    } else {
                        DialogManager.showError(this@ProfileActivity, response)
                    }
                }
            })

        //Observer of update image url api
        mProfileViewModel!!.apiResponseUpdateProfile.observe(
            this,
            object : Observer<ApiResponse?> {
                override fun onChanged(response: ApiResponse?) {
                    // On success the returned URL goes to the view model, mIsProfileUpdated makes
                    // back return RESULT_OK, and the TEMP_IMAGES folder is removed.
                    if (response != null && response.statusCode == 200) {
                        val imageUrlResponse = response.body as ProfileImageUrlResponse?
                        mProfileViewModel!!.setEmpProfileUrl(imageUrlResponse!!.imageUrl)
                        mIsProfileUpdated = true
                        deleteTempFiles()
                        // dismiss loader
                        dismissLoader()
                    } else {
                        // dismiss loader
                        dismissLoader()
                        DialogManager.showError(this@ProfileActivity, response)
                    }
                }
            })

        mProfileViewModel!!.updateEmailResponse.observe(
            this,
            object : Observer<ApiResponse?> {
                override fun onChanged(response: ApiResponse?) {
                    dismissLoader()
                    if (response != null && response.statusCode == 200) {
                        Toast.makeText(this@ProfileActivity, resources.getString(R.string.txt_updated_email),
                            Toast.LENGTH_SHORT).show()
                        isShowEditEmailView(false)
                        // The new address exists only in the edit field, so its trimmed text is
                        // copied to the read-only tvEmail.
                        mActivityProfileBinding!!.tvEmail.setText(mActivityProfileBinding!!.etEmail.text.toString().trim())
                        mIsProfileUpdated = true
                    } else {
                        DialogManager.showError(this@ProfileActivity, response)
                    }
                }
            })

    }

    override fun multiPermissionGranted() {
        openImageSelectorDialog()
    }

    // Method to open image selector dialog for pic and camera options
    private fun openImageSelectorDialog() {
        if (ConnectivityManager.isConnectedToInternet()) {
            // open selector dialog with options to select pic from gallery and camera
            if (empProfileParam!!.isGalleryEnable) {
                val builder = AlertDialog.Builder(this)
                val options = resources.getStringArray(R.array.arr_select_pic)
                // Index i follows the order of R.array.arr_select_pic: 0 opens the gallery and 1
                // the camera; the pin screen is disabled for any tap.
                builder.setItems(options) { dialogInterface, i ->
                    // Disable pin screen before leaving for the image source
                    PinLib.getInstance().setEnablePinScreen(false)
                    when (i) {
                        0 -> openGallery()
                        1 -> openCamera()
                    }
                }
                val alertDialog = builder.create()
                alertDialog.show()
            } else {
                // Disable pin screen before leaving for the camera
                PinLib.getInstance().setEnablePinScreen(false)
                openCamera()
            }
        } else {
            DialogManager.showInternetError(this)
        }
    }

    /**
     * Holds the picked or captured image between launching the external activity and
     * onActivityResult; processMedia replaces it with the resized copy.
     */
    private var mAttachedFile: File? = null
    private var mAttachedFileUri: Uri? = null
    private var mIsProfileUpdated = false

    //Method to open camera
    private fun openCamera() {
        // The capture target is a new timestamped jpeg in TEMP_IMAGES, exposed through
        // FileProvider under the authority appID + ".fileprovider" so the camera app can write to
        // it using the granted URI permissions.
        mAttachedFile = getFileName()
        mAttachedFileUri = FileProvider.getUriForFile(
            this,
            AppConfig.getInstance().getAppID() + ".fileprovider",
            mAttachedFile!!
        )
        val intent = Intent()
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mAttachedFileUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // 501 marks a camera result and 500 a gallery result in onActivityResult.
        startActivityForResult(intent, 501)
    }

    //Method to open gallery
    private fun openGallery() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(galleryIntent, 500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //check if request not cancelled
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                500 -> parseGalleryMedia(data)
                // The camera has already written the image to mAttachedFile, so it goes straight
                // to processing.
                501 -> processMedia()
            }
        }
    }

    // Method to parse the gallery data
    private fun parseGalleryMedia(galleryIntent: Intent?) {
        // Resolves the picked content URI to a file path through the DATA column; any failure,
        // such as null data, a null cursor or a null path, is printed and no upload starts. The
        // cursor is closed in finally.
        try {
           val imageUri : Uri = galleryIntent?.data!!
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(imageUri, projection, null, null, null)
            try {
                cursor!!.moveToFirst()
                val columnIndex = cursor.getColumnIndex(projection[0])
                val selectedMediaPath = cursor.getString(columnIndex)
                mAttachedFile = File(selectedMediaPath)
                mAttachedFileUri = imageUri
            } finally {
                cursor?.close()
            }
            processMedia()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Method to resize and attach the media to list
    private fun processMedia() {
        // Writes a resized copy of the attachment into a new TEMP_IMAGES file and uses that file
        // from here on.
        mAttachedFile = ImageResizeHandler.getResizedImageFile(
            this,
            mAttachedFileUri,
            mAttachedFile,
            getFileName(),
            1024
        )
        val uploadMediaRequest = UploadMediaRequest()
        uploadMediaRequest.mediaUrl = mAttachedFile!!.path
        // The media id is the current time in epoch milliseconds as a string.
        uploadMediaRequest.mediaId = Date().time.toString()
        uploadMediaRequest.contentType = getMediaMimeType(mAttachedFile!!.path)
        val contentList: MutableList<UploadMediaRequest?> =
            ArrayList()
        contentList.add(uploadMediaRequest)
        //show loader
        showLoader(this, " ")
        mProfileViewModel!!.uploadMedia(contentList)
    }

    // Method to get media mime type based on supplied media path.
    private fun getMediaMimeType(filePath: String): String? {
        var mime: String? = null
        // For a path ending in "1234.jpeg" the extension is "jpeg", which maps to "image/jpeg"; an
        // extension with no mapping returns null.
        val ext: String? = MimeTypeMap.getFileExtensionFromUrl(filePath)
        if (ext != null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        }
        return mime
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(if (mIsProfileUpdated) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun setLayoutWidth() {
        val boxWidth: Int = DeviceUtil.getLoginBoxWidth(this)
        mActivityProfileBinding!!.layProfileParent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        mActivityProfileBinding!!.layProfileParent.layoutParams.width =
            if (boxWidth == 1) ViewGroup.LayoutParams.MATCH_PARENT else boxWidth
        mActivityProfileBinding!!.layProfileParent.requestLayout()
    }

    // Variable to get Media folder files
    var mediaFolder: File? = null
    /**
     * Builds the external files dir plus /TEMP_IMAGES, creating it if absent, and stores it in
     * mediaFolder, which deleteTempFiles relies on; the name is the current milliseconds plus
     * ".jpeg", and any exception returns null.
     */
    private fun getFileName(): File? {
        try {
            mediaFolder =
                File(LoginAppManager.getInstance().getExternalFilesDir(null), "/TEMP_IMAGES")
            if (!mediaFolder!!.exists()) {
                mediaFolder!!.mkdirs()
            }
            // Create a media file name
            return File(
                mediaFolder,
                Date().time.toString() + ".jpeg"
            )
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Works only after getFileName has set mediaFolder; otherwise the !! throws and the message is
     * logged.
     */
    fun deleteTempFiles() {
        try {
            deleteFiles(mediaFolder!!.path)
        } catch (e: Exception) {
            Log.i(ContentValues.TAG, "" + e.message)
        }
    }

    /**
     * Deletes depth-first so the children go before their directory, since File.delete does not
     * remove a non-empty directory; any exception is logged and stops that branch.
     */
    fun deleteFiles(target: String?) {
        try {
            val fileOrDirectory = File(target)
            if (fileOrDirectory.isDirectory) {
                for (child in fileOrDirectory.listFiles()) {
                    deleteFiles(child.toString())
                }
            }
            fileOrDirectory.delete()
        } catch (e: Exception) {
            Log.i(ContentValues.TAG, "" + e.message)
        }
    }

    override fun onClick(view: View?) {
        when(view!!.id){
            R.id.llEmail->{
                // Prefills the edit field with the current email before switching to edit mode.
                mActivityProfileBinding!!.etEmail.setText(mActivityProfileBinding!!.tvEmail.text)
                isShowEditEmailView(true)
            }
            R.id.btn_header_back->{
                onBackPressed()
            }
            R.id.lay_profile_img->{
                // Request required permissions
                if (!hasAllPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestMultiplePermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }else {
                    openImageSelectorDialog()
                }
            }
            R.id.tvSave->{
                callUpdateEmailApi()
            }
            R.id.tvCancel->{
                hideKeyboard()
                // Cancelling clears the edit field and leaves tvEmail unchanged.
                mActivityProfileBinding!!.etEmail.setText("")
                isShowEditEmailView(false)
            }
        }
    }

    private fun callUpdateEmailApi() {
        // The trimmed text is validated; an invalid address only shows the error on tilEmail and
        // makes no call.
        val isValidEmail = EmailValidationUtil.isValidEmail(mActivityProfileBinding!!.etEmail.text.toString().trim())
        if(isValidEmail) {
            // The updateEmailResponse observer dismisses this loader.
            showLoader(this," ")
            mActivityProfileBinding!!.tilEmail.error = null
            mActivityProfileBinding!!.tilEmail.isErrorEnabled = false
            val hashMap: MutableMap<String, String> = HashMap()
            hashMap["empId"] = empProfileParam!!.id
            hashMap["emailId"] = mActivityProfileBinding!!.etEmail.text.toString().trim()
            // Sends the address under the keys empId and emailId.
            mProfileViewModel!!.callUpdateEmailApi(hashMap)
        }else{
            mActivityProfileBinding!!.tilEmail.error = getString(R.string.err_invalid_email_id)
        }
    }

    private fun isShowEditEmailView(isShow: Boolean) {
        // Shows either the edit container or the read-only email row with its icons, never both;
        // the error is cleared so a stale one is not carried over.
        mActivityProfileBinding!!.llEditEmail.visibility = if (isShow) View.VISIBLE else View.GONE
        mActivityProfileBinding!!.tvEmail.visibility= if (isShow) View.GONE else View.VISIBLE
        mActivityProfileBinding!!.ivEditEmail.visibility= if (isShow) View.GONE else View.VISIBLE
        mActivityProfileBinding!!.ivIconEmail.visibility = if (isShow) View.GONE else View.VISIBLE
        mActivityProfileBinding!!.tilEmail.error = null
        mActivityProfileBinding!!.tilEmail.isErrorEnabled = false
    }

    private fun hideKeyboard() {
        val view = this.currentFocus
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (view != null) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
