package com.PelviTo.pintaycolorea.util;

/**
 * Una compra: el producto (SKU) y la carga del desarrollador que se dio al comprarlo.
 */
public class Purchase {
	private final String sku;
	private final String developerPayload;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
