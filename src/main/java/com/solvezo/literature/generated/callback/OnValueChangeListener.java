/*
 * Adapts a NumberPicker value-change event into a call on one shared Listener, tagging it with the
 * sourceId fixed at construction so one listener can tell several pickers apart.
 */
package com.solvezo.literature.generated.callback;

public final class OnValueChangeListener implements android.widget.NumberPicker.OnValueChangeListener {
    final Listener mListener; final int mSourceId;
    public OnValueChangeListener(Listener listener, int sourceId) {
        mListener = listener; mSourceId = sourceId;
    }
    public void onValueChange(android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
        mListener._internalCallbackOnValueChange(mSourceId , numberPicker, oldVal, newVal); 
    }
    public interface Listener {
        void _internalCallbackOnValueChange(int sourceId , android.widget.NumberPicker numberPicker, int oldVal, int newVal);
    }
}
