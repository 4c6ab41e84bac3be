package evderix.particlelwpfree;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

final class BuyCountdownTimer extends CountDownTimer {

    BuyCountdownTimer(Settings settings, long l) {
        // Ticks once a second until l milliseconds have passed.
        super(l, 1000L);
        this.settings = settings;
    }

    @Override
    public final void onFinish() {
        settings.preference.setTitle("Buy the full app");
    }

    @Override
    public final void onTick(long l) {
        int i = 60;
        int j = (int)(l / 1000L) % i;
        int k = (int)((l / 60000L) % (long)(i));
        // 0x36ee80 is 3,600,000 ms, one hour. Hours are not wrapped. Example: 3,725,000 ms shows
        // 1h:2m:5s.
        int i1 = (int)(l / 0x36ee80L);
        settings.preference = settings.findPreference("buyfull");
        settings.preference.setTitle("Full app 40% off - Buy Now! Ends in: " + i1 + "h:" + k + "m:" + j + "s");
        SpannableString spannablestring = new SpannableString(settings.preference.getTitle());
        spannablestring.setSpan(new ForegroundColorSpan(-16851), 0, spannablestring.length(), 0);
        settings.preference.setTitle(spannablestring);
    }

    final Settings settings;
}
