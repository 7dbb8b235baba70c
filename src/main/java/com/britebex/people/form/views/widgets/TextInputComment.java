/*
 * An editor for a question's free-text comment. It uses the same EditText layout as the answer
 * widget, with a hint and its own padding and margins. It shows the stored comment from the
 * question record when that comment is not blank. A debounced watcher writes the text to the
 * record 800 ms after typing pauses and passes the question entity to
 * questionActionListener.updateComment. Unlike the answer widget, it keeps no copy of the last
 * saved text, so every pause saves.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.microsoft.appcenter.utils.HandlerUtils;
import com.britebex.people.R;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.util.ColorHelper;

import java.util.TimerTask;

public class TextInputComment extends WidgetView {

    QuestionEntity questionEntity;
    private EditText et;
    QuestionActionListener questionActionListener;

    public TextInputComment(Context context, QuestionEntity queEty, QuestionActionListener questionActionListener) {
        super(context);
        this.questionEntity = queEty;
        this.questionActionListener = questionActionListener;
        // questionEntity is assigned first because populateGivenAnswers reads its record.
        super.initViews();
    }

    @Override
    public void inflateViews() {
        this.inflate(getContext(), R.layout.lay_widget_edittext, this);
        et = (EditText) this.findViewById(R.id.et);
    }

    @Override
    public void setConfigurations() {
        configEditText();
    }

    @Override
    public void setListeners() {
        et.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    public void populateGivenAnswers() {
        // A stored comment made only of spaces is not shown, so the field stays empty.
        // getQueRecord() is called without a null check and must return a record.
        if (questionEntity.getQueRecord().getComments() != null && questionEntity.getQueRecord().getComments().trim().length() > 0){
            et.setText(questionEntity.getQueRecord().getComments());
        }
    }

    /* EditText styling */
    private void configEditText(){
        et.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg, null));
        et.setTextColor(ColorHelper.getColor(R.color.form_widget_selection_color));

        float pixels = getResources().getDimension(R.dimen.answer_text_size);
        // Converts pixels to the scaled-pixel unit that setTextSize(float) expects; for example,
        // 48 px at density 3.0 gives 16.
        float dp = pixels / getResources().getDisplayMetrics().density;
        et.setTextSize(dp);

        int pdngSize = (int)getResources().getDimension(R.dimen.dp_5);
        // The same dp_5 dimension pads all four sides.
        et.setPadding(pdngSize, pdngSize, pdngSize, pdngSize);
        et.setHint(getResources().getString(R.string.add_comment_hint));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The left and right margins use the answer widget's padding dimension, while top and
        // bottom use the margin dimension.
        int mrginLR = (int)getResources().getDimension(R.dimen.form_ans_widget_padding_lr);
        int mrginTB = (int)getResources().getDimension(R.dimen.form_widget_margin_tb);

        params.setMargins(mrginLR, mrginTB ,mrginLR, mrginTB);
        et.setLayoutParams(params);

    }


    private class MyTextWatcher implements TextWatcher{
        private java.util.Timer timer;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Cancelling the earlier Timer drops its pending save, so only the last change in a
            // burst is written.
            if (timer != null) timer.cancel();
            timer = new java.util.Timer();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            final String text = editable.toString();
            // Captured so the task cancels the Timer that ran it, not whichever Timer is current
            // later.
            final java.util.Timer saveTimer = timer;

            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // The record update and listener call run on the UI thread, not on the Timer's
                    // background thread.
                    HandlerUtils.runOnUiThread(() -> {

                    // clear the comment if text is empty or just spaces, else insert/update
                        questionEntity.getQueRecord().setComments(text.trim().length() > 0? text : null);
                        // Called on every pause, even when the text equals the stored comment,
                        // because nothing here tracks the last saved value.
                        questionActionListener.updateComment(questionEntity);

                    });
                    // Runs after the UI work has been posted, ending this Timer's thread without
                    // affecting the posted update.
                    saveTimer.cancel();
                }
            }, 800); // save once typing has paused

            //updating edittext bg based on the value entered
            if (TextUtils.isEmpty(text)){
                et.setBackground( getResources().getDrawable(R.drawable.custom_edittext_bg, null));
            } else {
                // Switches to the blue background at once when the field has text, independent of
                // the delayed save.
                et.setBackground( getResources().getDrawable(R.drawable.custom_edittext_bg_blue, null));
            }
        }
    }

}
