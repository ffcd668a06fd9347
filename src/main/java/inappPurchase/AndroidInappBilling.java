package inappPurchase;

import android.app.Activity;
import android.content.Intent;

public class AndroidInappBilling implements InappInterface {

	public void consumePurchase(String data) {
	}

	public void getProductDetail(String productId) {
	}

	public void handleAllPurchases() {
	}

	public void initService(Activity activity) {
	}

	public static AndroidInappBilling instance() {
		return null;
	}

	public String[] loadProductIDs() {
		return null;
	}

	public void notifyPurchase(int resultCode, Intent data) {
	}

	public void purchase(String itemID) {
	}

	public void servicePurchaseServerSide(String itemCode, String itemId) {
	}

	public void servicePurchaseServerSide(String itemCode, String itemId, String signature) {
	}

	public void stopService(Activity activity) {
	}
}
