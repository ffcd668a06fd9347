/*
 * Main Activity: it builds a full-screen layout with the game TemCanvas beneath a ScrollView whose
 * inner RelativeLayout holds native edit boxes. It links the network chain of logic handler,
 * message handler, session and service. It also keeps a dim wake lock and starts in-app billing.
 * Edit-box changes are requested by setting the static action and currentEditText and then
 * starting a short thread that messages the main-thread handler, which applies the change in
 * updateGUIState. Static helpers cover private file storage, SMS, opening URLs, a blocking HTTP
 * GET, and purchase routing based on currentIAPStore.
 */
package com.fensadex.knightageindo;

import CLib.Session_ME;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;
import CLib.myEditText;

import BraviVik.ChatTextField;
import BraviVik.MsgChat;

import Main.GameCanvas;

import Model.CRes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import inappPurchase.AndroidInappBilling;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalMessageHandler;
import netcommand.global.GlobalService;

public class TemMidlet extends Activity implements Runnable {

    /**
     * Set in onCreate before TemCanvas is built, because the TemCanvas constructor reads it.
     */
    public static TemMidlet instance;
    public static TemCanvas temCanvas;
    public static RelativeLayout mainView;
    public static RelativeLayout subview;
    public static ScrollView scrollView;
    public static AssetManager asset;
    public static myEditText currentEditText;
    public static mVector allField = new mVector();
    /**
     * Counter behind getID; reset to 0 in onDestroy.
     */
    public static int nextID = 0;
    public static boolean canHideNavigation;
    public static Vibrator vibrator;

    public static final byte NONE = 0;
    public static final byte NOKIA_STORE = 1;
    public static final byte GOOGLE_STORE = 2;
    public static final byte DIVICE = 8;
    /**
     * Selects the purchase branch in makePurchase and handleMessage; with the default
     * GOOGLE_STORE, only the Google billing path does anything.
     */
    public static byte currentIAPStore = GOOGLE_STORE;
    public static boolean isBlockNOKIAStore = true;
    public static byte langServer = 0;
    public static final String[] productIds = { "1311457" };
    public static String[] listGems = { "24 Gems" };
    //GOOGLE
    public static String[] google_productIds = { "hs_gold_10", "hs_gold_30", "hs_gold_70", "hs_gold_180", "hs_gold_380", "hs_gold_800" };
    /**
     * Parallel to google_productIds: entry i is the label for product i, six entries each. The _US
     * and _GB pairs follow the same layout.
     */
    public static String[] google_listGems = { "24 Gems ($0.99)","84 Gems ($2.99)", "150 Gems ($4.99)", "350 Gems ($9.99)","1.000 Gems ($24.99)","2.500 Gems ($49.99)" };
    public static String[] google_productIds_US = { "hs_gold_10", "hs_gold_30", "hs_gold_70", "hs_gold_180", "hs_gold_380","hs_gold_800" };
    public static String[] google_listGems_US = {"24 Gems ($0.99)","84 Gems ($2.99)", "150 Gems ($4.99)", "350 Gems ($9.99)","1.000 Gems ($24.99)","2.500 Gems ($49.99)"};
    public static String[] google_productIds_GB = { "hs_gold_10", "hs_gold_30", "hs_gold_70", "hs_gold_180", "hs_gold_380","hs_gold_800" };
    public static String[] google_listGems_GB = { "24 Gems ($0.99)","84 Gems ($2.99)", "150 Gems ($4.99)", "350 Gems ($9.99)","1.000 Gems ($24.99)","2.500 Gems ($49.99)" };

    public void call(String num) {
    }

    /**
     * Created on the thread that constructs the activity, so updateGUIState runs there, on the UI
     * thread, even when the message is sent from a worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            updateGUIState();
        }
    };
    /**
     * Pending edit-box request read by updateGUIState: 1 adds and shows, 2 removes and submits, 3
     * drops the reference, 4 submits only. Each handled case resets it to 0.
     */
    public static int action = 0;
    /**
     * Kept static so connectHTTP can disconnect the connection opened in openHttpConnection.
     */
    static HttpURLConnection httpConn;

    protected PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A permit-all thread policy lets disk and network calls, such as connectHTTP, run on the
        // main thread without StrictMode objections.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        instance = this;
        asset = getAssets();
        temCanvas = new TemCanvas(this);

        // Wires the network chain from the inside out: logic handler into message handler, message
        // handler into session, session into service.
        GlobalMessageHandler.gI().setGameLogicHandler(GlobalLogicHandler.gI());
        Session_ME.gI().setHandler(GlobalMessageHandler.gI());
        GlobalService.gI().setSession(Session_ME.gI());

