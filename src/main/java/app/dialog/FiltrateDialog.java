/*
 * Lets the user pick one of three filtrate values (0, 1, 2) and marks the pick with check icons.
 * It then pushes the pick to a VideoFindFragment reached through the listener. onCreate reads the
 * saved value from PrefsUtil under "filtrate" (default 0), binds the three icon views and applies
 * that value. Each row's FiltrateClickListener applies its own value and dismisses. applyFiltrate
 * updates, in this order, the icons, the fragment's filtrate and hint text, and the stored
 * preference.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbetix.R;

import util.PrefsUtil;
import app.social.VideoFindCallback;
import app.social.VideoFindFragment;

public class FiltrateDialog extends Dialog {

    public Context context;
    /**
     * Bound in onCreate; applyFiltrate uses all three icons, so it must not run before onCreate.
     */
    public ImageView firstIcon;
    /**
     * Must be a VideoFindCallback with its fragment set before show(), because onCreate already
     * calls applyFiltrate, and that method casts it.
     */
    public FiltrateListener listener;
    public ImageView secondIcon;
    public ImageView thirdIcon;

    public interface FiltrateListener {
    }

    public FiltrateDialog(Context context2, int theme) {
        super(context2, theme);
        this.context = context2;
    }

    /**
     * For 0, 1 or 2, exactly one icon gets icon_checked and the other two get icon_checkbox. Any
     * other value leaves the icons and hint text unchanged, but it is still written to the
     * fragment and to preferences. Example: filtrate 1 checks secondIcon, sets the hint to
     * filtrate_femail and stores 1.
     */
    public final void applyFiltrate(int filtrate) {
        if (filtrate != 0) {
            if (filtrate != 1) {
                if (filtrate == 2) {
                    ImageView imageView = this.firstIcon;
                    Resources resources = this.context.getResources();
                    int imageView2 = R.drawable.icon_checkbox;
                    imageView.setImageDrawable(resources.getDrawable(imageView2));
                    this.secondIcon.setImageDrawable(this.context.getResources().getDrawable(imageView2));
                    this.thirdIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_checked));
                }
            } else {
                ImageView imageView3 = this.firstIcon;
                Resources resources2 = this.context.getResources();
                int imageView4 = R.drawable.icon_checkbox;
                imageView3.setImageDrawable(resources2.getDrawable(imageView4));
                this.secondIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_checked));
                this.thirdIcon.setImageDrawable(this.context.getResources().getDrawable(imageView4));
            }
        } else {
            this.firstIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_checked));
            this.secondIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_checkbox));
            this.thirdIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_checkbox));
        }
        // Throws ClassCastException if listener is not a VideoFindCallback, and
        // NullPointerException if it is null.
        VideoFindFragment videoFindFragment = ((VideoFindCallback) this.listener).fragment;
        videoFindFragment.filtrate = filtrate;
        if (filtrate != 0) {
            if (filtrate != 1) {
                if (filtrate == 2) {
                    videoFindFragment.hintText.setText(videoFindFragment.getString(R.string.filtrate_single));
                }
            } else {
                videoFindFragment.hintText.setText(videoFindFragment.getString(R.string.filtrate_femail));
            }
        } else {
            videoFindFragment.hintText.setText(videoFindFragment.getString(R.string.filtrate_male));
        }
        // Persisted so the next onCreate restores the same selection.
        PrefsUtil.put(this.context, "filtrate", Integer.valueOf(filtrate));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this.context, R.layout.dialog_filtrate, null);
        setCanceledOnTouchOutside(true);
        // applyFiltrate stores an Integer under this key, so the cast holds for values it wrote.
        int filtrate = ((Integer) PrefsUtil.get(this.context, "filtrate", 0)).intValue();
        ImageView imageView = view.findViewById(R.id.back);
        LinearLayout male = view.findViewById(R.id.male);
        LinearLayout femail = view.findViewById(R.id.femail);
        LinearLayout single = view.findViewById(R.id.single);
        this.firstIcon = view.findViewById(R.id.first_icon);
        this.secondIcon = view.findViewById(R.id.second_icon);
        this.thirdIcon = view.findViewById(R.id.third_icon);
        // Must come after the three icon lookups above, since applyFiltrate uses them; it also
        // writes the same value back to preferences.
        applyFiltrate(filtrate);
        imageView.setOnClickListener(new FiltrateClickListener(this, 0));
        male.setOnClickListener(new FiltrateClickListener(this, 1));
        single.setOnClickListener(new FiltrateClickListener(this, 2));
        // femail passes type 3, which FiltrateClickListener maps to filtrate 1 through its default
        // branch.
        femail.setOnClickListener(new FiltrateClickListener(this, 3));
        setContentView(view);
    }
}
