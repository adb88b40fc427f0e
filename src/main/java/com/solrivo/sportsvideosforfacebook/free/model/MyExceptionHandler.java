/*
 * Uncaught-exception handler that logs the throwable, starts restartClass in a fresh task through
 * the held activity, then kills its own process so the app comes back at that screen.
 */
package com.solrivo.sportsvideosforfacebook.free.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

// Restarts the app at the given activity after an uncaught exception, then ends this process.
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Activity activity;
	private final Class<?> restartClass;

	public MyExceptionHandler(Activity activity, Class<?> restartClass) {
		this.activity = activity;
		this.restartClass = restartClass;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("MyExceptionHandler", "uncaught exception, restarting", ex);
		Intent intent = new Intent(activity, restartClass);
		// CLEAR_TASK only works together with NEW_TASK; it drops the old activities so the restart
		// begins at restartClass.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		// The process ends right after the start request, and the restarted screen runs in a new
		// process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
