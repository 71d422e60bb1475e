/*
 * The message posted on the app's EventBus: an int code saying what happened and a text payload.
 * Subscribers read the code also as type, and the payload also as value, content, data, json or
 * message; each name holds the same value.
 */
package event;

public class EventMessage {
    public final int code;
    public final int type;
    public final String payload;
    public final String value;
    public final String content;
    public final String data;
    public final String json;
    public final String message;

    public EventMessage(int code, String payload) {
        this.code = code;
        this.type = code;
        this.payload = payload;
        this.value = payload;
        this.content = payload;
        this.data = payload;
        this.json = payload;
        this.message = payload;
    }
}
