/*
 * Starts a second backend on the port after the shared one with -Dupdate.popup=1, points
 * rusvpn.backend at it and checks that the launch stays on SplashActivity with "Update available"
 * shown. stop() puts the previous property back and destroys the extra process, so later tests
 * reach the shared backend again.
 */
package com.brarorio.rusvpn.auth;

import static org.junit.Assert.assertTrue;

import com.brarorio.rusvpn.AppDriver;
import com.brarorio.rusvpn.Backend;
import com.brarorio.rusvpn.presentation.splash.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** A backend whose configuration asks for the update pop-up: the splash shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateDialogTest {
    private AppDriver app;
    private Process backend;
    /**
     * Holds the property's previous value; while it is null, stop() leaves rusvpn.backend alone.
     */
    private String url;

    @After
    public void stop() {
        app.end();
        if (url != null) {
            System.setProperty("rusvpn.backend", url);
        }
        if (backend != null) {
            backend.destroy();
        }
    }

    @Before
    public void start() {
        // The driver is not launched here, because the test must first point the app at its own
        // backend.
        app = new AppDriver();
    }

    @Test
    public void splashShowsTheUpdateDialogWhenTheBackendAsksForIt() throws Exception {
        int port = Backend.port() + 1;
        backend = Backend.start(port, "-Dupdate.popup=1");
        url = System.getProperty("rusvpn.backend");
        System.setProperty("rusvpn.backend", "http://127.0.0.1:" + port);
        app.launch();
        assertTrue(app.current() instanceof SplashActivity);
        assertTrue(app.texts().contains("Update available"));
    }
}
