/*
 * The letter index beside the country list: draws letters top to bottom in equal rows and tells
 * the listener which letter a touch is on.
 */
package com.dalbetix.countryPick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each letter gets an equal-height row. The rows are mapped by the same division in onDraw and in
 * onTouchEvent, so a touched row always names the letter drawn in it.
 */
public class SideBar extends View {
    /**
     * Filled with A to Z by the constructor. It is public, so a caller may replace the letters.
     * With an empty list, onDraw draws nothing and a touch never reaches the listener.
     */
    public List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels times scaledDensity, so the letters follow the user's font-size
        // setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a view 520 px high and 26 letters, each row is 20 px high.
        float rowHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            // The baseline sits at the bottom of row i, lifted by the descent so that descenders
            // stay inside the row. For example, letter i = 0 has its baseline at 20 minus the
            // descent.
            canvas.drawText(letters.get(i), getWidth() / 2f, rowHeight * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch at y = 130 of 520 with 26 letters gives 130 / 520 * 26 = 6.5, which truncates to
        // 6, the letter "G". The cast truncates toward zero, so a y just above the top (above
        // minus one row) still gives 0.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (listener != null && index >= 0 && index < letters.size()) {
            listener.onLetterChanged(letters.get(index));
        }
        // Returning true claims the whole gesture, so move events keep arriving. The listener is
        // called on every event, even when the letter repeats.
        return true;
    }

    public interface LetterChangeListener {
        default void onLetterChanged(String letter) {
        }
    }
}
