/*
 * Keeps a counter view showing the current length of the remark text. Only onTextChanged acts:
 * typing a fifth character, for example, sets the counter to 5. The activity argument is accepted
 * but not kept.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dalbetix.activity.RemarkActivity;

public class RemarkTextWatcher implements TextWatcher {

    public final TextView counterView;

    public RemarkTextWatcher(RemarkActivity activity, TextView counterView) {
        this.counterView = counterView;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        counterView.setText("" + s.length());
    }
}
