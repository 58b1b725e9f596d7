/*
 * Each Hedge Help topic must draw differently, and scrolling must move the text.
 */
package Investor.Hedge;

import static Investor.Members.*;

import org.junit.jupiter.api.Test;

class HelpTest {
	@Test
	void TopicsAndScroll() {
		AssertTopicsAndScroll(new Help(), "Hedge", "Forward", "Options");
	}
}
