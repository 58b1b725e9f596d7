/*
 * Checks long and short calls and puts at two points against max(A − 40, 0) − 5 or max(40 − A, 0)
 * − 5, each with the sign of its position. The break-even point must have zero profit.
 */
package Investor.Speculate;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class OptionsTest {
	@Test
	void PayoffsAndBreakEvenOfEachPosition() { // strike 40, option 5
		Options options = new Options();
		Container cMember = Build(options);
		for (String sType : new String[] { "LC", "SC", "LP", "SP" }) {
			Find(cMember, JButton.class, sType).doClick();
			Paint(options);
			for (int i : new int[] { 3, 17 }) {
				Press(options, options.Graph.maPoints[i]);
				// The asset price is read back from the values box, so the formula does not depend
				// on where the points lie.
				double A = Value(cMember, "Asset");
				double dLong = sType.endsWith("C") ? Math.max(A - 40, 0) - 5 : Math.max(40 - A, 0) - 5;
				assertEquals(sType.startsWith("L") ? dLong : -dLong, Value(cMember, "Profit"), 0.0011, sType + " at " + A);
			}
			Press(options, options.Graph.mNonProfitPoint);
			// Break-even is strike plus premium for a call (40 + 5) and strike minus premium for a
			// put (40 − 5).
			assertEquals(sType.endsWith("C") ? 45 : 35, Value(cMember, "Asset"), sType);
			assertEquals(0, Value(cMember, "Profit"));
		}
		AssertStep(options, cMember, "Asset price step", options.Graph.maPoints[3]);
	}
}
