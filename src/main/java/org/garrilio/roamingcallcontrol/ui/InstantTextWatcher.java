/*
 * Adapts TextWatcher to one callback that gets the view given at construction rather than the
 * edited text, so a subclass can read or update that view after each edit.
 */
package org.garrilio.roamingcallcontrol.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Reports each change of the watched view's text through onTextUpdated.
 */
public abstract class InstantTextWatcher implements TextWatcher {
    private final TextView view;

    public InstantTextWatcher(TextView view) {
        this.view = view;
    }

    public abstract void onTextUpdated(TextView view);

    /**
     * Nothing is reported before or during a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the change is applied, so the view's getText already holds the new text.
        onTextUpdated(view);
    }
}
