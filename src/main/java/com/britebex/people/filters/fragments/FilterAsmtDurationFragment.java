/*
 * Shows a filter screen for assessment duration. It has a minutes text field and a spinner of
 * AsmtDurationSelectionType titles. The host must call setFilterSelectionListener before the view
 * is created, since onCreateView reads the saved selection from it. Each keystroke and each
 * spinner pick updates the single mFilterAsmtDurationDetails object and sends it to the listener.
 * Clear drops the object and rebuilds the defaults.
 */
package com.britebex.people.filters.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.britebex.people.R;
import com.britebex.people.filters.defined_data_types.AsmtDurationSelectionType;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.filters.models.FilterAsmtDurationDetails;

import java.util.ArrayList;

public class FilterAsmtDurationFragment extends Fragment {
    private final String LOG_TAG = FilterAsmtDurationFragment.class.getName();
    private ImageButton mBtnHeaderBack;
    private TextView mTvDoneSelection;
    private TextView mTvFilterTitle;
    private TextView mTvClear;
    private EditText mEtDurationMins;
    private AppCompatSpinner mSpinnerDuration;
    private FilterSelectionListener mFilterSelectionListener;
    private FilterAsmtDurationDetails mFilterAsmtDurationDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_asmt_duration, container, false);
        // The saved item may be null; inflateDurationTypes then creates a fresh object.
        mFilterAsmtDurationDetails = (FilterAsmtDurationDetails)mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_DURATION);
        initViews(view);
        setViewsListeners();
        setTitle();
        // This runs after setViewsListeners, so the setText in inflateDurationTypes already fires
        // the text watcher. The watcher writes the same text back into the details and notifies
        // the listener.
        inflateDurationTypes();
        return view;
    }

    private void initViews(View parent) {
        mBtnHeaderBack = (ImageButton) parent.findViewById(R.id.btn_header_back);
        mTvDoneSelection = (TextView)parent.findViewById(R.id.tv_done_selection);
        mTvFilterTitle = (TextView)parent.findViewById(R.id.tv_filter_title);
        mTvClear = (TextView)parent.findViewById(R.id.tv_clear);
        mSpinnerDuration = (AppCompatSpinner) parent.findViewById(R.id.spinner_duration);
        mEtDurationMins = (EditText)parent.findViewById(R.id.et_duration_minutes);
        //For mobile: Show back and done btn
        if(getActivity().getResources().getBoolean(R.bool.isMobile)){
            mBtnHeaderBack.setVisibility(View.VISIBLE);
            mTvDoneSelection.setVisibility(View.VISIBLE);
        }
    }

    private void setViewsListeners() {
        mBtnHeaderBack.setOnClickListener(new ViewClickListener());
        mTvClear.setOnClickListener(new ViewClickListener());
        mTvDoneSelection.setOnClickListener(new ViewClickListener());
        // The watcher stores the raw text on every edit, so the listener sees each partial value.
        mEtDurationMins.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a lone "0" is rejected, so a value typed from empty cannot start with zero,
                // while "10" is accepted. clear() changes the Editable again, so afterTextChanged
                // runs once more with "" and stores that empty string.
                if((s.toString().length() == 1) && (s.toString().startsWith("0"))) {
                    s.clear();
                    return;
                }

                // The text is stored as a string without parsing, so no numeric check happens
                // here.
                mFilterAsmtDurationDetails.setDurationInMinutes(s.toString());
                mFilterSelectionListener.onItemSelected(mFilterAsmtDurationDetails);
            }
        });
    }

    public void setFilterSelectionListener(FilterSelectionListener filterSelectionListener) {
        this.mFilterSelectionListener = filterSelectionListener;
    }

    private void setTitle() {
        String title = getString(FilterOptionDataType.OPTION_TYPE_DURATION.getTitle(mFilterSelectionListener.getModuleFilter()));
        mTvFilterTitle.setText(title);
        mTvClear.setText(getResources().getString(R.string.txt_clear));
    }

    public void inflateDurationTypes(){
        // A null means nothing was saved, or a reset has just run.
        if(mFilterAsmtDurationDetails == null) {
            mFilterAsmtDurationDetails = new FilterAsmtDurationDetails();
        }
        // This also runs on reset, where the watcher pushes the fresh object's duration text to
        // the listener.
        mEtDurationMins.setText(mFilterAsmtDurationDetails.getDurationInMinutes());
        ArrayList<String> durationDetails = new ArrayList<>();
        // The adapter wraps the still-empty list, and the titles are added below it.
        ArrayAdapter<String> filterTypeArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, durationDetails);
        filterTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDuration.setAdapter(filterTypeArrayAdapter);
        mSpinnerDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions map straight to enum ordinals, so the titles must stay in
                // values() order.
                mFilterAsmtDurationDetails.setAsmtDurationSelectionType(AsmtDurationSelectionType.values()[position]);
                mFilterSelectionListener.onItemSelected(mFilterAsmtDurationDetails);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        for(AsmtDurationSelectionType asmtDurationSelectionType: AsmtDurationSelectionType.values()){
            durationDetails.add(asmtDurationSelectionType.getTitle());
        }
        filterTypeArrayAdapter.notifyDataSetChanged();
        // The saved type's ordinal becomes the spinner position, matching the order the titles
        // were added in.
        mSpinnerDuration.setSelection(mFilterAsmtDurationDetails.getAsmtDurationSelectionType().ordinal());
    }

    private class ViewClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btn_header_back:
                    mFilterSelectionListener.onBackButtonPressed();
                    break;
                case R.id.tv_clear:
                    resetFilter();
                    break;
                case R.id.tv_done_selection:
                    // Done sends the current details before going back, so the last state reaches
                    // the listener.
                    mFilterSelectionListener.onItemSelected(mFilterAsmtDurationDetails);
                    mFilterSelectionListener.onBackButtonPressed();
                    break;
            }
        }
    }

    public void resetFilter() {
        // The old object is dropped so inflateDurationTypes rebuilds the defaults into both views.
        mFilterAsmtDurationDetails = null;
        inflateDurationTypes();
        // Only when the done button is hidden (not mobile) does Clear tell the listener to remove
        // this filter.
        if(!getActivity().getResources().getBoolean(R.bool.isMobile)){
            mFilterSelectionListener.clearFilter(FilterOptionDataType.OPTION_TYPE_DURATION);
        }
    }
}
