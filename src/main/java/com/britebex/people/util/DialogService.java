/*
 * Shows dialogs for activities. Plain alerts and two-button confirmations are built with the
 * platform AlertDialog.Builder. The showError overloads hand off to DialogManager and adapt its
 * callbacks to the listener interfaces declared here. errorDialog pulls a title and message from a
 * JSON error body, falls back to string resources chosen by HTTP status, and starts a
 * LogoutHandler once an unauthorized error is acknowledged. Listener arguments may be null, and
 * the buttons then only dismiss.
 */
package com.britebex.people.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.britebex.app.login.dialog_fragments.DialogManager;
import com.britebex.app.login.handlers.LogoutHandler;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class DialogService {

    static String TAG = DateService.class.getName();

    public interface DialogBtnClickListener {
        void onClick();
    }
    /**
     * The positive button fires the inherited onClick and the negative button fires
     * onNegativeBtnClicked.
     */
    public interface ConfirmationDialogBtnClickListener extends DialogBtnClickListener {
        void onNegativeBtnClicked();
    }
    /**
     * Shows a non-cancelable alert with a single OK button, but only when the context is an
     * Activity that is not destroyed. Otherwise nothing is shown and the listener is never called.
     * The listener runs before the dialog is dismissed.
     */
    public static void showAlertDialog(Context mContext, String title, String message, final DialogBtnClickListener dialogBtnClickListener){
        if(mContext != null && mContext instanceof Activity && !((Activity)mContext).isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(mContext.getResources().getString(R.string.ok), (dialog, which) -> {

                        if(dialogBtnClickListener != null)
                            dialogBtnClickListener.onClick();
                        dialog.dismiss();
                    });

            builder.show();
        }
    }

    public static void showDialog(Activity activity, String title, String message){
        showAlertDialog(activity, title, message, null);
    }

    /**
     * Overload resolution picks the Activity version when the static type is Activity. Both end in
     * showAlertDialog with no listener.
     */
    public static void showDialog(Context activity, String title, String message){
        showAlertDialog(activity, title, message, null);
    }

    /**
     * Shows a two-button dialog and returns it so the caller can dismiss it later. closeOnBack
     * sets whether it can be cancelled, and a cancel calls neither listener method. Unlike
     * showAlertDialog, it does not check whether the context is a live Activity.
     */
    public static Dialog showConfirmationDialog(Context context, String title, String message, boolean closeOnBack, String btnPositive, String btnNegative, final ConfirmationDialogBtnClickListener confirmationDialogBtnClickListener ){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(closeOnBack);
        alertDialog.setPositiveButton(btnPositive,
                (dialog, which) -> {
                    if(confirmationDialogBtnClickListener != null)
                        confirmationDialogBtnClickListener.onClick();
                    dialog.dismiss();
                });
        alertDialog.setNegativeButton(btnNegative,
                (dialog, which) -> {
                    if(confirmationDialogBtnClickListener != null)
                        confirmationDialogBtnClickListener.onNegativeBtnClicked();
                    dialog.dismiss();
                });
        // Showing Alert Message
        return alertDialog.show();
    }


    /**
     * Later keys override earlier ones: error_description replaces message, and title replaces
     * error. A body that is not JSON only prints a stack trace. A missing or blank message becomes
     * the unauthorized text for HTTP 401 or the generic text otherwise. The title stays empty
     * without either key. Example: {"error":"x","error_description":"y"} with code 400 shows title
     * x and message y.
     */
    public static void errorDialog(final Activity activity,String response, int errorCode) {

        String errMessage = null;
        String title = "";
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);

                if (!object.isNull("message")) {
                    errMessage = object.getString("message");
                }
                if (!object.isNull("error_description")) {
                    errMessage = object.getString("error_description");
                }
                if (!object.isNull("error")) {
                    title = object.getString("error");
                }
                if (!object.isNull("title")) {
                    title = object.getString("title");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (errMessage == null || errMessage.trim().length() == 0) {
            if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                errMessage = ResString.getString(R.string.msg_unauthorized_user);
            else
                errMessage = ResString.getString(R.string.msg_unexpected);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(errMessage)
                .setCancelable(false)
                .setNegativeButton(activity.getResources().getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        new LogoutHandler(activity).execute();
                    }
                });

        AlertDialog alertDialog = builder.show();
        alertDialog.show();
    }
    /**
     * Passes the ApiResponse straight to DialogManager with no handling here.
     */
    public static void showError(AppCompatActivity context, ApiResponse response) {

        DialogManager.showError(context, response);
    }

    /**
     * Used by the two-button showError overload. The positive callback belongs to btn1text and the
     * negative one to btn2text.
     */
    public interface ConfirmationBtnClickListener {
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }

    /**
     * Adapts the listener to DialogManager's two callbacks. The btn1text lambda calls
     * onPositiveBtnClick and the btn2text lambda calls onNegativeBtnClick, and each skips the call
     * when the listener is null.
     */
    public static void showError(AppCompatActivity context, String title, String message, String btn1text, String btn2text, final ConfirmationBtnClickListener confirmationBtnClickListener) {
        DialogManager.showError(context, title, message, btn1text, () -> {
            if (confirmationBtnClickListener != null) {
                confirmationBtnClickListener.onPositiveBtnClick();
            }
        }, btn2text, () -> {
            if (confirmationBtnClickListener != null) {
                confirmationBtnClickListener.onNegativeBtnClick();
            }
        });
    }
    public static void showError(AppCompatActivity context, String title, String message) {
        DialogManager.showError(context, title, message);
    }

    /**
     * Single-button variant: the DialogManager callback forwards to onClick only when a listener
     * was given.
     */
    public static void showError(AppCompatActivity context, String title, String message, String btnText, final DialogBtnClickListener dialogBtnClickListener) {
        DialogManager.showError(context, title, message, btnText, () -> {
            if (dialogBtnClickListener != null) {
                dialogBtnClickListener.onClick();
            }
        });
    }

    public static void showInternetError(AppCompatActivity context) {
        DialogManager.showInternetError(context);
    }
}
