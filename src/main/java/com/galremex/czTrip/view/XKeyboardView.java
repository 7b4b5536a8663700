/*
 * A KeyboardView that listens to its own key events and turns each one into one of the two
 * IOnKeyboardListener callbacks. All other keyboard actions are ignored.
 */
package com.galremex.czTrip.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The on-screen keyboard for plate numbers; its key layouts are R.xml.provice, qwerty and
 * qwerty_without_chinese. A key's code is the character it types; the delete key goes to
 * onDeleteKeyEvent.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }

    private IOnKeyboardListener mOnKeyboardListener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyboardActionListener(this);
        // No key preview popup appears on press.
        setPreviewEnabled(false);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        mOnKeyboardListener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (mOnKeyboardListener == null) {
            // Without a listener, key presses are dropped.
            return;
        }
        // KEYCODE_DELETE is the Keyboard class's delete code, so the key layouts must mark the
        // delete key with it.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            mOnKeyboardListener.onDeleteKeyEvent();
        } else {
            // Any other code, negative ones included, is cast to one char and passed on as a
            // one-character string.
            mOnKeyboardListener.onInsertKeyEvent(String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
