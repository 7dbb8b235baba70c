package com.britebex.app.login.pin;

import android.content.Context;

import com.britebex.app.login.pin.interfaces.PinScreenCallback;
import com.britebex.app.login.pin.interfaces.PinScreenViewClickListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Shared settings and callbacks for the pin screen. The constructor is private, so getInstance
 * creates the only instance on its first call.
 */
public class PinScreenData implements Serializable {

    private final String LOG_TAG = PinScreenData.class.getSimpleName();
    /**
     * These defaults apply until the setters override them: a 4-digit pin and a 20-second lookup
     * time.
     */
    private final int DEFAULT_PIN_DIGIT = 4;
    private final int DEFAULT_TIMER_SECONDS = 20;
    private static PinScreenData sPinScreenData;
    private transient WeakReference<Context> mContextRef;
    private PinScreenViewClickListener mPinScreenViewClickListener;
    private PinScreenCallback mPinScreenCallback;
    /**
     * Defaults to true until setOnlyForTablet changes it.
     */
    private boolean mOnlyForTablet = true;
    private String mAppName;
    private String mEmpName;
    private int mPinDigit;
    private int mTimerSeconds;

    private PinScreenData() {
        mPinDigit = DEFAULT_PIN_DIGIT;
        mTimerSeconds = DEFAULT_TIMER_SECONDS;
    }

    public static PinScreenData getInstance() {
        if (sPinScreenData == null) {
            sPinScreenData = new PinScreenData();
        }
        return sPinScreenData;
    }

    /**
     * This method sets the context (say activity or fragment, from where you're calling PinScreen.).
     *
     * @param context : Context object which is to be held weakly at {@link #mContextRef}.
     */
    public void setActContext(Context context) {
        // Null is rejected, so getActContext throws only if this was never called or the context
        // has since been garbage collected.
        Objects.requireNonNull(context, "Context can't be null");
        mContextRef = new WeakReference<>(context);
    }

    /**
     * This method returns the context (say activity or fragment, from where you're calling PinScreen.).
     *
     * @return the context held by {@link #mContextRef} from where PinScreen is calling.
     */
    public Context getActContext() {
        // Throws NullPointerException when no context was set or it has been released.
        Context context = mContextRef == null ? null : mContextRef.get();
        Objects.requireNonNull(context, "Context is null");
        return context;
    }

    /**
     * This method sets if execution is only allowed over tablet. Defaults to true.
     *
     * @param onlyForTablet : Check if execution is only allowed over tablet.
     */
    public void setOnlyForTablet(boolean onlyForTablet) {
        mOnlyForTablet = onlyForTablet;
    }

    /**
     * This method returns if execution is only allowed over tablet.
     *
     * @return {@link #mOnlyForTablet}.
     */
    public boolean isOnlyForTablet() {
        return mOnlyForTablet;
    }

    /**
     * This method sets the application name.
     *
     * @param appName : Sets {@link #mAppName} name.
     */
    public void setAppName(String appName) {
        mAppName = appName;
    }

    /**
     * This method returns the application name if developer has set the data else returns null.
     *
     * @return {@link #mAppName} if developer sets it's value.
     */
    public String getAppName() {
        // Returns null when no name was set.
        return mAppName;
    }

    /**
     * This method sets the employee name.
     *
     * @param empName : User employee name which is set to {@link #mEmpName}.
     */
    public void setEmpName(String empName) {
        mEmpName = empName;
    }

    /**
     * This method returns the employee name if it was set, otherwise an empty string.
     *
     * @return {@link #mEmpName}.
     */
    public String getEmpName() {
        // Never returns null: an unset name gives the empty string.
        return mEmpName == null ? "" : mEmpName;
    }

    /**
     * This method sets the numeric pin digit which will be used over PinScreen.
     *
     * @param pinDigit : User pin verify digit limit.
     */
    public void setPinDigit(int pinDigit) {
        // Zero and negative values throw. There is no upper bound. This count is separate from
        // PinLib's pin digit count, which is the one PinScreenActivity reads.
        if (pinDigit <= 0) {
            throw new IllegalArgumentException("Pin digit should be greater than '0'");
        }
        mPinDigit = pinDigit;
    }

    /**
     * This method returns the pin digit if developer bind otherwise returns default pin digit.
     *
     * @return {@link #mPinDigit} : User pin verify digit limit.
     */
    public int getPinDigit() {
        return mPinDigit;
    }

    /**
     * This method sets the screen lookup time in seconds.
     *
     * @param timerSeconds : Screen lookup time in seconds.
     */
    public void setScreenLookupTime(int timerSeconds) {
        // Zero and negative values throw. The default of 20 applies until this is called.
        if (timerSeconds <= 0) {
            throw new IllegalArgumentException("Timer seconds should be greater than '0'");
        }
        mTimerSeconds = timerSeconds;
    }

    /**
     * This method returns the screen lookup time in seconds.
     *
     * @return timerSeconds : Screen lookup time in seconds.
     */
    public int getScreenLookupTime() {
        return mTimerSeconds;
    }

    /**
     * This method sets the callback from {@link PinScreenViewClickListener}.
     *
     * @param pinScreenViewClickListener : This gets the callback events from {@link PinScreenViewClickListener}.
     */
    public void setPinScreenViewClickListener(PinScreenViewClickListener pinScreenViewClickListener) {
        // Null is rejected, so once set the listener cannot be cleared.
        Objects.requireNonNull(pinScreenViewClickListener, "PinScreenViewClickListener object can't be null");
        mPinScreenViewClickListener = pinScreenViewClickListener;
    }

    /**
     * This method returns the object {@link PinScreenViewClickListener} binded by developer.
     *
     * @return {@link #mPinScreenViewClickListener}.
     */
    public PinScreenViewClickListener getPinScreenViewClickListener() {
        // Throws NullPointerException when no listener was set.
        Objects.requireNonNull(mPinScreenViewClickListener, "Please bind PinScreenViewClickListener object to context.");
        return mPinScreenViewClickListener;
    }

    /**
     * This method sets the callback from {@link PinScreenCallback}.
     *
     * @param pinScreenCallback : This gets the callback events from {@link PinScreenCallback}.
     */
    public void setPinScreenCallback(PinScreenCallback pinScreenCallback) {
        // Null is rejected, so once set the callback cannot be cleared.
        Objects.requireNonNull(pinScreenCallback, "PinScreenCallback object can't be null");
        mPinScreenCallback = pinScreenCallback;
    }

    /**
     * This method returns the object {@link PinScreenCallback} binded by developer.
     *
     * @return {@link #mPinScreenCallback}.
     */
    public PinScreenCallback getPinScreenCallback() {
        // Throws NullPointerException when no callback was set.
        Objects.requireNonNull(mPinScreenCallback, "Please bind PinScreenCallback object to context.");
        return mPinScreenCallback;
    }
}
