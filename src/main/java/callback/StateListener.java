package callback;

/**
 * Exposes a running flag alongside start and stop operations.
 */
public interface StateListener {
    boolean isRunning();

    void start();

    void stop();
}
