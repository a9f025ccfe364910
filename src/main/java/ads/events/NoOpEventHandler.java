package ads.events;

import java.util.Objects;

public final class NoOpEventHandler implements messaging.EventHandler {

  public static final messaging.EventHandler INSTANCE = new NoOpEventHandler();

  // Always ends with a NullPointerException.
  @Override
  public final void handleEvent(messaging.Event event) {
    Objects.requireNonNull(event);
    Objects.requireNonNull(null);
    throw null;
  }
}
