/*
 * Holds the state behind one form-filling screen: the form type, fill mode, start DTO and menu
 * type read from the launching Intent's extras, plus a list of categories whose question lists are
 * flattened so each parent question is followed by its derived child questions.
 * prepareQuestionListWithAnswer builds that flat list from master data and saved records,
 * inserting children after their parent and storing the parent's child count.
 * removeAnswerDependentQuestions and removeAppendQuestions later strip those inserted children out
 * again. The counting, lookup and scroll-position methods all walk the same nested list, so their
 * results follow its current shape. prepareQuestionListWithSummary does not rebuild the list; it
 * only attaches summary data to whatever list is already held.
 */
package com.britebex.people.form.viewmodels;

import android.content.Intent;
import android.os.Bundle;

import com.britebex.people.asmt_list.scheduled.dto.StartFormDto;
import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.AuditRecord;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.db.threads.DeleteAsmtAsyncTask;
import com.britebex.people.form.interfaces.SummaryDataHolder;
import com.britebex.people.form.values.AuditFillMode;
import com.britebex.people.form.values.QuestionType;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.Category;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.model.response.GetAsmtDetailResponse;
import com.britebex.people.training.BaseSubMenu;
import com.britebex.people.training.constants.FormType;
import com.britebex.people.util.DateService;
import com.britebex.people.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AuditDataModel {
    /**
     * Supplies the ids and names returned by the getters below; null when the Intent carried no
     * extras.
     */
    StartFormDto mStartFormDto;
    //to hold categories and question
    public ArrayList<Category> catListWithSubParams = new ArrayList<Category>();
    private FormType mFormType;
    /**
     * Read once at construction, so later changes to the stored employee id are not reflected
     * here.
     */
    private final String loggedInEmpId;
    private AuditFillMode auditFillMode;
    private BaseSubMenu mBaseSubMenu;

    /**
     * Each field is read from the extras under its own key. Without an extras bundle, every
     * extras-derived field stays null, and any later getter that dereferences one throws
     * NullPointerException.
     */
    public AuditDataModel(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mFormType = (FormType) bundle.getSerializable("extra_form_type");
            auditFillMode = (AuditFillMode) bundle.getSerializable("extra_asmt_submission_mode");
            mStartFormDto = (StartFormDto) bundle.getSerializable("extra_dto");
            mBaseSubMenu = (BaseSubMenu) bundle.getSerializable("extra_menu_type");
        }

        this.loggedInEmpId = AppPrefManager.getInstance().getEmpId();
    }


    public boolean showHelpUpfront() {
        return mFormType.showQuestionHelpUpfront();
    }


    public EmployeeInfo getDevPlanResPerson() {
        return mStartFormDto.getAsmtEmp();
    }

    public BaseSubMenu getMenuType() {
        return mBaseSubMenu;
    }

    /**
     * Scans every category without stopping early, so if a question id appears more than once, the
     * last match wins. Returns {-1, -1} when nothing matches. A question at index 3 of category 1
     * yields {1, 3}; that index counts inserted child questions too.
     */
    public int[] getAdapterSectionPosition(String qid) {
        int catPos = -1;
        int qtPos = -1;
        for (int i = 0; i < catListWithSubParams.size(); i++) {
            for (int j = 0; j < catListWithSubParams.get(i).getQuestionEntities().size(); j++) {
                if (StringUtils.compare(catListWithSubParams.get(i).getQuestionEntities().get(j).getQuestionId(), qid)) {
                    catPos = i;
                    qtPos = j;
                }
            }
        }
        return new int[]{catPos, qtPos};
    }

    /**
     * Relies on the flat layout, where the parent's children occupy the next childCount slots, each
     * followed by its own dependents.
     * Removing at adapterPosition + 1 each time works because the list shifts left after every
     * removal. With a parent at 3 and a child count of 2, index 4 is removed twice, dropping the
     * items originally at 4 and 5.
     */
    public void removeAnswerDependentQuestions(int position, int adapterPosition) {
        // Starts from the parent's own child count; the loop bound is re-read on each pass, so
        // growth in count extends the loop. With a parent count of 2 whose first child has a count
        // of 1, count becomes 3 and three items are removed.
        int count = catListWithSubParams.get(position).getQuestionEntities().get(adapterPosition).getChildCount();
        if (count > 0) {
            for (int i = 1; i <= count; i++) {
                // A removed child's own dependents follow it, so they are removed with it.
                QuestionEntity removed = catListWithSubParams.get(position).getQuestionEntities().remove(adapterPosition + 1);
                count += removed.getChildCount();
                removed.setChildCount(0);
            }
        }
        // Reset so that a repeated call for the same parent removes nothing further.
        catListWithSubParams.get(position).getQuestionEntities().get(adapterPosition).setChildCount(0);
    }


    /**
     * The same timestamp string fills both date fields. The last argument is the current epoch
     * milliseconds as text.
     */
    public AuditRecord getAsmtRecordModel() {
        String curDateString = DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDDTHHmmss);
        return new AuditRecord(getAsmtId(), getAsmtName(), getFormId(), getFormName(), getLocationId(), getLocationAbbr(), curDateString, curDateString,
                "", mFormType.getValue(), false,
                getLoggedInEmpId(), String.valueOf(new Date().getTime()));
    }


    public int getPlanCount(String asmtId) {
        return DatabaseManager.getInstance().getActionPlanCount(asmtId);
    }

    /**
     * The break only leaves the inner loop, so the scan goes on through the remaining categories.
     * The first match in each category has its dependents removed.
     */
    public void removeAppendQuestions(String qid) {
        for (int i = 0; i < catListWithSubParams.size(); i++) {
            for (int j = 0; j < catListWithSubParams.get(i).getQuestionEntities().size(); j++) {
                if (StringUtils.compare(qid, catListWithSubParams.get(i).getQuestionEntities().get(j).getQuestionId())) {
                    removeAnswerDependentQuestions(i, j);
                    break;
                }
            }
        }
    }

    /**
     * Inserted child questions are counted like any other entry. Entries whose type id gives null
     * from valueOf are skipped rather than failing.
     */
    public int getTotalQuestionsCounts() {
        int total = 0;
        for (int i = 0; i < catListWithSubParams.size(); i++) {
            for (int j = 0; j < catListWithSubParams.get(i).getQuestionEntities().size(); j++) {
                final QuestionType quesType = QuestionType.valueOf(catListWithSubParams.get(i).getQuestionEntities().get(j).getQuestionTypeId());
                if (quesType == null) {
                    continue;
                }

                if (quesType.isAnswerableQuestion()) {
                    total = total + 1;
                }
            }
        }
        return total;
    }

    /**
     * A question counts as answered when it has an answer or is marked N/A. Signature questions
     * also count when media is attached. Every answerable entry must carry a non-null QueRecord,
     * since its methods are called directly.
     */
    public int getTotalAnsweredQuestion() {
        int answered = 0;
        for (int i = 0; i < catListWithSubParams.size(); i++) {
            for (int j = 0; j < catListWithSubParams.get(i).getQuestionEntities().size(); j++) {
                QuestionEntity questionEntity = catListWithSubParams.get(i).getQuestionEntities().get(j);
                final QuestionType quesType = QuestionType.valueOf(catListWithSubParams.get(i).getQuestionEntities().get(j).getQuestionTypeId());
                if (quesType == null) {
                    continue;
                }

                if (quesType.isAnswerableQuestion()) {
                    QueRecord questionRecord = questionEntity.getQueRecord();
                    if (questionRecord.isAnswerExist() || questionRecord.isMarkAsNa() || (quesType.isSignatureAnswer() && questionEntity.getQueRecord().isMediaAttached())) {
                        answered = answered + 1;
                    }
                }
            }
        }
        return answered;
    }

    /**
     * Each category adds two rows plus one per question; the matching category returns its offset
     * plus two. With A holding 3 questions, asking for B gives 0 + 3 + 2 + 2 = 7. A null catId
     * throws; an unknown one returns the total row count.
     */
    public int calculateCategoryScrollToPosition(String catId) {
        int scrollPosition = 0;
        for (int i = 0; i < catListWithSubParams.size(); i++) {
            Category cat = catListWithSubParams.get(i);
            if (catId.equalsIgnoreCase(cat.getCategoryId())) {
                scrollPosition = scrollPosition + 2;
                return scrollPosition;
            }

            int qs = cat.getQuestionEntities().size();
            if (qs > 0) {
                scrollPosition = scrollPosition + qs;
            }
            scrollPosition = scrollPosition + 2;
        }
        return scrollPosition;
    }


    /**
     * Uses the same row layout as the category version, adding one row per question passed. With A
     * holding 3 questions, B's second question gives 3 + 2 = 5, then 6 after B's first, then 6 + 2
     * = 8.
     */
    public int calculateQuestionScrollToPosition(String qid) {
        int scrollPosition = 0;
        for (int i = 0; i < catListWithSubParams.size(); i++) {
            for (int j = 0; j < catListWithSubParams.get(i).getQuestionEntities().size(); j++) {
                if (StringUtils.compare(qid, catListWithSubParams.get(i).getQuestionEntities().get(j).getQuestionId())) {
                    scrollPosition = scrollPosition + 2;
                    return scrollPosition;
                }
                scrollPosition++;
            }
            scrollPosition = scrollPosition + 2;
        }
        return scrollPosition;
    }


    /**
     * Linear search over the flat lists, so inserted child questions are found too. Returns the
     * first match, or null.
     */
    public QuestionEntity getQuestionEntity(final String qId) {
        for (int i = 0; i < catListWithSubParams.size(); i++) {
            for (int j = 0; j < catListWithSubParams.get(i).getQuestionEntities().size(); j++) {
                if (StringUtils.compare(qId, catListWithSubParams.get(i).getQuestionEntities().get(j).getQuestionId())) {
                    return catListWithSubParams.get(i).getQuestionEntities().get(j);
                }
            }
        }
        return null;
    }


    /**
     * Returns null when the parent type is absent or not derived, and also when the parent id is
     * not in the current list.
     */
    public QuestionEntity getDerivedParentQuestionEty(final QuestionEntity questionEntity) {
        if (questionEntity.getParentQuestionType() != null && questionEntity.getParentQuestionType().isDerivedQuestion()) {
            return getQuestionEntity(questionEntity.getParentQuestionId());
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by a caller affect every method here.
     */
    public ArrayList<Category> getCatListWithSubParams() {
        return catListWithSubParams;
    }

    public String getLoggedInEmpId() {
        return loggedInEmpId;
    }

    public String getLocationAbbr() {
        return mStartFormDto.getLocationAbbr();
    }
    /**
     * These mode checks dereference the fill mode read from the extras and throw if it was absent.
     */
    public boolean isEditMode() {
        return auditFillMode.isInEditMode();
    }
    public boolean isContinueMode() {
        return auditFillMode.isInContinueMode();
    }

    public boolean isEvaluationProcess() {
        return auditFillMode.isEvaluation();
    }
    public boolean isDirectEvaluationProcess() {
        return auditFillMode.isDirectEvaluation();
    }

    public boolean isAssessmentProcess() {
        return auditFillMode.isAssessment();
    }

    /**
     * The assessment name is taken from the form name.
     */
    public String getAsmtName() {
        return mStartFormDto.getFormName();
    }

    /**
     * Falls back to a fixed title when the DTO has no form name.
     */
    public String getActivityTitle() {
        return mStartFormDto.getFormName() != null ? mStartFormDto.getFormName() : "Assessment";
    }

    public String getAsmtId() {
        return mStartFormDto.getAsmtId();
    }

    public String getReportId() {
        return mStartFormDto.getAsmtReportId();
    }

    /**
     * Plain editing uses the assessment report id, and both evaluation edit modes use the
     * evaluation report id. All other modes get an empty string. A null fill mode throws when the
     * switch runs.
     */
    public String getEditDetailId() {
        switch (getAuditFillMode()) {
            case EDIT:
                return  mStartFormDto.getAsmtReportId();
            case EDIT_EVAL:
            case EDIT_DIRECT_EVAL:
                return mStartFormDto.getEvalReportId();
            default: return "";
        }
    }

    public EmployeeInfo getAsmtEmp() {
        return mStartFormDto.getAsmtEmp();
    }

    public String getFormId() {
        return mStartFormDto.getFormId();
    }

    public boolean isCheckList() {
        return mFormType.isCheckList();
    }


    /**
     * This same value is stored in the record built by getAsmtRecordModel and passed to the delete
     * task.
     */
    public int getFormTypeId() {
        return mFormType.getValue();
    }
    public int getFormTypeTitle() {
        return mFormType.getFormTypeTitle();
    }


    public String getLocationId() {
        return mStartFormDto.getLocationId();
    }

    public String getFormName() {
        return mStartFormDto.getFormName();
    }


    public AuditFillMode getAuditFillMode() {
        return auditFillMode;
    }


    /**
     * Clears the shared list in place.
     */
    public void clearDataCollection() {
        catListWithSubParams.clear();
    }

    /**
     * The delete runs as an Android AsyncTask, so this method returns before the stored data is
     * gone.
     */
    public void deleteAuditData() {
        DeleteAsmtAsyncTask deleteAsmtAsyncTask = new DeleteAsmtAsyncTask(getFormTypeId());
        deleteAsmtAsyncTask.execute(mStartFormDto.getAsmtId());
    }

    /**
     * Clears the held list and refills it with the caller's Category objects, not copies, so the
     * insertions below also change those objects' question lists. Each category and question gets
     * the first record whose id matches.
     */
    public void prepareQuestionListWithAnswer(ArrayList<Category> mstQueAnsGrpByCat, List<CategoryRecord> mstCatRecordList, List<QueRecord> mstQueRecordList) {

        // Earlier contents are discarded, so repeated calls do not stack categories.
        catListWithSubParams.clear();
        catListWithSubParams.addAll(mstQueAnsGrpByCat);
        for (int i = 0; i < catListWithSubParams.size(); i++) {

            //attach category record
            if (mstCatRecordList != null && mstCatRecordList.size() > 0) {
                for (int catRec = 0; catRec < mstCatRecordList.size(); catRec++) {
                    if (StringUtils.compare(mstCatRecordList.get(catRec).getCatId(), catListWithSubParams.get(i).getCategoryId())) {
                        catListWithSubParams.get(i).setCategoryRecord(mstCatRecordList.get(catRec));
                        break;
                    }
                }
            }

            // The size is re-read on every pass. Children inserted at qtn + 1 are visited next, so
            // their own children land right after them. Parent P with children C1, C2 becomes P,
            // C1, C2; if C1 has a child D, the list becomes P, C1, D, C2.
            for (int qtn = 0; qtn < catListWithSubParams.get(i).getQuestionEntities().size(); qtn++) {

                if (mstQueRecordList != null && mstQueRecordList.size() > 0) {
                    for (int que = 0; que < mstQueRecordList.size(); que++) {
                        if (StringUtils.compare(mstQueRecordList.get(que).getQuestionId(), catListWithSubParams.get(i).getQuestionEntities().get(qtn).getQuestionId())) {
                            catListWithSubParams.get(i).getQuestionEntities().get(qtn).setQueRecord(mstQueRecordList.get(que));
                            break;
                        }
                    }
                }

                //Question and child question and its answer will add after parent question
                ArrayList<QuestionEntity> derivedQuestions = catListWithSubParams.get(i).getQuestionEntities().get(qtn).getChildQuestions();
                // Questions without children are left in place and need no child count.
                if (derivedQuestions.size() > 0) {
                    //Adding answer to child question if exist
                    if (mstQueRecordList != null && mstQueRecordList.size() > 0) {
                        for (int derQue = 0; derQue < derivedQuestions.size(); derQue++) {
                            for (int queA = 0; queA < mstQueRecordList.size(); queA++) {
                                if (StringUtils.compare(mstQueRecordList.get(queA).getQuestionId(), derivedQuestions.get(derQue).getQuestionId())) {
                                    derivedQuestions.get(derQue).setQueRecord(mstQueRecordList.get(queA));
                                    break;
                                }
                            }
                        }
                    }

                    // Placing children directly after the parent creates the layout that
                    // removeAnswerDependentQuestions relies on.
                    catListWithSubParams.get(i).getQuestionEntities().addAll(qtn + 1, derivedQuestions);
                    // The count covers direct children only; deeper ones are recorded on each
                    // child when it is visited.
                    catListWithSubParams.get(i).getQuestionEntities().get(qtn).setChildCount(derivedQuestions.size());
                }
            }
        }
    }


    /**
     * Category comments and question summaries are matched by id, first match only. Child
     * summaries come from each record's child entries, matched by linked question id. Any list
     * that is null or empty simply skips its step.
     */
    public void prepareQuestionListWithSummary(List<? extends SummaryDataHolder> mstQueRecordList, ArrayList<GetAsmtDetailResponse.CategoryDetails> mstCatSummaryList) {
        for (int i = 0; i < catListWithSubParams.size(); i++) {

            //attach category comment summary
            if (mstCatSummaryList != null && mstCatSummaryList.size() > 0) {
                for (int catRec = 0; catRec < mstCatSummaryList.size(); catRec++) {
                    if (StringUtils.compare(mstCatSummaryList.get(catRec).getCategoryId(), catListWithSubParams.get(i).getCategoryId())) {
                        catListWithSubParams.get(i).setCommentSummary(mstCatSummaryList.get(catRec).getComment());
                        break;
                    }
                }
            }

            for (int qtn = 0; qtn < catListWithSubParams.get(i).getQuestionEntities().size(); qtn++) {

                if (mstQueRecordList != null && mstQueRecordList.size() > 0) {
                    for (int que = 0; que < mstQueRecordList.size(); que++) {
                        if (StringUtils.compare(mstQueRecordList.get(que).getQuestionId(), catListWithSubParams.get(i).getQuestionEntities().get(qtn).getQuestionId())) {
                            catListWithSubParams.get(i).getQuestionEntities().get(qtn).setSummaryDataHolder(mstQueRecordList.get(que));
                            break;
                        }
                    }
                }

                //Child questions get their summary from the child entries of the recorded answers
                ArrayList<QuestionEntity> derivedQuestions = catListWithSubParams.get(i).getQuestionEntities().get(qtn).getAllChildQuestions();
                // Questions without child questions need no child summary pass.
                if (derivedQuestions.size() <= 0)
                    continue;

                //Preparing child answer summary
                if (mstQueRecordList != null && mstQueRecordList.size() > 0) {
                    for (int derQue = 0; derQue < derivedQuestions.size(); derQue++) {
                        // The break below only leaves the innermost loop, so a later record with a
                        // matching child entry overwrites an earlier one; the last match wins.
                        for (int queA = 0; queA < mstQueRecordList.size(); queA++) {

                            // Records without child entries are skipped instead of throwing.
                            if(mstQueRecordList.get(queA).getChildQuestions() == null)
                                continue;

                            for (int queC = 0; queC < mstQueRecordList.get(queA).getChildQuestions().size(); queC++) {

                                if (StringUtils.compare(mstQueRecordList.get(queA).getChildQuestions().get(queC).getLinkedQuestionId(), derivedQuestions.get(derQue).getQuestionId())) {
                                    derivedQuestions.get(derQue).setSummaryDataHolder(mstQueRecordList.get(queA).getChildQuestions().get(queC));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the first question, in list order, whose record has a running timer, or
     * null if none has. Every entry needs a non-null QueRecord here.
     */
    public String isTimerRunning() {
        ArrayList<Category> catQusList = getCatListWithSubParams();
        for (int i = 0; i < catQusList.size(); i++) {
            LinkedList<QuestionEntity> questionEntities = catQusList.get(i).getQuestionEntities();
            for (int j = 0; j < questionEntities.size(); j++) {
                QuestionEntity questionEntity = questionEntities.get(j);
                if (questionEntity.getQueRecord().isTimerRunning()) {
                    return questionEntity.getQuestionId();
                }
            }
        }
        return null;
    }

}
