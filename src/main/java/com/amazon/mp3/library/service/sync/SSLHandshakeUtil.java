/*
 * Verbose-logging helper for SSL handshake failures. It logs the URL, then looks for a
 * CertPathValidatorException either as the exception's direct cause or as the cause's cause;
 * deeper nesting is not searched. When one is found it logs every certificate in the rejected path
 * and then the validator's reason. A null exception, or one without such a cause, produces only
 * the URL line.
 */
package com.amazon.mp3.library.service.sync;

import com.amazon.mp3.util.Log;

import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

public class SSLHandshakeUtil {

    private static final String TAG = SSLHandshakeUtil.class
            .getSimpleName();

    public static void captureAdditionalDebugLogs(SSLHandshakeException e, String urlString){
        Log.verbose(TAG, "SSLHandshakeException occured while accessing Url = "+ urlString);
        CertPathValidatorException certPathValidatorException = null;
        if(e != null){
            if(e.getCause() instanceof CertPathValidatorException) {
                certPathValidatorException = (CertPathValidatorException)e.getCause();
            } else if(e.getCause() != null && e.getCause().getCause() instanceof CertPathValidatorException) {
                certPathValidatorException = (CertPathValidatorException)e.getCause().getCause();
            }
        }
        if(certPathValidatorException != null){
            List<? extends Certificate> certificates = certPathValidatorException.getCertPath().getCertificates();
            Log.verbose(TAG, "---------------------------------------- Capturing Certificate Chain---------------------------------------------------");
            for(Certificate certificate : certificates){
                Log.verbose(TAG, certificate.toString());
            }
            Log.verbose(TAG, "Reason for CertPathValidationException : %s", certPathValidatorException.getReason());
        }
    }
}
