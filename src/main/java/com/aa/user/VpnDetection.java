/*
 * Answers false when nothing is connected or the system gives no capabilities for the active
 * network, and true only when those capabilities list the VPN transport.
 */
package com.aa.user;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Tells whether the active network runs through a VPN.
 */
public class VpnDetection {
	
	public static boolean IsVpnConnected(Context context) {
		// getActiveNetwork needs API 23 and the ACCESS_NETWORK_STATE permission.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network network = connectivityManager.getActiveNetwork();
		if (network == null) {
			return false;
		}
		NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
		return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
	}
}
