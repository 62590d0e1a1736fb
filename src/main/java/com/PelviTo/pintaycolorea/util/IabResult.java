package com.PelviTo.pintaycolorea.util;

/**
 * Resultado de una operación de facturación: si salió bien y qué pasó.
 */
public class IabResult {
	private final boolean exito;
	private final String mensaje;

	public IabResult(boolean exito, String mensaje) {
		this.exito = exito;
		this.mensaje = mensaje;
	}

	public boolean isSuccess() {
		return exito;
	}

	public boolean isFailure() {
		return !exito;
	}

	@Override
	public String toString() {
		return "IabResult: " + mensaje + (exito ? " (ok)" : " (fallo)");
	}
}
