/*
 * PLACEHOLDER (core branch only, replaced at merge by the own-classes helper's event.EventMessage):
 * an event-bus message with an int code and a text payload.
 */
package event;

public class EventMessage {
    public int code;
    public String payload;

    public EventMessage(int code, String payload) {
        this.code = code;
        this.payload = payload;
    }
}
