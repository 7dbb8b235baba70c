/*
 * Shows a multiple-choice question as a row or column of checkboxes, one per master answer of the
 * view model. populateGivenAnswers rebuilds the boxes and ticks the saved answers. Every tap
 * gathers all ticked boxes, hands their ids to the view model as the new answer and reports
 * through the QuestionActionListener.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.britebex.people.R;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetOrientation;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.MultiSelectionViewModel;
import com.britebex.people.util.StringUtils;

import java.util.ArrayList;

public class MultiSelection extends WidgetView {
    private final MultiSelectionViewModel viewModel;
    private LinearLayout layAnsParent;

    private final QuestionActionListener questionActionListener;

    public MultiSelection(Context context,
                          WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        this.viewModel = (MultiSelectionViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        initViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_widget_checkbox, this);
        layAnsParent = (LinearLayout) findViewById(R.id.lay_ans_parent);
    }

    @Override
    public void setConfigurations() {
        if (viewModel.getAnsOrientation() == WidgetOrientation.HORIZONTAL) {
            layAnsParent.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            layAnsParent.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * As a field initializer it exists before the constructor body calls initViews; the same
     * instance is attached to every checkbox.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The selection is rebuilt from every box on each tap rather than toggling one id, so
            // the ids passed on match what is ticked.
            ArrayList<AnswerDto> dummyAnswers = new ArrayList<>();
            for (int i = 0; i < layAnsParent.getChildCount(); i++) {
                CheckBox btn = (CheckBox) layAnsParent.getChildAt(i);
                if (btn.isChecked()) {
                    // Each box's view id is its answer id, set in populateGivenAnswers.
                    dummyAnswers.add(new AnswerDto(String.valueOf(btn.getId()), btn
                            .getText().toString()));
                }
            }

            String seletedAnwerIds = MultiSelectionViewModel
                    .getAnswerIds(dummyAnswers);
            viewModel.prepareAnswerRecord(seletedAnwerIds, null);

            questionActionListener.updateAnswerData(viewModel.getQueEty());
        }
    };

    @Override
    public void setListeners() {

    }

    @Override
    public void populateGivenAnswers() {
        // Clearing first keeps repeated calls from stacking duplicate boxes.
        layAnsParent.removeAllViews();

        for (int i = 0; i < viewModel.getMstAnswers().size(); i++) {
            CheckBox checkBoxButton = getCheckBoxButton();
            // Answer ids must be numeric strings, since Integer.parseInt throws
            // NumberFormatException otherwise.
            checkBoxButton.setId(Integer.parseInt(viewModel.getMstAnswers().get(i).getAnswerId()));
            checkBoxButton.setText(String.valueOf(viewModel.getMstAnswers().get(i).getAnswerName()));
            // Attached here rather than in setListeners because the boxes are recreated on each
            // populate.
            checkBoxButton.setOnClickListener(onClickListener);
            layAnsParent.addView(checkBoxButton);
        }

        boolean isAnsweredQuestion = viewModel.getAnswers() != null
                && viewModel.getAnswers().size() > 0;

        setAnswerSelection(isAnsweredQuestion);
    }

    private void setAnswerSelection(boolean isAnsweredQuestion) {
        if (isAnsweredQuestion) {
            // Child index i matches master index i because boxes were added in master order; e.g.
            // master ids 4, 7, 9 with saved id 9 ticks the third box. setChecked does not fire the
            // click listener, so restoring does not resave.
            for (int i = 0; i < viewModel.getMstAnswers().size(); i++) {
                for (int j = 0; j < viewModel.getAnswers().size(); j++) {
                    if (StringUtils.compare(viewModel.getMstAnswers().get(i)
                            .getAnswerId(), viewModel.getAnswers().get(j)
                            .getAnswerId())) {
                        CheckBox btn = (CheckBox) layAnsParent.getChildAt(i);
                        btn.setChecked(true);
                        // One match per master answer is enough, so the inner scan stops.
                        break;
                    }
                }
            }
        }
    }
}
