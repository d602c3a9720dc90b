package net.youmi.android;

/** Stand-in for the ad SDK (not to be had here): told when the banner is shown (a) or hidden (b). */
public interface ef {
	void a();

	void b();
}
