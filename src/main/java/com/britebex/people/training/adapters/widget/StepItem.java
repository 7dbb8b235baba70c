/*
 * Renders one pathway step row and forwards its two buttons to a StepItemListener. The constructor
 * stores the StepItemViewModel and listener, then calls inflateViews, which binds the layout once
 * and copies colors, dates, labels and visibilities from the model. onClick tells the More button
 * from the primary action button by view id and passes the step to the listener. For a locked step
 * the primary button gets a lock icon and no click handler, so only the More button can report
 * clicks.
 */
package com.britebex.people.training.adapters.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.britebex.people.R;
import com.britebex.people.databinding.LayStepListItemBinding;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.training.adapters.widget.view_model.StepItemViewModel;
import com.britebex.people.training.listeners.StepItemListener;

/*
 Pathways Step
 Pathways -> Steps
 */
public class StepItem extends WidgetView implements View.OnClickListener {
    StepItemViewModel stepItemViewModel;
    Activity context;
    StepItemListener stepItemListener;

    /**
     * The context must be an Activity because of the cast. The listener must be set before
     * inflateViews, because that method registers this view as the click handler.
     */
    public StepItem(Context context, StepItemViewModel stepItemViewModel, StepItemListener stepItemListener) {
        super(context);
        this.context = ((Activity) context);
        this.stepItemViewModel = stepItemViewModel;
        this.stepItemListener = stepItemListener;
        inflateViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_step_list_item, this);
        LayStepListItemBinding binding = DataBindingUtil.bind(findViewById(R.id.containerView));

        // The colored strip shows the content type color, parsed by the model with
        // Color.parseColor.
        binding.viewMandatory.setBackgroundColor(stepItemViewModel.getContentTypeColor());
        binding.pbPathwaysStep.setProgress(stepItemViewModel.getStep().getProgress());
        binding.txtProgressCount.setText(context.getResources().getString(R.string.percentage,
                stepItemViewModel.getStep().getProgress()));

        binding.txtStepTitle.setText(stepItemViewModel.getStep().getTitle());
        binding.txtStepSubTitle.setText(stepItemViewModel.getStep().getContentTypeName());
        binding.txtStepStatus.setText(stepItemViewModel.getStep().getStepStatus().getName());
        binding.txtStepStatus.setTextColor(stepItemViewModel.getStatusColor());

        binding.txtDueDate.setText(stepItemViewModel.getFormattedDueDate());
        // Black is passed in as the fallback, so the due date stays black unless the step is
        // overdue, in which case it takes the status color.
        binding.txtDueDate.setTextColor(stepItemViewModel.getDueDateColor(context.getResources().getColor(R.color.black)));
        binding.llCompletedDate.setVisibility(stepItemViewModel.getCompletedDateVisibility());
        //Completed On
        binding.txtCompletedDate.setText(stepItemViewModel.getFormattedCompletedDate());
        binding.tvStepType.setText(stepItemViewModel.getStep().getStepTypeName());
        binding.tvStepType.setCompoundDrawablesWithIntrinsicBounds(stepItemViewModel.getStepEmployeeType(),
                0, 0, 0);
        // When the step has no employee name, the "available" string is shown in its place.
        binding.txtLearnerName.setText(stepItemViewModel.getEmployeeName(context.getResources().getString(R.string.available)));

        // If the step-type color can't be parsed, the exception is dropped and the learner name
        // keeps the color from the layout.
        try {
            binding.txtLearnerName.setTextColor(Color.parseColor(stepItemViewModel.getStep().getStepTypeColor()));
        } catch (Exception e) {

        }
        binding.ibMore.setVisibility(stepItemViewModel.getStep().getMoreActionButtonVisibility());
        binding.tvAction.setVisibility(stepItemViewModel.getStep().getPrimaryActionButtonVisibility());
        binding.tvAction.setText(stepItemViewModel.getStep().getPrimaryActionButtonLabel());
        // The More button is always wired, even when hidden, and onClick tells it apart by its id.
        binding.ibMore.setOnClickListener(StepItem.this);

        // A locked step removes the button background, shows black text with a lock icon at the
        // start, and clears the click listener so onClick never gets tv_action.
        if (stepItemViewModel.isLocked()) {
            binding.tvAction.setBackground(null);
            binding.tvAction.setTextColor(context.getColor(R.color.black));
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ic_lock, null), null,
                    null, null);
            binding.tvAction.setOnClickListener(null);
        } else {
            // Clears any compound drawable on the unlocked path, so the lock icon is not shown.
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            binding.tvAction.setBackgroundResource(stepItemViewModel.getActionButtonBackground());
            binding.tvAction.setTextColor(context.getColor(stepItemViewModel.getActionTextColor()));
            binding.tvAction.setOnClickListener(StepItem.this);
        }
    }

    /**
     * A view id that matches neither case is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_more:
                stepItemListener.onMoreButtonClicked(view, stepItemViewModel.getStep());
                break;
            case R.id.tv_action:
                stepItemListener.onPrimaryActionClicked(stepItemViewModel.getStep());
                break;
        }
    }
}
