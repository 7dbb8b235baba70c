/*
 * Shows a form's questions grouped by category in a sticky-header list, with one header per
 * Category and one row per QuestionEntity. Each row uses a single cell layout. Its answer widget,
 * NA button, NA overlay, comment input and, in evaluation mode, the employee's answer and comment
 * are rebuilt on every bind from the question's QuestionType. A row's item type is the question
 * type ID, which the bind step turns back into a QuestionType. Header and row clicks go to the
 * listeners given in setListeners, so these must be set before the user can interact.
 */
package com.britebex.people.form.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.interfaces.CategoryActionListener;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.SummaryDataHolder;
import com.britebex.people.form.values.QuestionType;
import com.britebex.people.form.views.viewmodels.summary.CategoryViewModel;
import com.britebex.people.form.views.viewmodels.summary.EmpCommentVM;
import com.britebex.people.form.views.widgets.NaButton;
import com.britebex.people.form.views.widgets.TextInputComment;
import com.britebex.people.form.views.widgets.summary.EmpCommentSummaryView;
import com.britebex.people.model.Category;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.util.ColorHelper;

import java.util.ArrayList;

import org.zakariya.stickyheaders.SectioningAdapter;

public class MultipleQuestionAdapter extends SectioningAdapter {

    static final String TAG = MultipleQuestionAdapter.class.getSimpleName();
    /**
     * The adapter's own list, filled by copying in setData. The caller's list is never held.
     */
    ArrayList<Category> categoryList;
    QuestionActionListener questionActionListener;
    CategoryActionListener categoryActionListener;
    private final String trnAuditId;
    private final String locationId;
    Context context;
    /**
     * When true, rows also show the employee's answer and comment, and CategoryViewModel is built
     * in evaluation mode.
     */
    private final boolean isEvaluationAsmt;
    /**
     * When true, question help is shown as a visible hint line below the title. When false, it is
     * shown as a tappable icon after the title.
     */
    private boolean showHelpUpfront;

    public MultipleQuestionAdapter(Context context, String trnAuditId, String locationId, boolean isEvaluationAsmt) {
        categoryList = new ArrayList<>();
        this.trnAuditId = trnAuditId;
        this.locationId = locationId;
        this.context = context;
        this.isEvaluationAsmt = isEvaluationAsmt;
    }

    public void setListeners(CategoryActionListener categoryActionListener, QuestionActionListener questionActionListener) {
        this.questionActionListener = questionActionListener;
        this.categoryActionListener = categoryActionListener;
    }

    public void setShowHelpUpfront(boolean showHelpUpfront) {
        this.showHelpUpfront = showHelpUpfront;
    }

