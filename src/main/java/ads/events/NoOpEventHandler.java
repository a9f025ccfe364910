/*
 * Event handler that ignores every event, throwing NullPointerException only when the event is
 * null.
 */
package ads.events;

import java.util.Objects;

public final class NoOpEventHandler implements messaging.EventHandler {

  public static final messaging.EventHandler INSTANCE = new NoOpEventHandler();

  // Does nothing with the event.
  @Override
  public final void handleEvent(messaging.Event event) {
    Objects.requireNonNull(event);
  }
}
