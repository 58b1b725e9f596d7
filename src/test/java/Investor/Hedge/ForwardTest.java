/*
 * Checks the Hedge Forward member's savings. A long forward saves the maturity price Am minus the
 * delivery price Ad, a short one saves Ad minus Am, and the non-savings point lies at Am = Ad.
 */
package Investor.Hedge;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class ForwardTest {
	Forward forward = new Forward();
	Container cMember = Build(forward);

	/**
	 * Picks a position and repaints, so the press lands on the graph drawn for that position, then
	 * reads the savings.
	 */
	double SavingsAt(String sPosition, int iPoint) {
		Find(cMember, JButton.class, sPosition).doClick();
		Paint(forward);
		Press(forward, forward.Graph.maPoints[iPoint]);
		return Value(cMember, "Savings");
	}

	@Test
	void LongSavesAmMinusAdAndShortAdMinusAm() {
		Enter(cMember, "Asset delivery price", "45");
		// Point 10 lies at 42 and each index moves it by 4, so point 13 is 54 and point 7 is 30.
		assertEquals(42 + 3 * 4 - 45, SavingsAt("Long", 13)); // Am = 54
		assertEquals(54, Value(cMember, "M.Price"));
		assertEquals(45 - 30, SavingsAt("Short", 7)); // Am = 30
		Press(forward, forward.Graph.mNonSavingsPoint);
		assertEquals(45, Value(cMember, "M.Price"));
		assertEquals(0, Value(cMember, "Savings"));
		AssertStep(forward, cMember, "Step of asset price at maturity", forward.Graph.maPoints[12]);
	}
}
