/*
 * Wraps a drawable SignatureView in a layout that can load an existing signature from a URL, saves
 * the drawing as a JPEG file when a stroke ends, and reports the file through SignatureListener.
 * The activity constructor runs setup in a fixed order: inflate and add the view, start loading,
 * then attach the touch listener, which needs signatureView to exist already. On each finger lift
 * with storage permission, the whole container is rendered to a bitmap. Without permission, the
 * drawing is wiped and the listener is asked to request permission. The single-context constructor
 * leaves the views and activity unset.
 */
package com.britebex.people.report_review.signature

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.os.AsyncTask
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.britebex.people.R
import com.britebex.people.form.util.LoadSignature
import com.britebex.people.managers.AppPermissionManager
import com.britebex.people.media_attachment.constants.MediaAttachmentType
import com.britebex.people.util.FolderUtil
import com.britebex.people.util.MediaAttachmentUtility

import java.io.FileNotFoundException
import java.io.FileOutputStream

class SignatureLayout : LinearLayout {

    private var mLinearLayout: LinearLayout? = null
    private var mProgressBar: ProgressBar? = null
    private var signatureView: SignatureView? = null
    /**
     * The same Path is handed to SignatureView, and saveSign does nothing while it is empty.
     */
    var path: Path = Path()
    private var mActivity: Activity? = null
    private var url: String? = null
    var signatureListener: SignatureListener? = null

    constructor(activity: Activity?, url: String?, signatureListener: SignatureListener?) : super(activity) {
        mActivity = activity
        this.url = url
        this.signatureListener = signatureListener
        initViews()
        populateSignature()
        setTouchListener()
    }

    constructor(context: Context?) : super(context)

    private fun populateSignature() {
        // Nothing is loaded when url is null; LoadSignature receives the signature view and the
        // progress bar.
        url?.let { LoadSignature(context, it, signatureView, mProgressBar).execute() }
    }

    /**
     * Setting up views for Signature layout.
     */
    private fun initViews() {
        View.inflate(context, R.layout.layout_signature, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mProgressBar = findViewById(R.id.pb)
        mLinearLayout = findViewById(R.id.lay_signature)
        // Created in code with the shared path and added into the lay_signature container rather
        // than inflated.
        signatureView = SignatureView(mActivity, null, path)
        mLinearLayout!!.addView(signatureView)
    }

    private fun setTouchListener() {
        // Only ACTION_UP is acted on; returning false for other events and after a save leaves
        // them to the view's own handling. When permission is missing, the event is consumed by
        // returning true after the drawing is cleared.
        signatureView!!.setOnTouchListener { view: View?, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) { //If Permission Allowed, save signature
                val activity = mActivity
                if (activity != null && AppPermissionManager.hasStoragePermission(activity)) {
                    saveSign()
                } else { //If permission Denied, disable drawing and notify user to allow permission.
                    signatureView!!.clear()
                    if (signatureListener != null) {
                        signatureListener!!.onRequestPermission()
                    }
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * Renders the container into an ARGB bitmap of its current size, with its background or plain
     * white beneath. It then writes the bitmap as JPEG at quality 80 to a new temp file on a
     * background thread.
     */
    fun saveSign() {
        if (!path.isEmpty) {
            val width = mLinearLayout!!.width
            val bitmap = Bitmap.createBitmap(width, mLinearLayout!!.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val background = mLinearLayout!!.background
            if (background != null) {
                background.draw(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }
            mLinearLayout!!.draw(canvas)
            // The file is chosen before the task starts, so the same File is written and later
            // reported in onPostExecute.
            val mFileToSave = MediaAttachmentUtility.getFileName(FolderUtil.getAppTempFolder(), MediaAttachmentType.TYPE_IMAGE)
            object : AsyncTask<Boolean?, Void?, Boolean>() {
                protected override fun doInBackground(vararg booleans: Boolean?): Boolean {
                    return try {
                        FileOutputStream(mFileToSave).use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                        }
                        true
                    } catch (e: FileNotFoundException) {
                        Log.i(TAG, "" + e.message)
                        false
                    } catch (e: Exception) {
                        Log.i(TAG, "" + e.message)
                        false
                    }
                }

                // Runs on the main thread; the listener hears only of successful writes, with the
                // absolute path and its MIME type.
                override fun onPostExecute(booleans: Boolean) {
                    super.onPostExecute(booleans)
                    if (booleans && signatureListener != null) {
                        signatureListener!!.onSignature(mFileToSave.absolutePath, MediaAttachmentUtility.getMediaMimeType(mFileToSave.absolutePath))
                    }
                }
            }.execute()
        }
    }

    fun clear() {
        signatureView!!.clear()
        // Reporting two nulls tells the listener there is no saved signature any more.
        if (signatureListener != null) signatureListener!!.onSignature(null, null)
    }

    /**
     * onRequestPermission fires when a stroke ends without storage permission; onSignature carries
     * a saved file, or nulls after clear.
     */
    interface SignatureListener {
        fun onRequestPermission()
        fun onSignature(path: String?, contentType: String?)
    }

    companion object {
       /**
        * Log tag for failed signature writes.
        */
       var TAG: String? = SignatureLayout::class.java.canonicalName
    }
}
