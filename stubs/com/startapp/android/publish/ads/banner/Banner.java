// Stand-in for StartApp's SDK, which can't be had here: its banner is a solid orange 320x50 dp box.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.StandIn;

public class Banner extends View {
    public Banner(Activity activity) {
        super(activity);
        setBackgroundColor(0xFFFB8C00);
        StandIn.log("StartApp banner shown");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(320 * density), Math.round(50 * density));
    }
}
