/*
 * Only gives SummaryBaseViewModel a public constructor, since the base constructor is
 * package-private.
 */
package com.britebex.people.form.views.viewmodels.summary;

import com.britebex.people.model.QuestionEntity;

public class SummaryViewModel extends SummaryBaseViewModel {

    public SummaryViewModel(QuestionEntity questionEntity) {
        super(questionEntity);
    }
}
