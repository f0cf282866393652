/*
 * Produces a text summary of one event as a no-argument callback: invoke joins three lines,
 * holding the event name, the event properties and the user property store's contents, separated
 * by newline characters.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger;

import kotlin.jvm.functions.Function0;

import net.elvalia.analyticslib.eventbox.Event;
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesStore;

public final class DebugEventMessage implements Function0<Object> {
    public final DebuggerEventReporter reporter;
    public final UserPropertiesStore userStore;
    public final Event event;

    public DebugEventMessage(DebuggerEventReporter reporter, UserPropertiesStore userStore, Event event) {
        this.reporter = reporter;
        this.userStore = userStore;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        Event event = this.event;
        String eventName = "Event Name: " + event.name;
        String eventProperties = "Event Properties: " + event.properties;
        // Storage is read when invoke runs, not at construction, so the text shows the store at
        // callback time; a null value prints as the word null under Java string concatenation.
        String userProperties = "User Properties: " + userStore.storage;
        return eventName + "\n" + eventProperties + "\n" + userProperties;
    }
}
