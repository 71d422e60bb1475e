/*
 * Lists the app's selectable display languages and marks the one currently stored in preferences.
 * Three parallel arrays, indexed together, supply each entry's display name, language code and
 * country code, which become a LabelBean's name, type and code. Item taps go to
 * LanguageItemClickListener and the back view goes to ClickDispatcher with 11.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.adapter.LanguageAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LabelBean;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listener.LanguageItemClickListener;

import app.tasks.ClickDispatcher;

import util.PrefsUtil;

import app.util.SpecialEffectsHelper;

public class LanguageActivity extends BaseActivity {

    public List<LabelBean> languageItems=new ArrayList<>();

    public static final int DEFAULT_POSITION = 0;
    public RecyclerView languageList;

    public LanguageAdapter languageAdapter;
    /**
     * 当前语言设置
     */
    public String localeCountry,localeLanguage;

    public String[] languageCodes;
    public String[] countryCodes;
    public String[] languageNames;

    /**
     * 记录从哪个Activity跳转过来
     */
    public String sourceActivity = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492912);
        localeLanguage = PrefsUtil.get(this,"locale_language","").toString();
        localeCountry = PrefsUtil.get(this,"locale_country","").toString();
        Log.e("LANGUAGE", SpecialEffectsHelper.newBuilderFrom("type === >>>")
                .append(localeLanguage)
                .toString());
        // 接收从哪个Activity传递过来的标识
        sourceActivity = getIntent().getStringExtra("fromActivity");
        // 设置标题
        TextView title = findViewById(R.id.title);
        title.setText(getString(2131820874));


        //语言类型
        languageNames = new String[]{
                "English", "中文简体", "中文繁體", "Română",
                "ViệtName", "Filipino", "한국인", "日本語", "Español","Italiano"
        };
        // Index i in languageNames, languageCodes and countryCodes must describe the same entry.
        // "zh" appears twice, told apart only by "CN" and "TW", so the three arrays must stay the
        // same length and order.
        languageCodes = new String[]{
                "en", "zh", "zh", "ro", "vi", "tl", "ko", "ja", "es","it"
        };
        countryCodes = new String[]{
                "US", "CN", "TW", "RO", "VN", "PH", "KR", "JP", "ES","IT"
        };
        languageItems.clear();
        for (int i=0;i<languageNames.length;i++){
            LabelBean languageBean = new LabelBean();
            languageBean.setName(languageNames[i]);
            languageBean.setType(languageCodes[i]);
            languageBean.setCode(countryCodes[i]);
            // Only the country code decides the checked entry, compared without regard to case. A
            // stored "tw" checks 中文繁體 but not 中文简体. An empty stored country checks nothing.
            languageBean.setChecked(localeCountry.toLowerCase(Locale.ROOT)
                    .equals(countryCodes[i].toLowerCase(Locale.ROOT)));
            languageItems.add(languageBean);
        }

        //初始化列表
        languageList = findViewById(2131297212);
        //瀑布式
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        languageList.setLayoutManager(layoutManager);
        languageAdapter = new LanguageAdapter(languageItems,this);
        languageList.setAdapter(languageAdapter);
        // The adapter already received languageItems in its constructor, and the same list is
        // handed over again here.
        languageAdapter.setNewData(languageItems);

        //语言列表点击
        languageAdapter.setOnItemClickListener(new LanguageItemClickListener(this));

        //绑定返回键
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this,11));
    }

}
