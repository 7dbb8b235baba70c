/*
 * Renders one pathway card by inflating a layout into this LinearLayout, binding it and filling it
 * from a PathwayItemViewModel once, in the constructor. The model holds every display decision
 * (visibility, icons, formatted dates, skills text), and inflateViews only copies those values
 * onto views. A completed pathway shows its completion date and achieved skills. Any other pathway
 * shows the progress percentage, achievable skills and, when it has a current step, that step's
 * title, status, overdue tag and type icon.
 */
package com.britebex.people.training.adapters.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.britebex.people.R;
import com.britebex.people.databinding.LayPathwaysListItemBinding;
import com.britebex.people.training.adapters.widget.view_model.PathwayItemViewModel;

/**
 * The card is built once and has no setter for a new model, so showing different data means
 * building a new PathwayItem.
 */
public class PathwayItem extends LinearLayout {
    PathwayItemViewModel cardItemViewModel;
    Activity context;

    public PathwayItem(Context context, PathwayItemViewModel cardItemViewModel) {
        super(context);
        // The cast needs an Activity as context; any other Context fails here with a
        // ClassCastException before anything is inflated.
        this.context = ((Activity) context);
        this.cardItemViewModel = cardItemViewModel;
        inflateViews();
    }

    public void inflateViews() {
        inflate(getContext(), R.layout.lay_pathways_list_item, this);
        // Binding works only because the inflated layout has a view with id containerView.
        LayPathwaysListItemBinding binding = DataBindingUtil.bind(findViewById(R.id.containerView));

        //Current step and expand state
        binding.llBottom.setVisibility(cardItemViewModel.getCurrentStepVisibility());
        // The icon comes from the expanded flag given to the model, so it shows collapse while
        // expanded and expand while collapsed.
        binding.btnExpand.setImageDrawable(context.getDrawable(cardItemViewModel.getPathwayExpandStateIcon()));
        //Location and Learner
        binding.txtLocation.setVisibility(cardItemViewModel.getLocationVisibility());
        binding.llLearnerName.setVisibility(cardItemViewModel.getLearnerVisibility());
        // Progress is passed to the bar without change, so it is read on the bar's own scale.
        binding.pbPathway.setProgress(cardItemViewModel.getPathway().getProgress());
        binding.txtLocation.setText(cardItemViewModel.getPathway().getLocationAbbr());
        binding.txtCardTitle.setText(cardItemViewModel.getPathway().getName());
        binding.txtLearnerName.setText(cardItemViewModel.getPathway().getEmployeeName());
        binding.txtLearnerTag.setText(cardItemViewModel.getLearnerTag());
        binding.rlSkill.setVisibility(cardItemViewModel.getSkillVisibility());
        binding.txtSkill.setText(cardItemViewModel.getCommaSeparatedSkills());

        binding.txtDetails.setText(cardItemViewModel.getPathway().getDescription());

        // The assign_title string takes the formatted schedule date as its argument and is parsed
        // as HTML so its markup shows. With no schedule date the argument is an empty string.
        binding.txtAssignDate.setText(Html.fromHtml(context.getResources().getString(R.string.assign_title,
                cardItemViewModel.getFormattedScheduleDate())));

        // This branch overrides choices made above: it hides the current-step row shown at the top
        // and replaces the skills text set earlier with the achieved_skill label.
        if (cardItemViewModel.isPathwayCompleted()) {
            binding.llBottom.setVisibility(GONE);
            binding.rlProgress.setVisibility(GONE);
            binding.llCompletedDate.setVisibility(VISIBLE);

            binding.txtCompletedDate.setText(cardItemViewModel.getFormattedCompletedDate());
            // The completed date takes the status color, which must be a string that
            // Color.parseColor accepts, such as "#RRGGBB".
            binding.txtCompletedDate.setTextColor(Color.parseColor(cardItemViewModel.getPathway().getPathwayStatus().getColor()));
            binding.txtSkill.setText(Html.fromHtml(context.getResources().getString(R.string.label_achieved_skill,
                    cardItemViewModel.getCommaSeparatedSkills())));
        } else {
            binding.llCompletedDate.setVisibility(GONE);
            binding.txtSkill.setText(Html.fromHtml(context.getResources().getString(R.string.label_achievable_skill,
                    cardItemViewModel.getCommaSeparatedSkills())));

            binding.txtProgressCount.setText(context.getResources().getString(R.string.percentage,
                    cardItemViewModel.getPathway().getProgress()));
            // Re-applies the same current-step visibility, so the row is shown only when a current
            // step exists and the card is collapsed.
            binding.llBottom.setVisibility(cardItemViewModel.getCurrentStepVisibility());

            // Every call below reads getCurrentStep(), so this null check is what keeps those
            // calls from failing for a pathway with no current step.
            if (cardItemViewModel.currentStepAvailable()) {
                binding.txtOverdue.setVisibility(cardItemViewModel.getOverdueVisibility());
                binding.txtStepTitle.setText(cardItemViewModel.getPathway().getCurrentStep().getStepTitle());
                binding.txtStatusTitle.setText(cardItemViewModel.getPathway().getCurrentStep().getStatusTitle());
                binding.txtOverdue.setTextColor(Color.parseColor(cardItemViewModel.getPathway().getCurrentStep().getOverDueStep().getColor()));
                binding.txtOverdue.setText(context.getResources().getString(R.string.bracket,cardItemViewModel.getPathway().getCurrentStep().getOverDueStep().getName()));
                binding.txtStatusTitle.setTextColor(Color.parseColor(cardItemViewModel.getPathway().getCurrentStep().getStepTypeColor()));
                // SRC_ATOP tints the icon's background drawable with the step-type color while
                // keeping the drawable's shape.
                binding.ivStepType.getBackground().setColorFilter(Color.parseColor(cardItemViewModel.getPathway().getCurrentStep().getStepTypeColor()), PorterDuff.Mode.SRC_ATOP);
                binding.ivStepType.setImageResource(cardItemViewModel.getStepTypeIcon());
                // When the pathway is not available, the current-step icon and texts are dimmed to
                // 35% opacity instead of being hidden.
                if (cardItemViewModel.focusCurrentStep()) {
                    binding.ivStepType.setAlpha(1f);
                    binding.txtStatusTitle.setAlpha(1f);
                    binding.txtOverdue.setAlpha(1f);
                    binding.txtStepTitle.setAlpha(1f);
                } else {
                    binding.ivStepType.setAlpha(.35f);
                    binding.txtStatusTitle.setAlpha(.35f);
                    binding.txtOverdue.setAlpha(.35f);
                    binding.txtStepTitle.setAlpha(.35f);
                }
            }
        }
    }
}
