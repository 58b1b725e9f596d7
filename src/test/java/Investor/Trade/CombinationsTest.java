/*
 * Tests the two-option combinations panel. For each type button it paints the graph and presses
 * resultant and break-even points, then compares the shown profit with the closed-form Profit
 * helper. Other tests check that Reset restores the initial slider and field values, and that
 * Rescale keeps the entered-values points visible.
 */
package Investor.Trade;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class CombinationsTest {
	Combinations combinations = new Combinations();
	Container cMember = Build(combinations);

	/**
	 * "BS" is long one call and one put, "TS" is short both, "Strip" adds a second put and any
	 * other type adds a second call. For example, "Strap" at 55 gives 2*(13-5) + (0-3) = 13.
	 */
	static double Profit(String sType, double S) { // call strike 42 price 5, put strike 42 price 3
		double dCall = Math.max(S - 42, 0) - 5, dPut = Math.max(42 - S, 0) - 3;
		return sType.equals("BS") ? dCall + dPut : sType.equals("TS") ? -dCall - dPut : sType.equals("Strip") ? dCall + 2 * dPut : 2 * dCall + dPut;
	}

	double PressedValue(Point2D pPoint, String sLabel) {
		Press(combinations, pPoint);
		return Value(cMember, sLabel);
	}

	@Test
	void ResultantProfitsAndBreakEvens() {
		for (String sType : new String[] { "BS", "TS", "Strip", "Strap" }) {
			Find(cMember, JButton.class, sType).doClick();
			Paint(combinations);
			Combinations.CombinationsGraph graph = combinations.Graph;
			// Indices 5 and 36 sample one point on each side of the strike 42.
			for (int i : new int[] { 5, 36 }) {
				double dProfit = PressedValue(graph.maResultantProfitPoints[i], "Profit"), S = Value(cMember, "Asset");
				assertEquals(Profit(sType, S), dProfit, 0.0011, sType + " at " + S);
			}
			assertEquals(0, Profit(sType, PressedValue(graph.mResultantNonProfitPoint, "Asset")), 0.0011, sType);
			// Every type has a break-even on each side of the strike, and both must give zero
			// profit.
			assertEquals(0, Profit(sType, PressedValue(graph.mSecondResultantNonProfitPoint, "Asset")), 0.0011, sType);
		}
		// The last press was on the strap's second break-even, and 2*(S-42-5) - 3 = 0 gives S =
		// 48.5.
		assertEquals(48.5, Value(cMember, "Asset")); // the strap's upper break-even
		assertEquals(13, PressedValue(combinations.Graph.mResultantUserEnteredValuesPoint, "Profit")); // at 55
	}

	@Test
	void ResetRestoresTheInitialValues() {
		// Sliders work in thousandths, so 47000 sets a strike of 47 and 3000 stands for a price of
		// 3.
		Find(cMember, JSlider.class, "First option strike").setValue(47000);
		Enter(cMember, "Second option price", "6");
		Find(cMember, JButton.class, "Reset").doClick();
		Paint(combinations);
		assertEquals(42, combinations.mdFirstOptionStrike);
		assertEquals(3, combinations.mdSecondOptionPrice);
		assertEquals(3000, Find(cMember, JSlider.class, "Second option price").getValue());
		AssertStep(combinations, cMember, "Asset price step", combinations.Graph.mResultantUserEnteredValuesPoint);
	}

	@Test
	void RescaleKeepsEveryOrangePointInThePanel() {
		Find(cMember, JButton.class, "Strap").doClick();
		Enter(cMember, "Asset price", "120");
		Find(cMember, JButton.class, "Rescale").doClick();
		Paint(combinations);
		Combinations.CombinationsGraph graph = combinations.Graph;
		AssertInPanel(graph.mFirstOptionUserEnteredValuesPoint, graph.mSecondOptionUserEnteredValuesPoint, graph.mResultantUserEnteredValuesPoint);
	}
}
