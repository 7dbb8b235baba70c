/*
 * Shows an employee's comment in the same summary layout as the answer view. populateGivenAnswers
 * writes a prefix and then either appends the comment in black and makes the text scrollable, or
 * replaces everything with a grey no-comment prompt.
 */
package com.britebex.people.form.views.widgets.summary;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.summary.EmpCommentVM;
import com.britebex.people.util.ColorHelper;

public class EmpCommentSummaryView extends WidgetView {

    private final EmpCommentVM empCommentVM;
    TextView txtEmployeeAns;

    public EmpCommentSummaryView(Context context, EmpCommentVM empCommentVM) {
        super(context);
        this.empCommentVM = empCommentVM;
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
        txtEmployeeAns.setText(getResources().getText(R.string.employee_ans_prefix));

        String comment = empCommentVM.getComment();

        if (comment == null) {
            // Using setText drops the prefix, so a missing comment shows only the prompt.
            txtEmployeeAns.setText(String.valueOf(getResources().getText(R.string.prompt_no_comment)));
            txtEmployeeAns.setTextColor(ColorHelper.getColor(R.color.app_dark_grey));
        } else {
            txtEmployeeAns.setTextColor(ColorHelper.getColor(R.color.black));
            txtEmployeeAns.append(comment);
            // The scrolling movement method lets a long comment scroll inside the text view.
            txtEmployeeAns.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    @Override
    public void setListeners() {

    }
}
