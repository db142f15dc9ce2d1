/*
 * Lowers the threshold for suggestions to focus alone, and runs a filter pass on the current text
 * each time the field gains focus.
 */
package org.garrilio.roamingcallcontrol.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView whose suggestions show at once, with any text, and when the field gains
 * focus. Text set while the field has no focus is not filtered, so a shared adapter keeps all its
 * items.
 */
public class InstantAutoCompleteTextView extends AutoCompleteTextView {

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // Replaces the usual minimum-length check, so an empty field still lists every suggestion
        // once focused, while an unfocused field never filters.
        return isFocused();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The adapter check is needed because filtering goes through the adapter's filter, which
        // does not exist before setAdapter.
        if (focused && getAdapter() != null) {
            // 0 is passed as the key code since no key press started this pass.
            performFiltering(getText(), 0);
        }
    }
}
