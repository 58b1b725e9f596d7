/*
 * Checks the American member's prices. RGWC must give about 4.386, and BAWC, BAWP, BSC and BSP
 * must match a 2000-step American binomial tree. With the asset just above the dividend, the first
 * curve point must price like the entered values.
 */
package Investor.Price;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class AmericanTest {
	American american = new American();
	Container cMember = Build(american);

	/**
	 * Picks a type, repaints, then presses the entered-values point and reads its price.
	 */
	double PriceAtTheEnteredValues(String sType) {
		Find(cMember, JButton.class, sType).doClick();
		Paint(american);
		Press(american, american.Graph.mUserEnteredValuesPoint);
		return Value(cMember, "Price");
	}

	@Test
	void RollGeskeWhaleyMatchesHaugsExample() { // S=80, X=82, t1=0.25, T=1/3, r=6 %, D=4, v=30 %: 4.3860
		Enter(cMember, "Asset price", "80");
		Enter(cMember, "Strike", "82");
		// 0.3334 puts T just above one third of a year.
		Enter(cMember, "Time to maturity", "0.3334");
		Enter(cMember, "Risk free interest rate", "6");
		// The dividend of 4, the dividend time of 0.25 and the volatility of 30 % are the member's
		// defaults, since the test enters none of them.
		assertEquals(4.386, PriceAtTheEnteredValues("RGWC"), 0.005);
	}

	@Test
	void ApproximationsAgreeWithAnAmericanTree() { // S=100, X=100, T=0.5, r=10 %, b=0, v=25 %
		Enter(cMember, "Asset price", "100");
		Enter(cMember, "Strike", "100");
		Enter(cMember, "Risk free interest rate", "10");
		Enter(cMember, "Cost of carry", "0");
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Cost of carry", "abc")); // the error dialog; b stays 0 below
		Enter(cMember, "Volatility", "25");
		for (String sType : new String[] { "BAWC", "BAWP", "BSC", "BSP" }) {
			// Cost of carry 0 and the other inputs are passed straight to the tree; each
			// approximation must lie within 1 % of it.
			double dTree = Binomial(true, sType.endsWith("C"), 100, 100, 0.5, 0.10, 0, 0.25, 2000);
			assertEquals(dTree, PriceAtTheEnteredValues(sType), 0.01 * dTree, sType);
		}
	}

	@Test
	void FirstCurvePointUsesTheDividendTime() {
		Enter(cMember, "Strike", "3");
		Enter(cMember, "Asset price", "4.001"); // just above the dividend of 4, as the first curve point
		Enter(cMember, "Time to maturity", "1");
		Enter(cMember, "Risk free interest rate", "20");
		// 900 slider units read as 0.9 years, a thousand per year.
		Find(cMember, JSlider.class, "Time To Dividend Payout").setValue(900);
		assertEquals("0.9 Yrs.", ((TitledBorder) Find(cMember, JSlider.class, "Time To Dividend Payout").getBorder()).getTitle());
		assertEquals("$USD 4.0", ((TitledBorder) Find(cMember, JSlider.class, "Dividend").getBorder()).getTitle());
		Paint(american);
		// The first curve price, at asset 4.001, must match the entered-values price within 0.002.
		assertEquals(american.Graph.mdUserEnteredValuesPrice, american.Graph.mdaPrices[0], 0.002);
		AssertStep(american, cMember, "Asset price step", american.Graph.mUserEnteredValuesPoint);
	}
}
