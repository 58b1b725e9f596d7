/*
 * Checks the BinTrees member. Root prices of European and American calls and puts must match a CRR
 * tree with the same inputs, and pressing a node must show its asset price, time and payoff.
 */
package Investor.Price;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class BinTreesTest {
	BinTrees binTrees = new BinTrees();
	Container cMember = Build(binTrees);

	@Test
	void RootPricesMatchACrrTree() { // S=50, X=52, T=0.5, r=5 %, q=4 %, v=30 %, 3 steps
		Enter(cMember, "Number of Tree Steps", "3");
		Enter(cMember, "Dividend yield of underlying asset", "4");
		Enter(cMember, "Strike", "52");
		for (String sType : new String[] { "EC", "EP", "AC", "AP" }) {
			Find(cMember, JButton.class, sType).doClick();
			Paint(binTrees);
			Press(binTrees, binTrees.Graph.maTreePoints[0]);
			assertEquals(50, Value(cMember, "Asset"));
			assertEquals(0, Value(cMember, "nTime"));
			// The cost of carry is r − q = 0.05 − 0.04 = 0.01; S = 50, T = 0.5 and v = 30 % are
			// the member's defaults.
			assertEquals(Binomial(sType.startsWith("A"), sType.endsWith("C"), 50, 52, 0.5, 0.05, 0.01, 0.3, 3), Value(cMember, "Price"), 0.0011, sType);
		}
	}

	@Test
	void StepsControlTheTreeAndANodeShowsItsValues() {
		Enter(cMember, "Number of Tree Steps", "2");
		Paint(binTrees);
		// Two steps give 1 + 2 + 3 = 6 nodes.
		assertEquals(6, binTrees.Graph.miActualNumberOfTreePoints);
		Press(binTrees, binTrees.Graph.maTreePoints[3]); // the top node at maturity: two moves up
		// Each of the two steps is 0.25 years, so u = e^(0.3·√0.25) = e^0.15 and the top node's
		// asset is 50u² ≈ 67.49.
		double u = Math.exp(0.3 * Math.sqrt(0.25));
		assertEquals(50 * u * u, Value(cMember, "Asset"), 0.0011);
		assertEquals(0.5, Value(cMember, "nTime"));
		// The price there is the intrinsic value of a call struck at 40, the default strike in
		// this fresh member.
		assertEquals(50 * u * u - 40, Value(cMember, "Price"), 0.0011);
		assertEquals(2, (int) Value(cMember, "Steps"));
		Find(cMember, JSlider.class, "Volatility").setValue(29000); // 0.29 * 100 lies just below 29
		Paint(binTrees);
		Press(binTrees, binTrees.Graph.maTreePoints[3]);
		assertEquals(29, Value(cMember, "Vol"));
	}
}
