/*
 * Load exception carrying a cause and an error code, both passed to its parent.
 */
package ads.mediation;

/**
 * A wrapped exception.
 */
public final class WrappedLoadException extends LoadException {
    public WrappedLoadException(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }
}
