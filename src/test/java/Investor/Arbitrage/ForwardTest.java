/*
 * Checks that the Arbitrage Forward member's no-arbitrage point shows the fair forward (S −
 * I)·e^((r − q)T), with zero profit, and that the profit at any other point is that point's
 * forward minus the fair value.
 */
package Investor.Arbitrage;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class ForwardTest {
	@Test
	void RedPointSitsAtTheNoArbitrageForward() {
		Forward forward = new Forward();
		Container cMember = Build(forward);
		Enter(cMember, "Spot rate of underlying asset", "50");
		Enter(cMember, "Cash income of underlying asset", "2");
		Enter(cMember, "Risk free interest rate", "8");
		// These sliders also count a thousand units per unit shown: 3000 is a 3 % dividend yield
		// and 2000 is two years.
		Find(cMember, JSlider.class, "Dividend yield of underlying asset").setValue(3000);
		Find(cMember, JSlider.class, "Time to maturity").setValue(2000);
		Paint(forward);
		double dFair = (50 - 2) * Math.exp((0.08 - 0.03) * 2); // 53.0482
		Press(forward, forward.Graph.mNonArbitragePoint);
		// A tolerance of 0.0011 allows for the shown value being rounded.
		assertEquals(dFair, Value(cMember, "Fwd"), 0.0011);
		assertEquals(0, Value(cMember, "Profit"));
		Press(forward, forward.Graph.maPoints[13]); // the entered forward 40 and three steps of 4
		assertEquals(52, Value(cMember, "Fwd"));
		assertEquals(52 - dFair, Value(cMember, "Profit"), 0.0011);
		AssertStep(forward, cMember, "Forward rate step", forward.Graph.maPoints[13]);
	}
}
