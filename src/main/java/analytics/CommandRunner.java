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
        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
        String tempString = "";
        String result = "";
        while ((tempString = bufferReader.readLine()) != null) {
            result += tempString;
        }
        ProcessWaiter waiter = new ProcessWaiter(process);
        waiter.start();
        try {
            waiter.join(timeout);
            if (waiter.exitCode == null) {
                throw new TimeoutException();
            }
        } catch (InterruptedException e) {
            waiter.interrupt();
            Thread.currentThread().interrupt();
            throw e;
        } finally {
            process.destroy();
        }
        return result;
    }

    static class ProcessWaiter extends Thread {

        private final Process process;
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
