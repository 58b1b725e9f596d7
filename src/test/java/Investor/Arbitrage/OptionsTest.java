/*
 * Checks the upper bounds in the Arbitrage Options member. A call priced above the spot of 40, or
 * a put priced above the present strike 41·e^(−0.05), earns the excess as profit, and a price
 * within the bound earns zero.
 */
package Investor.Arbitrage;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class OptionsTest {
	Options options = new Options();
	Container cMember = Build(options);

	/**
	 * Enters a price, repaints so the user priced point is placed, then presses that point and
	 * reads its profit.
	 */
	double ProfitAt(String sPrice) { // the user priced point's values, S=40, X=41, r=5 %, T-t=1
		Enter(cMember, "Option price", sPrice);
		Paint(options);
		Press(options, options.Graph.mUserPricedOptionPoint);
		return Value(cMember, "Profit");
	}

	@Test
	void CallIsBoundAboveByTheSpot() {
		assertEquals(0, ProfitAt("39.5"));
		assertEquals(40, Value(cMember, "U Bnd."));
		assertEquals(5, ProfitAt("45"), 0.0011);
		Enter(cMember, "Risk free interest rate", "29"); // 0.29 * 100 lies just below 29
		ProfitAt("45");
		// The shown rate must still read 29 even though 0.29 · 100 falls just below 29.
		assertEquals(29, Value(cMember, "Intr."));
	}

	@Test
	void PutIsBoundAboveByThePresentStrike() {
		Find(cMember, JButton.class, "Put").doClick();
		// 41·e^(−0.05) ≈ 39.0004, so a put priced 39.5 lies about 0.4996 above the bound.
		double dPresentStrike = 41 * Math.exp(-0.05);
		assertEquals(0, ProfitAt("5"));
		assertEquals(dPresentStrike, Value(cMember, "U Bnd."), 0.0011);
		assertEquals(39.5 - dPresentStrike, ProfitAt("39.5"), 0.0011);
	}
}
