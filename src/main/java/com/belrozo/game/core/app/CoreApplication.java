/*
 * Application subclass that adds nothing to Application.
 */
package com.belrozo.game.core.app;

import android.app.Application;

public class CoreApplication extends Application {
}
