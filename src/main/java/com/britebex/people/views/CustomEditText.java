/*
 * EditText that passes each key event reaching onKeyPreIme to an optional KeyImeChange listener
 * before the input method handles it.
 */
package com.britebex.people.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {

    private KeyImeChange keyImeChangeListener;

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean setKeyImeChangeListener(KeyImeChange listener){
        keyImeChangeListener = listener;
        // Always returns false; the value tells nothing.
        return false;
    }
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyImeChangeListener != null)
            keyImeChangeListener.onKeyIme(keyCode, event);
        // Returning false lets normal handling go on, whatever the listener returns.
        return false;
    }

    public static interface KeyImeChange{
        public boolean onKeyIme(int keyCode, KeyEvent event);
    }
}
