/*
 * Bottom sheet for sending gifts in a room. It lists gifts fetched from the server alongside fixed
 * send quantities, shows the user's gold, and reports sends through GiftSendListener.
 * createAndShow builds, shows and sizes the dialog, and onCreate wires the views to listener
 * classes that read and write its public fields. countdownHandler runs a timed send lock: each
 * message whose what is 1001 counts down once and keeps the controls disabled until the count
 * reaches zero.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import api.ApiService;
import api.RetrofitClient;

import com.dalbetix.R;
import com.dalbetix.adapter.CountAdapter;
import com.dalbetix.adapter.GiftDialogAdapter;
import com.dalbetix.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.FormBody;

public class GiftDialog extends Dialog {

    /**
     * Shared with giftAdapter and filled by GiftCallback, so the adapter sees the list as it is
     * updated in place.
     */
    public List<GiftBean.DataDTO> gifts = new ArrayList<>();
    /**
     * Quantity options for countAdapter, rebuilt in onCreate.
     */
    public List<Integer> counts = new ArrayList<>();

    /**
     * count holds the chosen quantity; sendCount goes back to 1 whenever a countdown ends.
     */
    public int count = 1;
    public int gold = 0;
    /**
     * mode 0 shows the gold button and the toggle, and any other value shows the gold label
     * instead.
     */
    public int mode=0;
    public int sendCount = 1;
    public GiftSendListener listener;
    /**
     * Decremented once per countdown message. It must be positive when the messages start, because
     * only reaching exactly zero ends the lock.
     */
    public int countdown=0;
    public boolean sending = false;
    public Timer timer;
    /**
     * state 1 shows the countdown overlay while sending, and any other value keeps it hidden.
     */
    public int state=0;

    public static GiftDialog createAndShow(Context context, GiftSendListener listener, int gold, int landscape, int state) {
        GiftDialog dialog = new GiftDialog(context, R.style.ss_BottomDialogAnimation, gold,landscape,state);
        // The listener is assigned before show, so it is in place before any control can be
        // clicked.
        dialog.listener = listener;

        // A newly built dialog is not showing yet, so this branch runs on every call.
        if (!dialog.isShowing()) {
            dialog.show();
            // After show, the window is stretched to full screen width, sized to the height of its
            // content and pinned to the bottom.
            ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    public GiftDialog(@NonNull Context context, int themeResId, int gold, int landscape, int state) {
        super(context, themeResId);
        this.context = context;
        this.gold = gold;
        this.mode = landscape;
        this.state = state;
    }

    public RecyclerView giftRecycler;
    public RecyclerView countRecycler;
    public TextView goldText;
    public ImageView timerButton;
    public TextView countLabel;
    public LinearLayout toggleButton;
    public LinearLayout goldButton;
    public LinearLayout goldLayout;
    public GiftDialogAdapter giftAdapter;
    public CountAdapter countAdapter;

    public ImageView loadingIcon;
    public AnimationSet rotateSet;

    public RelativeLayout countdownLayout;
    public TextView countdownText;

    public Context context;
    public String giftCode;
    public String userId;
    public String roomId;
    public double price;
    public String currency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.ss_dialog_gift, null);
        // The adapters wrap the gifts and counts lists directly, so later changes to those lists
        // reach them.
        giftAdapter = new GiftDialogAdapter(gifts, context);
        countAdapter = new CountAdapter(counts, context);
        setCanceledOnTouchOutside(true);

        giftRecycler = view.findViewById(R.id.giftRecycler);
        countRecycler = view.findViewById(R.id.countRecycler);
        goldText = view.findViewById(R.id.goldText);
        timerButton = view.findViewById(R.id.timerButton);
        timerButton.setOnClickListener(new GiftTimerClickListener(this));
        TextView goldMode = view.findViewById(R.id.goldMode);
        goldButton = view.findViewById(R.id.goldButton);
        toggleButton = view.findViewById(R.id.toggleButton);
        goldLayout = view.findViewById(R.id.goldLayout);
        countLabel = view.findViewById(R.id.countLabel);
        countdownLayout = view.findViewById(R.id.countdownLayout);
        loadingIcon = view.findViewById(R.id.loadingIcon);
        countdownText = view.findViewById(R.id.countdownText);

        rotateSet = new AnimationSet(true);
        // Spins the loading icon endlessly around its centre, one turn every 1000 ms at constant
        // speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setDuration(1000);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateSet.setInterpolator(linearInterpolator);
        rotateSet.addAnimation(rotateAnimation);
        loadingIcon.startAnimation(rotateSet);
        countdownLayout.setOnClickListener(new GiftClickListener(this));

        if (mode == 0) {
            goldMode.setVisibility(View.GONE);
            goldButton.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(View.VISIBLE);
        } else {
            goldMode.setVisibility(View.VISIBLE);
            goldButton.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
        }
        // Concatenating with "" turns the int into text for setText.
        goldText.setText(gold+"");

        StaggeredGridLayoutManager giftManager = new StaggeredGridLayoutManager(4, 1);
        giftRecycler.setLayoutManager(giftManager);
        giftRecycler.setAdapter(giftAdapter);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, 1);
        countRecycler.setLayoutManager(manager);
        countRecycler.setAdapter(countAdapter);
        countAdapter.setOnItemClickListener(new GridItemClickListener(this));

        toggleButton.setOnClickListener(new ToggleVisibilityClickListener(this));
