/*
 * Tests the asset-plus-option panel by clicking a type button, painting, pressing graph points and
 * reading the shown values back. The static helpers Option and Asset compute the expected profit
 * of each leg from the initial strike, option price and asset cost. PressedValue does the press
 * and then the read. After a press, any later Value call still reads that same press, which
 * several assertions depend on.
 */
package Investor.Trade;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.geom.Point2D;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class AssetAndOptionTest {
	AssetAndOption assetAndOption = new AssetAndOption();
	Container cMember = Build(assetAndOption);

	/**
	 * "PC" and "CC" use a call payoff and the other types use a put. Types starting with "P" are
	 * long the option and the rest are short, so "CC" at S=50 gives -(8-5) = -3.
	 */
	static double Option(String sType, double S) { // strike 42, option price 5
		double dLong = sType.equals("PC") || sType.equals("CC") ? Math.max(S - 42, 0) - 5 : Math.max(42 - S, 0) - 5;
		return sType.startsWith("P") ? dLong : -dLong;
	}

	/**
	 * "CC" and "PP" are long the asset and "PC" and "CP" are short it, so "PP" at 47 gives 7.
	 */
	static double Asset(String sType, double S) { // bought or borrowed at 40
		return sType.equals("CC") || sType.equals("PP") ? S - 40 : 40 - S;
	}

	double PressedValue(Point2D pPoint, String sLabel) {
		Press(assetAndOption, pPoint);
		return Value(cMember, sLabel);
	}

	@Test
	void ResultantIsOptionPlusAssetAndRedPointsBreakEven() {
		for (String sType : new String[] { "CC", "PC", "CP", "PP" }) {
			Find(cMember, JButton.class, sType).doClick();
			Paint(assetAndOption);
			AssetAndOption.AssetAndOptionGraph graph = assetAndOption.Graph;
			for (int i : new int[] { 3, 17 }) {
				// Sell/Ret is read after the press, so the expected profit is computed at the same
				// asset price the graph used for resultant point i.
				double dProfit = PressedValue(graph.maResultantProfitPoints[i], "Profit"), S = Value(cMember, "Sell/Ret");
				assertEquals(Option(sType, S) + Asset(sType, S), dProfit, 0.0011, sType + " at " + S);
			}
			assertEquals(0, PressedValue(graph.mOptionNonProfitPoint, "Profit"));
			// No new press is made here, so Sell/Ret still comes from the option break-even
			// pressed just above.
			assertEquals(0, Option(sType, Value(cMember, "Sell/Ret")), 0.0011, sType);
			assertEquals(0, Asset(sType, PressedValue(graph.mAssetNonProfitPoint, "Sell/Ret")), 0.0011, sType);
			double S = PressedValue(graph.mResultantNonProfitPoint, "Sell/Ret");
			assertEquals(0, Option(sType, S) + Asset(sType, S), 0.0011, sType);
		}
		// "PP" stays selected after the loop, and at 47 its put is out of the money (0-5 = -5)
		// while the asset gains 47-40 = 7.
		assertEquals(-5 + 7, PressedValue(assetAndOption.Graph.mResultantUserEnteredValuesPoint, "Profit")); // protective put sold at 47
	}

	@Test
	void BadEntriesAreRefused() {
		// Both a negative strike and an empty price are refused, and the model keeps its initial
		// strike 42 and option price 5.
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Strike", "-1")); // the error dialog
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Option price", ""));
		assertEquals(42, assetAndOption.mdStrike);
		assertEquals(5, assetAndOption.mdOptionPrice);
		AssertStep(assetAndOption, cMember, "Asset price step", assetAndOption.Graph.mResultantUserEnteredValuesPoint);
	}

	@Test
	void RescaleKeepsEveryOrangePointInThePanel() {
		Find(cMember, JButton.class, "PP").doClick();
		// A sell price of 200 lies far outside the initial scale, so Rescale has to bring all
		// three entered-values points back into the panel.
		Enter(cMember, "Asset sell/return (final) price", "200");
		Find(cMember, JButton.class, "Rescale").doClick();
		Paint(assetAndOption);
		AssetAndOption.AssetAndOptionGraph graph = assetAndOption.Graph;
		AssertInPanel(graph.mOptionUserEnteredValuesPoint, graph.mAssetUserEnteredValuesPoint, graph.mResultantUserEnteredValuesPoint);
	}
}
