package inappPurchase;

import android.app.Activity;
import android.content.Intent;

import CLib.mSystem;

import Main.GameCanvas;

import Model.T;

import com.fensadex.knightageindo.TemMidlet;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It always answers
 * unpaid: a purchase comes back as cancelled (notifyPurchase), the game says the top-up failed,
 * and nothing is ever consumed or sent to the game server.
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

	/**
	 * The pack goes to the store stand-in, whose answer is unpaid.
	 */
	public void purchase(String itemID) {
		mSystem.println("billing stand-in: " + itemID + " unpaid");
		notifyPurchase(Activity.RESULT_CANCELED, null);
	}

	/**
	 * The store's answer: this stand-in has only unpaid ones, which the game shows.
	 */
	public void notifyPurchase(int resultCode, Intent data) {
		GameCanvas.start_Ok_Dialog(T.naptien + ": " + T.thatbai);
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
