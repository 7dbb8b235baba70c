/*
 * Reads a question's saved summary data and turns it into display values: a joined answer string,
 * the NA flag and attachments. Each accessor returns null or false when the question has no
 * SummaryDataHolder.
 */
package com.britebex.people.form.views.viewmodels.summary;

import com.britebex.people.form.interfaces.SummaryDataHolder;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.util.TimerTextUtil;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.model.response.GetAsmtDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class SummaryBaseViewModel implements WidgetViewModelHandler {
    private final QuestionEntity questionEntity;

    public QuestionEntity getQueEty() {
        return questionEntity;
    }

    SummaryBaseViewModel(QuestionEntity questionEntity){
        this.questionEntity = questionEntity;
    }

    public SummaryDataHolder getSummaryHolder() {
        return questionEntity.getSummaryDataHolder();
    }

    public boolean isTimerQuestion() {
        return questionEntity.getQuestionTypeOb().isTimerQuestion();
    }

    public String getAnswer(){
        if(questionEntity.getSummaryDataHolder() != null) {
            List<GetAsmtDetailResponse.Answer> answers = questionEntity.getSummaryDataHolder().getAnswerList();

            StringBuilder stringBuilder = new StringBuilder();

            if(answers != null && answers.size() >0){
                // Joins answer texts with ", ", e.g. "Red" and "Blue" become "Red, Blue"; the
                // separator is skipped while nothing has been appended, so an empty first text
                // adds no leading comma.
                for (int i = 0; i < answers.size(); i++) {
                    if(stringBuilder.length() == 0){
                        stringBuilder.append(answers.get(i).getAnswer());
                    }else{
                        stringBuilder.append(", ");
                        stringBuilder.append(answers.get(i).getAnswer());
                    }
                }
            }

            // StringBuilder appends a null answer text as the literal "null", so a lone null
            // answer ends here as null instead of showing that word.
            if (stringBuilder.toString().trim().equalsIgnoreCase("null"))
                return null;

            // we have to convert the seconds into time format it is valid only for answered timer question and null for unanswered question
            if(isTimerQuestion()){
                return new TimerTextUtil().getFormattedText(stringBuilder.toString());
            }

            // An empty or missing answer list on a non-timer question ends here as an empty
            // string, not null.
            return stringBuilder.toString().trim();
        }
        return null;

    }

    public boolean isNA(){
        return getSummaryHolder() != null && getSummaryHolder().isNA();
    }

    public ArrayList<GetAsmtDetailResponse.Attachments> getAttachment() {
        if(getSummaryHolder() != null)
            return getSummaryHolder().getAttachments();
        else
            return null;
    }
}
