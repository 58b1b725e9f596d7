/*
 * Checks the Help panel's topics and scrolling with the shared helper.
 */
package Investor.Trade;

import static Investor.Members.*;

import org.junit.jupiter.api.Test;

class HelpTest {
	@Test
	void TopicsAndScroll() {
		AssertTopicsAndScroll(new Help(), "Trade", "Asset&Option", "Spreads", "Comb");
	}
}
