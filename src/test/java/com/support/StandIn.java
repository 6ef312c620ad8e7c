package com.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server (stubs/server) once per test JVM, in a JVM of its own, and waits
 * for the app's asynchronous answers on the main looper.
 */
public final class StandIn {

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        // A real device has an id; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3f9c0e7d21b846");
        // The property lives for the whole JVM, so later tests skip starting the server. The
        // device id above is still set for each fresh application.
        if (System.getProperty("stub.started") != null) {
            return;
        }
        String dir = System.getProperty("stub.dir");
        // strings.xml is found two folders above stub.dir.
        File strings = new File(dir, "../../src/main/res/values/strings.xml");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The server uses the test's classpath, so its classes come from there.
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "stub.server.StandInServer", new File(dir, "data.json").getPath(), strings.getPath(),
                System.getProperty("stub.keystore")).redirectErrorStream(true)
                .redirectOutput(new File(new File(System.getProperty("stub.keystore")).getParentFile(), "server.log"));
        final Process server = builder.start();
        // The hook stops the server when the test JVM ends.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Port 443 on this machine is polled for up to 30 seconds. Each attempt waits up to 500
        // ms, with 200 ms between tries. A server process that exits ends the wait at once.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
                break;
            } catch (Exception e) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the stand-in server did not start", e);
                }
                Thread.sleep(200);
            }
        }
        // The property is set only once the port answers, so a failed start is tried again by the
        // next test.
        System.setProperty("stub.started", "true");
    }

    /** Runs the main looper, its clock going on, until the condition holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round and holds at once if already true. Each round
        // moves the looper clock 100 ms and sleeps 50 ms so background answers can arrive; the
        // limit is wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
