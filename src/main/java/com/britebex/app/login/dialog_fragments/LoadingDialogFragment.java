/*
 * Shows a blocking loading dialog with content inflated from dialog_loading_login. It cannot be
 * cancelled and ignores the back key and outside touches, so it closes only when code dismisses
 * it.
 */
package com.britebex.app.login.dialog_fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.britebex.app.login.R;
import com.britebex.app.login.databinding.DialogLoadingLoginBinding;

public class LoadingDialogFragment extends DialogFragment {
    private static final String LOG_TAG = "LoadingDialogFragment";
    /**
     * Set in onAttach and needed by onCreateDialog to build the Dialog.
     */
    private Context mContext;
    private DialogLoadingLoginBinding mDialogLoadingBinding;
    private Dialog mDialog;

    public LoadingDialogFragment() {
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
        // The empty onBackPressed ignores the back key even before setCancelable takes effect.
        mDialog = new Dialog(mContext) {
            @Override
            public void onBackPressed() {
                // Do Nothing
            }
        };
        // Blocks the cancel paths, so only a call to dismiss closes the dialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.requestWindowFeature(STYLE_NO_TITLE);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        mDialogLoadingBinding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_loading_login, container, false);
        // Ties any LiveData in the loading layout to this fragment's lifecycle.
        mDialogLoadingBinding.setLifecycleOwner(this);
        return mDialogLoadingBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
