/*
 * Shows an employee's answer as a read-only summary line. The constructor keeps the handler as a
 * SummaryViewModel and then runs initViews. populateGivenAnswers writes a prefix and then either
 * appends the answer or a not-applicable prompt in black, or replaces the whole text with a grey
 * not-answered prompt.
 */
package com.britebex.people.form.views.widgets.summary;

import android.content.Context;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.summary.SummaryViewModel;
import com.britebex.people.util.ColorHelper;

public class EmpAnswerSummaryView extends WidgetView {

    private final SummaryViewModel viewModel;
    TextView txtEmployeeAns;

    public EmpAnswerSummaryView(Context context, WidgetViewModelHandler viewModelHandler) {
        super(context);
        // The cast throws ClassCastException if the handler passed in is not a SummaryViewModel.
        viewModel = (SummaryViewModel) viewModelHandler;
        initViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_employee_ans_summary, this);
        txtEmployeeAns = findViewById(R.id.tv_ans_prefix_ph);
    }

    @Override
    public void setConfigurations() {

    }

    @Override
    public void populateGivenAnswers() {
        // The prefix goes in first because the answered and not-applicable branches append to it.
        txtEmployeeAns.setText(getResources().getText(R.string.employee_ans_prefix));

        String answer = viewModel.getAnswer();

        if (answer != null) {
            txtEmployeeAns.setTextColor(ColorHelper.getColor(R.color.black));
            txtEmployeeAns.append(answer);
        } else {
            // A null answer with the NA flag set counts as not applicable and is shown in black,
            // like a real answer.
            if (viewModel.isNA()) {
                txtEmployeeAns.setTextColor(ColorHelper.getColor(R.color.black));
                txtEmployeeAns.append(getResources().getText(R.string.prompt_not_applicable));
            } else {
                txtEmployeeAns.setTextColor(ColorHelper.getColor(R.color.app_dark_grey));
                // This is the only branch that replaces the prefix, so the line shows just the
                // prompt.
                txtEmployeeAns.setText(String.valueOf(getResources().getText(R.string.prompt_not_answered)));
            }
        }
    }

    @Override
    public void setListeners() {

    }
}
