/*
 * Shows the state of an employee signature in a summary: a title line made of a prefix plus a
 * status and, when a signature exists, the signature image in a sized container. setConfigurations
 * sizes that container from the device sign width. populateGivenAnswers picks one of three states:
 * signed, not applicable or not signed. Only the signed state keeps the signature frame visible
 * and starts a LoadSignature task, which is handed the container and the progress bar.
 */
package com.britebex.people.form.views.widgets.summary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.util.LoadSignature;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.EmpSignViewModel;
import com.britebex.people.util.ColorHelper;
import com.britebex.people.util.DeviceUtil;

public class EmpSignSummaryView extends WidgetView {

    private final Context mContext;
    private final EmpSignViewModel viewModel;

    private FrameLayout flSignature;
    private LinearLayout laySignature;
    private TextView tvSignTitle;
    private ProgressBar mProgressBar;

    public EmpSignSummaryView(Context context, EmpSignViewModel viewModelHandler) {
        super(context);
        mContext = context;
        viewModel = viewModelHandler;
        initViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_widget_employee_signature, this);
        flSignature = findViewById(R.id.fl_signature);
        laySignature = findViewById(R.id.lay_signature);
        tvSignTitle = findViewById(R.id.tv_ans_prefix_ph);
        mProgressBar = findViewById(R.id.pb);
    }

    @Override
    public void setConfigurations() {
        int signWidth = DeviceUtil.getSignWidth(mContext);
        // A sign width of 1 means fill the parent. Any other value is used as the width in pixels,
        // and requestLayout applies the changed params.
        laySignature.getLayoutParams().width = (signWidth == 1) ? ViewGroup.LayoutParams.MATCH_PARENT : signWidth;
        laySignature.requestLayout();
    }

    @Override
    public void populateGivenAnswers() {
        tvSignTitle.setText(getResources().getText(R.string.employee_ans_prefix));

        String signatureImage = viewModel.getSignatureImage();

        if (signatureImage != null) {
            tvSignTitle.setTextColor(ColorHelper.getColor(R.color.black));
            tvSignTitle.append(getResources().getText(R.string.prompt_signature_done));

            // Each call starts a new LoadSignature task, so populating the view again loads the
            // image again.
            new LoadSignature(getContext(), signatureImage, laySignature, mProgressBar).execute();
            flSignature.setVisibility(View.VISIBLE);
        } else {
            if (viewModel.isNA()) {
                tvSignTitle.setTextColor(ColorHelper.getColor(R.color.black));
                tvSignTitle.append(getResources().getText(R.string.prompt_not_applicable));
                // The frame is hidden in both unsigned states, so no empty signature box is shown.
                flSignature.setVisibility(View.GONE);
            } else {
                tvSignTitle.setTextColor(ColorHelper.getColor(R.color.app_dark_grey));
                // Using setText replaces the prefix here, while the other two states append to it.
                tvSignTitle.setText(getResources().getText(R.string.prompt_not_signed));
                flSignature.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListeners() {

    }
}
