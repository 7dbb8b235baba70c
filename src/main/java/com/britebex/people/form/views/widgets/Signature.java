package com.britebex.people.form.views.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.SignatureViewModel;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.report_review.signature.SignatureLayout;

/**
 * Signature question: a pad (SignatureLayout) the user signs on and a clear button. A finished
 * stroke is saved as an image and stored as the question's medium, to be uploaded with the form;
 * a stored signature is shown again on the pad.
 */
public class Signature extends WidgetView implements SignatureLayout.SignatureListener {

    private final SignatureViewModel viewModel;
    private final QuestionActionListener questionActionListener;
    private LinearLayout mLaySignatureContainer;
    private TextView mTvClear;
    private SignatureLayout mSignatureLayout;

    public Signature(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        this.viewModel = (SignatureViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        initViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_widget_signature, this);
        mLaySignatureContainer = findViewById(R.id.lay_signature_container);
        mTvClear = findViewById(R.id.tv_clear_signature);
    }

    @Override
    public void setListeners() {
        mTvClear.setOnClickListener(view -> {
            if (mSignatureLayout != null) {
                mSignatureLayout.clear();
            }
        });
    }

    @Override
    public void populateGivenAnswers() {
        MediaAttachment signature = viewModel.getSignatureImage();
        String url = signature != null ? signature.getMediaUrl() : null;
        mLaySignatureContainer.removeAllViews();
        mSignatureLayout = new SignatureLayout(getActivity(getContext()), url, this);
        mLaySignatureContainer.addView(mSignatureLayout);
        mTvClear.setVisibility(url != null ? VISIBLE : GONE);
    }

    @Override
    public void onRequestPermission() {
        Activity activity = getActivity(getContext());
        if (activity instanceof AppPermissionManager) {
            ((AppPermissionManager) activity).requestForStoragePermission();
        }
    }

    /**
     * A path means a new signature was saved; null means it was cleared.
     */
    @Override
    public void onSignature(String path, String contentType) {
        if (path != null) {
            viewModel.setSignatureRecord(null, path);
            mTvClear.setVisibility(VISIBLE);
            questionActionListener.onSignatureAdded(viewModel.getQueEty());
        } else {
            viewModel.clearSignature();
            mTvClear.setVisibility(GONE);
            questionActionListener.onSignClear(viewModel.getQueEty());
        }
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
