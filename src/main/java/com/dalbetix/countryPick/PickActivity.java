/*
 * Shows every country from Country.all in a sectioned RecyclerView with a search box and a letter
 * side bar, and hands the tapped country's code back to the caller. onCreate copies the full list
 * into allCountries and a working copy into displayedCountries, and the adapter is built on that
 * working copy. Each edit of the search text refills displayedCountries in place from allCountries
 * and passes it to the adapter again. A tap on a row sets RESULT_OK with a "country" extra and
 * finishes the activity.
 */
package com.dalbetix.countryPick;

import app.util.SpecialEffectsHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import model.Country;
import countries.CountryItem;
import countries.CountryViewHolder;
import countries.HeaderViewHolder;

public class PickActivity extends BaseActivity {
    /**
     * The list the adapter shows. It is the same object passed to PickAdapter, so it is only ever
     * cleared and refilled, never replaced.
     */
    public ArrayList<Country> displayedCountries = new ArrayList<>();
    /**
     * Unfiltered copy of Country.all that every search starts from, so rows come back when a query
     * is widened again.
     */
    public ArrayList<Country> allCountries = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SideBar sideBar = findViewById(R.id.sideBar);
        EditText et_search = findViewById(R.id.et_search);
        TextView tv_letter = findViewById(R.id.tv_letter);
        // Both lists start from Country.all, and clearing before addAll leaves exactly one copy of
        // each country in each list.
        allCountries.clear();
        allCountries.addAll(Country.all);
        displayedCountries.clear();
        displayedCountries.addAll(allCountries);
        final PickAdapter adapter = new PickAdapter(displayedCountries);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // 1 is DividerItemDecoration.VERTICAL, which matches the vertical default of the
        // LinearLayoutManager above.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a substring test: the name is compared case-insensitively and the
                // code as its String.valueOf text. Typing "an" keeps every name containing "an" in
                // any case, and "44" keeps every code whose text contains 44. An empty keyword
                // keeps every country.
                String keyword = s.toString();
                displayedCountries.clear();
                for (Country country : allCountries) {
                    if (country.name.toLowerCase().contains(keyword.toLowerCase()) || String.valueOf(country.code).contains(keyword)) {
                        displayedCountries.add(country);
                    }
                }
                // The adapter gets back the same list object it was built with, now refilled with
                // the matches.
                adapter.setItems(displayedCountries);
            }
        });
        // "#" is appended after the last existing letter, and invalidate makes the side bar redraw
        // with it.
        sideBar.letters.add(sideBar.letters.size(), "#");
        sideBar.invalidate();
        sideBar.setOnLetterChangeListener(new SideBar.LetterChangeListener() {});

    }

    /**
     * Builds country rows from item_pick and headers from item_name_index. The casts in bindItem
     * assume every item is a Country and every item holder a CountryViewHolder.
     */
    public class PickAdapter extends SectionAdapter<RecyclerView.ViewHolder> {
        public PickAdapter(List<? extends CountryItem> items) {
            super(items, '#');
        }

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new CountryViewHolder(getLayoutInflater().inflate(R.layout.item_pick, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
            return new HeaderViewHolder(getLayoutInflater().inflate(R.layout.item_name_index, parent, false));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bindItem(RecyclerView.ViewHolder holder, CountryItem item, int position) {
            CountryViewHolder h = (CountryViewHolder) holder;
            // Any item that is not a Country would throw ClassCastException here.
            Country country = (Country) item;
            h.flagImage.setImageResource(country.flagResId);
            h.nameText.setText(country.name);
            h.codeText.setText(SpecialEffectsHelper.newBuilderFrom("+").append(country.code).toString());
            // The listener captures this row's country, so the result carries the code of the row
            // that was tapped.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("country", new Gson().toJson(country));
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        @Override
        public void bindHeader(RecyclerView.ViewHolder holder, Section section, int itemPosition) {
            ((HeaderViewHolder) holder).titleText.setText(section.letter.toUpperCase());
        }

        public static final int VIEW_TYPE_DEFAULT = 0;
    }



}
