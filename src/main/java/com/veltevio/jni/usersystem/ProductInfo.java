/*
 * A purchase request holding item details plus the buyer's role; both parts are created non-null,
 * so callers only fill in fields.
 */
package com.veltevio.jni.usersystem;

public class ProductInfo {
	public static class ItemInfo {
		public String orderID;
		public String productName;
		public int amount;
		public String notifyURL;
	}

	public ItemInfo itemInfo = new ItemInfo();
	public RoleInfo roleInfo = new RoleInfo();
}
