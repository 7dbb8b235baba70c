package com.britebex.people.form.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.form.adapters.MultipleQuestionAdapter;
import com.britebex.people.form.interfaces.CategoryActionListener;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.values.NotifyAdapter;
import com.britebex.people.form.viewmodels.AuditDataModel;
import com.britebex.people.form.viewmodels.FormViewModel;
import com.britebex.people.model.QuestionEntity;

/**
 * The questions of the form, one section per category. The host activity answers the question
 * and category actions (it implements both listeners) and tells this fragment which rows to
 * redraw.
 */
public class FormQuestionsFragment extends Fragment {

    private static final String TAG = FormQuestionsFragment.class.getName();

    private FormViewModel mFormViewModel;
    private RecyclerView mRvQuestions;
    private TextView mTvNoQuestions;
    private LinearLayoutManager mLayoutManager;
    private MultipleQuestionAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_questions, container, false);
        mRvQuestions = view.findViewById(R.id.rv_form_questions);
        mTvNoQuestions = view.findViewById(R.id.tv_no_questions);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRvQuestions.setLayoutManager(mLayoutManager);
        // Rows are rebuilt in place; change animations would flash the answer widgets.
        mRvQuestions.setItemAnimator(null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFormViewModel = new ViewModelProvider(requireActivity()).get(FormViewModel.class);
        mFormViewModel.updateDataAndNotify().observe(getViewLifecycleOwner(), loaded -> {
            if (Boolean.TRUE.equals(loaded)) {
                showQuestions();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
    }

    /**
     * Puts the loaded questions on screen; the adapter is made once the audit's transaction id is
     * known.
     */
    private void showQuestions() {
        AuditDataModel dataModel = mFormViewModel.getDataModel();
        if (mAdapter == null) {
            mAdapter = new MultipleQuestionAdapter(requireActivity(), mFormViewModel.getTrnAuditId(),
                    dataModel.getLocationId(), dataModel.isEvaluationProcess());
            mAdapter.setListeners((CategoryActionListener) requireActivity(), (QuestionActionListener) requireActivity());
            mAdapter.setShowHelpUpfront(dataModel.showHelpUpfront());
            mRvQuestions.setAdapter(mAdapter);
        }
        mAdapter.setData(dataModel.getCatListWithSubParams());
        boolean isEmpty = dataModel.getCatListWithSubParams().isEmpty();
        mTvNoQuestions.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRvQuestions.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws what an action on the question touched.
     */
    public void refreshQuestion(QuestionEntity question, NotifyAdapter scope) {
        if (mAdapter == null || scope == null) {
            return;
        }
        switch (scope) {
            case NONE:
                break;
            case CURRENT_ITEM:
                refreshItem(question.getQuestionId());
                break;
            case CURRENT_PARENT:
                refreshItem(question.getParentQuestionId());
                break;
            case CURRENT_ITEM_WITH_PARENT:
                refreshItem(question.getQuestionId());
                refreshItem(question.getParentQuestionId());
                break;
            case CURRENT_SECTION:
            case ALL_SECTIONS:
            default:
                refreshAll();
                break;
        }
    }

    /**
     * Redraws every row, e.g. after questions were added or removed.
     */
    public void refreshAll() {
        if (mAdapter != null) {
            mAdapter.notifyAllSectionsDataSetChanged();
        }
    }

    private void refreshItem(String questionId) {
        int[] position = mFormViewModel.getDataModel().getAdapterSectionPosition(questionId);
        if (position[0] >= 0) {
            mAdapter.notifySectionItemChanged(position[0], position[1]);
        }
    }

    /**
     * Brings the question to the top of the list, e.g. the first unanswered required one.
     */
    public void scrollToQuestion(String questionId) {
        if (mAdapter == null || questionId == null) {
            return;
        }
        int[] position = mFormViewModel.getDataModel().getAdapterSectionPosition(questionId);
        if (position[0] >= 0) {
            mLayoutManager.scrollToPositionWithOffset(mAdapter.getAdapterPositionForSectionItem(position[0], position[1]), 0);
        }
    }
}
