/*
 * Base layout for form answer widgets: a LinearLayout whose initViews runs four overridable hooks
 * in a fixed order, plus factory methods that build styled radio buttons, toggle-style and plain
 * check boxes, and action buttons from shared drawables, colors and dimensions. Subclasses
 * override the hooks they need and call the factories to build their answer controls. The hooks
 * defined here do nothing.
 */
package com.britebex.people.form.views.values;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.britebex.people.R;
import com.britebex.people.form.interfaces.WidgetViewInitializer;
import com.britebex.people.util.ColorHelper;
import com.britebex.people.util.ColorStateUtil;

/**
 * root class for all widgets.
 */

public abstract class WidgetView extends LinearLayout implements WidgetViewInitializer {

    public final long DELAY = 800;

    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * Only this constructor forces vertical orientation and full-width, wrap-height layout params;
     * the attribute-set constructors leave orientation and size to XML attributes and the platform
     * defaults.
     */
    public WidgetView(Context p_context) {
        super(p_context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A common method that invokes all other initializations steps once.
     */
    public void initViews() {
        // The order means a subclass's views exist before they are configured, wired with
        // listeners and filled with saved answers. Each call runs every hook once, with no guard
        // against calling initViews twice.
        inflateViews();
        setConfigurations();
        setListeners();
        populateGivenAnswers();
    }

    /**
     * Empty default hooks: a subclass overrides only the steps it needs, and any step it leaves
     * alone does nothing during initViews.
     */
    @Override
    public void inflateViews() {

    }

    @Override
    public void setConfigurations() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void populateGivenAnswers() {

    }

    /**
     * @return an instance of RadioButton which can be used across the application
     */
    public RadioButton getRadioButton(boolean p_isFlatUI) {
        RadioButton rb = new RadioButton(getContext());
        // RadioGroup.LayoutParams lets the button be added to a RadioGroup while keeping the
        // margins set below.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // The flat style hides the radio circle and relies on a selector background and
        // state-based text colors; the other style keeps a custom radio indicator, has no
        // background, uses a fixed normal text color and uses the vertical-list margins.
        if (p_isFlatUI) {
            rb.setButtonDrawable(null);
            rb.setBackground(getResources().getDrawable(R.drawable.dr_widget_flat_radio, null));
            rb.setTextColor(ColorStateUtil.getFlatUIRadioTextColorStates(getContext()));
            rb.setPadding((int) getResources().getDimension(R.dimen.form_ans_widget_padding_lr),
                    (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                    (int) getResources().getDimension(R.dimen.form_ans_widget_padding_lr),
                    (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb));
            params.setMargins((int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                    (int) getResources().getDimension(R.dimen.form_widget_margin_tb),
                    (int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                    (int) getResources().getDimension(R.dimen.form_widget_margin_tb));
        } else {
            rb.setBackground(null);
            rb.setButtonDrawable(getResources().getDrawable(R.drawable.dr_widget_radio, null));
            rb.setTextColor(ColorHelper.getColor(R.color.form_widget_normal_color));
            // Left padding uses its own dimension while the other three sides share the vertical
            // padding value.
            rb.setPadding((int) getResources().getDimension(R.dimen.form_ans_radio_button_left_padding_tb),(int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                    (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                    (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb));
            params.setMargins((int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                    (int) getResources().getDimension(R.dimen.form_widget_margin_tb_for_vertical),
                    (int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                    (int) getResources().getDimension(R.dimen.form_widget_margin_tb_for_vertical));
        }
        // getDimension returns pixels and setTextSize(float) takes scaled pixels, so dividing by
        // density turns a dimension declared in dp back into a plain number used as sp. Example:
        // 16dp at density 2 is 32px, and 32 divided by 2 gives setTextSize(16). Every factory here
        // uses the same conversion.
        rb.setTextSize(getResources().getDimension(R.dimen.answer_text_size) / getResources().getDisplayMetrics().density);
        rb.setLayoutParams(params);

        return rb;
    }

    /**
     * @return an instance of Toggle Button which can be used across the application
     */
    public CheckBox getToggleButton() {
        // A CheckBox styled exactly like the flat radio button, with no check indicator, so it
        // toggles on its own rather than being exclusive within a group.
        CheckBox chk = new CheckBox(getContext());
        chk.setButtonDrawable(null);
        chk.setBackground(getResources().getDrawable(R.drawable.dr_widget_flat_radio, null));
        chk.setTextColor(ColorStateUtil.getFlatUIRadioTextColorStates(getContext()));
        chk.setTextSize(getResources().getDimension(R.dimen.answer_text_size) / getResources().getDisplayMetrics().density);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        chk.setPadding((int) getResources().getDimension(R.dimen.form_ans_widget_padding_lr),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_lr),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb));
        params.setMargins((int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                (int) getResources().getDimension(R.dimen.form_widget_margin_tb),
                (int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                (int) getResources().getDimension(R.dimen.form_widget_margin_tb));
        chk.setLayoutParams(params);
        return chk;
    }

    /**
     * Prepare a button with actions
     * @param p_radioButton button to configure, a new one is created when null
     * @param left drawable resource shown at the left, 0 for none
     * @param right drawable resource shown at the right, 0 for none
     * @return the button instance
     */
    public RadioButton getActionRadioButton(RadioButton p_radioButton, int left, int right) {

        // Restyles the given button in place when one is passed, otherwise creates a new one; in
        // both cases that same instance is returned.
        if (p_radioButton == null)
            p_radioButton = new RadioButton(getContext());

        p_radioButton.setButtonDrawable(null);
        // left and right are drawable resource ids drawn beside the text at their intrinsic size;
        // 0 means no drawable on that side.
        p_radioButton.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
        p_radioButton.setMinimumWidth((int)getResources().getDimension(R.dimen.form_ans_widget_btn_minimum_width));
        // With a left drawable (id above 0) the left padding uses the vertical padding value; with
        // none it uses the horizontal one. The top, right and bottom sides always use the vertical
        // value.
        p_radioButton.setPadding((int) getResources().getDimension(left > 0 ? R.dimen.form_ans_widget_padding_tb : R.dimen.form_ans_widget_padding_lr),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb));
        p_radioButton.setGravity(Gravity.CENTER);
        p_radioButton.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb));
        p_radioButton.setBackground(getResources().getDrawable(R.drawable.dr_widget_picker_btn, getContext().getTheme()));
        p_radioButton.setTextColor(ColorStateUtil.getButtonTextColorStates(getContext()));
        p_radioButton.setTextSize(getResources().getDimension(R.dimen.answer_text_size) / getResources().getDisplayMetrics().density);
        // Plain LinearLayout params rather than the RadioGroup params used by the other factories.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                (int) getResources().getDimension(R.dimen.form_widget_margin_tb),
                (int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                (int) getResources().getDimension(R.dimen.form_widget_margin_tb));
        p_radioButton.setLayoutParams(params);
        return p_radioButton;
    }

    public CheckBox getCheckBoxButton() {
        // Check box counterpart of the non-flat radio button: the same normal text color, left
        // padding and vertical-list margins, with the check box drawable as its indicator and no
        // background.
        CheckBox chk = new CheckBox(getContext());
        chk.setBackground(null);
        chk.setButtonDrawable(getResources().getDrawable(R.drawable.dr_widget_chk, null));

        chk.setTextColor(ColorHelper.getColor(R.color.form_widget_normal_color));
        chk.setTextSize(getResources().getDimension(R.dimen.answer_text_size) / getResources().getDisplayMetrics().density);
        chk.setPadding((int) getResources().getDimension(R.dimen.form_ans_radio_button_left_padding_tb),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb),
                (int) getResources().getDimension(R.dimen.form_ans_widget_padding_tb));
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                (int) getResources().getDimension(R.dimen.form_widget_margin_tb_for_vertical),
                (int) getResources().getDimension(R.dimen.form_widget_margin_lr),
                (int) getResources().getDimension(R.dimen.form_widget_margin_tb_for_vertical));
        chk.setLayoutParams(params);
        return chk;
    }

}
