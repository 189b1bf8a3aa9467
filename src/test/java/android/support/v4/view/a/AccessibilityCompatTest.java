/*
 * Runs under Robolectric at a level where the level-16 paths apply. A fresh t yields a platform
 * provider, and the setters of s write through to a real node, which both the getters of s and the
 * platform's own getters read back.
 */
package android.support.v4.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityCompatTest {

	@Test
	public void aNewProviderIsAPlatformOneAndTheFlagsReachTheNode() {
		assertTrue(new t().a() instanceof AccessibilityNodeProvider);

		AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
		s compat = new s();
		compat.h(node, true);
		compat.i(node, true);
		assertTrue(node.isVisibleToUser());
		assertTrue(compat.s(node));
		assertTrue(compat.t(node));
		// Clearing h's flag leaves the flag set by i in place, so the two flags are independent.
		compat.h(node, false);
		assertFalse(compat.s(node));
		assertTrue(compat.t(node));

		// Two movement granularities are ORed together to check that the mask round-trips whole.
		int granularities = AccessibilityNodeInfo.MOVEMENT_GRANULARITY_WORD
				| AccessibilityNodeInfo.MOVEMENT_GRANULARITY_LINE;
		compat.b(node, granularities);
		assertEquals(granularities, node.getMovementGranularities());
		assertEquals(granularities, compat.r(node));
	}
}
