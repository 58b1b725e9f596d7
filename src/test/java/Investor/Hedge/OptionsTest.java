/*
 * Checks the Hedge Options member. A long call and a long put, at strike 45 with an option price
 * of 3, must show the expected savings. For both option hedges, the resultant curve must equal the
 * asset profit plus twice the option profit at each pressed index, so two options are counted
 * against one asset.
 */
package Investor.Hedge;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.geom.Point2D;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class OptionsTest {
	Options options = new Options();
	Container cMember = Build(options);

	/**
	 * Presses a point, then reads one labelled number from the values box.
	 */
	double ValueAt(Point2D pPoint, String sLabel) {
		Press(options, pPoint);
		return Value(cMember, sLabel);
	}

	@Test
	void LongCallAndLongPutSavings() { // strike 45, option 3, asset 50
		Enter(cMember, "Strike", "45");
		Enter(cMember, "Option price", "3");
		Paint(options);
		// At the user entered point the asset price is 50, so the call saves 50 − 45 − 3 = 2.
		assertEquals(50 - 45 - 3, ValueAt(options.Graph.mUserEnteredValuesPoint, "Savings")); // Ap-S-Op
		// Point 2 lies below the strike, so only the premium of 3 is lost.
		assertEquals(-3, ValueAt(options.Graph.maPoints[2], "Savings")); // below the strike the call is lost
		Find(cMember, JButton.class, "LP").doClick();
		Paint(options);
		assertEquals(-3, ValueAt(options.Graph.mUserEnteredValuesPoint, "Savings"));
		assertEquals(45 - 22 - 3, ValueAt(options.Graph.maPoints[5], "Savings")); // S-Ap-Op at Ap = 42 - 5*4
		assertEquals(22, Value(cMember, "Asset"));
	}

	@Test
	void OptionHedgesAddTwoOptionsToTheAsset() {
		// OH writes the call and RH holds it; both use strike 40, option price 5 and an asset
		// price of 43, which are the member's defaults.
		for (String sType : new String[] { "OH", "RH" }) {
			Find(cMember, JButton.class, sType).doClick();
			Paint(options);
			// Indexes 0 and 20 give two sell prices, each read back from the values box and
			// checked by formula.
			for (int i : new int[] { 0, 20 }) {
				double dOption = ValueAt(options.Graph.maOptionProfitPoints[i], "Profit");
				double dSellPrice = Value(cMember, "Sell/Ret");
				double dLongCall = Math.max(dSellPrice - 40, 0) - 5; // strike 40, option 5
				assertEquals(sType.equals("OH") ? -dLongCall : dLongCall, dOption, 0.0011, sType); // OH writes the call, RH holds it
				double dAsset = ValueAt(options.Graph.maAssetProfitPoints[i], "Profit");
				// The asset leg is bought at 43 under OH and borrowed at 43 under RH.
				assertEquals(sType.equals("OH") ? dSellPrice - 43 : 43 - dSellPrice, dAsset, 0.0011, sType);
				assertEquals(2 * dOption + dAsset, ValueAt(options.Graph.maResultantProfitPoints[i], "Profit"), 0.0011, sType);
			}
		}
		AssertStep(options, cMember, "Asset price step", options.Graph.mUserEnteredValuesPoint);
	}
}
