/*
 * Collects a phone number and a country calling code, prefilling both from values saved in
 * PrefsUtil. Tapping the region row starts country picking through CountryPickClick. The chosen
 * country comes back to onActivityResult as JSON, which updates the region text, reports an event
 * and saves the code, flag and name for the next visit. Back, next and text-change handling live
 * in separate listener classes that receive this activity, so they work on its public fields.
 */
package com.dalbetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.SetData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.CountryPickClick;
import app.listener.PhoneInputBackListener;
import app.listener.PhoneInputWatcher;
import app.listener.PhoneNextClickListener;

import model.Country;

import util.PrefsUtil;

public class PhoneInputActivity extends BaseActivity {
    /**
     * Taken from the launching intent's "type" extra, defaulting to 0; only the value 1 makes the
     * top line visible.
     */
    public int type;
    public LinearLayout regionLayout, topLine;
    public TextView nextButton;
    public TextView regionText;
    public EditText phoneEdit;
    public Gson gson;
    /**
     * Holds the last Gson JSON of a SetData carrying the chosen country code; it stays empty until
     * a country is picked.
     */
    public String countryJson = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 returned with Activity.RESULT_OK (-1) is handled; every other
        // result is ignored.
        if (requestCode == 1001 && resultCode == -1) {
            String extra = data.getStringExtra("country");
            ArrayList<Country> countries = Country.ALL;

            Country country = null;
            // Missing keys fall back to 0 from optInt and "" from optString, so an extra of
            // {"code":44} gives a Country with code 44 and an empty name, pinyin and locale.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    int code = json.optInt("code");
                    String name = json.optString("name");
                    String pinyin = json.optString("pinyin");
                    String locale = json.optString("locale");

                    country = new Country(code, name, pinyin, locale, json.optInt("flag"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("COUNTRY", "exception===>>>" + e.toString());
                }
            }
            if (country == null) {
                return;
            }
            // The int code becomes text by concatenation, e.g. 44 becomes "44". The same string is
            // shown here and saved under "regionCode", which onCreate reads back into the region
            // text.
            regionText.setText(country.code + "");
            SetData setinfo = new SetData();
            setinfo.setCountryID(country.code + "");
            countryJson = gson.toJson(setinfo);
            reportEvent("selectCountryOnPhoneInput", countryJson);
            PrefsUtil.put(PhoneInputActivity.this, "regionCode", country.code + "");
            PrefsUtil.put(PhoneInputActivity.this, "flag", country.flag);
            PrefsUtil.put(PhoneInputActivity.this, "country", country.name);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492921);

        // Any launch without a "type" extra gets 0, so the top line ends up invisible.
        type = getIntent().getIntExtra("type", 0);
        gson = new Gson();

        findViewById(R.id.back).setOnClickListener(new PhoneInputBackListener(this));

        nextButton = findViewById(2131297118);
        phoneEdit = findViewById(2131296760);
        regionLayout = findViewById(2131296528);
        regionText = findViewById(2131296531);
        ImageView select_arrow = findViewById(2131296529);
        topLine = findViewById(R.id.top_line);

        // Both views are filled from saved preferences, with toString turning the stored object
        // into text and "" used when nothing was saved.
        phoneEdit.setText(PrefsUtil.get(this, "phone", "").toString());
        regionText.setText(PrefsUtil.get(this, "regionCode", "").toString());

        if (type == 1){
            topLine.setVisibility(View.VISIBLE);
        }else{
            topLine.setVisibility(View.INVISIBLE);
        }

        // The six-character minimum is checked here only for the prefilled number. Later edits are
        // handled by PhoneInputWatcher.
        if(phoneEdit.getText().length() >= 6){
            nextButton.setEnabled(true );
        }else{
            nextButton.setEnabled(false );
        }

        if (phoneEdit != null) {
            // Focus is taken and the soft keyboard asked for so the user can type the number right
            // away.
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(phoneEdit, 0);
        }

        regionLayout.setOnClickListener(new CountryPickClick(this));
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        nextButton.setOnClickListener(new PhoneNextClickListener(this));

        reportEvent("enterPhoneInput", "");
    }

    @Override
    public void onDestroy() {
        // Empties the shared static Country.countries list when this screen goes away. The list
        // then stays empty until something fills it again.
        Country.countries.clear();
        super.onDestroy();
    }
}
