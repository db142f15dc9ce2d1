/*
 * Maps each purchasable product to a string resource that holds its store SKU, so SKU strings are
 * read through a Context.
 */
package org.garrilio.roamingcallcontrol.purchase;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.garrilio.roamingcallcontrol.R;

public enum ProductSku {
	PREMIUM_FEATURES(R.string.amazon_iap_sku);
	
	private Integer resourceId;
	
	ProductSku(final Integer resourceId) {
		this.resourceId = resourceId;		
	}
	
	/**
	 * Gathers the SKU of every constant into a set, resolved through the given Context.
	 */
	public static Set<String> getAllSkus(final Context context) {
		final Set<String> result = new HashSet<String>();
		for (final ProductSku sku : ProductSku.values()) {
			result.add(sku.getSku(context));
		}
		
		return result;
	}

	public String getSku(final Context context) {
		return context.getResources().getString(resourceId);
	}
}
