/*
 * Opens the country picker with startActivityForResult and request code 1001, which
 * PhoneInputActivity's result handling must match to receive the picker's result.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.PhoneInputActivity;
import com.dalbetix.countryPick.PickActivity;

public class CountryPickClick implements View.OnClickListener {
    private final PhoneInputActivity activity;
    public CountryPickClick(PhoneInputActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PickActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
}
