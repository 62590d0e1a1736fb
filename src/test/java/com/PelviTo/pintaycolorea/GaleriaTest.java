/*
 * Drives the gallery, opened from the launcher menu, and checks three things: its 51-cell grid,
 * which cells open a drawing, and how a purchase unlocks the locked ones. Billing outcomes come
 * from the static IabHelper fields pagado and compras, which are reset after each test. Unlocking
 * is seen through shared preferences and the purchases-updated broadcast.
 */
package com.PelviTo.pintaycolorea;

import static com.PelviTo.pintaycolorea.PrincipalTest.TODO_LIBRE;
import static com.PelviTo.pintaycolorea.PrincipalTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.PelviTo.pintaycolorea.util.IabHelper;
import com.PelviTo.pintaycolorea.util.IabResult;
import com.PelviTo.pintaycolorea.util.Inventory;
import com.PelviTo.pintaycolorea.util.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** La galería como la abre el segundo botón de Principal. */
@RunWith(RobolectricTestRunner.class)
public class GaleriaTest {

	/**
	 * Action of the purchases-updated broadcast; an open gallery registers for it and queries the
	 * inventory again when it arrives.
	 */
	static final String COMPRA = "com.android.vending.billing.PURCHASES_UPDATED";

	@After
	public void reiniciaFacturacion() {
		IabHelper.pagado = false;
		// A fresh Inventory drops purchases stored by launchPurchaseFlow, which would otherwise
		// unlock galleries in later tests.
		IabHelper.compras = new Inventory();
	}

	static ActivityController<Galeria> abrir() {
		return Robolectric.buildActivity(Galeria.class, PrincipalTest.pulsa(1)).setup();
	}

	/**
	 * Clicks the cell at this position and returns the activity the gallery started, or null when
	 * none was started, as for a locked cell; position 43 asks for drawing 44.
	 */
	static Intent toca(Galeria galeria, int posicion) {
		GridView grid = (GridView) galeria.findViewById(R.id.list);
		grid.performItemClick(null, posicion, posicion);
		return shadowOf(galeria).getNextStartedActivity();
	}

	static void compra(Galeria galeria) {
		// Cell 50, the last of the 51, is locked while unpaid, so tapping it opens the dialog
		// whose buy button starts the purchase.
		toca(galeria, 50);
		ShadowDialog.getLatestDialog().findViewById(R.id.buy).performClick();
	}

	/**
	 * Builds each of the 51 cell views straight from the adapter and counts those whose background
	 * is header_ini_greeny; every cell must also show its imageId thumbnail, and any cell not
	 * counted must have the header_ini background.
	 */
	static int bloqueados(Galeria galeria) {
		GridView grid = (GridView) galeria.findViewById(R.id.list);
		int bloqueados = 0;
		for (int i = 0; i < 51; i++) {
			View celda = grid.getAdapter().getView(i, null, grid);
			ImageView miniatura = (ImageView) celda.findViewById(R.id.lessonPrew);
			assertEquals(galeria.imageId[i].intValue(), shadowOf(miniatura.getDrawable()).getCreatedFromResId());
			if (shadowOf(celda.getBackground()).getCreatedFromResId() == R.drawable.header_ini_greeny) bloqueados++;
			else assertEquals(R.drawable.header_ini, shadowOf(celda.getBackground()).getCreatedFromResId());
		}
		return bloqueados;
	}

	@Test
	public void rejillaConSieteBloqueados() {
		Galeria galeria = abrir().get();
		assertEquals(51, ((GridView) galeria.findViewById(R.id.list)).getCount());
		assertEquals(7, bloqueados(galeria));
		assertEquals(R.drawable.miniatura3, (int) galeria.imageId[2]);
	}

	@Test
	public void dibujoLibreAbrePintar() {
		Intent pintar = toca(abrir().get(), 43);
		assertEquals(44, pintar.getIntExtra("Dibujo", 0));
		Pintar p = Robolectric.buildActivity(Pintar.class, pintar).setup().get();
		assertEquals(R.drawable.imagen44, shadowOf(p.findViewById(R.id.drawing).getBackground()).getCreatedFromResId());
	}

	@Test
	public void bloqueadoSinPagarNoDesbloquea() {
		Galeria galeria = abrir().get();
		assertNull(toca(galeria, 44));
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		info.findViewById(R.id.volver).performClick();
		assertFalse(info.isShowing());

		compra(galeria);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// With pagado off the purchase fails: an error alert appears, the gallery stays open, and
		// a new gallery still has seven locks.
		assertTrue(shadowOf(error).getMessage().toString().startsWith("Error: Error purchasing: "));
		assertFalse(galeria.isFinishing());
		assertEquals(7, bloqueados(abrir().get()));
	}

	@Test
	public void compraPagadaDesbloqueaTodo() {
		IabHelper.pagado = true;
		Galeria galeria = abrir().get();
		compra(galeria);
		// A paid purchase finishes the gallery and writes Optimiza 13, the all-free Lchar and
		// isAllUn, which the next gallery reads as zero locks.
		assertTrue(galeria.isFinishing());
		assertEquals(13, prefs().getInt("Optimiza", 0));
		assertEquals(TODO_LIBRE, prefs().getString("Lchar", null));
		assertTrue(prefs().getBoolean("isAllUn", false));

		Galeria otra = abrir().get();
		assertEquals(0, bloqueados(otra));
		assertEquals(51, toca(otra, 50).getIntExtra("Dibujo", 0));
	}

	@Test
	public void inventarioYDifusion() throws Exception {
		// Una compra ajena con otra carga no desbloquea nada.
		IabHelper.pagado = true;
		new IabHelper(RuntimeEnvironment.getApplication(), null).launchPurchaseFlow(null, Galeria.SKU_PREMIUM, 1,
				new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {}
				}, "otra carga");
		ActivityController<Galeria> abierta = abrir();
		assertEquals(7, bloqueados(abierta.get()));
		// Opening the gallery registers a receiver for the purchases-updated action with the
		// application.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(COMPRA)));

		// La compra de otra galería llega por la difusión y vuelve a consultar el inventario.
		ActivityController<Galeria> compradora = abrir();
		compra(compradora.get());
		compradora.destroy();
		prefs().edit().clear().commit();
		// The buyer is destroyed and the preferences cleared first, so only the still open
		// gallery, answering this broadcast once the looper idles, can write the all-free Lchar
		// back.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(COMPRA));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(TODO_LIBRE, prefs().getString("Lchar", null));

		// Al salir deja de escuchar.
		abierta.destroy();
		prefs().edit().clear().commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(COMPRA));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Nothing is written because no gallery from this test is left open to receive the
		// broadcast.
		assertNull(prefs().getString("Lchar", null));

		// Abierta de nuevo, la compra guardada desbloquea todo al arrancar.
		Robolectric.setupActivity(Principal.class);
		// The preferences were cleared, yet with the purchase still held in IabHelper.compras the
		// new gallery shows no locks.
		assertEquals(0, bloqueados(abrir().get()));
	}
}