    /**
     * A null list is ignored and the current data stays. Otherwise the content is replaced and the
     * whole list is redrawn.
     */
    public void setData(ArrayList<Category> categoryList) {
        if (categoryList != null) {
            this.categoryList.clear();
            this.categoryList.addAll(categoryList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getNumberOfSections() {
        return categoryList.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The section's row count is its number of questions, so a category with no questions
        // shows only its header.
        return categoryList.get(sectionIndex).getQuestionEntities().size();
    }

    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        QuestionEntity questionEntity = (QuestionEntity) categoryList.get(sectionIndex).getQuestionEntities().get(itemIndex);
        // The question type ID is the row's user type. onBindItemViewHolder gets it back as
        // itemUserType and passes it to QuestionType.valueOf.
        return questionEntity.getQuestionTypeId();
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        WidgetViewHolder ivh = new WidgetViewHolder(parent.getContext(), layoutInflater.inflate(R.layout.lay_parent_widget_cell, parent, false));

        return ivh;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_item, parent, false);
        MultipleQuestionAdapter.HeaderViewHolder headerViewHolder = new MultipleQuestionAdapter.HeaderViewHolder(headerView);
        return headerViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, final int sectionIndex, int headerUserType) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        final Category category = categoryList.get(sectionIndex);
        // A new view model is built on each bind, so the header always reflects the category's
        // current NA and comment state.
        final CategoryViewModel catViewModel = new CategoryViewModel(category, isEvaluationAsmt);
        headerViewHolder.cbCatNa.setVisibility(catViewModel.getNaOptionVisibility());
        headerViewHolder.cbCatNa.setChecked(catViewModel.isCatMarkedAsNa());
        headerViewHolder.ivComment.setImageResource(catViewModel.getCommentsDrawable());

        if (catViewModel.isCatHelpAvailable()) {
            // Five spaces are appended, and the last four become the icon. For example, the title
            // "Safety" (6 characters) becomes 11 characters, and characters 7 to 11 are covered by
            // the ImageSpan and the ClickableSpan.
            String categoryTitleWithHelp = catViewModel.getCatTitle() + "     ";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(categoryTitleWithHelp);
            spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.ic_category_help),
                    spannableStringBuilder.length() - 4, spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    categoryActionListener.showCatDescription(category);
                }
            }, spannableStringBuilder.length() - 4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            headerViewHolder.headerTitle.setText(spannableStringBuilder);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            headerViewHolder.headerTitle.setMovementMethod(LinkMovementMethod.getInstance());
        } else
            headerViewHolder.headerTitle.setText(catViewModel.getCatTitle());

        // The view model built above is passed, not the raw Category, so the listener gets the
        // state used for this bind.
        headerViewHolder.ivComment.setOnClickListener(view -> {
            categoryActionListener.addCatComment(catViewModel);
        });

        headerViewHolder.cbCatNa.setOnClickListener(view -> {
            // On a click, isChecked already holds the toggled state, so the listener receives the
            // new NA value for the whole category.
            categoryActionListener.markCategoryAsNa(category, headerViewHolder.cbCatNa.isChecked());
        });

    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
        final Category category = categoryList.get(sectionIndex);
        // QuestionType.valueOf can return null for an unknown ID. The answer, NA and employee
        // answer views below are then left empty.
        QuestionType questionType = QuestionType.valueOf(itemUserType);
        WidgetViewHolder ivh = (WidgetViewHolder) viewHolder;
        final QuestionEntity questionEntity = (QuestionEntity) category.getQuestionEntities().get(itemIndex);

        // INVISIBLE keeps the marker's space, so the titles of required and optional questions
        // stay aligned.
        ivh.viewIsMandatory.setVisibility(questionEntity.isRequired() ? View.VISIBLE : View.INVISIBLE);
        ivh.questionTitle.setText(questionEntity.getQuestionName());
        if (questionEntity.shouldShowHelpIcon()) {
            if (showHelpUpfront()) {
                ivh.txtQueHint.setText(questionEntity.getHelp());
                ivh.txtQueHint.setVisibility(View.VISIBLE);
            } else {
                ivh.txtQueHint.setVisibility(View.GONE);
                // This uses the same five-space and four-character icon span as the category
                // header, but with the question help icon and onInfoClick.
                String questionWithHelp = questionEntity.getQuestionName() + "     ";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(questionWithHelp);
                spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.ic_question_help),
                        spannableStringBuilder.length() - 4, spannableStringBuilder.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        questionActionListener.onInfoClick(questionEntity.getHelp());
                    }
                }, spannableStringBuilder.length() - 4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ivh.questionTitle.setText(spannableStringBuilder);
                ivh.questionTitle.setMovementMethod(LinkMovementMethod.getInstance());

            }
        } else {
            ivh.txtQueHint.setVisibility(View.GONE);
        }
        boolean isChildQuestion = questionEntity.isChildQuestion();

        // Only the last question in a category gets a bottom margin. For example, with 3
        // questions, itemIndex 2 gives 3 == 3, so it gets form_questions_top_margin, while items 0
        // and 1 get 0.
        int categoryMarginBottom = (category.getQuestionEntities().size() == itemIndex + 1) ?
                (int) ivh.context.getResources().getDimension(R.dimen.form_questions_top_margin) : 0;
        LinearLayout.LayoutParams layoutParams = getRvCellParams(ivh.context, isChildQuestion, categoryMarginBottom);

        ivh.layRvCell.setLayoutParams(layoutParams);
        setTextProperties(ivh, isChildQuestion);

        // Holders are recycled, so each container is cleared before views for this question are
        // added. Otherwise widgets from an earlier row would pile up.
        ivh.layAns.removeAllViews();
        if (questionType != null) {
            ivh.layAns.addView(questionType.getView(ivh.context, trnAuditId, locationId, questionEntity, questionActionListener));
            FrameLayout.LayoutParams ansLayParams = getAnsLayParams(ivh.context, questionEntity.isAllowNA());
            ivh.layAns.setLayoutParams(ansLayParams);
        }
        ivh.layMarkAsNa.removeAllViews();
        if (questionEntity.isAllowNA() && questionType != null) {
            NaButton naView = questionType.getNaView(ivh.context, trnAuditId, questionEntity, questionActionListener);
            if (naView != null) {
                ivh.layMarkAsNa.addView(naView);
            }
        }
        // Because of the && check, getQueRecord is read only when NA is allowed.
        if (questionEntity.isAllowNA() && questionEntity.getQueRecord().isMarkAsNa()) {
            ivh.layMarkAsNa.setBackgroundColor(ColorHelper.getColor(R.color.na_overlay));
            // A listener that returns true consumes touches that reach the NA layout while the
            // question is marked NA.
            ivh.layMarkAsNa.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            ivh.tvNaOverlay.setVisibility(View.VISIBLE);
        } else {
            ivh.layMarkAsNa.setBackgroundColor(Color.TRANSPARENT);
            // The overlay state is cleared explicitly, because a recycled holder may still carry
            // the NA background and touch listener from another question.
            ivh.layMarkAsNa.setOnTouchListener(null);
            ivh.tvNaOverlay.setVisibility(View.GONE);
        }

        ivh.layAddComment.removeAllViews();
        if (questionEntity.isShowComments()) {
            TextInputComment textInputComment = new TextInputComment(context, questionEntity, questionActionListener);
            ivh.layAddComment.addView(textInputComment);
        }

        ivh.layEmployeeAns.removeAllViews();
        // The employee's answer is shown only in evaluation mode and only for answerable question
        // types.
        if (isEvaluationAsmt && questionType != null && questionType.isAnswerableQuestion())
            ivh.layEmployeeAns.addView(questionType.getEmployeeAnswerView(ivh.context, questionEntity));

        ivh.layEmployeeComment.removeAllViews();
        if (isEvaluationAsmt && questionEntity.isShowComments()) {
            SummaryDataHolder summaryDataHolder = questionEntity.getSummaryDataHolder();
            // A missing summary holder gives the view model a null comment instead of skipping the
            // view.
            EmpCommentVM empCommentVM = new EmpCommentVM(summaryDataHolder != null ? summaryDataHolder.getComment() : null);
            ivh.layEmployeeComment.addView(new EmpCommentSummaryView(context, empCommentVM));
        }
    }

    /**
     * When NA is allowed, a right margin of form_ans_lay_right_margin is set beside the answer.
     * Otherwise all margins are reset to 0, so a recycled layout does not keep the old margin.
     */
    private FrameLayout.LayoutParams getAnsLayParams(Context context, boolean isAllowNA) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isAllowNA)
            layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.form_ans_lay_right_margin),
                    0);
        else
            layoutParams.setMargins(0, 0,
                    0,
                    0);

        return layoutParams;
    }

    /**
     * Child questions are indented by form_child_question_left_margin and use the smaller
     * sub-question top spacing. Top-level questions get form_questions_top_margin on top. Both use
     * the bottom margin computed by the caller.
     */
    private LinearLayout.LayoutParams getRvCellParams(Context context, boolean isChildQuestion, int categoryMarginBottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isChildQuestion) {
            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.form_child_question_left_margin),
                    (int) context.getResources().getDimension(R.dimen.form_sub_questions_top_margin),
                    0,
                    categoryMarginBottom);
        } else
            layoutParams.setMargins(0,
                    (int) context.getResources().getDimension(R.dimen.form_questions_top_margin),
                    0,
                    categoryMarginBottom);
        layoutParams.weight = 0.3f;
        return layoutParams;
    }

    public boolean showHelpUpfront() {
        return showHelpUpfront;
    }

    /**
     * getDimension returns pixels, and setTextSize(float) reads its argument as sp, so dividing by
     * density turns the value back. For example, a 16dp dimension at density 2 gives 32px / 2 =
     * 16, which is applied as 16sp.
     */
    private void setTextProperties(WidgetViewHolder ivh, boolean isChildQuestion) {
        if (!isChildQuestion) {
            ivh.questionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivh.questionTitle.setTextSize(ivh.context.getResources().getDimension(R.dimen.question_text_size) / ivh.context.getResources().getDisplayMetrics().density);
        } else {
            ivh.questionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            ivh.questionTitle.setTextSize(ivh.context.getResources().getDimension(R.dimen.child_question_text_size) / ivh.context.getResources().getDisplayMetrics().density);
        }
    }


    /**
     * Caches the cell's views and the parent's Context. It is created only by
     * onCreateItemViewHolder, because its constructor is private.
     */
    public class WidgetViewHolder extends ItemViewHolder {
        TextView questionTitle, txtQueHint, tvNaOverlay;
        Context context;
        LinearLayout layAns, layMarkAsNa, layRvCell, layEmployeeAns, layEmployeeComment, layAddComment;
        View viewIsMandatory;

        private WidgetViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            questionTitle = (TextView) itemView.findViewById(R.id.txt_question_title);
            txtQueHint = (TextView) itemView.findViewById(R.id.txt_que_hint);
            layAns = (LinearLayout) itemView.findViewById(R.id.lay_ans);
            layRvCell = (LinearLayout) itemView.findViewById(R.id.lay_rv_cell);
            layMarkAsNa = (LinearLayout) itemView.findViewById(R.id.lay_mark_as_na);
            tvNaOverlay = (TextView) itemView.findViewById(R.id.tv_na_overlay);
            viewIsMandatory = itemView.findViewById(R.id.view_mandatory);
            layEmployeeAns = (LinearLayout) itemView.findViewById(R.id.layout_employee_ans);
            layEmployeeComment = (LinearLayout) itemView.findViewById(R.id.layout_employee_comment);
            layAddComment = (LinearLayout) itemView.findViewById(R.id.layout_add_comment);
        }
    }

    /**
     * Holds a category header's title, NA checkbox and comment icon. The click listeners are set
     * again on every bind in onBindHeaderViewHolder.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        TextView headerTitle;
        CheckBox cbCatNa;
        ImageView ivComment;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = (TextView) itemView.findViewById(R.id.txt_header_title);
            cbCatNa = itemView.findViewById(R.id.cb_na);
            ivComment = itemView.findViewById(R.id.iv_comment);
        }
    }

}
