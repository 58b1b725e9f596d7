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

	void PressResultantPoint(String sType, int i) {
		Find(cMember, JButton.class, sType).doClick();
		Paint(spreads);
		Press(spreads, spreads.Graph.maResultantProfitPoints[i]);
	}

	static double Call(double dAsset, double dStrike) {return Math.max(dAsset - dStrike, 0);}

	@Test
	void BullBearCallPointShowsItsProfit() {
		PressResultantPoint("B/B C", 30);
		assertEquals(Color.green, Find(cMember, JButton.class, "B/B C").getBackground());
		double S = Value(cMember, "Asset");
		assertEquals(Call(S, 40) - 8 + 5 - Call(S, 45), Value(cMember, "Profit"), 0.0011);
		assertEquals("B/B C", spreads.sSpreadType);
	}

	@Test
	void LongButterflyCallPointShowsItsProfit() {
		PressResultantPoint("LBf C", 31);
		double S = Value(cMember, "Asset");
		assertEquals(Call(S, 40) - 8 + 2 * (5 - Call(S, 45)) + Call(S, 50) - 4, Value(cMember, "Profit"), 0.0011);
		assertEquals(Color.lightGray, Find(cMember, JButton.class, "B/B C").getBackground());
	}

	@Test
	void CalendarCallPointShowsItsProfitWithTheFarCallAtBlackScholes() {
		PressResultantPoint(" Cal C", 12);
		double S = Value(cMember, "Asset");
		assertEquals(8 - Call(S, 40) + BlackScholes(true, S, 40, 0.5, 0.05, 0.05, 0.3) - 5, Value(cMember, "Profit"), 0.0011);
	}

	@Test
	void SliderAndFieldSetTheInputsTheGraphUses() {
		Find(cMember, JSlider.class, "Asset price").setValue(60000);
		Enter(cMember, "First option strike", "42");
		assertEquals(42000, Find(cMember, JSlider.class, "First option strike").getValue());
		Find(cMember, JSlider.class, "Time to maturity").setValue(2000);
		assertEquals("2.0 Yrs.", ((TitledBorder) Find(cMember, JSlider.class, "Time to maturity").getBorder()).getTitle());
		Paint(spreads);
		Press(spreads, spreads.Graph.mResultantUserEnteredValuesPoint);
		assertEquals(60, Value(cMember, "Asset"));
		assertEquals(42, Value(cMember, "Strk 1"));
		assertEquals(Call(60, 42) - 8 + 5 - Call(60, 45), Value(cMember, "Profit"), 0.0011);
	}

	@Test
	void NegativeEntryIsRefusedAndResetRestoresTheInitialValues() {
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Asset price", "-5")); // the error dialog
		assertEquals(55, spreads.mdAssetPrice);
		Find(cMember, JSlider.class, "Volatility").setValue(45000);
		Find(cMember, JSlider.class, "Time to maturity").setValue(2000);
		assertEquals(0.45, spreads.mdVolatility, 1e-9);
		Find(cMember, JButton.class, "Reset").doClick();
		Paint(spreads);
		assertEquals(0.3, spreads.mdVolatility, 1e-9);
		assertEquals(0.5, spreads.mdTimeToMaturity, 1e-9);
		assertEquals("30.0", Find(cMember, JTextField.class, "Volatility").getText());
	}

	@Test
	void ThirdOptionPointsAnswerOnlyForButterflies() {
		PressResultantPoint("LBf C", 0);
		Point2D pThird = (Point2D) spreads.Graph.maThirdOptionProfitPoints[15].clone();
		Press(spreads, pThird);
		assertTrue(Values(cMember).contains("Strk 3="));
		PressResultantPoint("B/B C", 0);
		Press(spreads, pThird); // where the butterfly's third option stood
		assertFalse(Values(cMember).contains("Strk 3="), Values(cMember));
		Press(spreads, new Point2D.Double(0, 0)); // never drawn for a bull/bear spread
		assertFalse(Values(cMember).contains("Strk 3="), Values(cMember));
	}
}
