package Investor.Speculate;

import static Investor.Members.*;

import org.junit.jupiter.api.Test;

class HelpTest {
	@Test
	void TopicsAndScroll() {
		AssertTopicsAndScroll(new Help(), "Speculate", "Asset", "Forward", "Options");
	}
}
