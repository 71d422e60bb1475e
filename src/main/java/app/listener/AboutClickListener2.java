package app.listener;

import android.view.View;

public final class AboutClickListener2 implements View.OnClickListener {
    public static final AboutClickListener2 INSTANCE = new AboutClickListener2();

    @Override
    public final void onClick(View view) {
    }
}
