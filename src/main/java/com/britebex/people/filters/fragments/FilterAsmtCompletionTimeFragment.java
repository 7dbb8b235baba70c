/*
 * Shows a filter screen for the assessment completion time. It offers a spinner of
 * AsmtCompletionTimeSelectionType titles and a text field that opens a time picker. The host must
 * call setFilterSelectionListener before the view is created, because onCreateView reads the
 * current selection from that listener. Every change writes into the single
 * mFilterAsmtCompletionTimeDetails object and pushes it back through onItemSelected. Clear
 * discards the object and rebuilds the default state.
 */
package com.britebex.people.filters.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.britebex.people.R;
import com.britebex.people.filters.defined_data_types.AsmtCompletionTimeSelectionType;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.filters.models.FilterAsmtCompletionTimeDetails;
import com.britebex.people.managers.AppManager;
import com.britebex.people.util.DateService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilterAsmtCompletionTimeFragment extends Fragment {
    private final String LOG_TAG = FilterAsmtCompletionTimeFragment.class.getName();
    private ImageButton mBtnHeaderBack;
    private TextView mTvDoneSelection;
    private TextView mTvFilterTitle;
    private TextView mTvClear;
    private AppCompatSpinner mSpinnerCompletionTime;
    private FilterSelectionListener mFilterSelectionListener;
    private FilterAsmtCompletionTimeDetails mFilterAsmtCompletionTimeDetails;
    private TextView mTvCompletionTime;
    private TimePickerDialog mTimePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_asmt_completion_time, container, false);
        // The stored item is cast to the completion-time details type and may be null;
        // inflateDurationTypes replaces a null with a fresh object.
        mFilterAsmtCompletionTimeDetails = (FilterAsmtCompletionTimeDetails)mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_COMPLETION_TIME);
        initViews(view);
        setViewsListeners();
        setTitle();
        // This must run after initViews, since it writes into mTvCompletionTime and the spinner.
        inflateDurationTypes();
        return view;
    }

    private void initViews(View parent) {
        mBtnHeaderBack = (ImageButton) parent.findViewById(R.id.btn_header_back);
        mTvDoneSelection = (TextView)parent.findViewById(R.id.tv_done_selection);
        mTvFilterTitle = (TextView)parent.findViewById(R.id.tv_filter_title);
        mTvClear = (TextView)parent.findViewById(R.id.tv_clear);
        mSpinnerCompletionTime = (AppCompatSpinner)parent.findViewById(R.id.spinner_completion_time);
        mTvCompletionTime = (TextView)parent.findViewById(R.id.tv_completion_time);
        //For mobile: Show back and done btn
        if(getActivity().getResources().getBoolean(R.bool.isMobile)){
            mBtnHeaderBack.setVisibility(View.VISIBLE);
            mTvDoneSelection.setVisibility(View.VISIBLE);
        }
    }

    private void setViewsListeners() {
        // Each view gets its own listener instance, and onClick tells them apart by view id.
        mBtnHeaderBack.setOnClickListener(new ViewClickListener());
        mTvClear.setOnClickListener(new ViewClickListener());
        mTvDoneSelection.setOnClickListener(new ViewClickListener());
        mTvCompletionTime.setOnClickListener(new ViewClickListener());
    }

    public void setFilterSelectionListener(FilterSelectionListener filterSelectionListener) {
        this.mFilterSelectionListener = filterSelectionListener;
    }

    private void setTitle() {
        String title = getString(FilterOptionDataType.OPTION_TYPE_COMPLETION_TIME.getTitle(mFilterSelectionListener.getModuleFilter()));
        mTvFilterTitle.setText(title);
        mTvClear.setText(getResources().getString(R.string.txt_clear));
    }

    public void inflateDurationTypes(){
        // A null here means no earlier selection, or a reset has just run. A new object is created
        // so the setters in the spinner and time-picker callbacks never act on null.
        if(mFilterAsmtCompletionTimeDetails == null) {
            mFilterAsmtCompletionTimeDetails = new FilterAsmtCompletionTimeDetails();
        }
        mTvCompletionTime.setText(getFormattedTime());
        ArrayList<String> durationDetails = new ArrayList<>();
        // The adapter wraps this list, which is still empty. The titles are added further down and
        // shown through notifyDataSetChanged.
        ArrayAdapter<String> filterTypeArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, durationDetails);
        filterTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCompletionTime.setAdapter(filterTypeArrayAdapter);
        mSpinnerCompletionTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner position is used as an enum ordinal, so the list must keep values()
                // order; for example, position 2 maps to values()[2].
                mFilterAsmtCompletionTimeDetails.setAsmtCompletionTimeSelectionType(AsmtCompletionTimeSelectionType.values()[position]);
                mFilterSelectionListener.onItemSelected(mFilterAsmtCompletionTimeDetails);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        for(AsmtCompletionTimeSelectionType asmtCompletionTimeSelectionType: AsmtCompletionTimeSelectionType.values()){
            durationDetails.add(asmtCompletionTimeSelectionType.getTitle());
        }
        filterTypeArrayAdapter.notifyDataSetChanged();
        // The saved type's ordinal is used as the spinner position, which holds only because the
        // titles were added in values() order.
        mSpinnerCompletionTime.setSelection(mFilterAsmtCompletionTimeDetails.getAsmtCompletionTimeSelectionType().ordinal());
    }

    private class ViewClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btn_header_back:
                    mFilterSelectionListener.onBackButtonPressed();
                    break;
                case R.id.tv_completion_time:
                    // The picker opens at the stored completion time, or at the current time when
                    // none is set yet.
                    showTimePicker((mFilterAsmtCompletionTimeDetails.getCompletionTime() != null) ? mFilterAsmtCompletionTimeDetails.getCompletionTime() : new Date());
                    break;
                case R.id.tv_clear:
                    resetFilter();
                    break;
                case R.id.tv_done_selection:
                    // Done sends the details before going back, so the last state reaches the
                    // listener even if no callback has fired.
                    mFilterSelectionListener.onItemSelected(mFilterAsmtCompletionTimeDetails);
                    mFilterSelectionListener.onBackButtonPressed();
                    break;
            }
        }
    }

    public void resetFilter() {
        // The text is blanked here; inflateDurationTypes below then sets it to the empty string
        // that getFormattedTime returns for a fresh object.
        mTvCompletionTime.setText(null);
        mFilterAsmtCompletionTimeDetails = null;
        inflateDurationTypes();
        // Without the mobile done button, Clear itself tells the listener to drop this filter.
        if(!getActivity().getResources().getBoolean(R.bool.isMobile)){
            mFilterSelectionListener.clearFilter(FilterOptionDataType.OPTION_TYPE_COMPLETION_TIME);
        }
    }

    private void showTimePicker(Date currentTime) {
        // The calendar keeps the date part of currentTime, and only the hour and minute are
        // replaced. For example, a stored time of 09:15 with 14:30 picked gives 14:30 on the same
        // day.
        final Calendar c = Calendar.getInstance();
        c.setTime(currentTime);
        mTimePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                // The time is written into whatever details object is current when the dialog
                // returns.
                mFilterAsmtCompletionTimeDetails.setCompletionTime(c.getTime());
                mTvCompletionTime.setText(getFormattedTime());
                mFilterSelectionListener.onItemSelected(mFilterAsmtCompletionTimeDetails);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), !AppManager.getCDFFormat().isTwelveHourFormat());
        mTimePickerDialog.show();
    }

    private String getFormattedTime() {
        // Returns an empty string when no time has been chosen, so the field shows blank.
        if(mFilterAsmtCompletionTimeDetails.getCompletionTime() != null) {
            return DateService.getCurrentTimeString(mFilterAsmtCompletionTimeDetails.getCompletionTime());
        } else {
            return "";
        }
    }
}
