// Stand-in for the Amazon in-app purchasing product types.
package com.amazon.device.iap.model;

/**
 * Only ENTITLED here, while the real enum also has CONSUMABLE and SUBSCRIPTION.
 */
public enum ProductType { ENTITLED }
