/*
 * Runnable whose run builds a LogoutRequest and performs it; LoginHelper.logout submits it.
 */
package analytics;

final class LogoutTask implements Runnable {

    @Override
    public void run() {
        LogoutRequest r = new LogoutRequest();
        r.perform();
    }

}
