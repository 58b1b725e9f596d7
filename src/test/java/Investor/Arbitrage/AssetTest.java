/*
 * Drives the Arbitrage Asset member through its controls and mouse presses, then reads results
 * from its values box. Each test gets a fresh member that is placed and painted at 800 by 600, so
 * its graph points exist before any press. A refused entry shows up as a HeadlessException,
 * because the error dialog needs a display.
 */
package Investor.Arbitrage;

import static Investor.Members.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.HeadlessException;

import javax.swing.JButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class AssetTest {
	Asset asset = new Asset();
	Container cMember = Build(asset);

	@Test
	void SellPriceMovesTheGraphAndAPressedPointShowsItsProfit() {
		int iDrawn = Paint(asset);
		Find(cMember, JSlider.class, "Asset sell price").setValue(50000);
		// A new sell price must change the drawn pixels, so the hash must differ from the one
		// taken before the slider moved.
		assertNotEquals(iDrawn, Paint(asset));
		Press(asset, asset.Graph.maPoints[12]); // two steps of 4 above the entered sell price
		assertEquals(40, Value(cMember, "P. Price"));
		assertEquals(58, Value(cMember, "S. Price"));
		assertEquals(58 - 40, Value(cMember, "Profit"));
		// The non profit point lies where the sell price equals the purchase price of 40, so its
		// profit is zero.
		Press(asset, asset.Graph.mNonProfitPoint);
		assertEquals(40, Value(cMember, "S. Price"));
		assertEquals(0, Value(cMember, "Profit"));
	}

	@Test
	void BadEntriesAreRefusedAndResetRestores() {
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Asset purchase price", "-3")); // the error dialog
		assertThrows(HeadlessException.class, () -> Enter(cMember, "Asset purchase price", ""));
		// Both refused entries leave the purchase price at its default of 40.
		assertEquals(40, asset.mdAssetGetPrice);
		Enter(cMember, "Asset sell price step", "2.5");
		assertEquals(2.5, asset.mdAssetReturnPriceStep);
		Find(cMember, JButton.class, "Reset").doClick();
		Paint(asset);
		assertEquals(4, asset.mdAssetReturnPriceStep);
		// The slider counts a thousand units per dollar, so a step of 4 reads 4000, just as 50000
		// set a sell price of 50 above.
		assertEquals(4000, Find(cMember, JSlider.class, "Asset sell price step").getValue());
		AssertStep(asset, cMember, "Asset sell price step", asset.Graph.maPoints[12]);
	}
}
