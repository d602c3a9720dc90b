package com.feedback;

/** Stand-in for the feedback SDK (not to be had here): how its feedback screen is shown. */
public enum a_2 {
	AlertDialog
}
