/*
 * Counts down toward the end of a discount offer. Each one-second tick recomputes the remaining
 * hours, minutes and seconds, writes them into the title of the "buyfull" preference, and colours
 * the whole title with a single span. When the timer finishes, the title is replaced with a plain
 * buy prompt.
 */
package evderix.particlelwpfree;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;

final class BuyCountdownTimer extends CountDownTimer {

    BuyCountdownTimer(Settings settings, long millisInFuture) {
        // Ticks once a second until millisInFuture milliseconds have passed.
        super(millisInFuture, 1000L);
        this.settings = settings;
    }

    @Override
    public final void onFinish() {
        settings.buyPreference.setTitle("Buy the full app");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int seconds = (int)(millisUntilFinished / 1000L) % 60;
        int minutes = (int)((millisUntilFinished / 60000L) % 60);
        // Hours are not wrapped. Example: 3,725,000 ms shows 1h:2m:5s.
        int hours = (int)(millisUntilFinished / DateUtils.HOUR_IN_MILLIS);
        // The preference is looked up again on every tick and stored back into the shared field,
        // so onFinish later changes the same object.
        settings.buyPreference = settings.findPreference("buyfull");
        settings.buyPreference.setTitle("Full app 40% off - Buy Now! Ends in: " + hours + "h:" + minutes + "m:" + seconds + "s");
        // The span wraps the full string that was just set, from index 0 to its length.
        SpannableString spannablestring = new SpannableString(settings.buyPreference.getTitle());
        spannablestring.setSpan(new ForegroundColorSpan(-16851), 0, spannablestring.length(), 0);
        settings.buyPreference.setTitle(spannablestring);
    }

    final Settings settings;
}
