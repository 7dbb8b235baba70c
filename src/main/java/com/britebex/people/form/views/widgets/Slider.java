package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.SliderViewModel;

/**
 * Whole number between the question's minimum and maximum, chosen on a seek bar. Every change is
 * stored as the answer text; there is no answer until the bar is first moved.
 */
public class Slider extends WidgetView {

    private final SliderViewModel viewModel;
    private final QuestionActionListener questionActionListener;
    private SeekBar mSbSlider;
    private TextView mTvValue;
    private TextView mTvMin;
    private TextView mTvMax;
    /**
     * True while a stored answer is put on the bar, so that does not count as a change.
     */
    private boolean mIsPopulating;

    public Slider(Context context, WidgetViewModelHandler viewModelHandler, QuestionActionListener questionActionListener) {
        super(context);
        this.viewModel = (SliderViewModel) viewModelHandler;
        this.questionActionListener = questionActionListener;
        initViews();
    }

    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.lay_widget_slider, this);
        mSbSlider = findViewById(R.id.sb_slider);
        mTvValue = findViewById(R.id.tv_slider_value);
        mTvMin = findViewById(R.id.tv_slider_min);
        mTvMax = findViewById(R.id.tv_slider_max);
    }

    @Override
    public void setConfigurations() {
        // The bar counts from 0, so the question's range is shifted by its minimum.
        mSbSlider.setMax(Math.max(viewModel.getMaxRange() - viewModel.getMinRange(), 0));
        mTvMin.setText(String.valueOf(viewModel.getMinRange()));
        mTvMax.setText(String.valueOf(viewModel.getMaxRange()));
    }

    @Override
    public void setListeners() {
        mSbSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = progress + viewModel.getMinRange();
                mTvValue.setText(String.valueOf(value));
                if (!mIsPopulating) {
                    viewModel.prepareAnswerRecord(null, String.valueOf(value));
                    questionActionListener.updateAnswerData(viewModel.getQueEty());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void populateGivenAnswers() {
        mIsPopulating = true;
        AnswerDto answerDto = viewModel.getAnswer();
        Integer value = answerDto != null ? parseValue(answerDto.getAnswer()) : null;
        if (value != null) {
            mSbSlider.setProgress(value - viewModel.getMinRange());
            mTvValue.setText(String.valueOf(value));
        } else {
            mSbSlider.setProgress(0);
            mTvValue.setText(getResources().getString(R.string.form_slider_no_value));
        }
        mIsPopulating = false;
    }

    private static Integer parseValue(String answer) {
        if (answer == null) {
            return null;
        }
        try {
            return (int) Double.parseDouble(answer.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
