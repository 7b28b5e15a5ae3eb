// Stand-in for the game engine host (a plain stand-in game, not an engine): the main activity named
// by bridge.activity in app_configs.json. Its engine method receives every call that the native side
// makes to the game (Cocos invokes it on a new instance, Flutter statically), prints it and keeps it
// in CALLS for tests and the start command.
package com.cccgame.android;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppActivity extends AppCompatActivity {
    /** Each call the game received: {method, argument}. */
    public static final List<String[]> CALLS = Collections.synchronizedList(new ArrayList<>());

    /** The engine method (bridge.engineMethod). */
    public static void nativeCallGame(String method, String argument) {
        CALLS.add(new String[]{method, argument});
        System.out.println("game <- " + method + " " + argument);
    }
}
