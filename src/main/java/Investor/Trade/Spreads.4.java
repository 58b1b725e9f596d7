package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;

public class Spreads extends MemberSurface implements CustomControls
{
	protected SpreadsGraph Graph;
    
    protected String sSpreadType = "B/B C";
    //Object's fields:
    protected double mdFirstOptionStrike = 40.00;
    protected double mdSecondOptionStrike = 45.00;
    protected double mdThirdOptionStrike = 50.00;
    protected double mdFirstOptionPrice = 8.00;
    protected double mdSecondOptionPrice = 5.00;
    protected double mdThirdOptionPrice = 4.00;
    protected double mdTimeToMaturity = 0.50;  //time to maturity
    protected double mdInterestRate = 0.05;
    protected double mdCostOfCarry = 0.05;
    protected double mdVolatility = 0.30;
	protected double mdAssetPriceStep = 4.00;	
	protected double mdFirstOptionNonProfitPointAssetPrice = 0;
	protected double mdSecondOptionNonProfitPointAssetPrice = 0;
	protected double mdThirdOptionNonProfitPointAssetPrice = 0;

    static class SpreadsControls extends JPanel implements ActionListener, ChangeListener, Runnable
    	{ Spreads demo;
    	  JTextArea jtxaValues;

    	  public void ShowValuesForResultantGraphPoint(int nResultantGraphPointIndex)
    	  { String sValues = new String();
    	  	
    	  	if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
              sValues = "Strk 1= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Strk 2= " + demo.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Asset= " + demo.FormatNumber(demo.Graph.mdaResultantAssetPrices[nResultantGraphPointIndex], 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= " + demo.FormatNumber(demo.Graph.mdaResultantProfits[nResultantGraphPointIndex], 3) + "\n";
            else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
              sValues = "Strike= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Asset= " + demo.FormatNumber(demo.Graph.mdaResultantAssetPrices[nResultantGraphPointIndex], 3) + "\n" +
                        "Matur.= " + demo.FormatNumber(demo.mdTimeToMaturity, 3) + "\n" +
                        "Intr.= " + demo.FormatNumber(demo.mdInterestRate * 100.0, 3) + "\n" +
                        "CoC= " + demo.FormatNumber(demo.mdCostOfCarry * 100.0, 3) + "\n" +
                        "Vol= " + demo.FormatNumber(demo.mdVolatility * 100.0, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= " + demo.FormatNumber(demo.Graph.mdaResultantProfits[nResultantGraphPointIndex], 3) + "\n";
            else
              sValues = "Strk 1= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Strk 2= " + demo.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
                        "Strk 3= " + demo.FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Optn 3= " + demo.FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +
						"Asset= " + demo.FormatNumber(demo.Graph.mdaResultantAssetPrices[nResultantGraphPointIndex], 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= " + demo.FormatNumber(demo.Graph.mdaResultantProfits[nResultantGraphPointIndex], 3) + "\n";

            jtxaValues.setText(sValues);
          }
         
        public void ShowValuesForFirstOptionNonProfitPoint()
          { String sValues = new String();
          	
          	if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
              sValues = "Strk 1= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Strk 2= " + demo.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Asset= " + demo.FormatNumber(demo.mdFirstOptionNonProfitPointAssetPrice, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= 0.000";
            else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
              sValues = "Strike= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Asset= " + demo.FormatNumber(demo.mdFirstOptionNonProfitPointAssetPrice, 3) + "\n" +
                        "Matur.= " + demo.FormatNumber(demo.mdTimeToMaturity, 3) + "\n" +
                        "Intr.= " + demo.FormatNumber(demo.mdInterestRate * 100.0, 3) + "\n" +
                        "CoC= " + demo.FormatNumber(demo.mdCostOfCarry * 100.0, 3) + "\n" +
                        "Vol= " + demo.FormatNumber(demo.mdVolatility * 100.0, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= 0.000";
            else
              sValues = "Strk 1= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Strk 2= " + demo.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
                        "Strk 3= " + demo.FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Optn 3= " + demo.FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +
						"Asset= " + demo.FormatNumber(demo.mdFirstOptionNonProfitPointAssetPrice, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= 0.000";

            jtxaValues.setText(sValues);
          }
            
        public void ShowValuesForSecondOptionNonProfitPoint()
          { String sValues = new String();
          	
          	if (demo.sSpreadType.equals("B/B C") || demo.sSpreadType.equals("B/B P"))
              sValues = "Strk 1= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Strk 2= " + demo.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Asset= " + demo.FormatNumber(demo.mdSecondOptionNonProfitPointAssetPrice, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= 0.000";
            else if (demo.sSpreadType.equals(" Cal C") || demo.sSpreadType.equals(" Cal P") || demo.sSpreadType.equals("rCal C") || demo.sSpreadType.equals("rCal P"))
              sValues = "Strike= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Asset= " + demo.FormatNumber(demo.mdSecondOptionNonProfitPointAssetPrice, 3) + "\n" +
                        "Matur.= " + demo.FormatNumber(demo.mdTimeToMaturity, 3) + "\n" +
                        "Intr.= " + demo.FormatNumber(demo.mdInterestRate * 100.0, 3) + "\n" +
                        "CoC= " + demo.FormatNumber(demo.mdCostOfCarry * 100.0, 3) + "\n" +
                        "Vol= " + demo.FormatNumber(demo.mdVolatility * 100.0, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= 0.000";
            else
              sValues = "Strk 1= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Strk 2= " + demo.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
                        "Strk 3= " + demo.FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Optn 3= " + demo.FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +
						"Asset= " + demo.FormatNumber(demo.mdSecondOptionNonProfitPointAssetPrice, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= 0.000";

            jtxaValues.setText(sValues);
          }
            
        public void ShowValuesForThirdOptionNonProfitPoint()
          { String sValues = new String();
          
              sValues = "Strk 1= " + demo.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
                        "Strk 2= " + demo.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
                        "Strk 3= " + demo.FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +
                        "Optn 1= " + demo.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
                        "Optn 2= " + demo.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
                        "Optn 3= " + demo.FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +
						"Asset= " + demo.FormatNumber(demo.mdThirdOptionNonProfitPointAssetPrice, 3) + "\n" +
                        "Step= " + demo.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
                        "Profit= 0.000";

            jtxaValues.setText(sValues);
          }
    	}
}