//礼物条目监听
        giftAdapter.setOnItemClickListener(new GiftItemClickListener(this));
        goldButton.setOnClickListener(new GoldButtonListener(this));

        // Requests the gift list with an empty form body, and GiftCallback handles the reply
        // asynchronously.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
//获取礼物列表
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        retrofit2.Call<GiftBean> call = apiService.getGiftList(new FormBody(key, value));

        call.enqueue(new GiftCallback(this));

        // Clearing first means a repeated onCreate rebuilds the quantity options instead of
        // duplicating them.
        counts.clear();
        counts.add(1);
        counts.add(10);
        counts.add(20);
        counts.add(50);
        counts.add(99);
        countAdapter.setNewData(counts);
        giftAdapter.setNewData(gifts);
        setContentView(view);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the dialog.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                // Every tick sets sending and disables all controls, so no new send can start
                // during a countdown.
                sending = true;
                giftRecycler.setEnabled(false);
                countRecycler.setEnabled(false);
                goldText.setEnabled(false);
                timerButton.setEnabled(false);
                goldButton.setEnabled(false);
                toggleButton.setEnabled(false);
                goldLayout.setEnabled(false);
                countLabel.setEnabled(false);
                if (state==1) {
                    countdownLayout.setVisibility(View.VISIBLE);
                } else {
                    countdownLayout.setVisibility(View.GONE);
                }
                // Example: a countdown of 3 takes three messages that show 2, 1 and 0, and the
                // third message re-enables everything.
                countdown--;
                countdownText.setText("" + countdown);
                if (countdown == 0) {
                    sending = false;
                    sendCount = 1;
                    countdownLayout.setVisibility(View.GONE);
                    // timer must be non-null at this point; it is cancelled and cleared so that a
                    // later send can start a fresh one.
                    timer.cancel();
                    timer = null;
                    giftRecycler.setEnabled(true);
                    countRecycler.setEnabled(true);
                    goldText.setEnabled(true);
                    timerButton.setEnabled(true);
                    goldButton.setEnabled(true);
                    toggleButton.setEnabled(true);
                    goldLayout.setEnabled(true);
                    countLabel.setEnabled(true);
                }
            }
        }
    };

    public interface GiftSendListener {

        /**
         * GoldButtonListener calls this with "gold" as type and 0 as sendCount; the other
         * arguments come straight from the dialog's fields.
         */
        public void onGiftSend(String type, String roomId, String code, String userId, double price, String currency,int count,int sendCount);
    }
}
