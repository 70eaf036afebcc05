/*
 * Stand-in for the Crashlytics crash-reporting kit, which no package registry serves. It only lets
 * LoggingServiceImpl start crash reporting; nothing is collected or sent.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
