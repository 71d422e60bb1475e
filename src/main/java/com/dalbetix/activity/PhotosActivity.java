/*
 * Pages through several images full screen with ViewPager2, reading a comma-separated "urls" extra
 * and a zero-based starting "position". Two text views show the current page and the total.
 * PhotoPageChangeListener handles page changes and PhotosItemClickListener handles item taps; both
 * receive this activity and its public fields.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dalbetix.adapter.PhotosAdapter;
import com.dalbetix.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.PhotoPageChangeListener;
import app.listener.PhotosItemClickListener;

public class PhotosActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public TextView pageText;

    /**
     * Zero-based index into urls. It is shown one-based, so position 0 displays as "1".
     */
    public int position = 0;
    public List<String> urls = new ArrayList<String>();

    public PhotosAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492923);

        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        position = getIntent().getIntExtra("position", 0);
        String _urls = getIntent().getStringExtra("urls");
        // Splits on commas, so "a.jpg,b.jpg" gives two pages. An empty string still gives one
        // entry, an empty URL.
        String[] array = _urls.split(",");
        urls.addAll(Arrays.asList(array));

        viewPager = findViewById(2131297585);
        pageText = findViewById(2131297155);
        TextView totalPage = findViewById(2131297154);

        totalPage.setText(urls.size() + "");
        pageText.setText((position + 1) + "");

        adapter = new PhotosAdapter(urls,this);
        viewPager.setAdapter(adapter);
        // The adapter is built on urls and then handed the same list again through setNewData.
        adapter.setNewData(urls);
        adapter.setOnItemClickListener(new PhotosItemClickListener(this));

        // Jumps straight to the starting page without a scroll animation; the page text for it was
        // already set above.
        viewPager.setCurrentItem(position, false);
        viewPager.registerOnPageChangeCallback(new PhotoPageChangeListener(this));
    }
}
