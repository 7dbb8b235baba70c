/*
 * Shows a modal dialog built with data binding: an optional title, a message, a positive button
 * and, on request, a negative button. The back key and outside touches do not close it. Each
 * button dismisses the dialog first and then calls its callback, if one is set. The setters only
 * store values, and onViewCreated reads them once, so they must be called before the view is
 * created.
 */
package com.britebex.app.login.dialog_fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.britebex.app.login.R;
import com.britebex.app.login.databinding.DialogAlertLoginBinding;
import com.britebex.app.login.models.AppConfig;

@Deprecated
public class AlertDialogFragment extends DialogFragment {
    private static final String LOG_TAG = "AlertDialogFragment";
    /**
     * Set in onAttach and used in onCreateDialog to build the Dialog, so the fragment must be
     * attached before the dialog is created.
     */
    private Context mContext;
    private DialogAlertLoginBinding mDialogAlertBinding;
    private String message;
    private String title;
    private String positiveBtnText;
    private String negativeBtnText;
    private Dialog mDialog;
    /**
     * Only setNegativeButton sets this. When it stays false, the cancel button keeps whatever
     * visibility the layout gives it.
     */
    private boolean showNegBtn;
    private PositiveBtnInterface positiveBtnInterface;
    private NegativeBtnInterface negativeBtnInterface;

    public AlertDialogFragment() {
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
        // The empty onBackPressed swallows the back key. Together with
        // setCanceledOnTouchOutside(false), this leaves the buttons as the dialog's own way to
        // close.
        mDialog = new Dialog(mContext) {
            @Override
            public void onBackPressed() {
                // Do Nothing
            }
        };
        mDialog.setCanceledOnTouchOutside(false);
        // Drops the title bar, so the inflated layout, with its own title view, fills the window.
        mDialog.requestWindowFeature(STYLE_NO_TITLE);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        mDialogAlertBinding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_alert_login, container, false);
        // Lets LiveData expressions in the layout update while the fragment's lifecycle is active.
        mDialogAlertBinding.setLifecycleOwner(this);
        return mDialogAlertBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null title hides the title view completely rather than showing an empty line.
        if (title != null) {
            mDialogAlertBinding.tvTitle.setVisibility(View.VISIBLE);
            mDialogAlertBinding.tvTitle.setText(title);
        } else {
            mDialogAlertBinding.tvTitle.setVisibility(View.GONE);
        }

        // The layout reads shared values from the AppConfig singleton through this variable.
        mDialogAlertBinding.setLoginData(AppConfig.getInstance());
        mDialogAlertBinding.tvMessage.setText(message);

        // A null label keeps the text the layout already gives the button.
        mDialogAlertBinding.btnSend.setText(positiveBtnText == null ? mDialogAlertBinding.btnSend.getText() : positiveBtnText);
        mDialogAlertBinding.btnSend.setOnClickListener(btnV -> {
            // The dialog is dismissed before the callback runs, so the callback sees it closed and
            // can open another dialog.
            mDialog.dismiss();
            if (positiveBtnInterface != null) {
                positiveBtnInterface.onPositiveBtnClicked(mDialog);
            }
        });

        if (showNegBtn) {
            mDialogAlertBinding.btnCancel.setVisibility(View.VISIBLE);
            mDialogAlertBinding.btnCancel.setText(negativeBtnText == null ? mDialogAlertBinding.btnCancel.getText() : negativeBtnText);
            mDialogAlertBinding.btnCancel.setOnClickListener(btnV -> {
                mDialog.dismiss();
                if (negativeBtnInterface != null) {
                    negativeBtnInterface.onNegativeBtnClicked(mDialog);
                }
            });
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String text, PositiveBtnInterface positiveBtnInterface) {
        this.positiveBtnText = text;
        this.positiveBtnInterface = positiveBtnInterface;
    }

    public void setNegativeButton(String text, NegativeBtnInterface negativeBtnInterface) {
        this.showNegBtn = true;
        this.negativeBtnText = text;
        // A null listener leaves any earlier listener in place, but the negative button is still
        // shown with the new text.
        if (negativeBtnInterface != null)
            this.negativeBtnInterface = negativeBtnInterface;
    }

    public interface PositiveBtnInterface {
        void onPositiveBtnClicked(Dialog alertDialog);
    }

    public interface NegativeBtnInterface {
        void onNegativeBtnClicked(Dialog alertDialog);
    }
}
