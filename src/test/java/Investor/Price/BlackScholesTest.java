/*
 * Checks the BlackScholes member's call and put prices against the generalized formula, both at
 * the entered values and at a curve point. Cost-of-carry entries that cannot be parsed, or that
 * are too large, must be refused.
 */
package Investor.Price;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class BlackScholesTest {
	BlackScholes blackScholes = new BlackScholes();
	Container cMember = Build(blackScholes);

	@Test
	void CallAndPutPricesAtTheEnteredValues() { // S=50, X=40, T=0.5, r=5 %, b=2 %, v=30 %
		// 2000 slider units set the cost of carry to 2 %.
		Find(cMember, JSlider.class, "Cost of carry").setValue(2000);
		for (String sType : new String[] { "Call", "Put" }) {
			Find(cMember, JButton.class, sType).doClick();
			Paint(blackScholes);
			Press(blackScholes, blackScholes.Graph.mUserEnteredValuesPoint);
			assertEquals(BlackScholes(sType.equals("Call"), 50, 40, 0.5, 0.05, 0.02, 0.3), Value(cMember, "Price"), 0.0011, sType);
			// The asset price at point 15 is read back from the values box and priced again with
			// the formula.
			Press(blackScholes, blackScholes.Graph.maPoints[15]);
			double S = Value(cMember, "Asset");
			assertEquals(BlackScholes(sType.equals("Call"), S, 40, 0.5, 0.05, 0.02, 0.3), Value(cMember, "Price"), 0.0011, sType + " at " + S);
		}
	}

	@Test
	void BadCostOfCarryIsRefused() {
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Cost of carry", "abc")); // the error dialog
		// 81 is refused just like text that cannot be parsed, so the cost of carry keeps its
		// default of 0.05.
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Cost of carry", "81"));
		assertEquals(0.05, blackScholes.mdCostOfCarry, 1e-9);
		Enter(cMember, "Cost of carry", "-1");
		// Entries are percentages, so −1 becomes −0.01.
		assertEquals(-0.01, blackScholes.mdCostOfCarry, 1e-9);
		AssertStep(blackScholes, cMember, "Asset price step", blackScholes.Graph.mUserEnteredValuesPoint);
	}
}
