/*
 * Launches stubs/server/server.js with node on a free loopback port and collects every line it
 * prints. A daemon thread copies output lines into a blocking queue, and nextLine takes them off
 * in order, skipping lines that do not match a prefix. The constructor returns only after a line
 * starting with "listening" arrives, so url can be used at once, and close ends the process.
 */
package rail.egypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the server stand-in, stubs/server/server.js, on a free port of 127.0.0.1 and reads the
 * line it prints for every request and event.
 */
final class StubServer implements AutoCloseable {

    final String url;
    private final Process process;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    private StubServer(String version) throws IOException {
        int port;
        // Binding port 0 lets the system pick a free port, and the socket is closed again so node
        // can bind the same port.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        url = "http://127.0.0.1:" + port;
        process = new ProcessBuilder("node", "stubs/server/server.js", "--port", "" + port, "--version", version)
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // the server has stopped
            }
        });
        // As a daemon, the reader does not keep the JVM alive if the process output never closes.
        reader.setDaemon(true);
        reader.start();
        // Waiting here keeps callers from connecting before the server is listening.
        nextLine("listening");
    }

    static StubServer start(String version) throws IOException {
        return new StubServer(version);
    }

    /** Waits for the next line that starts with {@code prefix} and gives it. */
    String nextLine(String prefix) {
        try {
            // Each poll waits up to ten seconds for one line, so non-matching lines are dropped
            // and a silent gap of ten seconds ends the wait.
            for (String line; (line = lines.poll(10, TimeUnit.SECONDS)) != null; ) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (InterruptedException e) {
            // The interrupt flag is set again before the AssertionError below is thrown.
            Thread.currentThread().interrupt();
        }
        throw new AssertionError("the server printed no line starting with " + prefix);
    }

    @Override
    public void close() {
        // Ending the process also ends its output stream, which stops the reader thread's loop.
        process.destroy();
    }
}
