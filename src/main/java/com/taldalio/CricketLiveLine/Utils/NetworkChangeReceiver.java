/*
 * Converts any broadcast it receives into an app-level connectivity status. It checks the active
 * network and resends the result as a "status" extra of "Connected" or "NotConnected".
 */
package com.taldalio.CricketLiveLine.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {

		if (isNetworkConnected(context)) {
			sendStatusBroadcast(context, "Connected");
		} else {
			sendStatusBroadcast(context, "NotConnected");
		}
	}

	private void sendStatusBroadcast(Context ctx, String status) {
		try {
			// sending status broad cast
			Intent intent = new Intent();
			intent.putExtra("status", status);
			// Listeners must register for this exact action string to receive the status.
			intent.setAction("com.androiderstack.broadcastreceiverdemo.NetworkChangeReceiver");
			ctx.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isNetworkConnected(Context ctx) {
		boolean isConnected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// A null active network, or any exception during the check, counts as not connected.
			if (ni != null && ni.isConnected()) {
				isConnected = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnected;
	}
}
