/*
 * Each Price Help topic must draw differently, and scrolling must move the text.
 */
package Investor.Price;

import static Investor.Members.*;

import org.junit.jupiter.api.Test;

class HelpTest {
	@Test
	void TopicsAndScroll() {
		AssertTopicsAndScroll(new Help(), "Price", "BlackScholes", "American", "BinTrees");
	}
}
