// Stand-in for Agora RTC 3.x IRtcEngineEventHandler (the call service is not rebuilt here): the engine's
// callbacks, all empty by default; RtcEngine delivers them on the main looper.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onActiveSpeaker(int uid) {
    }
}
