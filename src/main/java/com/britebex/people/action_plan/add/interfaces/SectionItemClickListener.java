/*
 * Callbacks a section list raises to remove or edit an ApRecord and to report whether the list is
 * empty.
 */
package com.britebex.people.action_plan.add.interfaces;

import com.britebex.people.form.db.entities.ApRecord;

public interface SectionItemClickListener {

    void sectionItemRemoveEvent(ApRecord apRecord);

    void sectionItemEditEvent(ApRecord apRecord);

    void noItemAvailable(boolean noItemAvailable);

}
