/*
 * Combines several configurable fields into one form-level validity flag and exposes it through
 * the same field interface, so one validator can be added to another. Each added field gets this
 * object as its change listener, and a change in any field makes it recheck the fields and pass
 * the result to its own listener.
 */
package com.obdefen.support.helpers;

import interfaces.ConfigurableField;
import interfaces.ValidationListener;

import java.util.ArrayList;

public class FormValidator implements ValidationListener, ConfigurableField {
    private ValidationListener listener;
    private ArrayList<ConfigurableField> validators = new ArrayList<>();
    private boolean valid = true;

    @Override
    public void onValidationChanged(boolean isValid) {

        // The isValid argument is ignored and validity is recomputed from the list. For example,
        // with fields valid, invalid, valid, good turns false at the second field and isValid is
        // not called on the third.
        boolean good = true;
        for (ConfigurableField field : validators) {
            if (field == null ) {
                continue;
            } else if ("password".equalsIgnoreCase(field.getKey())) {
                // Do not run code on password validation
                continue;
            }
            // once a field is invalid, the remaining fields are not checked
            if (good) {
                good = field.isValid();
            }
        }
        valid = good;
        if (listener != null) {
            listener.onValidationChanged(good);
        }
    }

    public void addValidator(ConfigurableField validator) {
        validators.add(validator);
        // Unlike the recompute, this first check also counts password fields.
        valid = valid && validator.isValid();
        validator.setValidationChangeListener(this);
    }

    public void reset() {
        // Fields added earlier still have this object as their listener, so their later changes
        // trigger a recompute over the new list only.
        validators = new ArrayList<>();
        valid = true;
    }

    public ArrayList<ConfigurableField> getValidators() { return validators; }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void updateErrorState() {

    }

    @Override
    public void setValidationChangeListener(ValidationListener listener) {
        this.listener = listener;
    }

}
