/*
 * Bottom emoticon picker. The static show builds and displays it, and onCreate, run on that first
 * show, inflates dialog_sticker, adds one ImageView per entry of R.array.icon_names to the
 * GridLayout, raises the soft keyboard and hands the back button, text field and send button to
 * listener classes. The views sit in public fields so those classes can reach them through the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.dalbetix.R;

/**
 * Emoticon pop up
 */
public class StickerDialog extends Dialog {

    public Context context;
    public OnStickerSelectedListener listener;
    public ImageView sendButton;
    public EditText inputText;
    public ScrollView scrollView;
    public GridLayout gridLayout;
    public String[] iconNames;

    public ImageView backButton;

    public StickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * listener is set before show(), so it already exists when onCreate wires the views. After
     * show() the window is made full width, as tall as its content and docked at the bottom.
     */
    public static StickerDialog show(Context context, OnStickerSelectedListener listener) {
        StickerDialog dialog = new StickerDialog(context, R.style.Application_Dialog);
        dialog.listener = listener;
        if (!dialog.isShowing()) {
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_sticker, null);
        setCanceledOnTouchOutside(true);

        LinearLayout wrapEdit = view.findViewById(R.id.wrapEdit);
        inputText = view.findViewById(R.id.inputText);
        scrollView = view.findViewById(R.id.svGrid);
        gridLayout = view.findViewById(R.id.backWrap);
        backButton = view.findViewById(R.id.back);
        sendButton = view.findViewById(R.id.sendButton);

        inputText.requestFocus();

        // Must follow the findViewById calls above, or scrollView is still null; the grid starts
        // hidden.
        hideScrollView();
        iconNames = context.getResources().getStringArray(R.array.icon_names);

        int size = context.getResources().getDimensionPixelSize(R.dimen.grid_item_size);
        // Starts at 1, so the array's first name gets no cell; with 10 names the grid gets 9 cells
        // tagged 1 to 9.
        for (int i = 1; i < iconNames.length; i++) {
            ImageView itemImageView = new ImageView(context.getApplicationContext());
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.setMargins(
                    context.getResources().getDimensionPixelSize(R.dimen.margin_medium),
                    context.getResources().getDimensionPixelSize(R.dimen.margin_medium),
                    context.getResources().getDimensionPixelSize(R.dimen.margin_medium),
                    context.getResources().getDimensionPixelSize(R.dimen.margin_medium));
            itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemImageView.setLayoutParams(layoutParams);
            // The drawable is found by name at run time; getIdentifier returns 0 for an unknown
            // name, which leaves the cell blank.
            int imgIndex = context.getResources().getIdentifier(iconNames[i], "drawable", context.getPackageName());
            itemImageView.setImageResource(imgIndex);
            itemImageView.setTag(i);
            // Each cell gets its own listener holding the dialog and that cell, so the handler can
            // read the cell's tag.
            itemImageView.setOnClickListener(new EmojiClickListener(this, itemImageView));
            gridLayout.addView(itemImageView);
        }

        // Force the keyboard to pop up
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputText, 1);
        // Keeps the keyboard shown whenever the window gets focus, beyond the one-off
        // showSoftInput call above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        backButton.setOnClickListener(new KeyboardHideClickListener(this));
        inputText.setOnClickListener(new SearchClickListener(this));
        inputText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        sendButton.setOnClickListener(new InputConfirmListener(this));

        setContentView(view);
    }

    public final void hideScrollView() {
        scrollView.setVisibility(View.GONE);
    }
    
    public interface OnStickerSelectedListener {
        void onSelected(String message);
    }
}
