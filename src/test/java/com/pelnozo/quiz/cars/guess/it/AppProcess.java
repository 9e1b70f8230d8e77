package com.pelnozo.quiz.cars.guess.it;

import android.content.Context;

import com.pelnozo.quiz.cars.guess.it.provider.Info;
import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * What a device gives a fresh process of the app: static fields unset, the sounds' media present,
 * and, with startProvider, the Info provider created at start.
 */
public class AppProcess {

	public static final int SOUND_MS = 400;

	public static Context start(boolean startProvider) throws Exception {
		Field context = Info.class.getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(null, null);
		Context app = RuntimeEnvironment.getApplication();
		for (int sound : new int[] { R.raw.correct, R.raw.wrong }) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
		}
		if (startProvider) {
			Robolectric.setupContentProvider(Info.class, InfoMetaData.AUTHORITY);
		}
		return app;
	}
}
