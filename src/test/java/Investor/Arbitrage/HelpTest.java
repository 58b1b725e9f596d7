/*
 * Each Arbitrage Help topic must draw differently, and scrolling must move the text.
 */
package Investor.Arbitrage;

import static Investor.Members.*;

import org.junit.jupiter.api.Test;

class HelpTest {
	@Test
	void TopicsAndScroll() {
		AssertTopicsAndScroll(new Help(), "Arbitrage", "Asset", "Forward", "Options");
	}
}
