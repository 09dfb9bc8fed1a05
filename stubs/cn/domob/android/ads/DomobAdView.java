/*
 * Stand-in for the Domob ad SDK's banner view. No registry serves the SDK and an ad service is not
 * rebuilt here: this is a plain, empty view that the activity can add to its layout, show and hide.
 * It fetches and shows no ads, so the targeting setters and the listener have nothing to act on.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {

	public DomobAdView(Context context, String publisherId, String adSize) {
		super(context);
	}

	public void setKeyword(String keyword) {
	}

	public void setUserGender(String gender) {
	}

	public void setUserBirthdayStr(String birthday) {
	}

	public void setUserPostcode(String postcode) {
	}

	public void setAdEventListener(DomobAdEventListener listener) {
	}
}
