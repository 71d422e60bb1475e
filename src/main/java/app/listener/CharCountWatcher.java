/*
 * Keeps EditActivity's count, and the counter view that shows it, equal to the input field's
 * length after each change. The before and after hooks do nothing.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.EditActivity;

public class CharCountWatcher implements TextWatcher {
    private final EditActivity activity;

    public CharCountWatcher(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the whole field rather than the change arguments. For example, pasting five
        // characters into "abc" gives 8.
        activity.inputLength = activity.editText.getText().toString().length();
        // Appending an empty string turns the int into text for setText.
        activity.countView.setText(activity.inputLength + "");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