        // The canvas is added first, so the ScrollView holding edit boxes is layered above the
        // game view.
        mainView = new RelativeLayout(this);
        mainView.addView(temCanvas);
        scrollView = new ScrollView(this);
        subview = new RelativeLayout(this);
        scrollView.addView(subview);
        mainView.addView(scrollView);

        setContentView(mainView);

        mainView.setFocusable(true);
        mainView.setFocusableInTouchMode(true);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        subview.setFocusable(true);
        subview.setFocusableInTouchMode(true);
        // Disables the keyguard and holds a dim wake lock so the screen stays on while playing;
        // onDestroy releases the lock.
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
        try {
            AndroidInappBilling.instance().initService(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends namePacket as an SMS body to phoneNumber and logs the send result. Each call registers
     * another receiver for the same "SMS_SENT" broadcast.
     */
    public static void sendSMS(final String namePacket, String phoneNumber) {
        String SENT = "SMS_SENT";
        PendingIntent sentPI = PendingIntent.getBroadcast(TemCanvas.Context, 0,
                new Intent(SENT), 0);
        TemCanvas.Context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        mSystem.outz("ok");
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        mSystem.outz("fail");
                        break;
                }
            }
        }, new IntentFilter(SENT));
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, namePacket, sentPI, null);

    }

    @Override
    public void onPause() {
        mSound.pauseCurMusic();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the last music track, looping, at the stored music volume; this pairs with the
        // pauses in onPause and onStop.
        mSound.playMus(mSound.CurMusic, mSound.volumeMusic, true);
        super.onResume();
    }

    @Override
    public void onStop() {
        mSound.pauseCurMusic();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GameCanvas.currentScreen != null) {
                // Back presses are forwarded to whichever game screen is current; nothing happens
                // if there is none.
                GameCanvas.currentScreen.keyBack();
            }
        }
        return false;
    }

    public void destroy() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        mWakeLock.release();
        nextID = 0;
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
        AndroidInappBilling.instance().stopService(this);
    }

    //GOOGLE
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 1002 are passed to the billing helper; every result still
        // reaches super.
        if (requestCode == 1002) {
            AndroidInappBilling.instance().notifyPurchase(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records the request and hands it to a worker thread whose run posts to the handler, so the
     * view change is applied later on the UI thread, not in this call.
     */
    public void update(int act, myEditText t) {
        action = act;
        TemMidlet.currentEditText = t;
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Does nothing when no edit box is attached; otherwise it queues action 2, which removes the
     * box and submits any open chat.
     */
    public void removeEditText() {
        if (TemMidlet.currentEditText != null) {
            action = 2;
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Pre-increments, so the first ID after start or destroy is 1.
     */
    public static int getID() {
        nextID++;
        return nextID;
    }

    @Override
    public void run() {
        // The worker thread only posts an empty message; the handler reads action and
        // currentEditText when it runs.
        Looper.prepare();
        handler.sendEmptyMessage(0);
    }

    public void updateGUIState() {
        switch (action) {
            case 1:
                // Adds the box to the overlay, focuses it and asks the input method to show the
                // soft keyboard for it.
                subview.addView(currentEditText);
                action = 0;
                currentEditText.requestFocus();
                currentEditText.setFocusable(true);
                currentEditText.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) TemCanvas.Context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(currentEditText, 0);
                break;
            case 2:
                subview.removeView(currentEditText);
                action = 0;
                currentEditText = null;
                // After removal, submits text from the chat field if it is shown and closes it;
                // otherwise it runs the chat dialog's command when that dialog is the open
                // sub-dialog.
                if (ChatTextField.isShow) {
                    ChatTextField.gI().sendChat();
                    ChatTextField.isShow = false;
                } else if (GameCanvas.subDialog != null
                        && GameCanvas.subDialog == GameCanvas.msgchat
                        && MsgChat.textf != null) {
                    MsgChat.cmdChat.perform();
                }
                break;
            // Forgets the edit box without removing it from subview.
            case 3:
                action = 0;
                currentEditText = null;
                break;
            // Submits the same way as case 2 but leaves the edit box attached and keeps the chat
            // field shown.
            case 4:
                action = 0;
                if (ChatTextField.isShow) {
                    ChatTextField.gI().sendChat();
                } else if (GameCanvas.subDialog != null
                        && GameCanvas.subDialog == GameCanvas.msgchat
                        && MsgChat.textf != null) {
                    MsgChat.cmdChat.perform();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the whole private app file in 1 KB chunks and returns its bytes. It returns null on
     * any exception, including a missing file.
     */
    public static final byte[] loadRMS(String recordName) {
        byte[] temp = null;
        FileInputStream is = null;
        try {
            is = TemCanvas.CanvasAct.openFileInput(recordName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = is.read(b)) != -1) {
                bos.write(b, 0, bytesRead);
            }
            temp = bos.toByteArray();
            if (is != null) {
                is.close();
            }
            return temp;
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressLint("WorldWriteableFiles")
    public static final void saveRMS(String filename, byte[] data) {
        FileOutputStream os = null;
        try {
            // Mode 0 is private mode, so the file is replaced with data; any failure is swallowed
            // and nothing is reported.
            os = TemCanvas.CanvasAct.openFileOutput(filename, 0);
            os.write(data);
            if (os != null) {
                os.close();
            }
            os = null;
        } catch (Exception e) {
        }
    }

    public static void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        TemCanvas.CanvasAct.startActivity(i);
    }

    /**
     * Deletes only the app's private files whose names CRes.CheckDelRMS accepts; others are kept.
     */
    public static void delRMS() {
        File[] dir = TemCanvas.Context.getFilesDir().listFiles();
        if (dir != null) {
            for (int i = 0; i < dir.length; i++) {
                if (CRes.CheckDelRMS(dir[i].getName())) {
                    File file = TemCanvas.Context.getFileStreamPath(dir[i].getName());
                    file.delete();
                }
            }
        }
    }

    /**
     * Opens the messaging app with num as recipient and body prefilled, rather than sending
     * directly.
     */
    public static void OpenMess(String num, String body) {
        Intent defineIntent = new Intent(Intent.ACTION_VIEW);
        defineIntent.setData(Uri.parse("smsto:" + num));
        defineIntent.putExtra("sms_body", body);
        defineIntent.putExtra("compose_mode", true);
        TemCanvas.CanvasAct.startActivity(defineIntent);
    }

    /**
     * Blocking GET that returns the body, decoded with the default charset, minus its first
     * character. If the status isn't 200, openHttpConnection returns null and the read throws, so
     * the result is null; an empty body also ends in null because of the substring.
     */
    public static String connectHTTP(String url) {
        String result = "";
        try {
            InputStream is = openHttpConnection(url);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int bytesRead = 0;
            while ((bytesRead = is.read(b)) != -1) {
                bos.write(b, 0, bytesRead);
            }
            byte[] temp = bos.toByteArray();
            if (is != null) {
                is.close();
                httpConn.disconnect();
            }
            result = new String(temp);
            result = result.substring(1);
        } catch (Exception e) {
            for (;;)
                try {
                    e.printStackTrace();
                    return null;
                } catch (Exception ignored) {

                }
        }
        return result;
    }

    /**
     * Returns the response stream only for an HTTP 200. A malformed URL, a non-HTTP URL, an I/O
     * error or any other status yields null.
     */
    private static InputStream openHttpConnection(String urlStr) {
        InputStream in = null;
        try {
            URL url = new URL(urlStr);
            URLConnection urlConn = url.openConnection();
            if (!(urlConn instanceof HttpURLConnection))
                throw new IOException("URL is not an Http URL");
            // Stored before connecting so the caller can disconnect it after reading.
            httpConn = (HttpURLConnection) urlConn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            int response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK)
                in = httpConn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Starts a Google Play purchase of itemID when the Google store is selected; the Nokia branch
     * does nothing.
     */
    public static void makePurchase(String itemID) {
        if (TemMidlet.currentIAPStore == TemMidlet.NOKIA_STORE) {
        }// NOKIA
        else if (TemMidlet.currentIAPStore == TemMidlet.GOOGLE_STORE) {
            //GOOGLE
            AndroidInappBilling.instance().purchase(itemID);
        }
    }

    public static void submitPurchase() {
        if (TemMidlet.currentIAPStore == TemMidlet.NOKIA_STORE) {
        }// NOKIA
        else if (TemMidlet.currentIAPStore == TemMidlet.GOOGLE_STORE) {
        } // GOOGLE
    }

    /**
     * Reads one UTF string from the server message, logs it, and passes it to the billing helper
     * to consume; any read or billing error is swallowed.
     */
    public static void handleMessage(net.Message msg) {
        try {
            if (TemMidlet.currentIAPStore == TemMidlet.NOKIA_STORE) {
            }// NOKIA
            else if (TemMidlet.currentIAPStore == TemMidlet.GOOGLE_STORE) {
                String data = msg.reader().readUTF();
                mSystem.outz(data);
                AndroidInappBilling.instance().consumePurchase(data);
            } // GOOGLE
        } catch (Exception E) {
        }
    }

    /**
     * Ignores the message content and asks the billing helper to process all purchases, swallowing
     * errors.
     */
    public static void handleAllMessage(net.Message msg) {
        try {
            AndroidInappBilling.instance().handleAllPurchases();
        } catch (Exception E) {
        }
    }

    public static void FullScreencall_TextBox() {

    }


}
