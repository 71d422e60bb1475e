/*
 * The delete key on PhoneCode's hidden EditText removes the last entered character and redraws
 * the cells.
 */
package phonecode;

import android.view.KeyEvent;
import android.view.View;

import com.dalbetix.view.PhoneCode;

public class PhoneCodeKeyListener implements View.OnKeyListener {
    public final PhoneCode phoneCode;

    public PhoneCodeKeyListener(PhoneCode phoneCode) {
        this.phoneCode = phoneCode;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && !phoneCode.codes.isEmpty()) {
            phoneCode.codes.remove(phoneCode.codes.size() - 1);
            PhoneCode.fillDigits(phoneCode);
            return true;
        }
        return false;
    }
}
