package com.selraren.loveq;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.selraren.loveq.app.App;
import com.selraren.loveq.app.PlayState;
import com.selraren.loveq.download.DownloadService;
import com.selraren.loveq.model.ProgramRepository;

import programserver.ProgramServer;

/**
 * The Android host's part of a run under Robolectric (../shared/JOBS.md): tab content, device id,
 * storage and Wi-Fi state, delivering started services, and the program-server stand-in.
 */
public final class Host {

	public static final File SD_CARD = new File("target/sdcard").getAbsoluteFile();

	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** What a new process of the app starts with: its statics and services afresh. */
	public static void newProcess() {
		services.clear();
		ProgramRepository.getInstance().getItems().clear();
		DownloadService.getDownloadMap().clear();
		DownloadService.getAllUrls().clear();
		DownloadService.getQueueUrls().clear();
		DownloadService.getPausedUrls().clear();
		DownloadService.getFinishedUrls().clear();
		App.playState = PlayState.Stopped;
	}

	/** Sets the device and lets TabHost start its tabs' activities, in a new process. */
	public static void prepare(String deviceId, boolean wifi, boolean sdCard) {
		File[] files = new File(SD_CARD, "loveq").listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		SD_CARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SD_CARD.toPath());
		newProcess();
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app().getBaseContext());
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		ShadowEnvironment.setExternalStorageState(sdCard ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		setWifi(wifi);
	}

	public static void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	private static ProgramServer server;

	/**
	 * Starts MainActivity as the launcher does. The server's answers wait until the screen is laid
	 * out, as they do over a real network: the app fills its list from a background thread.
	 */
	public static MainActivity startMain() {
		if (server != null)
			server.hold();
		try {
			return Robolectric.buildActivity(MainActivity.class).setup().get();
		} finally {
			if (server != null)
				server.release();
		}
	}

	/** The activity of a tab: t1 programs, t2 downloads, t3 about. */
	@SuppressWarnings("unchecked")
	public static <T> T tab(MainActivity main, String id) {
		return (T) main.getLocalActivityManager().getActivity(id);
	}

	/** Points the app's URLs at a closed port, so every fetch fails. */
	public static void noServer() {
		server = null;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
	}

	/** Starts the program-server stand-in on its data file, or on the given one. */
	public static ProgramServer startServer(String data) throws Exception {
		server = new ProgramServer(java.nio.file.Path.of(data == null ? "stubs/server/programs.tsv" : data)).start();
		return server;
	}

	/** Delivers each intent the app started a service with, one service instance per class. */
	@SuppressWarnings("unchecked")
	public static void deliverServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create();
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, 1);
		}
	}

	/** The running instance of a service the app started. */
	@SuppressWarnings("unchecked")
	public static <T extends Service> T service(Class<T> type) {
		return (T) services.get(type.getName()).get();
	}

	/** Runs the main looper, delivering services, until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			deliverServices();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in time");
			Thread.sleep(20);
		}
	}

	/** The texts of the TextViews under a view, in order. */
	public static java.util.List<String> texts(View view) {
		java.util.List<String> texts = new java.util.ArrayList<>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	public static String toastText() {
		View view = ShadowToast.getLatestToast().getView();
		return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
	}
}
