/*
 * Stand-in for the app's backend: an OkHttp MockWebServer on 127.0.0.1 answering the app's HTTP API,
 * uploads and chat socket from state held in memory. Tests start it in-process on a free port and
 * point AppConfig.baseUrl at url(); main(port) runs it on its own (README "Stand-in backend").
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

public final class StandInServer {
    private final State state = new State();
    private final SocketHub hub = new SocketHub(state);
    private final MockWebServer server = new MockWebServer();

    public StandInServer() {
        server.setDispatcher(new ApiDispatcher(state, hub));
    }

    /** Starts on a free port. */
    public StandInServer start() throws IOException {
        return start(0);
    }

    public StandInServer start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        synchronized (state) {
            state.base = url();
        }
        return this;
    }

    /** "http://127.0.0.1:port/", the value for AppConfig.baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        hub.shutdown();
        server.shutdown();
    }

    /** The last verification code sent to a phone number (without region code) or an e-mail. */
    public String smsCode(String phoneOrEmail) {
        synchronized (state) {
            State.Code c = state.codes.get(phoneOrEmail.toLowerCase());
            return c == null ? null : c.code;
        }
    }

    /** The account with this id, phone number or e-mail (null if none): the server's view of it. */
    public State.User user(String key) {
        synchronized (state) {
            State.User u = state.users.get(key);
            return u != null ? u : state.byPhone(key) != null ? state.byPhone(key) : state.byEmail(key);
        }
    }

    /** The reports received so far (each a map of the fields the report carried, plus "from"). */
    public java.util.List<java.util.Map<String, String>> reports() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.reports);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in backend on " + s.url());
        Thread.currentThread().join();
    }
}
