/*
 * Stand-in for the Domob ad SDK's banner view. No registry serves the SDK and an ad service is not
 * rebuilt here: this is a plain, empty view that the activity can add to its layout, show and hide.
 * It fetches and shows no ads; the setters only keep what they are given.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {
	private String keyword, userGender, userBirthday, userPostcode;
	private DomobAdEventListener listener;

	public DomobAdView(Context context, String publisherId, String adSize) {
		super(context);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setUserGender(String gender) {
		this.userGender = gender;
	}

	public void setUserBirthdayStr(String birthday) {
		this.userBirthday = birthday;
	}

	public void setUserPostcode(String postcode) {
		this.userPostcode = postcode;
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		this.listener = listener;
	}
}
