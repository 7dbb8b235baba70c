/*
 * Static helpers that each create a new ApiErrorDialogFragment, call show() with the class's
 * canonical name as its tag, and then configure it. show() only commits a fragment transaction,
 * which runs later, so the setters called right after it still take effect before onCreateDialog
 * reads them. The no-argument listener interfaces are wrapped into the fragment's Dialog-based
 * callbacks, and a null listener makes a button just close the dialog.
 */
package com.britebex.app.login.dialog_fragments;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.britebex.app.login.R;
import com.britebex.app.login.network_layer.model.ApiResponse;

public class DialogManager {

    public static void showError(AppCompatActivity activity, ApiResponse error) {
        ApiErrorDialogFragment newFragment = new ApiErrorDialogFragment();
        // Every helper uses this same tag. An ApiResponse passed here keeps its own status code,
        // so 401 and 403 lead to logout.
        newFragment.show(activity.getSupportFragmentManager(), ApiErrorDialogFragment.class.getCanonicalName());
        newFragment.setError(error);
    }

    public static void showInternetError(AppCompatActivity activity) {
        ApiErrorDialogFragment app = new ApiErrorDialogFragment();
        app.show(activity.getSupportFragmentManager(), ApiErrorDialogFragment.class.getCanonicalName());
        // Goes through setError(title, message), which sets status 0, so the dialog shows plain
        // text with no logout behavior.
        app.setError(activity.getString(R.string.err),
                activity.getString(R.string.err_internet_not_available));
    }

    public static void showError(AppCompatActivity activity, String title, String errorMessage) {
        ApiErrorDialogFragment app = new ApiErrorDialogFragment();
        app.show(activity.getSupportFragmentManager(), ApiErrorDialogFragment.class.getCanonicalName());
        app.setError(title, errorMessage);
    }

    public static void showError(AppCompatActivity activity, String title, String errorMessage,
                                 String positiveBtnMessage, OnPositiveBtnClickListener onPositiveBtnClickListener) {
        ApiErrorDialogFragment app = new ApiErrorDialogFragment();
        app.show(activity.getSupportFragmentManager(), ApiErrorDialogFragment.class.getCanonicalName());
        app.setError(title, errorMessage);
        // The adapter drops the Dialog argument and checks for a null listener when clicked, so
        // passing null is allowed.
        app.setPositiveButton(positiveBtnMessage, (Dialog dialog) -> {
            if (onPositiveBtnClickListener != null) {
                onPositiveBtnClickListener.onClick();
            }
        });
    }

    public static void showError(AppCompatActivity activity, String title, String errorMessage,
                                 String positiveBtnMessage, OnPositiveBtnClickListener onPositiveBtnClickListener,
                                 String negativeBtnMessage, OnNegativeBtnClickListener onNegativeBtnClickListener) {
        ApiErrorDialogFragment app = new ApiErrorDialogFragment();
        app.show(activity.getSupportFragmentManager(), ApiErrorDialogFragment.class.getCanonicalName());
        app.setError(title, errorMessage);
        app.setPositiveButton(positiveBtnMessage, (Dialog dialog) -> {
            if (onPositiveBtnClickListener != null) {
                onPositiveBtnClickListener.onClick();
            }
        });
        // The negative button appears whenever this overload is used, even when the label is null,
        // in which case the default cancel text is used.
        app.setNegativeButton(negativeBtnMessage, (Dialog dialog) -> {
            if (onNegativeBtnClickListener != null) {
                onNegativeBtnClickListener.onClick();
            }
        });
    }

    public interface OnPositiveBtnClickListener {
        void onClick();
    }

    public interface OnNegativeBtnClickListener {
        void onClick();
    }

}
