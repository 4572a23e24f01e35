/*
 * Runnable that keeps the viewer passed to its constructor and, when run, only asks the JVM to
 * collect garbage.
 */
package oz.api;

class OZReportViewerImpl$1 implements Runnable {

    final OZReportViewerImpl owner;

    OZReportViewerImpl$1(OZReportViewerImpl impl) {
        owner = impl;
    }

    @Override
    public void run() {
        System.gc();
    }

}
