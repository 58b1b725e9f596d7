/*
 * Checks that a long forward gains the maturity price minus the delivery price of 40, and that a
 * short one gains the reverse, at point 4 where the maturity price is 18.
 */
package Investor.Speculate;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class ForwardTest {
	@Test
	void LongGainsAboveTheDeliveryPriceShortBelow() {
		Forward forward = new Forward();
		Container cMember = Build(forward);
		Press(forward, forward.Graph.maPoints[4]); // 42 - 6*4
		assertEquals(18, Value(cMember, "M.Price"));
		assertEquals(18 - 40, Value(cMember, "Profit"));
		Find(cMember, JButton.class, "Short").doClick();
		Paint(forward);
		Press(forward, forward.Graph.maPoints[4]);
		assertEquals(40 - 18, Value(cMember, "Profit"));
		AssertStep(forward, cMember, "Step of asset price at maturity", forward.Graph.maPoints[4]);
	}
}
