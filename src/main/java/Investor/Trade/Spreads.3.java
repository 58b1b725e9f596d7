package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;

public class Spreads extends MemberSurface
implements CustomControls
{
	protected SpreadsGraph Graph;

	// Protected Fields & Data Members
	
	// Input
  protected String sSpreadType = "B/B C";
	protected double mdFirstOptionStrike = 40;
	protected double mdSecondOptionStrike = 45;
	protected double mdThirdOptionStrike = 50;
	protected double mdFirstOptionPrice = 8;
	protected double mdSecondOptionPrice = 5;
	protected double mdThirdOptionPrice = 4;
	protected double mdTimeToMaturity = 0.5;
	protected double mdInterestRate = 0.05;
	protected double mdCostOfCarry = 0.05;
	protected double mdVolatility = 0.30;
	protected double mdAssetPriceStep = 4;

	// Control Panel
	static class SpreadsControls extends JPanel implements ActionListener, ChangeListener, Runnable
	{
		// Link to Demo Form
		Spreads demo;

		// Controls
		JToolBar jtbBullBearSpreadTypeToolBar;
		JToolBar jtbLongButterflySpreadTypeToolBar;
		JToolBar jtbShortButterflySpreadTypeToolBar;
		JToolBar jtbCalendarSpreadTypeToolBar;
		JToolBar jtbReverseCalendarSpreadTypeToolBar;
		JToolBar jtbDrawToolBar;
		JTextArea jtxaValues;

		// Fonts
		Font font = new Font("serif", Font.PLAIN, 10);

		
		public void AddToDrawToolBar(String sTmpDrawString, String sTmpToolTip)
		{
			JButton jbnTemp;

			jbnTemp = (JButton) jtbDrawToolBar.add(new JButton(sTmpDrawString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(Color.green);
			jbnTemp.addActionListener(this);
		}

		public void AddToBullBearSpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbBullBearSpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		public void AddToLongButterflySpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{
			JButton jbnTemp;

			jbnTemp = (JButton) jtbLongButterflySpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		public void AddToShortButterflySpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbShortButterflySpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		public void AddToCalendarSpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbCalendarSpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		public void AddToReverseCalendarSpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbReverseCalendarSpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}



		public void ShowValuesForFirstOptionGraphPoint(int i)
		{
			String sTmpPopUpString = new String();

			if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
			{
				sTmpPopUpString = "Strk 1= " + FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
													"Strk 2= " + FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
													"Optn 1= " + FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
													"Optn 2= " + FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
													"Asset= " + FormatNumber(demo.Graph.mdaFirstOptionAssetPrices[i], 3) + "\n" +
													"Step= " + FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
													"Profit= " + FormatNumber(demo.Graph.mdaFirstOptionProfits[i], 3) + "\n";
			}
			else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
			{
				sTmpPopUpString = "Strike= " + FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
													"Optn 1= " + FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
													"Optn 2= " + FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
													"Asset= " + FormatNumber(demo.Graph.mdaFirstOptionAssetPrices[i], 3) + "\n" +
													"Matur.= " + FormatNumber(demo.mdTimeToMaturity, 3) + "\n" +
													"Intr.= " + FormatNumber(demo.mdInterestRate * 100, 3) + "\n" +
													"CoC= " + FormatNumber(demo.mdCostOfCarry * 100, 3) + "\n" +
													"Vol= " + FormatNumber(demo.mdVolatility * 100, 3) + "\n" +
													"Step= " + FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
													"Profit= " + FormatNumber(demo.Graph.mdaFirstOptionProfits[i], 3) + "\n";
			}
			else
			{
				sTmpPopUpString = "Strk 1= " + FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
													"Strk 2= " + FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
													"Strk 3= " + FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +
													"Optn 1= " + FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
													"Optn 2= " + FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
													"Optn 3= " + FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +
													"Asset= " + FormatNumber(demo.Graph.mdaFirstOptionAssetPrices[i], 3) + "\n" +
													"Step= " + FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
													"Profit= " + FormatNumber(demo.Graph.mdaFirstOptionProfits[i], 3) + "\n";
			}
			
			jtxaValues.setText(sTmpPopUpString);
		}

		public void ShowValuesForSecondOptionGraphPoint(int i)
		{
			String sTmpPopUpString = new String();

			if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
			{
				sTmpPopUpString = "Strk 1= " + FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
													"Strk 2= " + FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
													"Optn 1= " + FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
													"Optn 2= " + FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
													"Asset= " + FormatNumber(demo.Graph.mdaSecondOptionAssetPrices[i], 3) + "\n" +
													"Step= " + FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
													"Profit= " + FormatNumber(demo.Graph.mdaSecondOptionProfits[i], 3) + "\n";
			}
			else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
			{
				sTmpPopUpString = "Strike= " + FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
													"Optn 1= " + FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
													"Optn 2= " + FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
													"Asset= " + FormatNumber(demo.Graph.mdaSecondOptionAssetPrices[i], 3) + "\n" +
													"Matur.= " + FormatNumber(demo.mdTimeToMaturity, 3) + "\n" +
													"Intr.= " + FormatNumber(demo.mdInterestRate * 100, 3) + "\n" +
													"CoC= " + FormatNumber(demo.mdCostOfCarry * 100, 3) + "\n" +
													"Vol= " + FormatNumber(demo.mdVolatility * 100, 3) + "\n" +
													"Step= " + FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
													"Profit= " + FormatNumber(demo.Graph.mdaSecondOptionProfits[i], 3) + "\n";
			}
			else
			{
				sTmpPopUpString = "Strk 1= " + FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
													"Strk 2= " + FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
													"Strk 3= " + FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +
													"Optn 1= " + FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
													"Optn 2= " + FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
													"Optn 3= " + FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +
													"Asset= " + FormatNumber(demo.Graph.mdaSecondOptionAssetPrices[i], 3) + "\n" +
													"Step= " + FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
													"Profit= " + FormatNumber(demo.Graph.mdaSecondOptionProfits[i], 3) + "\n";
			}
			
			jtxaValues.setText(sTmpPopUpString);
		}

		public void ShowValuesForThirdOptionGraphPoint(int i)
		{
			String sTmpPopUpString = new String();

			sTmpPopUpString = "Strk 1= " + FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
												"Strk 2= " + FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
												"Strk 3= " + FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +
												"Optn 1= " + FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
												"Optn 2= " + FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
												"Optn 3= " + FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +
												"Asset= " + FormatNumber(demo.Graph.mdaThirdOptionAssetPrices[i], 3) + "\n" +
												"Step= " + FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
												"Profit= " + FormatNumber(demo.Graph.mdaThirdOptionProfits[i], 3) + "\n";
			
			jtxaValues.setText(sTmpPopUpString);
		}
	}
}
