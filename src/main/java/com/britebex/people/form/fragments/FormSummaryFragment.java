package com.britebex.people.form.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.britebex.people.R;
import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;
import com.britebex.people.form.viewmodels.AuditDataModel;
import com.britebex.people.form.viewmodels.FormViewModel;

/**
 * Top of the form screen: the form type, location and employee, how many questions are answered,
 * and a link to the form's development plans (shown when the host allows them).
 */
public class FormSummaryFragment extends Fragment {

    private static final String TAG = FormSummaryFragment.class.getName();

    private FormViewModel mFormViewModel;
    private TextView mTvFormType;
    private TextView mTvLocation;
    private TextView mTvEmployee;
    private TextView mTvProgress;
    private TextView mTvActionPlans;
    private ProgressBar mPbProgress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_summary, container, false);
        mTvFormType = view.findViewById(R.id.tv_form_type);
        mTvLocation = view.findViewById(R.id.tv_form_location);
        mTvEmployee = view.findViewById(R.id.tv_form_employee);
        mTvProgress = view.findViewById(R.id.tv_form_progress);
        mTvActionPlans = view.findViewById(R.id.tv_form_action_plans);
        mPbProgress = view.findViewById(R.id.pb_form_progress);
        mTvActionPlans.setOnClickListener(v -> {
            if (getActivity() instanceof SummaryListener) {
                ((SummaryListener) getActivity()).openActionPlans();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFormViewModel = new ViewModelProvider(requireActivity()).get(FormViewModel.class);
        showFormInfo();
        mFormViewModel.updateDataAndNotify().observe(getViewLifecycleOwner(), loaded -> {
            if (Boolean.TRUE.equals(loaded)) {
                showFormInfo();
                refresh();
            }
        });
    }

    private void showFormInfo() {
        AuditDataModel dataModel = mFormViewModel.getDataModel();
        if (dataModel == null) {
            return;
        }
        mTvFormType.setText(dataModel.getFormTypeTitle());
        mTvLocation.setText(getString(R.string.form_label_location,
                dataModel.getLocationAbbr() != null ? dataModel.getLocationAbbr() : ""));
        EmployeeInfo employee = dataModel.getAsmtEmp();
        if (employee != null && employee.getUiName() != null) {
            mTvEmployee.setText(getString(R.string.form_employee_name, employee.getUiName()));
            mTvEmployee.setVisibility(View.VISIBLE);
        } else {
            mTvEmployee.setVisibility(View.GONE);
        }
    }

    /**
     * Recounts the answered questions and the development plans.
     */
    public void refresh() {
        if (mFormViewModel == null || mFormViewModel.getDataModel() == null || getView() == null) {
            return;
        }
        AuditDataModel dataModel = mFormViewModel.getDataModel();
        int total = dataModel.getTotalQuestionsCounts();
        int answered = dataModel.getTotalAnsweredQuestion();
        mTvProgress.setText(getString(R.string.form_answered_count, answered, total));
        mPbProgress.setProgress(total > 0 ? answered * 100 / total : 0);

        if (getActivity() instanceof SummaryListener && ((SummaryListener) getActivity()).isActionPlanAvailable()
                && mFormViewModel.getTrnAuditId() != null) {
            mTvActionPlans.setText(getString(R.string.action_plan_with_count,
                    dataModel.getPlanCount(mFormViewModel.getTrnAuditId())));
            mTvActionPlans.setVisibility(View.VISIBLE);
        } else {
            mTvActionPlans.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity.
     */
    public interface SummaryListener {
        boolean isActionPlanAvailable();

        void openActionPlans();
    }
}
