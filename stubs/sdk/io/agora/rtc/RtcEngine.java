// Stand-in for Agora RTC 3.x RtcEngine (the call service is not rebuilt here): keeps the engine's state
// (channel, local/remote canvases, video, beauty, encoder, camera, volume) and calls its handlers on the
// main looper: onJoinChannelSuccess after joinChannel, onLeaveChannel after leaveChannel. No media flows.
// Host hook: the signalling side (the stand-in server's client code or a test) says the remote side of a
// channel joined or left with RtcEngine.remoteUserJoined(channel, uid) / remoteUserLeft(channel, uid);
// the engine in that channel then fires onUserJoined / onUserOffline (reason USER_OFFLINE_QUIT).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtcEngine {
    public static final int USER_OFFLINE_QUIT = 0;
    private static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RtcEngine instance;

    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private final Map<Integer, VideoCanvas> remoteCanvases = new ConcurrentHashMap<>();
    private String channel;
    private int localUid;
    private long joinedAt;
    private VideoCanvas localCanvas;
    private boolean videoEnabled;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoEncoderConfiguration encoderConfiguration;
    private boolean frontCamera = true;
    private int recordingVolume = 100;

    private RtcEngine(IRtcEngineEventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        } else if (!instance.handlers.contains(handler)) {
            instance.handlers.add(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.channel = null;
            instance.handlers.clear();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Host hook: the remote user uid joined channel; the engine in it fires onUserJoined. */
    public static void remoteUserJoined(String channel, int uid) {
        RtcEngine engine = inChannel(channel);
        if (engine != null) {
            MAIN.post(() -> {
                int elapsed = (int) (SystemClock.elapsedRealtime() - engine.joinedAt);
                for (IRtcEngineEventHandler h : engine.snapshot()) h.onUserJoined(uid, elapsed);
            });
        }
    }

    /** Host hook: the remote user uid left channel; the engine in it fires onUserOffline. */
    public static void remoteUserLeft(String channel, int uid) {
        RtcEngine engine = inChannel(channel);
        if (engine != null) {
            engine.remoteCanvases.remove(uid);
            MAIN.post(() -> {
                for (IRtcEngineEventHandler h : engine.snapshot()) h.onUserOffline(uid, USER_OFFLINE_QUIT);
            });
        }
    }

    private static synchronized RtcEngine inChannel(String channel) {
        return instance != null && channel != null && channel.equals(instance.channel) ? instance : null;
    }

    private synchronized List<IRtcEngineEventHandler> snapshot() {
        return new ArrayList<>(handlers);
    }

    public synchronized void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Here these setters only record values: enableVideo, the beauty and encoder settings,
     * setupLocalVideo, setupRemoteVideo and switchCamera change fields that nothing in this class
     * reads. The Agora engine uses them to start capture, encoding and rendering into the
     * canvases' views.
     */
    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return -ERR_JOIN_CHANNEL_REJECTED;
            }
            channel = channelName;
            localUid = uid;
            joinedAt = SystemClock.elapsedRealtime();
        }
        // The elapsed argument is always 0 here. In Agora it is the milliseconds from the
        // joinChannel call until this callback fires.
        MAIN.post(() -> {
            for (IRtcEngineEventHandler h : snapshot()) h.onJoinChannelSuccess(channelName, uid, 0);
        });
        return 0;
    }

    public int leaveChannel() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            channel = null;
            remoteCanvases.clear();
        }
        MAIN.post(() -> {
            for (IRtcEngineEventHandler h : snapshot()) h.onLeaveChannel(stats);
        });
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        recordingVolume = volume;
        return 0;
    }
}
