/* Stand-in for afinal (not served by any registry): a running download that can be stopped. */
package net.tsz.afinal.http;

public class HttpHandler<T> {
    private volatile boolean stopped;

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }
}
