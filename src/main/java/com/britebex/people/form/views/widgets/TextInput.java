/*
 * A free-text answer widget. It inflates an EditText from a layout and styles it. It then applies
 * an input type or character filter chosen by the view model's input type code, and fills in any
 * stored answer. Edits go through MyTextWatcher, which waits until typing has paused for 800 ms.
 * It then records the text with viewModel.prepareAnswerRecord and hands the question entity to
 * questionActionListener.updateAnswerData. existingAnsText holds the last loaded or saved text, so
 * a pause that leaves the text unchanged saves nothing.
 */
package com.britebex.people.form.views.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.microsoft.appcenter.utils.HandlerUtils;
import com.britebex.people.R;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.WidgetViewModelHandler;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.TextInputViewModel;
import com.britebex.people.util.ColorHelper;
import com.britebex.people.util.StringUtils;

import java.util.TimerTask;

public class TextInput extends WidgetView {

    /**
     * These codes are compared with viewModel.getInputType() in configEditText. Any other value
     * leaves the layout's input type unchanged and adds no filter.
     */
    public static int TEXT = 0; // Plain text, no filter
    public static int TEXT_WITHOUT_SPACE = 1; // Only alphabetic , ignores space
    public static int TEXT_ALPHANUMERIC = 2; // alphabetic and numeric
    public static int TEXT_DECIMAL = 3; // Signed decimal
    public static int TEXT_NUMBER = 4; // Signed integer


    private final TextInputViewModel viewModel;
    private EditText et;
    QuestionActionListener questionActionListener;

    public TextInput(Context context, WidgetViewModelHandler widgetViewModel, QuestionActionListener questionActionListener){
        super(context);
        // The handler must be a TextInputViewModel; any other type fails here with a
        // ClassCastException.
        viewModel = (TextInputViewModel) widgetViewModel;
        this.questionActionListener = questionActionListener;
        // viewModel and questionActionListener are assigned first; configEditText and
        // populateGivenAnswers both read viewModel.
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

        AnswerDto ansDto = viewModel.getAnswer();
        if (ansDto != null){
            String ans = ansDto.getAnswer();
            // Recording the loaded text means that if the watcher is already attached, the save
            // scheduled by the setText below matches it and is skipped.
            existingAnsText = ans;
            this.et.setText(ans);
            // Moves the cursor to the end of the loaded text.
            this.et.setSelection(et.getText().length());
        }
    }

    /* EditText styling */
    private void configEditText(){
        et.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg, null));
        et.setTextColor(ColorHelper.getColor(R.color.form_widget_selection_color));

        float pixels = getResources().getDimension(R.dimen.answer_text_size);
        // getDimension returns pixels, but setTextSize(float) takes scaled pixels. Dividing by
        // density converts back; for example, 48 px at density 3.0 gives 16.
        float dp = pixels / getResources().getDisplayMetrics().density;
        et.setTextSize(dp);

        int pdngTB = (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb);

        et.setPadding(pdngTB, pdngTB, pdngTB, pdngTB);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int lrMrgin = (int)getResources().getDimension(R.dimen.form_widget_margin_lr);
        int tbMrgin = (int)getResources().getDimension(R.dimen.form_widget_margin_tb);

        params.setMargins(lrMrgin, tbMrgin ,lrMrgin, tbMrgin);
        et.setLayoutParams(params);

        int inputType = viewModel.getInputType();

        if (TEXT == inputType){
            // A multi-line field keeps the layout's own input type. Only a single-line field is
            // switched to plain text with sentence capitalisation.
            if (viewModel.getNoOfLines() <= 1){
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            }
        }else if (TEXT_ALPHANUMERIC == inputType){
            // setFilters replaces the whole filter array, so any filters declared in the layout
            // are dropped for these two codes.
            et.setFilters(new InputFilter[]{aphaNumericFilter});
        }else if (TEXT_WITHOUT_SPACE == inputType){
            et.setFilters(new InputFilter[]{textWithoutSpaceFilter});
        }else if (TEXT_DECIMAL == inputType){
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if (TEXT_NUMBER == inputType){
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        // Applied for every input type, so numeric fields also reserve space for the configured
        // number of lines.
        et.setMinLines(viewModel.getNoOfLines());
    }
    /**
     * Removes every character in start..end that is not a letter or digit. Returning null
     * accepts the input unchanged.
     */
    InputFilter aphaNumericFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder sb = new StringBuilder(source);
        boolean removed = false;
        // Walking backwards means a deletion at k does not shift indexes still to be visited. For
        // example, "a-b" checks 'b' and keeps it, then deletes '-' to give "ab".
        for (int k = end - 1; k >= start; k--) {
            if (!Character.isLetterOrDigit(source.charAt(k))) {
                sb.deleteCharAt(k);
                removed = true;
            }
        }
        return removed ? sb : null;
    };
    /**
     * Letters only; the first digit or space in each edit is dropped.
     */
    InputFilter textWithoutSpaceFilter = (source, start, end, dest, dstart, dend) -> {
        for (int k = start; k < end; k++) {
            // The loop returns at the first non-letter it finds. Pasting "ab1" returns "ab", while
            // an all-letter edit returns null and is accepted as typed.
            StringBuilder sb = new StringBuilder(source);
            if (!Character.isLetter(source.charAt(k))) {
                sb.deleteCharAt(k);
                return sb;
            }
        }
        return null;
    };

    /**
     * The last text loaded or saved. It stays null until an answer is populated or the first save
     * runs.
     */
    private String existingAnsText = null;



    /**
     * A debouncing watcher: each change replaces the pending Timer, so only the last edit in a
     * burst is saved.
     */
    private class MyTextWatcher implements TextWatcher{
        private java.util.Timer timer = null;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Cancelling the previous Timer discards its scheduled save and ends its thread.
            if (timer != null) {
                timer.cancel();
            }
            timer = new java.util.Timer();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            final String text = editable.toString();

            // Captured so the task cancels its own Timer, even after the field points at a newer
            // one.
            final java.util.Timer saveTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    saveTimer.cancel();

                    // TimerTask runs on the Timer's background thread, so the comparison, save and
                    // listener call are posted to the UI thread.
                    HandlerUtils.runOnUiThread(() -> {

                        // delete it if text is empty, else insert/update
                        if ( ! StringUtils.compare(existingAnsText, text) ){

                            viewModel.prepareAnswerRecord(null, text.length() > 0? text : null);
                            questionActionListener.updateAnswerData(viewModel.getQueEty());
                            // Updated only after a save. If the user types a character and deletes
                            // it within the pause, the final text matches and no second save
                            // happens.
                            existingAnsText = text;
                        }
                    });
                }
            }, 800); // save once typing has paused


            //updating edittext bg based on the value entered
            if (TextUtils.isEmpty(text)){
                // The background changes immediately on every edit, while the save waits for the
                // timer.
                et.setBackground( getResources().getDrawable(R.drawable.custom_edittext_bg, null));
            } else {
                et.setBackground( getResources().getDrawable(R.drawable.custom_edittext_bg_blue, null));
            }

        }
    }

}
