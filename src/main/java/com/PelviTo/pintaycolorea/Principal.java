/*
 * Start screen. On creation it rewrites the entries "Optimiza", "isAllUn" and "Lchar" in the
 * "PREF_FILE_NAME" preferences. Its buttons open Pintar with a blank canvas, open Galeria, or
 * close the screen.
 */
package com.PelviTo.pintaycolorea;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class Principal extends Activity {

	Bundle dataBundle = new Bundle();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_principal);
			
		//leer valores de optimización
		check_update();
	}

	/**
	 * When "Optimiza" is 13, this stores the first Lchar value and sets isAllUn to true. Otherwise
	 * it stores one of two Lchar values chosen by isAllUn and resets Optimiza to 1. No branch
	 * writes false, so once isAllUn is true it stays true.
	 */
	private void check_update() {
		
		int opt = 1;
		SharedPreferences prefs = getSharedPreferences("PREF_FILE_NAME",MODE_PRIVATE);   
		opt = prefs.getInt("Optimiza",opt); 
		
		Boolean isAllUn=false;
		isAllUn = prefs.getBoolean("isAllUn", isAllUn);
		
		if (opt==13){
			
			SharedPreferences.Editor updatePrefs = prefs.edit();  		//editamos las preferencias
			updatePrefs.putString("Lchar", "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
			updatePrefs.putBoolean("isAllUn", true);
			updatePrefs.apply();
				
		} else {
			
			SharedPreferences.Editor updatePrefs = prefs.edit();  		//editamos las preferencias
			if (!isAllUn){
			updatePrefs.putString("Lchar", "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmlllllll");
			}else if (isAllUn){
				updatePrefs.putString("Lchar", "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
			}
			updatePrefs.putInt("Optimiza", 1);
			updatePrefs.apply();
		}
		
		
	}
	
	public void pintar(View v) {
		// A "Dibujo" value of 0 tells Pintar.recogeParametros to load no template.
		dataBundle.putInt("Dibujo", 0);
		
		Intent pintar = new Intent(Principal.this, Pintar.class);
		pintar.putExtras(dataBundle);
		startActivity(pintar);
	}

	public void colorear(View v) {
		Intent colorear = new Intent(Principal.this, Galeria.class);
		startActivity(colorear);
		}
	
	public void salir(View v) {
	    finish();
	}
	
	}
