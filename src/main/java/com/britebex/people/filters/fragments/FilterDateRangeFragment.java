/*
 * Lets the user choose a date-range filter: a radio group of preset ranges, plus a custom option
 * that shows from/to date fields edited through date pickers. The fragment reads its filter option
 * from the arguments and asks the FilterSelectionListener for the stored item for that option,
 * then checks the matching radio button. When the isMobile resource is false, each change is sent
 * to the listener at once; when it is true, changes are only sent when Done is tapped.
 * setFilterSelectionListener must be called before the view is created, because onCreateView goes
 * through onOptionSelected, which uses the listener.
 */
package com.britebex.people.filters.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.britebex.people.R;
import com.britebex.people.dialog_fragment.DatePickerDialogFragment;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.util.DateService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FilterDateRangeFragment extends Fragment {

    /**
     * Argument key for the FilterOptionDataType read in initIntentData; this option is the key
     * used for every getSelectedItem and clearFilter call.
     */
    public static final String KEY_FILTER_OPTION = "FILTER_OPTION";

    private final String LOG_TAG = FilterDateRangeFragment.class.getName();

    private TextView mTvClear, mTvFilterTitle, mTvFromDate, mTvToDate, mTvDoneSelection;

    private ImageButton mBtnHeaderBack;

    private LinearLayout mLayDateSelection, mLayStartDate, mLayEndDate;

    private RadioGroup mRgDate;

    private FilterOptionDataType mSelectedOption;

    private FilterSelectionListener mFilterSelectionListener;

    /**
     * mCalFrom and mCalTo hold the custom range's start and end. mCalToday is fixed at creation
     * and is the cap checked in getMaxEndDate.
     */
    private Calendar mCalFrom, mCalTo, mCalToday;

    private Toolbar mFilterHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(LOG_TAG, "Orientation Changed.");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_date_range,container,false);

        // Init Calender & Intent Data
        initCalenders();
        // mSelectedOption has to be set before onOptionSelected runs, because its title and the
        // stored selection are both looked up with it.
        initIntentData();

        // Init Views
        initViews(view);

        // SetViews Default Values and Listener
        setViewsListeners();
        // Runs after the listeners are attached, so mRgDate.check fires
        // DateRangeSelectionListener; a stored custom range then reveals the date layout and fills
        // in its dates.
        onOptionSelected();

        return view;
    }

    /** Initializes the calenders */
    private void initCalenders() {
        mCalFrom = Calendar.getInstance();
        mCalTo = Calendar.getInstance();
        mCalToday = Calendar.getInstance();
        // Copies mCalTo's instant so that today and the default end date start out equal.
        mCalToday.setTime(mCalTo.getTime());
    }

    /** Initializes the intent data */
    private void initIntentData() {
        if(getArguments() != null) {
            // With no arguments, mSelectedOption stays null and is passed to the listener as null.
            mSelectedOption = (FilterOptionDataType) getArguments().get(KEY_FILTER_OPTION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Finds the views and shows the back and done buttons on mobile
     */
    private void initViews(View view) {
        mBtnHeaderBack = view.findViewById(R.id.btn_header_back);
        mTvFilterTitle = view.findViewById(R.id.tv_filter_title);
        mTvClear = view.findViewById(R.id.tv_clear);
        mLayDateSelection = view.findViewById(R.id.lay_date_selection);
        mLayStartDate = view.findViewById(R.id.lay_start_date);
        mLayEndDate = view.findViewById(R.id.lay_end_date);
        mRgDate = view.findViewById(R.id.rg_date);
        mTvFromDate = view.findViewById(R.id.tv_from_date);
        mTvToDate = view.findViewById(R.id.tv_to_date);
        mTvDoneSelection = view.findViewById(R.id.tv_done_selection);
        mFilterHeader = view.findViewById(R.id.filter_list_header);

        // Uses getActivity() without a null check, so this only works while the fragment is
        // attached; the back and done buttons are shown only on mobile.
        if(getActivity().getResources().getBoolean(R.bool.isMobile)) {
            mBtnHeaderBack.setVisibility(View.VISIBLE);
            mTvDoneSelection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the views' listeners
     */
    private void setViewsListeners() {
        mBtnHeaderBack.setOnClickListener(new ViewClickListener());
        mTvClear.setOnClickListener(new ViewClickListener());
        mTvDoneSelection.setOnClickListener(new ViewClickListener());
        mLayStartDate.setOnClickListener(new ViewClickListener());
        mLayEndDate.setOnClickListener(new ViewClickListener());
        mRgDate.setOnCheckedChangeListener(new DateRangeSelectionListener());
    }

    /** Sets title and clear text */
    private void setTitle() {
        // The title resource id depends on both the option and the listener's module filter, so
        // this fails if no listener has been set.
        String title = getString(mSelectedOption.getTitle(mFilterSelectionListener.getModuleFilter()));
        mTvFilterTitle.setText(title);
        mTvClear.setText(getResources().getString(R.string.txt_clear));
    }

    public void setFilterSelectionListener(FilterSelectionListener filterSelectionListener) {
        mFilterSelectionListener = filterSelectionListener;
    }

    public void onOptionSelected() {
        /** sets title*/
        setTitle();
        // The stored item is cast to DateRangeDataType, and its checked button id picks which
        // radio button to restore.
        if(mFilterSelectionListener.getSelectedItem(mSelectedOption) != null) {
            mRgDate.check(((DateRangeDataType) (mFilterSelectionListener.getSelectedItem(mSelectedOption))).getCheckedBtnId());
        }
    }

    /**
     * Both ends go back to the current time; mCalToday is left unchanged, so the getMaxEndDate cap
     * stays at creation time.
     */
    private void resetCustomSelectedDates() {
        mCalFrom = Calendar.getInstance();
        mCalTo = Calendar.getInstance();
    }

    /**
     * clearCheck fires onCheckedChanged with -1, which hides the date layout and notifies no one
     * because no button is checked. On mobile the listener is cleared later, when Done finds no
     * checked button.
     */
    public void resetDateFilter() {
        resetCustomSelectedDates();
        mRgDate.clearCheck();
        if (!getActivity().getResources().getBoolean(R.bool.isMobile))
            mFilterSelectionListener.clearFilter(mSelectedOption);
    }

    /******************************* Listeners *******************************/

    private class DateRangeSelectionListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Every id other than custom comes here, including -1 from clearCheck.
            if(checkedId != R.id.rb_custom_date) {
                /** reset date selection and visibility */
                resetCustomSelectedDates();
                // Fades the custom-date layout out, then sets it to GONE in onAnimationEnd so it
                // no longer takes up space.
                mLayDateSelection.animate().translationY(0).alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mLayDateSelection.setVisibility(View.GONE);
                    }
                });

                /** notify FilterSelectionListener */
                RadioButton rb = mRgDate.findViewById(mRgDate.getCheckedRadioButtonId());
                // rb is null after a clear, and mobile defers notification to Done, so only a real
                // preset on a non-mobile layout is sent.
                if (rb!=null && !getActivity().getResources().getBoolean(R.bool.isMobile))
                    mFilterSelectionListener.onItemSelected(DateRangeDataType.getDateRangeType(rb.getId()));

            } else {
                /** shows date selection layout */
                mLayDateSelection.setVisibility(View.VISIBLE);

                // Alpha starts at 0 so the fade-in begins invisible. setListener(null) drops the
                // fade-out listener; otherwise it would hide the layout again when this fade-in
                // ends.
                mLayDateSelection.setAlpha(0f);
                mLayDateSelection.animate().translationY(0).alpha(1.0f).setDuration(600).setListener(null);

                // Restores the stored custom dates only when the stored item is CUSTOM and has
                // both dates. Otherwise the fields show mCalFrom and mCalTo, which are the current
                // time after a reset.
                DateRangeDataType dateRangeDataType = (DateRangeDataType) mFilterSelectionListener.getSelectedItem(mSelectedOption);

                if(dateRangeDataType == DateRangeDataType.CUSTOM && dateRangeDataType != null
                        && dateRangeDataType.getStartDate() != null && dateRangeDataType.getEndDate() != null) {
                    mTvFromDate.setText(dateRangeDataType.getStartDate());
                    mTvToDate.setText(dateRangeDataType.getEndDate());
                    mCalFrom = getCalFromDate(dateRangeDataType.getStartDate());
                    mCalTo = getCalFromDate(dateRangeDataType.getEndDate());
                } else {
                    mTvFromDate.setText(getDateInFormat(mCalFrom));
                    mTvToDate.setText(getDateInFormat(mCalTo));
                }

                // Non-mobile layouts commit the shown range at once by writing it into the shared
                // CUSTOM constant before notifying.
                if(!getActivity().getResources().getBoolean(R.bool.isMobile)) {
                    /** sets selection to custom range, and notifies this change to FilterSelectionListener */
                    DateRangeDataType.CUSTOM.setCustomDateRange(mTvFromDate.getText().toString(), mTvToDate.getText().toString());
                    mFilterSelectionListener.onItemSelected(DateRangeDataType.CUSTOM);
                }
            }
        }
    }

    /**
     * Uses the same DateService pattern as getCalFromDate, so text written here can be parsed back
     * into a calendar.
     */
    private String getDateInFormat(Calendar selectedDateCal) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateService.getCDFDateFormat());
        return dateFormat.format(selectedDateCal.getTime());
    }

    /**
     * If parsing fails, the stack trace is printed and the current time is returned, so a bad
     * stored date falls back to now.
     */
    private Calendar getCalFromDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateService.getCDFDateFormat());
        Date picked;
        try {
            picked = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(picked);
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
            return Calendar.getInstance();
        }
    }

    /**
     * The earliest allowed start is the end date shifted by getMinCustomStartDate() days. For
     * example, an offset of -90 with an end of 1 June gives a minimum start 90 days before 1 June.
     */
    private long getMinStartDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(mCalTo.getTime());
        cal.add(Calendar.DAY_OF_YEAR, DateRangeDataType.getMinCustomStartDate());
        return cal.getTimeInMillis();
    }

    /**
     * The latest allowed end is the start date plus the absolute offset. For example, a start of 1
     * January with an offset of -90 gives about 1 April. If that is after mCalToday, it is
     * replaced by the current moment.
     */
    private long getMaxEndDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(mCalFrom.getTime());
        cal.add(Calendar.DAY_OF_YEAR, Math.abs(DateRangeDataType.getMinCustomStartDate()));
        if(cal.getTime().after(mCalToday.getTime())) {
            cal = Calendar.getInstance();
            cal.setTime(new Date());
        }
        return cal.getTimeInMillis();
    }

    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.btn_header_back:
                    // Only notifies back; on mobile, a pending selection that was not confirmed
                    // with Done is not committed.
                    validateChanges();
                    break;

                case R.id.tv_clear:
                    resetDateFilter();
                    break;

                case R.id.tv_done_selection:
                    // Done commits what the view shows: the custom range, a preset, or a clear if
                    // nothing is checked. After that it always notifies back.
                    RadioButton rb = mRgDate.findViewById(mRgDate.getCheckedRadioButtonId());
                    if (rb != null) {
                        if (rb.getId() == R.id.rb_custom_date) {
                            // The range is stored as the from/to text on the shared CUSTOM
                            // constant, so the listener reads the dates from that constant.
                            DateRangeDataType.CUSTOM.setCustomDateRange(mTvFromDate.getText().toString(), mTvToDate.getText().toString());
                            mFilterSelectionListener.onItemSelected(DateRangeDataType.CUSTOM);
                        } else {
                            mFilterSelectionListener.onItemSelected(DateRangeDataType.getDateRangeType(rb.getId()));
                        }
                    } else {
                        mFilterSelectionListener.clearFilter(mSelectedOption);
                    }
                    // notify
                    mFilterSelectionListener.onBackButtonPressed();
                    break;

                case R.id.lay_start_date:
                    DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            mCalFrom.set(Calendar.YEAR, year);
                            mCalFrom.set(Calendar.MONTH, month);
                            mCalFrom.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // Clamps the picked start to the minimum allowed start and shows the
                            // clamped date; the picker's own minimum usually blocks earlier dates
                            // already.
                            if(getMinStartDate()>mCalFrom.getTimeInMillis()) {
                                mCalFrom.setTimeInMillis(getMinStartDate());
                                mTvFromDate.setText(getDateInFormat(mCalFrom));
                            } else {
                                mTvFromDate.setText(getDateInFormat(mCalFrom));
                            }
                            if(!getActivity().getResources().getBoolean(R.bool.isMobile)) {
                                DateRangeDataType.CUSTOM.setCustomDateRange(mTvFromDate.getText().toString(),mTvToDate.getText().toString());
                                mFilterSelectionListener.onItemSelected(DateRangeDataType.CUSTOM);
                            }
                        }
                    }, mCalFrom.get(Calendar.YEAR), mCalFrom.get(Calendar.MONTH), mCalFrom.get(Calendar.DAY_OF_MONTH));
                    // The start picker is limited to the range from the minimum allowed start up
                    // to the current end date, so start can never pass end.
                    dialogFragment.getDatePicker().setMinDate(getMinStartDate());
                    dialogFragment.getDatePicker().setMaxDate(mCalTo.getTimeInMillis());
                    dialogFragment.show();
                    break;

                case R.id.lay_end_date:
                    // The picked end is not clamped here; it relies on the picker limits set
                    // below.
                    dialogFragment = new DatePickerDialogFragment(getActivity(), (view, year, month, dayOfMonth) -> {
                        mCalTo.set(Calendar.YEAR, year);
                        mCalTo.set(Calendar.MONTH, month);
                        mCalTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        mTvToDate.setText(getDateInFormat(mCalTo));
                        if(!getActivity().getResources().getBoolean(R.bool.isMobile)) {
                            DateRangeDataType.CUSTOM.setCustomDateRange(mTvFromDate.getText().toString(),mTvToDate.getText().toString());
                            mFilterSelectionListener.onItemSelected(DateRangeDataType.CUSTOM);
                        }

                    }, mCalTo.get(Calendar.YEAR), mCalTo.get(Calendar.MONTH), mCalTo.get(Calendar.DAY_OF_MONTH));
                    // The end picker is limited to the range from the current start up to
                    // getMaxEndDate.
                    dialogFragment.getDatePicker().setMinDate(mCalFrom.getTimeInMillis());
                    dialogFragment.getDatePicker().setMaxDate(getMaxEndDate());
                    dialogFragment.show();
                    break;

            }
        }
    }

    /**
     * Returns true when the view differs from the listener's stored selection. With no button
     * checked, it returns true only if something is stored. A different type returns true. When
     * both are CUSTOM, it compares the date texts ignoring case and returns true if the stored
     * dates are missing. The same preset returns false.
     */
    public boolean isFilterApplied() {
        RadioButton rb = mRgDate.findViewById(mRgDate.getCheckedRadioButtonId());
        DateRangeDataType filterDataType = (DateRangeDataType) mFilterSelectionListener.getSelectedItem(mSelectedOption);
        if(rb != null) {
            DateRangeDataType viewDataType = DateRangeDataType.getDateRangeType(rb.getId());
            if(filterDataType != viewDataType) {
                return true;
            }
            if(viewDataType == DateRangeDataType.CUSTOM && filterDataType == DateRangeDataType.CUSTOM) {
                String[] dates = {filterDataType.getStartDate(), filterDataType.getEndDate()};
                if(dates[0] != null && dates[1] != null) {
                    return !dates[0].equalsIgnoreCase(mTvFromDate.getText().toString()) || !dates[1].equalsIgnoreCase(mTvToDate.getText().toString());
                }
                return true;
            }
        } else {
            return filterDataType != null;
        }
        return false;
    }

    /**
     * Only forwards the back press; it does not compare or commit pending changes.
     */
    public void validateChanges() {
        mFilterSelectionListener.onBackButtonPressed();
    }

}
