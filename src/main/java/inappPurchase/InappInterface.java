/*
 * Declares the in-app purchase operations an implementation must supply, taking an Activity,
 * product ids, purchase data or a request code with an Intent; the shown code gives them no
 * behaviour.
 */
package inappPurchase;

import android.app.Activity;
import android.content.Intent;

public interface InappInterface {
    public void initService(Activity activity);
    public void stopService(Activity activity);
    public void getProductDetail(String productId);
    public void purchase(String productId);
    public void consumePurchase(String data);
    public void notifyPurchase(int requestCode, Intent data);
    public void handleAllPurchases();

    public void servicePurchaseServerSide(String itemCode,String itemId);
    public void servicePurchaseServerSide(String itemCode,String itemId,String signature);
    public String[] loadProductIDs();
}
