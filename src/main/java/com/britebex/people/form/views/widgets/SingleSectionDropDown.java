package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.britebex.people.R;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.DropDownViewModel;
import com.britebex.people.views.ListBottomDialogFragment;

/**
 * Single choice from a list: a picker button shows the chosen item or the placeholder, and a tap
 * opens the searchable list in a bottom sheet. A long press asks to reset an answered question.
 */
public class SingleSectionDropDown extends WidgetView {

    private static final String TAG = SingleSectionDropDown.class.getName();

    private final DropDownViewModel viewModel;
    private final QuestionActionListener questionActionListener;
    private RadioButton rbPickerBtn;

    public SingleSectionDropDown(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        this.viewModel = (DropDownViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        initViews();
    }

    @Override
    public void inflateViews() {
        addView(rbPickerBtn = getActionRadioButton(null, 0, R.drawable.dr_widget_picker_drawable_selector));
    }

    @Override
    public void setListeners() {
        rbPickerBtn.setOnClickListener(view -> showItemList());
        rbPickerBtn.setOnLongClickListener(view -> {
            if (viewModel.getQueEty().isDataAttachedToQuestion() && viewModel.getQueEty().getQuestionTypeOb().isResetSupported()) {
                questionActionListener.onResetClick(viewModel.getQueEty());
                return true;
            }
            return false;
        });
    }

    @Override
    public void populateGivenAnswers() {
        updatePickerButtonStatus(viewModel.getAnswer());
    }

    private void updatePickerButtonStatus(AnswerDto answerDto) {
        if (answerDto != null && answerDto.getAnswer() != null) {
            rbPickerBtn.setText(answerDto.getAnswer());
            rbPickerBtn.setChecked(true);
        } else {
            rbPickerBtn.setText(viewModel.getPlaceHolder());
            rbPickerBtn.setChecked(false);
        }
    }

    private void showItemList() {
        FragmentActivity activity = getFragmentActivity(getContext());
        if (activity == null) {
            Log.d(TAG, "showItemList: no activity");
            return;
        }
        // The picker button is a radio button, so a tap checks it; the answer decides instead.
        populateGivenAnswers();
        ListBottomDialogFragment listDialog = new ListBottomDialogFragment();
        listDialog.setDataAndListener(viewModel.getPlaceHolder(), viewModel.getItemList(), this::onItemSelected);
        listDialog.show(activity.getSupportFragmentManager(), ListBottomDialogFragment.class.getCanonicalName());
    }

    private void onItemSelected(int position, FilterSubCategories item) {
        AnswerDto answerDto = viewModel.prepareAnswerRecord(item.getCategoryId(), item.getCategoryName());
        updatePickerButtonStatus(answerDto);
        questionActionListener.updateAnswerData(viewModel.getQueEty());
    }

    private static FragmentActivity getFragmentActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
