/*
 * Checks the screen helpers under Robolectric qualifiers. A large screen is not a tablet but
 * xlarge is, and getSizeDp scales 10 to 15 on hdpi and doubles that to 30 on a tablet.
 * getDpiString names the density folder, mapping xxhdpi and any tablet to xhdpi.
 */
package com.pelnozo.quiz.cars.guess.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * The qualifiers are set before the application is fetched, so the returned context reports
	 * that screen.
	 */
	private Context screen(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void tabletsAreExtraLargeAndDoubleTheDpSize() {
		assertFalse(Utils.isTabletDevice(screen("large-hdpi")));
		assertEquals(15f, Utils.getSizeDp(10, screen("large-hdpi")), 0.01f);
		assertTrue(Utils.isTabletDevice(screen("xlarge-hdpi")));
		assertEquals(30f, Utils.getSizeDp(10, screen("xlarge-hdpi")), 0.01f);
	}

	@Test
	public void densityFolderFollowsTheDensityAndTabletsTakeXhdpi() {
		assertEquals("ldpi", Utils.getDpiString(screen("ldpi")));
		assertEquals("mdpi", Utils.getDpiString(screen("mdpi")));
		assertEquals("hdpi", Utils.getDpiString(screen("hdpi")));
		assertEquals("xhdpi", Utils.getDpiString(screen("xxhdpi")));
		assertEquals("xhdpi", Utils.getDpiString(screen("xlarge-ldpi")));
	}
}
