/*
 * Holds process-wide static state, a download URL and a play state, and empties the shared program
 * list when the application terminates.
 */
package com.selraren.loveq.app;

import android.app.Application;

import com.selraren.loveq.model.ProgramRepository;

public class App extends Application {
	public static String downloadUrl = "";
	public static PlayState playState = PlayState.Stopped;

	@Override
	public void onTerminate() {
		ProgramRepository.getInstance().getItems().clear();
		super.onTerminate();
	}
	
}
