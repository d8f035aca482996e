package com.qualerel.widget.wheelcascade;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel whose item changed
     * @param oldValue the previous current item
     * @param newValue the new current item
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
