/*
 * Starts Principal as the launcher does and checks what it writes to the PREF_FILE_NAME
 * preferences at startup and what each menu button does. The helper pulsa reaches buttons by
 * position in the content view's first child, and it is also how the gallery and painting tests
 * open their activities.
 */
package com.PelviTo.pintaycolorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Arranca la app por Principal, como el lanzador. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

	/**
	 * Lchar value expected once every drawing is unlocked, shared with the gallery tests.
	 */
	static final String TODO_LIBRE = "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm";

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
	}

	/** Pulsa el botón n del menú y devuelve la actividad que abre. */
	static Intent pulsa(int n) {
		Principal principal = Robolectric.setupActivity(Principal.class);
		ViewGroup menu = (ViewGroup) principal.findViewById(android.R.id.content);
		((ViewGroup) menu.getChildAt(0)).getChildAt(n).performClick();
		return shadowOf(principal).getNextStartedActivity();
	}

	@Test
	public void arrancarGuardaLosCandados() {
		Robolectric.setupActivity(Principal.class);
		// With empty preferences, the first start writes this default Lchar.
		assertEquals("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmlllllll", prefs().getString("Lchar", null));

		// Optimiza at 13 before start makes Principal write the all-free Lchar and set isAllUn.
		prefs().edit().putInt("Optimiza", 13).commit();
		Robolectric.setupActivity(Principal.class);
		assertEquals(TODO_LIBRE, prefs().getString("Lchar", null));
		assertTrue(prefs().getBoolean("isAllUn", false));

		// isAllUn alone also gives the all-free Lchar, and Optimiza 5 comes back as 1.
		prefs().edit().clear().putBoolean("isAllUn", true).putInt("Optimiza", 5).commit();
		Robolectric.setupActivity(Principal.class);
		assertEquals(TODO_LIBRE, prefs().getString("Lchar", null));
		assertEquals(1, prefs().getInt("Optimiza", 0));
	}

	@Test
	public void botonesDelMenu() {
		Intent pintar = pulsa(0);
		assertEquals(Pintar.class.getName(), pintar.getComponent().getClassName());
		// The paint button passes drawing 0, the blank canvas.
		assertEquals(0, pintar.getIntExtra("Dibujo", -1));
		assertEquals(Galeria.class.getName(), pulsa(1).getComponent().getClassName());

		Principal principal = Robolectric.setupActivity(Principal.class);
		ViewGroup menu = (ViewGroup) ((ViewGroup) principal.findViewById(android.R.id.content)).getChildAt(0);
		// The third button finishes Principal.
		menu.getChildAt(2).performClick();
		assertTrue(principal.isFinishing());
	}
}
