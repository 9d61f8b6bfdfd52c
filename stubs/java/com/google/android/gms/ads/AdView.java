// Stand-in for the Google Mobile Ads SDK's banner view: ad services are not rebuilt here. It is an
// empty frame, no taller than its padding, that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
