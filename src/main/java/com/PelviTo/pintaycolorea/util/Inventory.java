/*
 * Maps each SKU to its purchase; a later purchase with the same SKU replaces the earlier one, and
 * unknown SKUs give null.
 */
package com.PelviTo.pintaycolorea.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Las compras que se poseen, por SKU.
 */
public class Inventory {
	private final Map<String, Purchase> compras = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return compras.get(sku);
	}

	void addPurchase(Purchase compra) {
		compras.put(compra.getSku(), compra);
	}
}
