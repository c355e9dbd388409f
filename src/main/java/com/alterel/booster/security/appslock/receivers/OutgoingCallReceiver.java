/*
 * Watches outgoing-call broadcasts. When the dialed number is exactly #12345, it cancels the call
 * and texts the saved recovery code to the saved recovery number, showing toasts along the way.
 */
package com.alterel.booster.security.appslock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

public class OutgoingCallReceiver extends BroadcastReceiver {

    /**
     * Set on each broadcast so sendSMS can show toasts with the last received Context.
     */
    Context cntext;
    public OutgoingCallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        cntext = context;
        if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
        {
            String phoneState=intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // Outgoing-call intents carry no phone-state extra, so a null state marks the
            // dialed-number case. The else branch only logs a ringing incoming number.
            if(phoneState==null) //outgoing
            {
                String msg = "Outgoing number : "+ intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.i("tag", msg);

                PrefUtils tPrefUtils = new PrefUtils(context);
                String myPass = tPrefUtils.getString(R.string.pref_key_recovery_code);
                String sendTo = tPrefUtils.getString(R.string.pref_key_recovery_number);
                // The check compares the whole formatted log string, so only the exact dialed text
                // #12345 matches.
                if(msg!=null && msg.equals("Outgoing number : #12345")) {
                    Toast.makeText(context, "Recovery code is sent to you via sms on your saved Number", Toast.LENGTH_LONG).show();
                    // Clearing the result data cancels the call before it is placed, and
                    // abortBroadcast stops lower-priority receivers of this ordered broadcast.
                    this.setResultData(null);
                    abortBroadcast();
                    sendSMS(sendTo, "your Recovery Code is " + myPass);
                }

            }else
            {
                if(phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING))
                {
                    String incoming = "Incoming number : " + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    Log.i("tag", incoming);
                }
            }
        }
    }
    /**
     * Sends one plain text message with no sent or delivery callbacks. The Message Sent toast only
     * means sendTextMessage returned without throwing.
     */
    private void sendSMS(String phoneNo, String msg)
    {
        try
        {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
            Toast.makeText(cntext, "Message Sent", Toast.LENGTH_LONG).show();
        }
        catch (Exception ex)
        {
            Toast.makeText(cntext, ex.getMessage().toString(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
