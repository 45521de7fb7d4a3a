/*
 * Application class that adds nothing to HiltBaseApplication, which it extends.
 */
package com.alvario.timeprint;

import app.di.HiltBaseApplication;

public class ChronosApp extends HiltBaseApplication {
}
