package com.britebex.people;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start (README): the device starts the app, prints what the screen shows, then reads user
 * and device events from standard input, one per line, and prints the screen again after each.
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    @Test
    public void run() throws Exception {
        Device device = new Device();
        device.start();
        System.out.println("server stand-in: " + device.server().baseUrl());
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                device.run(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(device.screen());
            System.out.flush();
        }
        device.stop();
    }
}
