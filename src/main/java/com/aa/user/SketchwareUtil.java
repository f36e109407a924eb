/*
 * Static helpers for a short toast and a random int in a closed range.
 */
package com.aa.user;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	/** A random int from _min to _max, both included. */
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		// For 3 and 5, nextInt(3) gives 0 to 2, shifted to 3 to 5; a max below min makes the bound
		// zero or less, and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
}
