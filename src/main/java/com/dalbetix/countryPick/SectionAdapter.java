/*
 * RecyclerView adapter for a list grouped by first letter: every group starts with a header row
 * (a Section), groups run from A to Z, and names that do not start with a letter go to the group of
 * defaultLetter, placed last. Subclasses make and fill the item and header holders.
 */
package com.dalbetix.countryPick;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import countries.CountryItem;
import model.Country;

public abstract class SectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private final char defaultLetter;
    /** Section and CountryItem rows, in the order shown. */
    private final List<Object> rows = new ArrayList<>();

    public SectionAdapter(List<? extends CountryItem> items, char defaultLetter) {
        this.defaultLetter = defaultLetter;
        setItems(items);
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);

    public abstract VH createHeaderHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(VH holder, CountryItem item, int position);

    public abstract void bindHeader(VH holder, Section section, int itemPosition);

    /** Regroups the list; called again with the same list after it has been refilled. */
    public void setItems(List<? extends CountryItem> items) {
        Map<Character, List<CountryItem>> groups = new TreeMap<>((a, b) -> a == defaultLetter ? (b == defaultLetter ? 0 : 1)
                : b == defaultLetter ? -1 : Character.compare(a, b));
        for (CountryItem item : items) {
            String name = ((Country) item).name;
            char letter = name.isEmpty() ? defaultLetter : Character.toUpperCase(name.charAt(0));
            if (letter < 'A' || letter > 'Z') {
                letter = defaultLetter;
            }
            groups.computeIfAbsent(letter, k -> new ArrayList<>()).add(item);
        }
        rows.clear();
        for (Map.Entry<Character, List<CountryItem>> group : groups.entrySet()) {
            rows.add(new Section(String.valueOf(group.getKey())));
            rows.addAll(group.getValue());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Section ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? createHeaderHolder(parent, viewType) : createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Object row = rows.get(position);
        if (row instanceof Section) {
            bindHeader(holder, (Section) row, position);
        } else {
            bindItem(holder, (CountryItem) row, position);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
