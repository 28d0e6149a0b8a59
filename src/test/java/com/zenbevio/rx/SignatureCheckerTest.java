/*
 * Each test runs under Robolectric, changes the package manager's record for the app, calls
 * SignatureChecker.checkSignature, and checks when the main looper's next task is due.
 */
package com.zenbevio.rx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns that task's due time minus current uptime, so a task posted with a delay yields that
     * delay.
     */
    long exitDelay(){
        SignatureChecker.checkSignature(ctx);
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void foreignSignaturePostsExit(){
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures = new Signature[]{new Signature("0102")};
        long delay = exitDelay();
        // Passes only for whole seconds from 2000 to 6000, e.g. 3000, not 2500.
        assertTrue(delay >= 2000 && delay <= 6000 && delay % 1000 == 0);
    }

    @Test
    public void unreadablePackagePostsNothing(){
        shadowOf(ctx.getPackageManager()).removePackage(ctx.getPackageName());
        // A negative result means no task was queued.
        assertTrue(exitDelay() < 0);
    }
}
