/*
 * Splash thread that waits LogoActivity.startCount seconds, then opens RecordActivity and finishes
 * the logo screen.
 */
package annoying.app;

import android.content.Intent;

final class SplashThread extends Thread {

    private LogoActivity logoActivity;

    SplashThread(LogoActivity activity) {
        super();
        this.logoActivity = activity;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the wait short; the switch still happens.
            Thread.sleep(LogoActivity.startCount * 1000L);
        } catch (InterruptedException ie) {
        }

        Intent openStartingPoint = new Intent(
                this.logoActivity,
                RecordActivity.class
        );

        this.logoActivity.startActivity(openStartingPoint);
        this.logoActivity.finish();
    }
}
