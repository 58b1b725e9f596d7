package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;

//-----------------------------------------------------------------------------------------------------------------------
public class Spreads extends MemberSurface implements CustomControls
{
	protected SpreadsGraph Graph;
	
	protected String sSpreadType = "B/B C";
	
	//Option data.
	protected double mdFirstOptionStrike = 40.00;
	protected double mdSecondOptionStrike = 45.00;
	protected double mdThirdOptionStrike = 50.00;
	protected double mdFirstOptionPrice = 8.00;
	protected double mdSecondOptionPrice = 5.00;
	protected double mdThirdOptionPrice = 4.00;
	protected double mdAssetPrice = 55.00;
	
	protected double mdTimeToMaturity = .50;
	protected double mdInterestRate = .05;
	protected double mdCostOfCarry = .05;
	protected double mdVolatility = .30;
	
	protected double mdAssetPriceStep = 4.00;

	protected double mdResultantNonProfitPointAssetPrice = 0.00;
	protected double mdSecondResultantNonProfitPointAssetPrice = 0.00;
	//-----------------------------------------------------------------------------------------------------------------------
	//Controls class.
	static class SpreadsControls extends JPanel implements ActionListener,ChangeListener,Runnable
	{
		JTextArea jtxaValues;
		
		Spreads demo;
		
		//-----------------------------------------------------------------------------------------------------------------------
		public void ShowValuesForResultantNonProfitPoint()
		{
			String sValues=new String();
			
			if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
			{
				sValues = "Strk 1= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Strk 2= "+Spreads.FormatNumber(demo.mdSecondOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdResultantNonProfitPointAssetPrice,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit= 0.000";
			}//end if
			else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
			{
				sValues = "Strike= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdResultantNonProfitPointAssetPrice,3)+"\n"
					+ "Matur.= "+Spreads.FormatNumber(demo.mdTimeToMaturity,3)+"\n"
					+ "Intr.= "+Spreads.FormatNumber(demo.mdInterestRate*100,3)+"\n"
					+ "CoC= "+Spreads.FormatNumber(demo.mdCostOfCarry*100,3)+"\n"
					+ "Vol= "+Spreads.FormatNumber(demo.mdVolatility*100,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit= 0.000";
			}//end else
			else
			{
				sValues = "Strk 1= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Strk 2= "+Spreads.FormatNumber(demo.mdSecondOptionStrike,3)+"\n"
					+ "Strk 3= "+Spreads.FormatNumber(demo.mdThirdOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Optn 3= "+Spreads.FormatNumber(demo.mdThirdOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdResultantNonProfitPointAssetPrice,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit= 0.000";
			}//end else
		
			jtxaValues.setText(sValues);
		}//end method
		//-----------------------------------------------------------------------------------------------------------------------
		public void ShowValuesForSecondResultantNonProfitPoint()
		{
			String sValues=new String();
			
			sValues = "Strk 1= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
				+ "Strk 2= "+Spreads.FormatNumber(demo.mdSecondOptionStrike,3)+"\n"
				+ "Strk 3= "+Spreads.FormatNumber(demo.mdThirdOptionStrike,3)+"\n"
				+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
				+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
				+ "Optn 3= "+Spreads.FormatNumber(demo.mdThirdOptionPrice,3)+"\n"
				+ "Asset= "+Spreads.FormatNumber(demo.mdSecondResultantNonProfitPointAssetPrice,3)+"\n"
				+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
				+ "Profit= 0.000";

			jtxaValues.setText(sValues);
		}//end method
		//-----------------------------------------------------------------------------------------------------------------------
		public void ShowValuesForFirstOptionUserEnteredValuesPoint()
		{
			String sValues=new String();
			
			if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
			{
				sValues = "Strk 1= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Strk 2= "+Spreads.FormatNumber(demo.mdSecondOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdAssetPrice,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit="+Spreads.FormatNumber(demo.Graph.mdFirstOptionUserEnteredValuesProfit,3);
			}//end if
			else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
			{
				sValues = "Strike= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdAssetPrice,3)+"\n"
					+ "Matur.= "+Spreads.FormatNumber(demo.mdTimeToMaturity,3)+"\n"
					+ "Intr.= "+Spreads.FormatNumber(demo.mdInterestRate*100,3)+"\n"
					+ "CoC= "+Spreads.FormatNumber(demo.mdCostOfCarry*100,3)+"\n"
					+ "Vol= "+Spreads.FormatNumber(demo.mdVolatility*100,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit="+Spreads.FormatNumber(demo.Graph.mdFirstOptionUserEnteredValuesProfit,3);
			}//end else
			else
			{
				sValues = "Strk 1= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Strk 2= "+Spreads.FormatNumber(demo.mdSecondOptionStrike,3)+"\n"
					+ "Strk 3= "+Spreads.FormatNumber(demo.mdThirdOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Optn 3= "+Spreads.FormatNumber(demo.mdThirdOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdAssetPrice,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit="+Spreads.FormatNumber(demo.Graph.mdFirstOptionUserEnteredValuesProfit,3);
			}//end else
		
			jtxaValues.setText(sValues);
		}//end method
		//-----------------------------------------------------------------------------------------------------------------------
		public void ShowValuesForSecondOptionUserEnteredValuesPoint()
		{
			String sValues=new String();
			
			if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
			{
				sValues = "Strk 1= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Strk 2= "+Spreads.FormatNumber(demo.mdSecondOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdAssetPrice,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit="+Spreads.FormatNumber(demo.Graph.mdSecondOptionUserEnteredValuesProfit,3);
			}//end if
			else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
			{
				sValues = "Strike= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdAssetPrice,3)+"\n"
					+ "Matur.= "+Spreads.FormatNumber(demo.mdTimeToMaturity,3)+"\n"
					+ "Intr.= "+Spreads.FormatNumber(demo.mdInterestRate*100,3)+"\n"
					+ "CoC= "+Spreads.FormatNumber(demo.mdCostOfCarry*100,3)+"\n"
					+ "Vol= "+Spreads.FormatNumber(demo.mdVolatility*100,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit="+Spreads.FormatNumber(demo.Graph.mdSecondOptionUserEnteredValuesProfit,3);
			}//end else
			else
			{
				sValues = "Strk 1= "+Spreads.FormatNumber(demo.mdFirstOptionStrike,3)+"\n"
					+ "Strk 2= "+Spreads.FormatNumber(demo.mdSecondOptionStrike,3)+"\n"
					+ "Strk 3= "+Spreads.FormatNumber(demo.mdThirdOptionStrike,3)+"\n"
					+ "Optn 1= "+Spreads.FormatNumber(demo.mdFirstOptionPrice,3)+"\n"
					+ "Optn 2= "+Spreads.FormatNumber(demo.mdSecondOptionPrice,3)+"\n"
					+ "Optn 3= "+Spreads.FormatNumber(demo.mdThirdOptionPrice,3)+"\n"
					+ "Asset= "+Spreads.FormatNumber(demo.mdAssetPrice,3)+"\n"
					+ "Step= "+Spreads.FormatNumber(demo.mdAssetPriceStep,3)+"\n"
					+ "Profit="+Spreads.FormatNumber(demo.Graph.mdSecondOptionUserEnteredValuesProfit,3);
			}//end else
		
			jtxaValues.setText(sValues);
		}//end method
		//-----------------------------------------------------------------------------------------------------------------------

	}//end inner controls class
	//-----------------------------------------------------------------------------------------------------------------------

}//end Spreads class
//-----------------------------------------------------------------------------------------------------------------------
