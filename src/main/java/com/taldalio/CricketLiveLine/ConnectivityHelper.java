package com.taldalio.CricketLiveLine;

/**
 * Created by the home screen and kept; the connectivity check itself is NetworkUtil.isConnected.
 */
public class ConnectivityHelper {
}
