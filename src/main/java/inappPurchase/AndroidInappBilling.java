package inappPurchase;

import android.app.Activity;
import android.content.Intent;

import com.fensadex.knightageindo.TemMidlet;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It always answers
 * unpaid: no purchase completes, so nothing is ever consumed or sent to the game server.
 */
public class AndroidInappBilling implements InappInterface {
	static AndroidInappBilling instance;

	public static AndroidInappBilling instance() {
		if (instance == null)
			instance = new AndroidInappBilling();
		return instance;
	}

	public void initService(Activity activity) {
	}

	public void stopService(Activity activity) {
	}

	public void getProductDetail(String productId) {
	}

	public void purchase(String itemID) {
	}

	public void notifyPurchase(int resultCode, Intent data) {
	}

	public void consumePurchase(String data) {
	}

	public void handleAllPurchases() {
	}

	public void servicePurchaseServerSide(String itemCode, String itemId) {
	}

	public void servicePurchaseServerSide(String itemCode, String itemId, String signature) {
	}

	public String[] loadProductIDs() {
		return TemMidlet.google_productIds;
	}
}
