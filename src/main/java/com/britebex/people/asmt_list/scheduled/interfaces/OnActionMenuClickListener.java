/*
 * Callback receiving the tapped image view together with the assessment it belongs to.
 */
package com.britebex.people.asmt_list.scheduled.interfaces;

import android.widget.ImageView;

public interface OnActionMenuClickListener {
    void onClick(ImageView imageView, ScheduleAsmtInterface assessment);
}
