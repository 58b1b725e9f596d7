/*
 * Checks the Speculate Asset member. A long position gains sell minus buy, and a short one gains
 * borrow minus return. The non profit point lies at the buy price of 40. Refused entries keep the
 * defaults, and Reset restores them.
 */
package Investor.Speculate;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class AssetTest {
	Asset asset = new Asset();
	Container cMember = Build(asset);

	@Test
	void LongGainsSellMinusBuyShortBorrowMinusReturn() {
		// Point 14 lies at 58: 42 plus four steps of 4.
		Press(asset, asset.Graph.maPoints[14]);
		assertEquals(58, Value(cMember, "Sell/Ret "));
		assertEquals(58 - 40, Value(cMember, "Profit"));
		Find(cMember, JButton.class, "Short").doClick();
		Paint(asset);
		Press(asset, asset.Graph.maPoints[14]);
		assertEquals(40 - 58, Value(cMember, "Profit"));
		Press(asset, asset.Graph.mNonProfitPoint);
		assertEquals(40, Value(cMember, "Sell/Ret"));
		assertEquals(0, Value(cMember, "Profit"));
	}

	@Test
	void BadEntriesAreRefusedAndResetRestores() {
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Asset buy/borrow (initial) price", "-1")); // the error dialog
		// An empty step is refused too, so the step stays at 4.
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Asset sell/return price step", ""));
		assertEquals(40, asset.mdAssetGetPrice);
		assertEquals(4, asset.mdAssetReturnPriceStep);
		Find(cMember, JSlider.class, "Asset sell/return (final) price").setValue(61000);
		// 61000 slider units set the sell price to 61.
		assertEquals(61, asset.mdAssetReturnPrice);
		Find(cMember, JButton.class, "Reset").doClick();
		Paint(asset);
		// Reset returns the sell price to 42 and writes it back into its text field.
		assertEquals(42, asset.mdAssetReturnPrice);
		assertEquals("42.0", Find(cMember, JTextField.class, "Asset sell/return (final) price").getText());
		AssertStep(asset, cMember, "Asset sell/return price step", asset.Graph.maPoints[14]);
	}
}
