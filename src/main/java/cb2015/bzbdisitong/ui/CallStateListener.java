/*
 * Watches call state for h9_Win_CallBack_Net. When the phone rings and the application's
 * auto-answer flag is set, it tries to answer the call. On any ringing event it then stops
 * listening, clears the flag and closes the activity. All other states go to the base
 * PhoneStateListener.
 */
package cb2015.bzbdisitong.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cb2015.bzbdisitong.util.PrefsHelper;
import cb2015.bzbdisitong.util.h9_application;

/**
 * h9_Win_CallBack_Net电话状态监听器
 */
class CallStateListener extends PhoneStateListener {
    final h9_Win_CallBack_Net net;

    CallStateListener(h9_Win_CallBack_Net activity) {
        super();
        net = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber ){

        switch(state){
            case TelephonyManager.CALL_STATE_RINGING: {
                h9_application app = (h9_application) net.getApplication();
                if(app.isAutoAnswer()) {
                    // The setting is split on ⊕ and its second field is parsed as an int; without
                    // one, as in the empty default, the type is 0. A non-number throws here.
                    String[] everyAutoAnswerType = PrefsHelper.getString(net.context, "APPSP_Setting_AutoAnswer", "").split("⊕");
                    int inSAT = everyAutoAnswerType.length > 1 ? Integer.parseInt(everyAutoAnswerType[1]) : 0;
                    PrefsHelper.getInt(net.context, "USET_AutoAnswerType", inSAT);
                    try{
                        // answerRingingCall is looked up by name at run time. Any failure to find
                        // or invoke it lands in the catch, which falls back to a simulated headset
                        // press.
                        net.telephony.getClass().getMethod("answerRingingCall").invoke(net.telephony);
                    }catch(Exception e){
                        e.printStackTrace();
                        net.simulateHeadsetPress();
                    }
                }
                // Unregistering here means a single ringing event ends the listener, whether or
                // not the call was answered.
                net.tm.listen(net.phoneListener, PhoneStateListener.LISTEN_NONE);
                app.setAutoAnswer(false);
                net.finish();
                break;
            }
            default:
                super.onCallStateChanged(state, incomingNumber);
                break;
        }
    }
}
