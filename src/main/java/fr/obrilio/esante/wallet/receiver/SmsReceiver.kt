/*
 * Reads SMS Retriever broadcasts to fill in the account activation code. Only a SUCCESS status
 * with the retrieved-SMS action is handled. The first run of six digits in the message is posted
 * to EventBus as an ActivationCodeRequest, but only while the stored step is OTP_VALIDATION. Any
 * other action, status or step is ignored.
 */
package fr.obrilio.esante.wallet.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.auth.model.AuthStep
import app.auth.model.UserDataStore
import f.a.a.a.m.activation.ActivationCodeRequest
import org.greenrobot.eventbus.EventBus

/**
 * Communicates SMS message for Account activation.
 */
class SmsReceiver : BroadcastReceiver() {

    /**
     * Takes the first six consecutive digits, so "code 4821937" yields "482193", and a message
     * whose digit runs are all shorter than six yields nothing.
     */
    private val otpPattern = Regex("(\\d{6})")

    override fun onReceive(context: Context, intent: Intent?) {

        if ((intent != null) && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            // Other status codes, such as a timeout, fall through and do nothing.
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    val matchResult = otpPattern.find(message)
                    val otpCode = matchResult?.value
                    otpCode?.let {

                        // A code arriving outside the OTP validation step is dropped.
                        when (UserDataStore.getState(context)) {
                            AuthStep.OTP_VALIDATION -> {
                                EventBus.getDefault().post(ActivationCodeRequest(matchResult!!.value))
                            }

                            else -> {

                            }
                        }
                    }
                }

                else -> null
            }
        }
    }
}
