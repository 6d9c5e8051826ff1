/*
 * Logger that forwards error and info calls to up to two wrapped loggers and drops verbose output.
 * A null logger is skipped, so either one may be absent.
 */
package analytics;

public class CompositeLogger implements Logger3 {
    private Logger3 logger1 = null;
    private Logger3 logger2 = null;

    public CompositeLogger(Logger3 logger1, Logger3 logger2) {
        this.logger1 = logger1;
        this.logger2 = logger2;
    }

    @Override
    public void verbose(String content) {
        // verbose output is not forwarded.
    }

    @Override
    public void error(String content, Throwable e) {
        // logger1 is always called before logger2, so output from the first appears ahead of the
        // second.
        if (logger1 != null) {
            logger1.error(content, e);
        }

        if (logger2 != null) {
            logger2.error(content, e);
        }
    }

    @Override
    public void info(String content) {
        if (logger1 != null) {
            logger1.info(content);
        }

        if (logger2 != null) {
            logger2.info(content);
        }
    }
}
