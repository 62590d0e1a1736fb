/*
 * Forwards every broadcast it receives, whatever the intent, to the one listener given at
 * construction; which intents arrive depends entirely on how the receiver is registered.
 */
package com.PelviTo.pintaycolorea.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Avisa a su oyente de cada difusión recibida (compras actualizadas).
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

	public interface IabBroadcastListener {
		void receivedBroadcast();
	}

	private final IabBroadcastListener oyente;

	public IabBroadcastReceiver(IabBroadcastListener oyente) {
		this.oyente = oyente;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		oyente.receivedBroadcast();
	}
}
