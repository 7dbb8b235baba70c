/*
 * Builds an AlertDialog from an ApiResponse. The title comes from the error field, and the message
 * is picked from a fixed order of fallbacks. For status 401 or 403 the dialog cannot be cancelled,
 * and either button runs LogoutHandler instead of the caller's callback. Error and button data
 * must be set before onCreateDialog runs, because the builder reads them only once. The dialog is
 * dismissed whenever the fragment pauses.
 */
package com.britebex.app.login.dialog_fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.britebex.app.login.R;
import com.britebex.app.login.handlers.LogoutHandler;
import com.britebex.app.login.network_layer.model.ApiResponse;

public class ApiErrorDialogFragment extends DialogFragment {

    private Context mContext;
    private Dialog mDialog;
    private ApiResponse apiResponse;
    private String positiveBtnText;
    private boolean showNegBtn;
    private String negativeBtnText;
    private PositiveBtnInterface positiveBtnInterface;
    private NegativeBtnInterface negativeBtnInterface;

    public ApiErrorDialogFragment() {

    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle b) {
        // Uses the host activity for the builder and for text. Button labels are read through
        // mContext, which onAttach set.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (apiResponse != null && apiResponse.getError() != null) {
            builder.setTitle(apiResponse.getError().getError());
        } else {
            builder.setTitle(getActivity().getText(R.string.err));
        }

        // The message order is: status 503 or 504 gives the generic text even when a description
        // exists; otherwise the error description; otherwise the error message; otherwise the
        // generic text. For example, status 500 with only a message shows that message.
        if (apiResponse != null && (apiResponse.getStatusCode() == 503 ||
                apiResponse.getStatusCode() == 504)) {
            builder.setMessage(getActivity().getString(R.string.err_something_wrong));
        } else if (apiResponse != null && apiResponse.getError() != null && apiResponse.getError().getErrorDescription() != null) {
            builder.setMessage(apiResponse.getError().getErrorDescription());
        } else if (apiResponse != null && apiResponse.getError() != null && apiResponse.getError().getMessage() != null) {
            builder.setMessage(apiResponse.getError().getMessage());
        } else {
            builder.setMessage(getActivity().getString(R.string.err_something_wrong));
        }

        // A null label falls back to the string resource R.string.btn_ok.
        String btnOKText = positiveBtnText == null ? mContext.getResources().getString(R.string.btn_ok) : positiveBtnText;
        builder.setPositiveButton(btnOKText, (dialog, whichButton) -> {
            // mDialog is assigned further down, before the dialog can be shown, so it is set by
            // the time this click runs.
            mDialog.dismiss();
            // For 401 or 403 the logout replaces the callback. For example, a 403 response with a
            // positive listener set never calls that listener.
            if (apiResponse != null && (apiResponse.getStatusCode() == 401
                    || apiResponse.getStatusCode() == 403)) {
                new LogoutHandler(getActivity()).execute();
            } else if (positiveBtnInterface != null) {
                positiveBtnInterface.onPositiveBtnClicked(mDialog);
            }
        });

        if (showNegBtn) {
            // A null label falls back to the string resource R.string.btn_cancel. The click
            // handler follows the same logout-or-callback rule as the positive button.
            String btnCancel = negativeBtnText == null ? mContext.getResources().getString(R.string.btn_cancel) : negativeBtnText;
            builder.setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    mDialog.dismiss();
                    if (apiResponse != null && (apiResponse.getStatusCode() == 401
                            || apiResponse.getStatusCode() == 403)) {
                        new LogoutHandler(getActivity()).execute();
                    } else if (negativeBtnInterface != null) {
                        negativeBtnInterface.onNegativeBtnClicked(mDialog);
                    }
                }
            });
        }

        mDialog = builder.create();
        // For 401 and 403, outside touches and cancel are blocked, and a release of the back key
        // is reported as handled, so only a button can close the dialog and start logout.
        if (apiResponse != null && (apiResponse.getStatusCode() == 401
                || apiResponse.getStatusCode() == 403)) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.setOnKeyListener((dialogInterface, keyCode, keyevent) -> keyCode == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_UP);
        }
        return mDialog;
    }

    public void setError(String title, String errorMessage) {
        // Builds a response from scratch with status 0, which skips the 401, 403, 503 and 504
        // branches. The title and message then come from this error object.
        com.britebex.app.login.network_layer.model.Error error = new com.britebex.app.login.network_layer.model.Error();
        error.setError(title);
        error.setMessage(errorMessage);

        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setError(error);
        apiResponse.setStatusCode(0);
        this.apiResponse = apiResponse;
    }

    public void setError(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public void setPositiveButton(String text, PositiveBtnInterface positiveBtnInterface) {
        this.positiveBtnText = text;
        this.positiveBtnInterface = positiveBtnInterface;
    }

    public void setNegativeButton(String text, NegativeBtnInterface negativeBtnInterface) {
        this.showNegBtn = true;
        this.negativeBtnText = text;
        if (negativeBtnInterface != null)
            this.negativeBtnInterface = negativeBtnInterface;
    }

    @Override
    public void onPause() {
        // Dismisses whenever the host pauses, so the dialog does not stay open across
        // backgrounding.
        mDialog.dismiss();
        super.onPause();
    }

    public interface PositiveBtnInterface {
        void onPositiveBtnClicked(Dialog alertDialog);
    }

    public interface NegativeBtnInterface {
        void onNegativeBtnClicked(Dialog alertDialog);
    }

}
