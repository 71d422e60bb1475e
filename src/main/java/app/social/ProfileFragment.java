/*
 * Shows the signed-in user's profile. Name, id, avatar and counters come from stored preferences,
 * and each tappable area gets a ProfileClickListener with its own index. When the view is created,
 * the fragment also requests visitor info, and VisitorCallback later shows or hides the new-visit
 * badge. onResume rereads every stored value and reloads the avatar, while an event with code
 * 10004 refreshes only the counters and the VIP area. Listeners and callbacks reach back into the
 * public view fields, so onCreateView fills those fields before anything can call them.
 */
package app.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.bean.VisitorBean;
import com.dalbetix.view.CircleImageView;

import api.ApiService;
import api.RetrofitClient;
import app.base.BaseFragment;
import util.PrefsUtil;
import event.EventMessage;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ProfileFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView idView;
    public TextView tickCountView;
    public TextView transCountView;
    public TextView goldCountView;
    public TextView expireTimeView;
    public LinearLayout vipLayout;
    public TextView visitCountView;

    /**
     * Set by VisitorCallback and reset to 0 by the visitor click; onCreateView reads it to decide
     * whether the badge starts visible.
     */
    public int visitCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.layout_profile, container, false);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        ImageView copyIdButton = contentView.findViewById(R.id.btn_copy);
        ImageView editInfoButton = contentView.findViewById(R.id.btn_edit);
        nameView = contentView.findViewById(R.id.tv_name);
        idView = contentView.findViewById(R.id.tv_id);
        tickCountView = contentView.findViewById(R.id.tv_tickCount);
        transCountView = contentView.findViewById(R.id.tv_transCount);
        goldCountView = contentView.findViewById(R.id.tv_goldCount);
        expireTimeView = contentView.findViewById(R.id.tv_expireTime);
        vipLayout = contentView.findViewById(R.id.layout_vip);
        LinearLayout kolDataLayout = contentView.findViewById(R.id.btn_kolData);
        LinearLayout telRechargeLayout2 = contentView.findViewById(R.id.layout_telExchangeTicket);
        LinearLayout telRechargeLayout = contentView.findViewById(R.id.layout_telRecharge);
        LinearLayout transRechargeLayout = contentView.findViewById(R.id.layout_transRecharge);
        LinearLayout transRechargeLayout2 = contentView.findViewById(R.id.layout_transExchangeGold);
        LinearLayout goldRechargeLayout = contentView.findViewById(R.id.layout_yppRecharge);
        LinearLayout goldRechargeLayout2 = contentView.findViewById(R.id.layout_goldExchangeTicket);
        LinearLayout shareLayout = contentView.findViewById(R.id.layout_share);
        ImageView settingsButton = contentView.findViewById(R.id.btn_settings);
        LinearLayout faqLayout = contentView.findViewById(R.id.layout_faq);
        LinearLayout visitorLayout = contentView.findViewById(R.id.layout_visitor);
        visitCountView = contentView.findViewById(R.id.tv_visitCount);
        RelativeLayout rankLayout = contentView.findViewById(R.id.rl_rank);
        RelativeLayout vipEntry = contentView.findViewById(R.id.rl_vip);

        // Until other code updates them, the id and name come from preferences, and a missing
        // value shows as empty text.
        idView.setText(PrefsUtil.get(activity, "id", "").toString());
        nameView.setText(PrefsUtil.get(activity, "name", "").toString());
        loadAvatar();

        // On a rebuilt view, a count stored from an earlier reply shows the badge again without
        // waiting for the new request.
        if (visitCount > 0){
            visitCountView.setVisibility(View.VISIBLE);
        }else{
            visitCountView.setVisibility(View.GONE);
        }

        // The kolData entry is shown only when the stored role equals 1. Any other value,
        // including the default 0 for a missing role, hides it.
        if ((int) PrefsUtil.get(activity, "role", 0) == 1){
            kolDataLayout.setVisibility(View.VISIBLE);
        }else {
            kolDataLayout.setVisibility(View.GONE);
        }

        // These indexes must match the switch in ProfileClickListener: 0 visitors, 1 and 2 trans
        // recharge, 3 and 4 gold recharge, 5 VIP, 6 to 13 the remaining entries. 14, used for
        // rank, falls to that switch's default branch, which opens the user's own information
        // page.
        visitorLayout.setOnClickListener(new ProfileClickListener(this, 0));
        kolDataLayout.setOnClickListener(new ProfileClickListener(this, 6));
        telRechargeLayout.setOnClickListener(new ProfileClickListener(this, 7));
        copyIdButton.setOnClickListener(new ProfileClickListener(this, 8));
        editInfoButton.setOnClickListener(new ProfileClickListener(this, 9));
        telRechargeLayout2.setOnClickListener(new ProfileClickListener(this, 10));
        faqLayout.setOnClickListener(new ProfileClickListener(this, 11));
        shareLayout.setOnClickListener(new ProfileClickListener(this, 12));
        settingsButton.setOnClickListener(new ProfileClickListener(this, 13));
        rankLayout.setOnClickListener(new ProfileClickListener(this, 14));
        transRechargeLayout.setOnClickListener(new ProfileClickListener(this, 1));
        transRechargeLayout2.setOnClickListener(new ProfileClickListener(this, 2));
        goldRechargeLayout.setOnClickListener(new ProfileClickListener(this, 3));
        goldRechargeLayout2.setOnClickListener(new ProfileClickListener(this, 4));
        vipEntry.setOnClickListener(new ProfileClickListener(this, 5));

        // The visitor request is sent with empty key and value lists and runs asynchronously, so
        // the view is returned before VisitorCallback touches visitCountView.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        Call<VisitorBean> call = apiService.getVisitorInfo(new okhttp3.FormBody(keys, values));
        call.enqueue(new VisitorCallback(this));

        return contentView;
    }

    /**
     * Must run after onCreateView has set avatarView and while an activity is attached, or
     * requireNonNull throws. The chain loads the stored "avatar" value into avatarView, passing
     * R.mipmap.default_avatar to both placeholder and error.
     */
    public final void loadAvatar(){
        Activity activity = this.activity;
        Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        com.bumptech.glide.Glide.with(activity)
                .load(PrefsUtil.get(this.activity, "avatar", "").toString())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(avatarView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventMessage event) {
        // Only code 10004 is handled. It refreshes the counters, the expiry text and the VIP area,
        // but not the id, name or avatar, which onResume covers.
        if (event.code == 10004) {
            // Any exception while reading preferences or setting text is caught and ignored, so
            // the views keep their previous values.
            try {
                transCountView.setText(""+(int)PrefsUtil.get(activity, "transCount", 0));
                tickCountView.setText(""+(int)PrefsUtil.get(activity, "tickCount", 0));
                goldCountView.setText(""+(int)PrefsUtil.get(activity, "goldCount", 0));
                expireTimeView.setText(PrefsUtil.get(activity, "expireTime", "").toString());
                // The VIP area is visible only when the stored vip value is exactly 1; a missing
                // value reads as 0 and hides it.
                if ((int) PrefsUtil.get(activity, "vip", 0) == 1){
                    vipLayout.setVisibility(View.VISIBLE);
                }else{
                    vipLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Rereads everything on each resume, so values stored while the fragment was paused appear
        // when it returns.
        idView.setText(PrefsUtil.get(activity, "id", "").toString());
        nameView.setText(PrefsUtil.get(activity, "name", "").toString());
        transCountView.setText(""+(int)PrefsUtil.get(activity, "transCount", 0));
        tickCountView.setText(""+(int)PrefsUtil.get(activity, "tickCount", 0));
        goldCountView.setText(""+(int)PrefsUtil.get(activity, "goldCount", 0));
        expireTimeView.setText(PrefsUtil.get(activity, "expireTime", "").toString());
        if ((int) PrefsUtil.get(activity, "vip", 0) == 1){
            vipLayout.setVisibility(View.VISIBLE);
        }else{
            vipLayout.setVisibility(View.GONE);
        }
        loadAvatar();
    }
}
