/*
 * Application subclass whose startup only runs the inherited ad-library setup.
 */
package cn.brirovia.taidong.internation;

import com.menue.adlibs.admob.AdMobApplication;

public class AdcApplication extends AdMobApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
