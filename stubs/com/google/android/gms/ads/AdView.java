// Stand-in for the Google Mobile Ads SDK, which can't be had here: a banner that shows as a solid
// blue box of its size once its load has answered.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFF1E88E5);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.reply(getContext(), "AdMob banner " + adUnitId + StandIn.npa(request), online ->
                StandIn.answer(adListener, online));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() == AdSize.FULL_WIDTH
                ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.getWidth() * density);
        // AUTO_HEIGHT is always 50 dp in this stub, whereas the Google SDK sizes a smart banner at
        // 32, 50 or 90 dp depending on screen height.
        int height = adSize.getHeight() == AdSize.AUTO_HEIGHT ? 50 : adSize.getHeight();
        setMeasuredDimension(width, Math.round(height * density));
    }
}
