package oz.main;

/** Runs a task on the UI thread and marks when it has finished, for workUIThread's wait. */
class OZStorage$WrapRunnable implements Runnable {
    private final Runnable runnable;
    volatile boolean isComplete = false;

    OZStorage$WrapRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void run() {
        try {
            runnable.run();
        } finally {
            isComplete = true;
        }
    }
}
