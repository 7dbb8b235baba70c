package com.britebex.people.dialog_fragment;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The app's date picker dialog: a plain {@link DatePickerDialog} opened on the given date. Callers
 * bound it through {@link #getDatePicker()} (setMinDate/setMaxDate) and listen with
 * setOnCancelListener.
 */
public class DatePickerDialogFragment extends DatePickerDialog {

    /**
     * @param month 0-based, as in {@link java.util.Calendar#MONTH}
     */
    public DatePickerDialogFragment(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
