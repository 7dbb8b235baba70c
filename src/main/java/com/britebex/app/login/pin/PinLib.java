package com.britebex.app.login.pin;

import com.britebex.app.login.pin.interfaces.OnForegroundEvent;
import com.britebex.app.login.pin.interfaces.PinScreenActionListener;
import com.britebex.app.login.preferences.LoggedInEmployeeInfo;

import java.io.Serializable;
import java.util.Objects;

/**
 * getInstance returns one shared instance, created on its first call. The two pin screen
 * activities read their listener and pin length from it.
 */
public class PinLib implements Serializable {

    private final String LOG_TAG = PinLib.class.getSimpleName();
    private final int DEFAULT_PIN_DIGIT = 4;
    private static PinLib sPinLib;
    private PinScreenActionListener mPinScreenActionListener;
    private OnForegroundEvent mOnForegroundEvent;
    private String mEmpName;
    private int mPinDigit;
    private boolean enablePinScreen;

    /**
     * Defaults to a 4-digit pin with the pin screen enabled.
     */
    public PinLib() {
        mPinDigit = DEFAULT_PIN_DIGIT;
        enablePinScreen = true;
    }

    public static PinLib getInstance() {
        if (sPinLib == null) {
            sPinLib = new PinLib();
        }
        return sPinLib;
    }

    /**
     * This method is to get the status of enable/disable pin screen.
     * @return {@link #enablePinScreen}.
     */
    public boolean isEnablePinScreen() {
        return enablePinScreen;
    }

    /**
     * This method is to set the status of enable/disable pin screen.
     * @param enablePinScreen : The status of enable/disable pin screen.
     */
    public void setEnablePinScreen(boolean enablePinScreen) {
        this.enablePinScreen = enablePinScreen;
    }

    /**
     * This method returns the employee name if it was set.
     * Otherwise it returns the name of the logged in employee.
     *
     * @return {@link #mEmpName}.
     */
    public String getEmpName() {
        // When no name was set, this builds it from the logged-in employee's first and last name
        // on every call without storing it. Null parts become "null" through string concatenation.
        String empName = mEmpName;
        if (empName == null) {
            LoggedInEmployeeInfo employeeInfo = new LoggedInEmployeeInfo();
            empName = employeeInfo.getFirstName() + " " + employeeInfo.getLastName();
        }

        return empName;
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
     * This method returns the pin digit.
     *
     * @return {@link #mPinDigit} : User pin verify digit limit.
     */
    public int getPinDigit() {
        return mPinDigit;
    }

    /**
     * This method return {@link PinScreenActionListener}.
     * @return {@link #mPinScreenActionListener}.
     */
    public PinScreenActionListener getPinScreenActionListener() {
        // Throws NullPointerException with this message when no listener was set. Both pin
        // activities call this without a check, so a listener must be set before they use it.
        Objects.requireNonNull(mPinScreenActionListener, "Please bind PinScreenViewClickListener object to context.");
        return mPinScreenActionListener;
    }

    /**
     * This method sets the {@link PinScreenActionListener} to {@link #mPinScreenActionListener}.
     * @param pinScreenActionListener : To get callbacks from {@link PinScreenActionListener}.
     */
    public void setPinScreenActionListener(PinScreenActionListener pinScreenActionListener) {
        // Null is rejected, so once set the listener can never be unset.
        Objects.requireNonNull(pinScreenActionListener, "PinScreenViewClickListener object can't be null");
        mPinScreenActionListener = pinScreenActionListener;
    }

    /**
     * This method returns the callback object for the foreground event.
     *
     * @return {@link #mOnForegroundEvent}.
     */
    public OnForegroundEvent getOnForegroundEvent() {
        Objects.requireNonNull(mOnForegroundEvent, "Please bind onForgeroundEventClickListener object to context.");
        return mOnForegroundEvent;
    }

    /**
     * This method sets the onForegroundEvent object to {@link #mOnForegroundEvent}.
     *
     * @param onForegroundEvent : To trigger on foreground event.
     */
    public void setOnForegroundEvent(OnForegroundEvent onForegroundEvent) {
        // Unlike the listener setter, this accepts null. getOnForegroundEvent then throws.
        mOnForegroundEvent = onForegroundEvent;
    }
}
