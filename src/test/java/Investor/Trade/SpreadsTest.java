/*
 * Tests the spreads panel across its ten spread types. Profits gives the expected profit of every
 * type's legs at one asset price, and the order of its results matches TYPES. Inputs are set
 * through sliders and fields, the graph is painted, and pressing a point shows values that are
 * compared with those profits. Other tests check that entries are refused, that Reset works, and
 * that the third strike appears only for butterflies.
 */
package Investor.Trade;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class SpreadsTest {
	Spreads spreads = new Spreads();
	Container cMember = Build(spreads);

	/**
	 * Painting before the press places the resultant points for the newly chosen type.
	 */
	void PressResultantPoint(String sType, int i) {
		Find(cMember, JButton.class, sType).doClick();
		Paint(spreads);
		Press(spreads, spreads.Graph.maResultantProfitPoints[i]);
	}

	/**
	 * Payoffs at expiry, ignoring the price paid.
	 */
	static double Call(double dAsset, double dStrike) {return Math.max(dAsset - dStrike, 0);}
	static double Put(double dAsset, double dStrike) {return Math.max(dStrike - dAsset, 0);}

	/**
	 * Index t names the button and also picks that type's expected profit from Profits.
	 */
	static final String[] TYPES = { "B/B C", "B/B P", "LBf C", "LBf P", "SBf C", "SBf P", " Cal C", " Cal P", "rCal C", "rCal P" };

	/**
	 * A calendar's far option is still alive at the near expiry, so it is valued with BlackScholes
	 * at the initial time 0.5 and volatility 0.3 instead of its payoff. For example, "LBf C" at 52
	 * gives 12-8 + 2*(5-7) + 2-4 = -2.
	 */
	static double[] Profits(double S) { // each type's legs at the initial strikes 40, 45, 50 and prices 8, 5, 4
		double dFarCall = BlackScholes(true, S, 40, 0.5, 0.05, 0.05, 0.3), dFarPut = BlackScholes(false, S, 40, 0.5, 0.05, 0.05, 0.3);
		return new double[] {
			Call(S, 40) - 8 + 5 - Call(S, 45), Put(S, 40) - 8 + 5 - Put(S, 45), // long the lower strike, short the higher
			Call(S, 40) - 8 + 2 * (5 - Call(S, 45)) + Call(S, 50) - 4, Put(S, 40) - 8 + 2 * (5 - Put(S, 45)) + Put(S, 50) - 4,
			8 - Call(S, 40) + 2 * (Call(S, 45) - 5) + 4 - Call(S, 50), 8 - Put(S, 40) + 2 * (Put(S, 45) - 5) + 4 - Put(S, 50),
			8 - Call(S, 40) + dFarCall - 5, 8 - Put(S, 40) + dFarPut - 5, // short the near option, long the far one
			Call(S, 40) - 8 - dFarCall + 5, Put(S, 40) - 8 - dFarPut + 5 };
	}

	@Test
	void EveryTypeTurnsGreenAndItsEnteredValuesPointShowsTheLegsProfit() {
		// Starting here means the first click in the loop, "B/B C", really changes the type.
		Find(cMember, JButton.class, "rCal P").doClick(); // start from another type than the first
		// 38 and 52 lie outside the strike range 40 to 50, so every leg is either fully in or
		// fully out of the money.
		for (int S : new int[] { 38, 52 }) { // below every strike, above every strike
			Enter(cMember, "Asset price", String.valueOf(S));
			double[] daProfits = Profits(S);
			for (int t = 0; t < TYPES.length; t++) {
				JButton jbType = Find(cMember, JButton.class, TYPES[t]);
				jbType.doClick();
				assertEquals(Color.green, jbType.getBackground(), TYPES[t]);
				Paint(spreads);
				Press(spreads, spreads.Graph.mResultantUserEnteredValuesPoint);
				assertEquals(S, Value(cMember, "Asset"), TYPES[t]);
				assertEquals(daProfits[t], Value(cMember, "Profit"), 0.0011, TYPES[t] + " at " + S);
			}
		}
	}

	@Test
	void SliderAndFieldSetTheInputsTheGraphUses() {
		// The slider value 60000 sets an asset price of 60, and entering strike 42 moves its
		// slider to 42000.
		Find(cMember, JSlider.class, "Asset price").setValue(60000);
		Enter(cMember, "First option strike", "42");
		assertEquals(42000, Find(cMember, JSlider.class, "First option strike").getValue());
		Find(cMember, JSlider.class, "Time to maturity").setValue(2000);
		// The slider's border title follows the new time to maturity.
		assertEquals("2.0 Yrs.", ((TitledBorder) Find(cMember, JSlider.class, "Time to maturity").getBorder()).getTitle());
		Paint(spreads);
		Press(spreads, spreads.Graph.mResultantUserEnteredValuesPoint);
		assertEquals(60, Value(cMember, "Asset"));
		assertEquals(42, Value(cMember, "Strk 1"));
		// At 60, the first strike 42 and the second strike 45 give 18-8 + 5-15 = 0.
		assertEquals(Call(60, 42) - 8 + 5 - Call(60, 45), Value(cMember, "Profit"), 0.0011);
		AssertStep(spreads, cMember, "Asset price step", spreads.Graph.mResultantUserEnteredValuesPoint);
	}

	@Test
	void NegativeEntryIsRefusedAndResetRestoresTheInitialValues() {
		// The refused entry leaves the initial asset price 55 in place.
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Asset price", "-5")); // the error dialog
		assertEquals(55, spreads.mdAssetPrice);
		Find(cMember, JSlider.class, "Volatility").setValue(45000);
		Find(cMember, JSlider.class, "Time to maturity").setValue(2000);
		assertEquals(0.45, spreads.mdVolatility, 1e-9);
		Find(cMember, JButton.class, "Reset").doClick();
		Paint(spreads);
		assertEquals(0.3, spreads.mdVolatility, 1e-9);
		assertEquals(0.5, spreads.mdTimeToMaturity, 1e-9);
		// The volatility field shows a percentage, so 0.3 appears as "30.0".
		assertEquals("30.0", Find(cMember, JTextField.class, "Volatility").getText());
	}

	@Test
	void ThirdOptionPointsAnswerOnlyForButterflies() {
		PressResultantPoint("LBf C", 31);
		double S = Value(cMember, "Asset");
		assertEquals(Profits(S)[2], Value(cMember, "Profit"), 0.0011, "at " + S);
		// A copy of the point is kept before the type changes and the graph is repainted.
		Point2D pThird = (Point2D) spreads.Graph.maThirdOptionProfitPoints[15].clone();
		Press(spreads, pThird);
		assertTrue(Values(cMember).contains("Strk 3="));
		PressResultantPoint("B/B C", 0);
		Press(spreads, pThird); // where the butterfly's third option stood
		// A "B/B C" spread has no third option, so pressing the same spot must not show a third
		// strike.
		assertFalse(Values(cMember).contains("Strk 3="), Values(cMember));
	}
}
