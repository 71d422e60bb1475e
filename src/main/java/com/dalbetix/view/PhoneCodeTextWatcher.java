/*
 * Moves what is typed into PhoneCode's hidden EditText into its codes list, up to six entries,
 * empties the EditText and redraws the cells. The sixth entry hands the joined code to the
 * listener given to setOnInputFinish.
 */
package com.dalbetix.view;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneCodeTextWatcher implements TextWatcher {
    public final PhoneCode phoneCode;

    public PhoneCodeTextWatcher(PhoneCode phoneCode) {
        this.phoneCode = phoneCode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            return;
        }
        int sizeBefore = phoneCode.codes.size();
        for (int i = 0; i < s.length() && phoneCode.codes.size() < 6; i++) {
            phoneCode.codes.add(String.valueOf(s.charAt(i)));
        }
        phoneCode.codeInput.setText("");
        PhoneCode.fillDigits(phoneCode);
        if (sizeBefore < 6 && phoneCode.codes.size() == 6 && phoneCode.inputFinishListener != null) {
            phoneCode.inputFinishListener.onInputFinish(phoneCode.getPhoneCode());
        }
    }
}
