/*
 * Maps each numeric question type code to a widget kind and to per-type rules. valueOf turns a
 * code into a constant. getView then builds the matching input widget around its view model,
 * getEmployeeAnswerView and getNaView build the summary and not-applicable views, and getAnswerOb
 * supplies the submission object for an answer. getNotifyAdapter combines this type, the parent
 * question's type and a QueActionEvent to decide how much of the list to refresh, drawing on
 * several of the is-predicates that group types into input families.
 */
package com.britebex.people.form.values;

import android.content.Context;
import android.widget.LinearLayout;

import com.britebex.people.R;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.submission.SubmissionRequest;
import com.britebex.people.form.submission.requests.MultipleAnswerDto;
import com.britebex.people.form.submission.requests.SignatureDto;
import com.britebex.people.form.submission.requests.SingleAnswerDto;
import com.britebex.people.form.views.values.WidgetOrientation;
import com.britebex.people.form.views.values.WidgetView;
import com.britebex.people.form.views.viewmodels.DateTimePickerViewModel;
import com.britebex.people.form.views.viewmodels.DerivedQuestionViewModel;
import com.britebex.people.form.views.viewmodels.DropDownViewModel;
import com.britebex.people.form.views.viewmodels.EmpSignViewModel;
import com.britebex.people.form.views.viewmodels.MultiSelectionViewModel;
import com.britebex.people.form.views.viewmodels.NaViewModel;
import com.britebex.people.form.views.viewmodels.SignatureViewModel;
import com.britebex.people.form.views.viewmodels.SingleSelectionRadioViewModel;
import com.britebex.people.form.views.viewmodels.SliderViewModel;
import com.britebex.people.form.views.viewmodels.TextInputViewModel;
import com.britebex.people.form.views.viewmodels.TimerViewModel;
import com.britebex.people.form.views.viewmodels.summary.SummaryViewModel;
import com.britebex.people.form.views.widgets.DatePicker;
import com.britebex.people.form.views.widgets.DateTimePicker;
import com.britebex.people.form.views.widgets.DerivedQuestion;
import com.britebex.people.form.views.widgets.Label;
import com.britebex.people.form.views.widgets.MPLA;
import com.britebex.people.form.views.widgets.MultiSelection;
import com.britebex.people.form.views.widgets.NaButton;
import com.britebex.people.form.views.widgets.Signature;
import com.britebex.people.form.views.widgets.SingleSectionButton;
import com.britebex.people.form.views.widgets.SingleSectionDropDown;
import com.britebex.people.form.views.widgets.SingleSectionRadio;
import com.britebex.people.form.views.widgets.Slider;
import com.britebex.people.form.views.widgets.TextInput;
import com.britebex.people.form.views.widgets.TimePicker;
import com.britebex.people.form.views.widgets.Timer;
import com.britebex.people.form.views.widgets.summary.EmpAnswerSummaryView;
import com.britebex.people.form.views.widgets.summary.EmpSignSummaryView;
import com.britebex.people.model.QuestionEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum QuestionType implements Serializable {

    BTN(1),
    RBTN(12),
    CHK(4),
    DRD(5),
    LOC_EMP_DRD(29),
    TIME(14),
    DATE(6),
    DATETIME(25),
    SLIDER(11),
    SIGN(13),
    NUM(10),
    FLOAT(7),
    LBL(8),
    TIMER(26),
    TXTWS(27),
    ANTXT(28),
    TXTL1(15),
    TXTL2(16),
    TXTL3(17),
    TXTL4(18),
    TXTL5(19),
    TXTL6(20),
    TXTL7(21),
    TXTL8(22),
    TXTL9(23),
    TEMPERATURE(30),

    LinkedBTN(2),
    LinkedRBTN(3),
    Derived(24),
    MPLA(9);

    /**
     * The codes run from 1 to 30 with no gaps or repeats, so the map holds all 30 constants keyed
     * by boxed Integer.
     */
    private static final Map map = new HashMap();

    static {
        for (QuestionType qType : QuestionType.values()) {
            map.put(qType.value, qType);
        }
    }

    private final int value;

    QuestionType(int value) {
        this.value = value;
    }

    /**
     * Returns null for a code outside 1 to 30.
     */
    public static QuestionType valueOf(int pageType) {
        return (QuestionType) map.get(pageType);
    }

    public int getValue() {
        return value;
    }

    /**
     * Line count for text inputs: TXTL2 to TXTL9 give 2 to 9, while TXTL1, NUM, FLOAT and every
     * other type give 1.
     */
    private int getNoOfLines() {
        switch (this) {
            case TXTL2:
                return 2;
            case TXTL3:
                return 3;
            case TXTL4:
                return 4;
            case TXTL5:
                return 5;
            case TXTL6:
                return 6;
            case TXTL7:
                return 7;
            case TXTL8:
                return 8;
            case TXTL9:
                return 9;
            default:
                return 1;
        }
    }

    /**
     * Picks a TextInput input constant; all TXTL variants fall to the plain TEXT default, so only
     * the line count tells them apart.
     */
    private int getInputType() {
        switch (this) {

            case NUM:
                return TextInput.TEXT_NUMBER;
            case FLOAT:
                return TextInput.TEXT_DECIMAL;

            case TXTWS:
                return TextInput.TEXT_WITHOUT_SPACE;

            case ANTXT:
                return TextInput.TEXT_ALPHANUMERIC;

            default:
                return TextInput.TEXT;
        }
    }

    /**
     * Only BTN and LinkedBTN are horizontal; RBTN and LinkedRBTN share the same view model class
     * but get VERTICAL.
     */
    private WidgetOrientation getOrientation() {

        switch (this) {
            case BTN:
            case LinkedBTN:
                return WidgetOrientation.HORIZONTAL;
            default:
                return WidgetOrientation.VERTICAL;

        }
    }

    public boolean isLinkedQuestion() {
        switch (this) {
            case LinkedBTN:
            case LinkedRBTN:
                return true;
            default:
                return false;

        }
    }

    /**
     * True for the button, radio and dropdown families; getNotifyAdapter reads this so that,
     * without a parent, an IMAGES event refreshes the row only for these types.
     */
    public boolean imageRequiredForAnswer() {
        switch (this) {
            case BTN:
            case LinkedBTN:
            case LinkedRBTN:
            case RBTN:
            case DRD:
            case LOC_EMP_DRD:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds the widget for this type, mostly around a view model made from the transaction id and
     * question. Text types pass their input kind and line count. LOC_EMP_DRD alone gets the
     * location id and its own prompt, and CHK is always vertical. MPLA gets only the context, and
     * TEMPERATURE, LBL and any unlisted type fall back to a plain Label.
     */
    public WidgetView getView(Context context, String auditTransactionId,String locationId, QuestionEntity question, QuestionActionListener questionActionListener) {
        switch (this) {
            case TXTL1:
            case TXTL2:
            case TXTL3:
            case TXTL4:
            case TXTL5:
            case TXTL6:
            case TXTL7:
            case TXTL8:
            case TXTL9:
            case NUM:
            case FLOAT:
            case TXTWS:
            case ANTXT:

                return new TextInput(context, new TextInputViewModel(auditTransactionId, question, getInputType(), getNoOfLines()), questionActionListener);

            case BTN:
            case LinkedBTN:
                return new SingleSectionButton(context, new SingleSelectionRadioViewModel(auditTransactionId, question, getOrientation()), questionActionListener);
            case LinkedRBTN:
            case RBTN:
                return new SingleSectionRadio(context, new SingleSelectionRadioViewModel(auditTransactionId, question, getOrientation()), questionActionListener);
            case DRD:
                return new SingleSectionDropDown(context, new DropDownViewModel(auditTransactionId, question, context.getResources().getString(R.string.prompt_item_selection)), questionActionListener);
            case LOC_EMP_DRD:
                return new SingleSectionDropDown(context,
                        new DropDownViewModel(auditTransactionId,
                                question, context.getResources().getString(R.string.prompt_location_emp__selection),locationId),
                        questionActionListener);

            case CHK:
                return new MultiSelection(context, new MultiSelectionViewModel(auditTransactionId, question, WidgetOrientation.VERTICAL), questionActionListener);

            case DATE:
                return new DatePicker(context, new DateTimePickerViewModel(auditTransactionId, question), questionActionListener);

            case DATETIME:
                return new DateTimePicker(context, new DateTimePickerViewModel(auditTransactionId, question), questionActionListener);
            case TIME:
                return new TimePicker(context, new DateTimePickerViewModel(auditTransactionId, question), questionActionListener);
            case TIMER:
                return new Timer(context, new TimerViewModel(auditTransactionId, question), questionActionListener);
            case SLIDER:
                return new Slider(context, new SliderViewModel(auditTransactionId, question), questionActionListener);
            case Derived:
                return new DerivedQuestion(context, new DerivedQuestionViewModel(auditTransactionId, question), questionActionListener);
            case MPLA:
                return new MPLA(context);
            case SIGN:
                return new Signature(context, new SignatureViewModel(auditTransactionId, question), questionActionListener);
            case TEMPERATURE:
            case LBL:
            default:
                return new Label(context);

        }
    }

    /**
     * SIGN summaries are built from the question's summary data holder; every other type uses a
     * SummaryViewModel over the whole question.
     */
    public LinearLayout getEmployeeAnswerView(Context context, QuestionEntity question) {
        switch (this) {

            case SIGN:
                return new EmpSignSummaryView(context, new EmpSignViewModel(question.getSummaryDataHolder()));
            default:
                return new EmpAnswerSummaryView(context, new SummaryViewModel(question));

        }
    }

    public NaButton getNaView(Context context, String auditTransactionId, QuestionEntity question, QuestionActionListener questionActionListener) {
        return new NaButton(context, new NaViewModel(auditTransactionId, question), questionActionListener);
    }

    /**
     * Chooses the refresh scope after queActionEvent on a question of this type, whose parent has
     * type parentQue or is null. A null queActionEvent throws NullPointerException from the enum
     * switch.
     */
    public NotifyAdapter getNotifyAdapter(QueActionEvent queActionEvent, QuestionType parentQue) {
        // With a parent, every event returns inside this block: linked parents refresh at most the
        // item, MPLA parents involve the parent row, Derived parents the section, and any other
        // parent just the item.
        if (parentQue != null) {
            switch (parentQue) {
                case LinkedBTN:
                case LinkedRBTN:
                    switch (queActionEvent) {
                        case COMMENT:
                        case ACTION_PLAN:
                        case IMAGES:
                        case ANSWER:
                            // Text, slider and signature children need no refresh here; e.g. a
                            // TXTL1 child of a LinkedBTN gives NONE, while a BTN child gives
                            // CURRENT_ITEM.
                            return (isTextInputType() || isSliderQuestion() || isSignatureAnswer()) ? NotifyAdapter.NONE : NotifyAdapter.CURRENT_ITEM;
                        case RESET:
                        case NA:
                            return NotifyAdapter.CURRENT_ITEM;
                    }
                    return NotifyAdapter.CURRENT_ITEM;
                case MPLA:
                    switch (queActionEvent) {
                        case COMMENT:
                        case ACTION_PLAN:
                        case IMAGES:
                            return NotifyAdapter.CURRENT_PARENT;
                        case ANSWER:
                            // Under an MPLA parent an answer always refreshes the parent, and adds
                            // the item for any type other than text, slider or signature; a CHK
                            // child gives CURRENT_ITEM_WITH_PARENT.
                            return (isTextInputType() || isSliderQuestion() || isSignatureAnswer()) ? NotifyAdapter.CURRENT_PARENT : NotifyAdapter.CURRENT_ITEM_WITH_PARENT;
                        case RESET:
                        case NA:
                            return NotifyAdapter.CURRENT_ITEM_WITH_PARENT;
                    }
                case Derived:
                    return NotifyAdapter.CURRENT_SECTION;
                default:
                    return NotifyAdapter.CURRENT_ITEM;
            }
        }
        // Unhandled events fall through to the next case's handling
        switch (this) {
            // ANSWER has no case here, so a Derived question's answer drops into the linked cases
            // below and returns ALL_SECTIONS.
            case Derived:
                switch (queActionEvent) {
                    case COMMENT:
                    case ACTION_PLAN:
                        return NotifyAdapter.NONE;
                    case IMAGES:
                    case RESET:
                    case NA:
                        return NotifyAdapter.CURRENT_SECTION;
                }
            // Every event is handled here, so linked questions never reach the general switch;
            // anything beyond a comment or action plan refreshes all sections.
            case LinkedBTN:
            case LinkedRBTN:
                switch (queActionEvent) {
                    case COMMENT:
                    case ACTION_PLAN:
                        return NotifyAdapter.NONE;
                    case IMAGES:
                    case ANSWER:
                    case RESET:
                    case NA:
                        return NotifyAdapter.ALL_SECTIONS;
                }
            // ANSWER again has no case, and this is the last case, so an MPLA answer leaves the
            // switch and the general rules give CURRENT_ITEM, because MPLA is neither a text nor a
            // slider type.
            case MPLA:
                switch (queActionEvent) {
                    case COMMENT:
                    case ACTION_PLAN:
                    case IMAGES:
                        return NotifyAdapter.NONE;

                    case RESET:
                    case NA:
                        return NotifyAdapter.CURRENT_SECTION;
                }
        }
        // General rules for types without a parent that were not caught above.
        switch (queActionEvent) {
            case COMMENT:
            case ACTION_PLAN:
                return NotifyAdapter.NONE;

            case IMAGES:
                // When images matter for the answer, control falls into the ANSWER case; those
                // types are never text or slider, so they get CURRENT_ITEM.
                if (!imageRequiredForAnswer())
                    return NotifyAdapter.NONE;
            case ANSWER:
                // Text and slider answers need no refresh; SIGN is not excluded here, so a
                // signature answer gives CURRENT_ITEM.
                if (isTextInputType() || isSliderQuestion())
                    return NotifyAdapter.NONE;
                return NotifyAdapter.CURRENT_ITEM;
            case RESET:
            case NA:
                return NotifyAdapter.CURRENT_SECTION;

            default:
                return NotifyAdapter.CURRENT_ITEM;
        }

    }

    public boolean isDerivedQuestion() {
        switch (this) {
            case Derived:
                return true;
            default:
                return false;
        }
    }

    public boolean isSliderQuestion() {
        switch (this) {
            case SLIDER:
                return true;
            default:
                return false;
        }

    }

    public boolean isTimerQuestion() {
        switch (this) {
            case TIMER:
                return true;
            default:
                return false;
        }

    }

    /**
     * Returns a new submission object on each call: a multiple answer for CHK, a signature object
     * for SIGN, and a single answer otherwise.
     */
    public SubmissionRequest.AnswerSubmission getAnswerOb() {
        switch (this) {
            case CHK:
                return new MultipleAnswerDto();
            case SIGN:
                return new SignatureDto();
            default:
                return new SingleAnswerDto();
        }
    }

    public boolean isSignatureAnswer() {
        switch (this) {
            case SIGN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lists the same thirteen types that getView renders as TextInput.
     */
    public boolean isTextInputType() {

        switch (this) {
            case TXTL1:
            case TXTL2:
            case TXTL3:
            case TXTL4:
            case TXTL5:
            case TXTL6:
            case TXTL7:
            case TXTL8:
            case TXTL9:
            case NUM:
            case FLOAT:
            case TXTWS:
            case ANTXT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only MPLA and LBL are unanswerable; TEMPERATURE is rendered as a Label but still counts as
     * answerable.
     */
    public boolean isAnswerableQuestion() {
        switch (this) {
            case MPLA:
            case LBL:
                return false;
            default:
                return true;

        }

    }

    /**
     * Only these six types report reset support; the linked, location dropdown, checkbox, slider
     * and text types do not.
     */
    public boolean isResetSupported() {
        switch (this) {
            case BTN:
            case RBTN:
            case DRD:
            case DATE:
            case DATETIME:
            case TIME:
                return true;
            default:
                return false;

        }

    }

    public boolean isTemperature() {
        switch (this) {
            case TEMPERATURE:
                return true;
            default:
                return false;
        }
    }
}
