/*
 * Stand-in for Google Play's in-app billing service, which can't be had here. It answers unpaid:
 * setup succeeds, the inventory holds only the purchases made through it, and a purchase fails
 * unless a test's own call has turned the static switch pagado on. The public key is kept, not used.
 */
package com.PelviTo.pintaycolorea.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	/** Off by default: nothing is paid. Only a test's own call may turn it on. */
	public static boolean pagado = false;
	/** The purchases made through this stand-in, kept as the store keeps them. */
	public static Inventory compras = new Inventory();

	final Context contexto;
	final String clavePublica;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String mensaje) {
			super(mensaje);
		}
	}

	public IabHelper(Context contexto, String clavePublica) {
		this.contexto = contexto;
		this.clavePublica = clavePublica;
	}

	public void enableDebugLogging(boolean activar) {
	}

	public void startSetup(OnIabSetupFinishedListener oyente) {
		oyente.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener oyente) throws IabAsyncInProgressException {
		oyente.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), compras);
	}

	public void launchPurchaseFlow(Activity actividad, String sku, int codigoPeticion,
			OnIabPurchaseFinishedListener oyente, String payload) throws IabAsyncInProgressException {
		if (!pagado) {
			oyente.onIabPurchaseFinished(new IabResult(false, "Nothing was paid for " + sku + "."), null);
			return;
		}
		Purchase compra = new Purchase(sku, payload);
		compras.addPurchase(compra);
		oyente.onIabPurchaseFinished(new IabResult(true, "Purchase of " + sku + " successful."), compra);
	}

	public boolean handleActivityResult(int codigoPeticion, int codigoResultado, Intent datos) {
		return false;
	}
}
