package com.brarorio.rusvpn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (build/start.sh): starts the app as Android would, from the manifest's
 * application and its launcher activity, and then plays the steps given in the system property
 * "steps", separated by ';': "click:TEXT", "type:HINT=VALUE", "back", "nav" (the toolbar's menu or up icon), "allow" (the user accepts what the
 * app asked of another app, such as the VPN consent dialog), "wait:SECONDS",
 * "restart" (the process ends and starts again, the data stays). After the
 * start and after each step it prints the screen's activity and texts and writes a PNG. The screen
 * is a phone's, 360 x 640 dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        AppDriver app = new AppDriver();
        app.launch();
        app.show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            String[] parts = step.split(":", 2);
            switch (parts[0]) {
                case "click":
                    app.click(parts[1]);
                    break;
                case "type":
                    String[] field = parts[1].split("=", 2);
                    app.type(field[0], field[1]);
                    break;
                case "back":
                    app.back();
                    break;
                case "allow":
                    app.answer(android.app.Activity.RESULT_OK);
                    break;
                case "nav":
                    app.navigate();
                    break;
                case "restart":
                    app.restart();
                    break;
                case "wait":
                    app.settle(Long.parseLong(parts[1]) * 1000);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            app.show(step);
        }
    }
}
