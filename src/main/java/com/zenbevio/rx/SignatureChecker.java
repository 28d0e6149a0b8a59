/*
 * Reads the app's first signing certificate and, when its string hash differs from a fixed
 * constant, schedules a process exit on the main thread after a short random delay.
 */
package com.zenbevio.rx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
    // Exits the process after a random delay when the signing certificate's hash doesn't match the expected one.
    public static void checkSignature(Context ctx){
        Signature[] sigs = null;
        try {
            // A failed lookup is swallowed and leaves sigs null, so the check is skipped.
            sigs = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) {
        }
        // Only the first certificate is compared.
        if(sigs != null && sigs[0] != null){
            String sigChars = sigs[0].toCharsString();
            if(sigChars != null && sigChars.hashCode() != Integer.valueOf("386333006").intValue()){
                Handler handler = new Handler(Looper.getMainLooper());
                // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds.
                int delaySeconds = new Random().nextInt(5) + 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Exits with status 0.
                        System.exit(0);
                    }
                },delaySeconds * 1000);
            }
        }
    }
}
