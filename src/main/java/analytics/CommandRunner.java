/*
 * Runs a shell command with a time limit and returns its standard output as one string. One thread
 * drains stdout into a shared builder while a ProcessWaiter thread blocks on waitFor. The caller
 * waits on the waiter and then the reader, each for up to timeout milliseconds, so the total wait
 * can reach twice the timeout. The process is destroyed on every exit path.
 */
package analytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

/**
 * Send a command to the shell.
 */

public class CommandRunner {
    public static String execCommand(String command, long timeout) throws IOException, InterruptedException, TimeoutException {
        Process process = Runtime.getRuntime().exec(command);
        InputStream inputStream = process.getInputStream();
        final BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
        final StringBuilder output = new StringBuilder();
        // A one-element array lets the anonymous reader thread hand an IOException back, since
        // captured locals must be effectively final.
        final IOException[] readError = new IOException[1];
        Thread reader = new Thread() {
            @Override
            public void run() {
                String tempString;
                try {
                    while ((tempString = bufferReader.readLine()) != null) {
                        // Lines are appended without separators, so output "a\nb" comes back as
                        // "ab".
                        output.append(tempString);
                    }
                } catch (IOException e) {
                    readError[0] = e;
                }
            }
        };
        reader.start();
        String result = "";
        ProcessWaiter waiter = new ProcessWaiter(process);
        waiter.start();
        try {
            // Returns when the waiter ends or the time passes; a timeout of 0 waits without limit.
            waiter.join(timeout);
            // A null exit code means waitFor had not returned within the timeout.
            if (waiter.exitCode == null) {
                throw new TimeoutException();
            }
            reader.join(timeout);
            if (reader.isAlive()) {
                throw new TimeoutException();
            }
            if (readError[0] != null) {
                throw readError[0];
            }
            result = output.toString();
        } catch (InterruptedException e) {
            waiter.interrupt();
            Thread.currentThread().interrupt();
            throw e;
        } finally {
            // Also runs after a timeout, so a command that is still running is stopped.
            process.destroy();
        }
        return result;
    }

    static class ProcessWaiter extends Thread {

        private final Process process;
        /**
         * Stays null until waitFor returns; an interrupt leaves it null.
         */
        private Integer exitCode;

        private ProcessWaiter(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            try {
                exitCode = process.waitFor();
            } catch (InterruptedException ignore) {
            }
        }

    }
}
