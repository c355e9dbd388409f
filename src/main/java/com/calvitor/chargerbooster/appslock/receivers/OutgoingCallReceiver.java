/*
 * Watches outgoing-call broadcasts, and when the dialed text equals a fixed code it cancels the
 * call. It then texts the stored recovery code to the stored recovery number. An incoming number
 * is only logged. The context from onReceive is kept in cntext because sendSMS uses it for its
 * toasts, so sendSMS depends on onReceive having run first.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

public class OutgoingCallReceiver extends BroadcastReceiver {
   Context cntext;
    @Override
    public  void onReceive(Context context, Intent intent) {
        cntext =context;

        String action = intent.getAction();

        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //Outgoing call
            String state  = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // A null EXTRA_STATE is taken as the outgoing-call case. A ringing state leads only to
            // logging the incoming number.
            if (state == null) {
                // No Phone state extra, so it is an outgoing call
                String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.i("tag", "Outgoing number : " + number);
                PrefUtils prefs = new PrefUtils(context);
                String pref_recovery_code = prefs.getString(R.string.pref_key_recovery_code);
                String pref_recovery_number = prefs.getString(R.string.pref_key_recovery_number);

                if( number!=null && number.equals("#12345")) {
                    Toast.makeText(context,"Recovery code is sent to you via sms on your saved Number",Toast.LENGTH_LONG).show();
                    // For this ordered broadcast, null result data keeps the call from being
                    // placed, and aborting stops lower-priority receivers from seeing it.
                    setResultData(null);
                    abortBroadcast();
                    sendSMS(pref_recovery_number,"your Recovery Code is "+pref_recovery_code);
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // This is an incoming call
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                Log.i("tag", "Incoming number : " + number);
            }
        }

    }

    /**
     * Sends one text with no sent or delivery callbacks, then shows a toast. Any exception is
     * shown as a toast with its message and printed.
     */
    private void sendSMS(String phoneNo, String msg) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
            Toast.makeText(cntext, "Message Sent",
                    Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(cntext, ex.getMessage().toString(),
                    Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
