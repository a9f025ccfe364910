/*
 * Keeps listener holders in a copy-on-write list.
 */
package ads.mediation;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();

    public final void removeListener(EventListener listener) {
        // The loop walks a snapshot, so removing entries inside it cannot throw
        // ConcurrentModificationException; every holder whose listener is the same object is
        // marked released, then removed.
        for (ListenerHolder entry : listeners) {
            if (entry.listener == listener) {
                entry.released = true;
                listeners.remove(entry);
            }
        }
    }
}
