/*
 * Launches the app with the local ProgramServer and saves a PNG of MainActivity's window to
 * target/main-screen.png. It waits until the program tab lists programs and years, then sleeps
 * briefly and idles the main looper before drawing the decor view into an ARGB_8888 bitmap; NATIVE
 * graphics mode lets that draw produce real pixels.
 */
package com.selraren.loveq;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import programserver.ProgramServer;

/**
 * Starts the app in its host (README: the start command): MainActivity with the program-server
 * stand-in, and a screenshot of the main screen in target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {

	@Test
	public void start() throws Exception {
		ProgramServer server = Host.startServer(null);
		Host.prepare("860000000000001", true, true);
		MainActivity activity = Host.startMain();
		ProgrameActivity programs = (ProgrameActivity) activity.getLocalActivityManager().getActivity("t1");
		Host.await(() -> programs.adapter.getCount() > 0 && programs.yearMenu.getChildCount() > 0);
		// Gives other threads time to post pending work, which the idle then runs on the main
		// looper before drawing.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates target when missing so the output stream can open the file.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png");
		server.stop();
	}
}
