// Stand-in for the outside payment service (billing is not rebuilt): a payment answers unpaid,
// unless a test's own call to setPaid(true) says otherwise. A paid answer notifies the merchant's
// server (the server stand-in, in-process), as a payment service does.
package cn.jaldanor.android.wuxi.standin;

public class BillingStandIn {

	private static boolean paid;

	/** For tests only: the answer the next payments get. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Pays order orderId for total yuan; true when paid. */
	public static boolean pay(String orderId, String total) {
		if (paid)
			Api.paid(orderId);
		return paid;
	}
}
