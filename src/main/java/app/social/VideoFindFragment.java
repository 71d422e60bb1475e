/*
 * Shows a camera preview, a gender hint, a tick counter and a connect toggle, each restored from
 * stored preferences. onCreateView reads "filtrate", "connectType" and "tickCount", gives each of
 * seven views a WalletClickListener index, then requests the camera provider future and
 * registers a listener on the context's main executor. bindCamera needs previewView, which
 * onCreateView has already found. saveGender posts filtrate to the server, and GenderSaveCallback
 * opens VideoFindActivity on success. ConnectClickListener flips connected and calls
 * updateToggleIcon, and events with code 10003 overwrite the tick count text.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiService;
import api.RetrofitClient;
import app.base.BaseFragment;
import event.EventMessage;
import util.PrefsUtil;

public class VideoFindFragment extends BaseFragment {
    public PreviewView previewView;
    public ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> cameraProviderFuture;
    /**
     * Holds the stored choice that picks the hint text (0 boys, 1 girls, 2 all, from the switch
     * below), and saveGender sends it as the "gender" field.
     */
    public int filtrate = 0;


    public LinearLayout layoutFirst;
    public LinearLayout layoutSecond;
    public LinearLayout layoutThird;
    public LinearLayout layoutFourth;
    public RelativeLayout bottomBar;
    public ImageView avatarImage;
    public TextView hintText;
    public TextView tickCountText;
    public ImageView toggleIcon;
    /**
     * Mirrors the "connectType" preference: it is read in onCreateView, then flipped and saved
     * back by ConnectClickListener.
     */
    public boolean connected = false;

    /**
     * Combines previewView's surface provider, a camera selector built from a single filter and
     * this fragment in one provider call, so previewView must already be set.
     */
    public void bindCamera(androidx.camera.lifecycle.ProcessCameraProvider cameraProvider) {
        androidx.camera.core.Preview preview = new androidx.camera.core.Preview.Builder().build();
        androidx.camera.core.CameraSelector cameraSelector = androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA;
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.unbindAll();
        cameraProvider.bindToLifecycle(this, cameraSelector, preview);

    }

    /**
     * Picks the icon from connected alone, so callers must change connected first, and toggleIcon
     * must already be found.
     */
    public final void updateToggleIcon() {
        if (connected) {
            toggleIcon.setImageDrawable(context.getDrawable(R.mipmap.vedio_cal));
        } else {
            toggleIcon.setImageDrawable(context.getDrawable(R.mipmap.vedio_noca));
        }

    }

    /**
     * Sends filtrate as a decimal string under the field "gender", so filtrate 2 becomes "2".
     * GenderSaveCallback handles the reply.
     */
    public final void saveGender() {
        ApiService tempService = RetrofitClient.getRetrofit().create(ApiService.class);
        String gender = "" + filtrate;
        // form-encode field name and value
        okhttp3.FormBody requestBody = new okhttp3.FormBody.Builder().add("gender", gender).build();
        tempService.updateGender(requestBody).enqueue(new GenderSaveCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Integer zero = 0;
        View view = inflater.inflate(R.layout.fragment_video_find, container, false);
        previewView = view.findViewById(R.id.previewView);
        filtrate = (int) PrefsUtil.get(context, "filtrate", zero);
        layoutFirst = view.findViewById(R.id.Layout1);
        layoutSecond = view.findViewById(R.id.layout2);
        layoutThird = view.findViewById(R.id.layout3);
        layoutFourth = view.findViewById(R.id.layout4);
        tickCountText = view.findViewById(R.id.tv_info);
        ImageView addIcon = view.findViewById(R.id.iv_add);
        toggleIcon = view.findViewById(R.id.iv_add2);
        // Defaults to false when nothing is stored, and the updateToggleIcon call right after
        // makes the icon match before any tap.
        connected = (boolean) PrefsUtil.get(context, "connectType", false);
        updateToggleIcon();
        toggleIcon.setOnClickListener(new ConnectClickListener(this));
        bottomBar = view.findViewById(R.id.relative1);
        avatarImage = view.findViewById(R.id.imageView1);
        hintText = view.findViewById(R.id.tv_des);
        // Shows the stored "tickCount", or 0 when it is absent; later updates come from
        // onEventMainThread.
        tickCountText.setText("" + PrefsUtil.get(context, "tickCount", zero));
        // Each view gets its own WalletClickListener index, from 0 to 6.
        layoutFirst.setOnClickListener(new WalletClickListener(this, 0));
        bottomBar.setOnClickListener(new WalletClickListener(this, 1));
        layoutSecond.setOnClickListener(new WalletClickListener(this, 2));
        layoutThird.setOnClickListener(new WalletClickListener(this, 3));
        layoutFourth.setOnClickListener(new WalletClickListener(this, 4));
        avatarImage.setOnClickListener(new WalletClickListener(this, 5));
        addIcon.setOnClickListener(new WalletClickListener(this, 6));
        // A stored value outside 0 to 2 leaves hintText with the text from the layout.
        switch (filtrate) {
            case 0:
                hintText.setText(getString(R.string.find_boys));
                break;
            case 1:
                hintText.setText(getString(R.string.find_girls));
                break;
            case 2:
                hintText.setText(getString(R.string.find_all));
                break;
        }
        cameraProviderFuture = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(context);
        cameraProviderFuture.addListener(() -> {
            try {
                bindCamera(cameraProviderFuture.get());
            } catch (java.util.concurrent.ExecutionException | InterruptedException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }, androidx.core.content.ContextCompat.getMainExecutor(context));
        return view;

    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only code 10003 is handled, and its value replaces the tick count, so a value of 5 shows
        // "5".
        if (event.code == 10003) {
            tickCountText.setText("" + event.value);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
