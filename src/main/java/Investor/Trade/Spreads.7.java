package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Arrays;

public class Spreads extends MemberSurface implements CustomControls{

  private SpreadsControls Controls;
  protected String sSpreadType = "B/B C";
  protected double mdFirstOptionStrike = 40;
  protected double mdSecondOptionStrike = 45;
  protected double mdThirdOptionStrike = 50;
  protected double mdFirstOptionPrice = 8;
  protected double mdSecondOptionPrice = 5;
  protected double mdThirdOptionPrice = 4;
  protected double mdAssetPrice = 55;
  protected double mdTimeToMaturity = 1.0/2.0;
  protected double mdInterestRate = 0.05;
  protected double mdCostOfCarry = 0.05;
  protected double mdVolatility = 0.3;
  protected double mdAssetPriceStep = 4;
  protected double mdFirstOptionNonProfitPointAssetPrice = 0;
  protected double mdSecondOptionNonProfitPointAssetPrice = 0;
  protected double mdThirdOptionNonProfitPointAssetPrice = 0;
  protected double mdResultantNonProfitPointAssetPrice = 0;
  protected double mdSecondResultantNonProfitPointAssetPrice = 0;
  protected boolean mbRestoreInitialValues = false;


  public class SpreadsGraph implements MouseListener {

    protected int miNumberOfPoints = 21;
    protected int miNumberOfResultantPoints = 3*miNumberOfPoints;
    protected int miNonProfitPointNumber = (miNumberOfPoints - 1)/2;

    protected Point2D[] maFirstOptionProfitPoints = new Point2D[miNumberOfPoints];
    protected Point2D[] maSecondOptionProfitPoints = new Point2D[miNumberOfPoints];
    protected Point2D[] maThirdOptionProfitPoints = new Point2D[miNumberOfPoints];
    protected Point2D[] maResultantProfitPoints = new Point2D[miNumberOfResultantPoints];
    protected Point2D mSelectedPoint, mFirstOptionNonProfitPoint, mSecondOptionNonProfitPoint,
               mThirdOptionNonProfitPoint, mResultantNonProfitPoint, mSecondResultantNonProfitPoint,
               mFirstOptionUserEnteredValuesPoint, mSecondOptionUserEnteredValuesPoint,
               mThirdOptionUserEnteredValuesPoint, mResultantUserEnteredValuesPoint;
    protected double mdPointDiameter;
    protected double[] mdaScale;
    protected boolean mbScale;
    protected double mdUsedLengthOfX;
    protected double mdUsedLengthOfY;
    protected double[] mdaFirstOptionProfits = new double[miNumberOfPoints];
    protected double[] mdaSecondOptionProfits = new double[miNumberOfPoints];
    protected double[] mdaThirdOptionProfits = new double[miNumberOfPoints];
    protected double[] mdaResultantProfits = new double[miNumberOfResultantPoints];
    protected double[] mdaFirstOptionAssetPrices = new double[miNumberOfPoints];
    protected double[] mdaSecondOptionAssetPrices = new double[miNumberOfPoints];
    protected double[] mdaThirdOptionAssetPrices = new double[miNumberOfPoints];
    protected double[] mdaResultantAssetPrices = new double[miNumberOfResultantPoints];
    protected double mdFirstOptionUserEnteredValuesProfit;
    protected double mdSecondOptionUserEnteredValuesProfit;
    protected double mdThirdOptionUserEnteredValuesProfit;
    protected double mdResultantUserEnteredValuesProfit;

    public void paint(int iWidth, int iHeight, Graphics2D g2d) {

      if (sSpreadType.equals("B/B C") || sSpreadType.equals("B/B P")) {
        miNumberOfResultantPoints = 2*miNumberOfPoints;
      } else {
        if (sSpreadType.equals(" Cal C") || 
            sSpreadType.equals(" Cal P") ||
            sSpreadType.equals("rCal C") ||
            sSpreadType.equals("rCal P")) {
          miNumberOfResultantPoints = miNumberOfPoints;
        } else {
          miNumberOfResultantPoints = 3*miNumberOfPoints;
        }
      }
      // drawPanel parameters
      double dX = iWidth * 0.05;
      double dY = iHeight * 0.05;
      double dUsedWidth = iWidth * 0.9;
      double dUsedHeight = iHeight * 0.9;
      float fArrowLength = iWidth/100;
      // load origin
      double dXo = dX + iWidth*0.01;
      double dYo = dY + dUsedHeight/2.;
      // load point diameter
      mdPointDiameter = iWidth/80;
      // load used length of the arrow X
      mdUsedLengthOfX = 2*dUsedWidth - 2*fArrowLength;
      // load used length of the arrow Y
      mdUsedLengthOfY = dUsedHeight - 2*fArrowLength;
      GeneralPath axesPath = new GeneralPath();
      // invoke method PrepareAxesPath
      axesPath = PrepareAxesPath(dX, dY, dXo, dYo, dUsedWidth, dUsedHeight, fArrowLength);
      // set color
      g2d.setPaint(Color.black);
      // draw axes
      g2d.draw(axesPath);
      // prepare axis marks
      float fWidthArrowX = iWidth/85;
      float fWidthArrowY = iHeight/50;
      float fArrowLengthX = iWidth/70;
      float fArrowLengthY = iHeight/70;
      GeneralPath arrow = new GeneralPath();
      // mark near the Y axis
      arrow.moveTo((float)dXo+fArrowLengthX, (float)dY);
      arrow.lineTo((float)dXo+fArrowLengthX+fWidthArrowX/2, (float)dY+fWidthArrowY);
      arrow.lineTo((float)dXo+fArrowLengthX+fWidthArrowX, (float)dY);
      g2d.setPaint(Color.blue);
      g2d.draw(arrow);
      // mark near the X axis
      arrow.moveTo((float)(dX+dUsedWidth), (float)dYo-fArrowLengthY);
      arrow.lineTo((float)(dX+dUsedWidth), (float)dYo-fArrowLengthY-fWidthArrowY);
      arrow.moveTo((float)(dX+dUsedWidth), (float)dYo-fArrowLengthY-fWidthArrowY/2);
      arrow.lineTo((float)(dX+dUsedWidth)-fWidthArrowX, (float)dYo-fArrowLengthY-fWidthArrowY/2);
      arrow.moveTo((float)(dX+dUsedWidth)-fWidthArrowX, (float)dYo-fArrowLengthY);
      arrow.lineTo((float)(dX+dUsedWidth)-fWidthArrowX, (float)dYo-fArrowLengthY-fWidthArrowY);
      g2d.setPaint(Color.blue);
      g2d.draw(arrow);
      // initialization
      if (mbRestoreInitialValues) {
        mdFirstOptionStrike = 40;
        mdSecondOptionStrike = 45;
        mdThirdOptionStrike = 50;
        mdFirstOptionPrice = 8;
        mdSecondOptionPrice = 5;
        mdThirdOptionPrice = 4;
        mdAssetPrice = 55;
        mdTimeToMaturity = 1.0/2.0;
        mdInterestRate = 0.05;
        mdCostOfCarry = 0.05;
        mdVolatility = 0.3;
        mdAssetPriceStep = 4;
        Controls.jsFirstOptionStrikeSlider.setValue(40000);
        Controls.jsSecondOptionStrikeSlider.setValue(45000);
        Controls.jsThirdOptionStrikeSlider.setValue(50000);
        Controls.jsFirstOptionPriceSlider.setValue(8000);
        Controls.jsSecondOptionPriceSlider.setValue(5000);
        Controls.jsThirdOptionPriceSlider.setValue(4000);
        Controls.jsAssetPriceSlider.setValue(55000);
        Controls.jsTimeToMaturitySlider.setValue(500);
        Controls.jsInterestRateSlider.setValue(5000);
        Controls.jsCostOfCarrySlider.setValue(5000);
        Controls.jsVolatilitySlider.setValue(30000);
        Controls.jsAssetPriceStepSlider.setValue(4000);
        mbRestoreInitialValues = false;
      }
      // call bull spread
      if (sSpreadType.equals("B/B C")) {
        // lower strike call
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdaFirstOptionAssetPrices[i]
                                           - mdFirstOptionStrike - mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempDoubleValue - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = -mdFirstOptionPrice;
        }
        // higher strike call
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike + mdSecondOptionPrice;
        mdaSecondOptionAssetPrices[miNonProfitPointNumber]
            = mdSecondOptionNonProfitPointAssetPrice;
        mdaSecondOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = mdSecondOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = mdSecondOptionStrike
                  - mdaSecondOptionAssetPrices[i] + mdSecondOptionPrice;
        }
        double dTempSecondValue = mdSecondOptionStrike;
        // guard against negative stock price
        if (dTempSecondValue < 0) {
           dTempSecondValue = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempSecondValue;
        mdaSecondOptionProfits[miNonProfitPointNumber-1] = mdSecondOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempSecondValue - j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 2 - i] = mdSecondOptionPrice;
        }
        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }
        for (int i = miNumberOfPoints,j = 0; i<2*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
        }
        // unused tail is pushed to the end by the sort
        for (int i = 2*miNumberOfPoints,j = 0; i<3*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = 1e9;
        }
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit;
        for (int i = 0; i<2*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dTempDoubleValue) {
            dFirstOptionProfit = -mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdaResultantAssetPrices[i]
                - mdFirstOptionStrike - mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempSecondValue) {
            dSecondOptionProfit = mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdSecondOptionStrike
                - mdaResultantAssetPrices[i] + mdSecondOptionPrice;
          }
          mdaResultantProfits[i] = dFirstOptionProfit + dSecondOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice
          = mdFirstOptionStrike + mdFirstOptionPrice
            - mdSecondOptionPrice;
        // for user-entered values
        if (mdAssetPrice >= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice >= dTempSecondValue) {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike
              - mdAssetPrice  + mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      // put bull spread
      if (sSpreadType.equals("B/B P")) {
        // lower strike put
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike - mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdFirstOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 1 - i]
                               = mdFirstOptionStrike
                               - mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                               - mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = -mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dTempDoubleValue + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = -mdFirstOptionPrice;
        }
        // higher strike put
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
        mdaSecondOptionAssetPrices[miNonProfitPointNumber]
            = mdSecondOptionNonProfitPointAssetPrice;
        mdaSecondOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdSecondOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 1 - i]
            = mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i]
            - mdSecondOptionStrike + mdSecondOptionPrice;
        }
        double dTempSecondValue = mdSecondOptionStrike;
        // guard against negative stock price
        if (dTempSecondValue < 0) {
           dTempSecondValue = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempSecondValue;
        mdaSecondOptionProfits[miNonProfitPointNumber+1] = mdSecondOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = dTempSecondValue + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = mdSecondOptionPrice;
        }
        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }
        for (int i = miNumberOfPoints,j = 0; i<2*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
        }
        // unused tail is pushed to the end by the sort
        for (int i = 2*miNumberOfPoints,j = 0; i<3*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = 1e9;
        }
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit;
        for (int i = 0; i<2*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dTempDoubleValue) {
            dFirstOptionProfit = mdFirstOptionStrike
                - mdaResultantAssetPrices[i] - mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = -mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempSecondValue) {
            dSecondOptionProfit = mdaResultantAssetPrices[i]
                - mdSecondOptionStrike + mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdSecondOptionPrice;
          }
          mdaResultantProfits[i] = dFirstOptionProfit + dSecondOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice
          = mdFirstOptionPrice - mdSecondOptionPrice
          + mdSecondOptionStrike;
        // for user-entered values
        if (mdAssetPrice <= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice <= dTempSecondValue) {
          mdSecondOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdSecondOptionStrike + mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals("LBf C")) {
        // lower strike call
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdaFirstOptionAssetPrices[i]
                                           - mdFirstOptionStrike - mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempDoubleValue - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = -mdFirstOptionPrice;
        }
        // middle strike call
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike + mdSecondOptionPrice;
        mdaSecondOptionAssetPrices[miNonProfitPointNumber]
            = mdSecondOptionNonProfitPointAssetPrice;
        mdaSecondOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = mdSecondOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = mdSecondOptionStrike
                  - mdaSecondOptionAssetPrices[i] + mdSecondOptionPrice;
        }
        double dTempSecondValue = mdSecondOptionStrike;
        // guard against negative stock price
        if (dTempSecondValue < 0) {
           dTempSecondValue = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempSecondValue;
        mdaSecondOptionProfits[miNonProfitPointNumber-1] = mdSecondOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempSecondValue - j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 2 - i] = mdSecondOptionPrice;
        }
        // third option
        mdThirdOptionNonProfitPointAssetPrice = mdThirdOptionStrike + mdThirdOptionPrice;
        mdaThirdOptionAssetPrices[miNonProfitPointNumber]
            = mdThirdOptionNonProfitPointAssetPrice;
        mdaThirdOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaThirdOptionAssetPrices[i] = mdThirdOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaThirdOptionProfits[i] = mdaThirdOptionAssetPrices[i]
                                           - mdThirdOptionStrike - mdThirdOptionPrice;
        }
        double dTempThirdValue = mdThirdOptionStrike;
        // guard against negative stock price
        if (dTempThirdValue < 0) {
           dTempThirdValue = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempThirdValue;
        mdaThirdOptionProfits[miNonProfitPointNumber-1] = -mdThirdOptionPrice;
        for (int i = 0,j = 1;i<miNonProfitPointNumber-1;i++, j++) {
          mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempThirdValue - j*mdAssetPriceStep;
          if (mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaThirdOptionProfits[miNonProfitPointNumber - 2 - i] = -mdThirdOptionPrice;
        }
        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }
        for (int i = miNumberOfPoints,j = 0; i<2*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
        }
        for (int i = 2*miNumberOfPoints,j = 0; i<3*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaThirdOptionAssetPrices[j];
        }
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit, dThirdOptionProfit;
        for (int i = 0; i<3*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dTempDoubleValue) {
            dFirstOptionProfit = -mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdaResultantAssetPrices[i]
                - mdFirstOptionStrike - mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempSecondValue) {
            dSecondOptionProfit = mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdSecondOptionStrike
                - mdaResultantAssetPrices[i] + mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempThirdValue) {
            dThirdOptionProfit = -mdThirdOptionPrice;
          } else {
            dThirdOptionProfit = mdaResultantAssetPrices[i]
                - mdThirdOptionStrike - mdThirdOptionPrice;
          }
          mdaResultantProfits[i] = dFirstOptionProfit
            + 2*dSecondOptionProfit + dThirdOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice
          = mdFirstOptionStrike + mdFirstOptionPrice - 2*mdSecondOptionPrice
          + mdThirdOptionPrice;
        mdSecondResultantNonProfitPointAssetPrice
          = -mdFirstOptionStrike - mdFirstOptionPrice + 2*mdSecondOptionStrike
          + 2*mdSecondOptionPrice
          - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice >= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice >= dTempSecondValue) {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike
              - mdAssetPrice  + mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;
        }
        if (mdAssetPrice >= dTempThirdValue) {
          mdThirdOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdThirdOptionStrike - mdThirdOptionPrice; 
        } else {
          mdThirdOptionUserEnteredValuesProfit = -mdThirdOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals("LBf P")) {
        // lower strike put
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike - mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdFirstOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 1 - i]
                               = mdFirstOptionStrike
                               - mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                               - mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = -mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dTempDoubleValue + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = -mdFirstOptionPrice;
        }
        // middle strike put
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
        mdaSecondOptionAssetPrices[miNonProfitPointNumber]
            = mdSecondOptionNonProfitPointAssetPrice;
        mdaSecondOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdSecondOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 1 - i]
            = mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i]
            - mdSecondOptionStrike + mdSecondOptionPrice;
        }
        double dTempSecondValue = mdSecondOptionStrike;
        // guard against negative stock price
        if (dTempSecondValue < 0) {
           dTempSecondValue = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempSecondValue;
        mdaSecondOptionProfits[miNonProfitPointNumber+1] = mdSecondOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = dTempSecondValue + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = mdSecondOptionPrice;
        }
        // third option
        mdThirdOptionNonProfitPointAssetPrice = mdThirdOptionStrike - mdThirdOptionPrice;
        mdaThirdOptionAssetPrices[miNonProfitPointNumber]
            = mdThirdOptionNonProfitPointAssetPrice;
        mdaThirdOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdThirdOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaThirdOptionProfits[miNonProfitPointNumber - 1 - i]
                               = mdThirdOptionStrike
                               - mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                               - mdThirdOptionPrice;
        }
        double dTempThirdValue = mdThirdOptionStrike;
        // guard against negative stock price
        if (dTempThirdValue < 0) {
           dTempThirdValue = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempThirdValue;
        mdaThirdOptionProfits[miNonProfitPointNumber+1] = -mdThirdOptionPrice;
        for (int i = miNonProfitPointNumber+2,j = 1;i<miNumberOfPoints;i++, j++) {
          mdaThirdOptionAssetPrices[i] = dTempThirdValue + j*mdAssetPriceStep;
          mdaThirdOptionProfits[i] = -mdThirdOptionPrice;
        }
        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }
        for (int i = miNumberOfPoints,j = 0; i<2*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
        }
        for (int i = 2*miNumberOfPoints,j = 0; i<3*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaThirdOptionAssetPrices[j];
        }
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit, dThirdOptionProfit;
        for (int i = 0; i<3*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dTempDoubleValue) {
            dFirstOptionProfit = mdFirstOptionStrike
                - mdaResultantAssetPrices[i] - mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = -mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempSecondValue) {
            dSecondOptionProfit = mdaResultantAssetPrices[i]
                - mdSecondOptionStrike + mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempThirdValue) {
            dThirdOptionProfit = mdThirdOptionStrike
                - mdaResultantAssetPrices[i] - mdThirdOptionPrice;
          } else {
            dThirdOptionProfit = -mdThirdOptionPrice;
          }
          mdaResultantProfits[i] = dFirstOptionProfit
            + 2*dSecondOptionProfit + dThirdOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = mdFirstOptionPrice 
            + 2*mdSecondOptionStrike - 2*mdSecondOptionPrice
          - mdThirdOptionStrike + mdThirdOptionPrice;
        mdSecondResultantNonProfitPointAssetPrice = -mdFirstOptionPrice 
            + 2*mdSecondOptionPrice + mdThirdOptionStrike
          - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice <= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice <= dTempSecondValue) {
          mdSecondOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdSecondOptionStrike + mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;
        }
        if (mdAssetPrice <= dTempThirdValue) {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionStrike
              - mdAssetPrice - mdThirdOptionPrice;
        } else {
          mdThirdOptionUserEnteredValuesProfit = -mdThirdOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals("SBf C")) {
        // lower strike call
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdFirstOptionStrike
                  - mdaFirstOptionAssetPrices[i] + mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempDoubleValue - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = mdFirstOptionPrice;
        }
        // middle strike call
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike + mdSecondOptionPrice;
        mdaSecondOptionAssetPrices[miNonProfitPointNumber]
            = mdSecondOptionNonProfitPointAssetPrice;
        mdaSecondOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = mdSecondOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = mdaSecondOptionAssetPrices[i]
                                           - mdSecondOptionStrike - mdSecondOptionPrice;
        }
        double dTempSecondValue = mdSecondOptionStrike;
        // guard against negative stock price
        if (dTempSecondValue < 0) {
           dTempSecondValue = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempSecondValue;
        mdaSecondOptionProfits[miNonProfitPointNumber-1] = -mdSecondOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempSecondValue - j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 2 - i] = -mdSecondOptionPrice;
        }
        // third option
        mdThirdOptionNonProfitPointAssetPrice = mdThirdOptionStrike + mdThirdOptionPrice;
        mdaThirdOptionAssetPrices[miNonProfitPointNumber]
            = mdThirdOptionNonProfitPointAssetPrice;
        mdaThirdOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaThirdOptionAssetPrices[i] = mdThirdOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaThirdOptionProfits[i] = mdThirdOptionStrike
                  - mdaThirdOptionAssetPrices[i] + mdThirdOptionPrice;
        }
        double dTempThirdValue = mdThirdOptionStrike;
        // guard against negative stock price
        if (dTempThirdValue < 0) {
           dTempThirdValue = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1]
            = dTempThirdValue;
        mdaThirdOptionProfits[miNonProfitPointNumber - 1] = mdThirdOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempThirdValue - j*mdAssetPriceStep;
          if (mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaThirdOptionProfits[miNonProfitPointNumber - 2 - i]
                               = mdThirdOptionPrice;
        }
        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }
        for (int i = miNumberOfPoints,j = 0; i<2*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
        }
        for (int i = 2*miNumberOfPoints,j = 0; i<3*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaThirdOptionAssetPrices[j];
        }
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit, dThirdOptionProfit;
        for (int i = 0; i<3*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dTempDoubleValue) {
            dFirstOptionProfit = mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdFirstOptionStrike
                - mdaResultantAssetPrices[i] + mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempSecondValue) {
            dSecondOptionProfit = -mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdaResultantAssetPrices[i]
                - mdSecondOptionStrike - mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempThirdValue) {
            dThirdOptionProfit = mdThirdOptionPrice; 
          } else {
            dThirdOptionProfit = mdThirdOptionStrike
                - mdaResultantAssetPrices[i] + mdThirdOptionPrice;
          }
          mdaResultantProfits[i] = dFirstOptionProfit
            + 2*dSecondOptionProfit + dThirdOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = mdFirstOptionStrike 
            + mdFirstOptionPrice - 2*mdSecondOptionPrice
          + mdThirdOptionPrice;
        mdSecondResultantNonProfitPointAssetPrice = -mdFirstOptionStrike 
            - mdFirstOptionPrice + 2*mdSecondOptionStrike
          + 2*mdSecondOptionPrice - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice >= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        if (mdAssetPrice >= dTempSecondValue) {
          mdSecondOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdSecondOptionStrike - mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = -mdSecondOptionPrice;
        }
        if (mdAssetPrice >= dTempThirdValue) {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionStrike
              - mdAssetPrice + mdThirdOptionPrice;
        } else {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals("SBf P")) {
        // lower strike put
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike - mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdFirstOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 1 - i]
            = mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
            - mdFirstOptionStrike + mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dTempDoubleValue + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdFirstOptionPrice;
        }
        // middle strike put
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
        mdaSecondOptionAssetPrices[miNonProfitPointNumber]
            = mdSecondOptionNonProfitPointAssetPrice;
        mdaSecondOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdSecondOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 1 - i]
            = mdSecondOptionStrike
            - mdaSecondOptionAssetPrices[miNonProfitPointNumber - 1 - i]
            - mdSecondOptionPrice;
        }
        double dTempSecondValue = mdSecondOptionStrike;
        // guard against negative stock price
        if (dTempSecondValue < 0) {
           dTempSecondValue = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempSecondValue;
        mdaSecondOptionProfits[miNonProfitPointNumber+1] = -mdSecondOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = dTempSecondValue + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = -mdSecondOptionPrice;
        }
        // third option
        mdThirdOptionNonProfitPointAssetPrice = mdThirdOptionStrike - mdThirdOptionPrice;
        mdaThirdOptionAssetPrices[miNonProfitPointNumber]
            = mdThirdOptionNonProfitPointAssetPrice;
        mdaThirdOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdThirdOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaThirdOptionProfits[miNonProfitPointNumber - 1 - i]
            = mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1 - i]
            - mdThirdOptionStrike + mdThirdOptionPrice;
        }
        double dTempThirdValue = mdThirdOptionStrike;
        // guard against negative stock price
        if (dTempThirdValue < 0) {
           dTempThirdValue = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempThirdValue;
        mdaThirdOptionProfits[miNonProfitPointNumber+1] = mdThirdOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaThirdOptionAssetPrices[i] = dTempThirdValue + j*mdAssetPriceStep;
          mdaThirdOptionProfits[i] = mdThirdOptionPrice;
        }
        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }
        for (int i = miNumberOfPoints,j = 0; i<2*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
        }
        for (int i = 2*miNumberOfPoints,j = 0; i<3*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaThirdOptionAssetPrices[j];
        }
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit, dThirdOptionProfit;
        for (int i = 0; i<3*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dTempDoubleValue) {
            dFirstOptionProfit = mdaResultantAssetPrices[i]
                - mdFirstOptionStrike + mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempSecondValue) {
            dSecondOptionProfit = mdSecondOptionStrike
                - mdaResultantAssetPrices[i] - mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = -mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dTempThirdValue) {
            dThirdOptionProfit = mdaResultantAssetPrices[i]
                - mdThirdOptionStrike + mdThirdOptionPrice; 
          } else {
            dThirdOptionProfit = mdThirdOptionPrice;
          }
          mdaResultantProfits[i] = dFirstOptionProfit
            + 2*dSecondOptionProfit + dThirdOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = mdFirstOptionPrice
          + 2*mdSecondOptionStrike - 2*mdSecondOptionPrice
          - mdThirdOptionStrike + mdThirdOptionPrice;
        mdSecondResultantNonProfitPointAssetPrice = -mdFirstOptionPrice
          + 2*mdSecondOptionPrice + mdThirdOptionStrike
          - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice <= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        if (mdAssetPrice <= dTempSecondValue) {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike 
              - mdAssetPrice - mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = -mdSecondOptionPrice;
        }
        if (mdAssetPrice <= dTempThirdValue) {
          mdThirdOptionUserEnteredValuesProfit = mdAssetPrice
              - mdThirdOptionStrike + mdThirdOptionPrice;
        } else {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals(" Cal C")) {

        // short call
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdFirstOptionStrike
                  - mdaFirstOptionAssetPrices[i] + mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempDoubleValue - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = mdFirstOptionPrice;
        }
        // the same strike call valued by Black-Scholes (1 - call)
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          mdaSecondOptionProfits[i] = BlackSholes(1, mdaSecondOptionAssetPrices[i],
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     - mdSecondOptionPrice;
        }
        // second option strike asset price
        mdSecondOptionNonProfitPointAssetPrice = 0;

        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }

        // fill resultant spread profits
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantProfits[i] = mdaFirstOptionProfits[i] + mdaSecondOptionProfits[i];
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = 0;
        // for user-entered values
        if (mdAssetPrice >= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = BlackSholes(1, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility) 
                                     - mdSecondOptionPrice;

        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals(" Cal P")) {

        // short put
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike - mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdFirstOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 1 - i]
            = mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
            - mdFirstOptionStrike + mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dTempDoubleValue + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdFirstOptionPrice;
        }

        // the same strike put valued by Black-Scholes (2 - put)
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          mdaSecondOptionProfits[i] = BlackSholes(2, mdaSecondOptionAssetPrices[i],
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     - mdSecondOptionPrice;
        }
        // second option strike asset price
        mdSecondOptionNonProfitPointAssetPrice = 0;

        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }

        // fill resultant spread profits
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantProfits[i] = mdaFirstOptionProfits[i] + mdaSecondOptionProfits[i];
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = 0;
        // for user-entered values
        if (mdAssetPrice <= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice
              - mdFirstOptionStrike + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = BlackSholes(2, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     - mdSecondOptionPrice;

        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals("rCal C")) {
        // long call
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdaFirstOptionAssetPrices[i]
                                           - mdFirstOptionStrike - mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dTempDoubleValue - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = -mdFirstOptionPrice;
        }
        // the same strike call valued by Black-Scholes, sold (1 - call)
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          mdaSecondOptionProfits[i] = -BlackSholes(1, mdaSecondOptionAssetPrices[i],
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     + mdSecondOptionPrice;
        }
        // second option strike asset price
        mdSecondOptionNonProfitPointAssetPrice = 0;

        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }

        // fill resultant spread profits
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantProfits[i] = mdaFirstOptionProfits[i] + mdaSecondOptionProfits[i];
        }
        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = 0;
        // for user-entered values
        if (mdAssetPrice >= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = -BlackSholes(1, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     + mdSecondOptionPrice;
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      if (sSpreadType.equals("rCal P")) {
        // long put
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike - mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = 0, j = 1; i<miNonProfitPointNumber; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                                   = mdFirstOptionNonProfitPointAssetPrice
                                   -  j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 1 - i]
                               = mdFirstOptionStrike
                               - mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
                               - mdFirstOptionPrice;
        }
        double dTempDoubleValue = mdFirstOptionStrike;
        // guard against negative stock price
        if (dTempDoubleValue < 0) {
           dTempDoubleValue = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dTempDoubleValue;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = -mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dTempDoubleValue + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = -mdFirstOptionPrice;
        }
        // the same strike put valued by Black-Scholes, sold (2 - put)
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          mdaSecondOptionProfits[i] = -BlackSholes(2, mdaSecondOptionAssetPrices[i],
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     + mdSecondOptionPrice;
        }
        // second option strike asset price
        mdSecondOptionNonProfitPointAssetPrice = 0;

        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }

        // fill resultant spread profits
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaResultantProfits[i] = mdaFirstOptionProfits[i] + mdaSecondOptionProfits[i];
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = 0;
        // for user-entered values
        if (mdAssetPrice <= dTempDoubleValue) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = -BlackSholes(2, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     + mdSecondOptionPrice;
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      if (mbScale) {

        double[] dpXs = new double[miNumberOfPoints];
        double[] dpYs = new double[miNumberOfPoints];

        // get absolute values
        double dAbsoluteFirstOptionUserEnteredValuesProfit = Math.abs(mdFirstOptionUserEnteredValuesProfit);
        double dAbsoluteSecondOptionUserEnteredValuesProfit = Math.abs(mdSecondOptionUserEnteredValuesProfit);
        double dAbsoluteThirdOptionUserEnteredValuesProfit = Math.abs(mdThirdOptionUserEnteredValuesProfit);
        // find max X and Y values
        for (int i = 0; i<miNumberOfPoints; i++) {
          // for X value
          dpXs[i] = mdAssetPrice;
          if (mdaFirstOptionAssetPrices[i] > dpXs[i]) {
            dpXs[i] = mdaFirstOptionAssetPrices[i];
          }
          if (mdaSecondOptionAssetPrices[i] > dpXs[i]) {
            dpXs[i] = mdaSecondOptionAssetPrices[i];
          }
          if (sSpreadType.equals("LBf C") ||
              sSpreadType.equals("LBf P") ||
              sSpreadType.equals("SBf C") ||
              sSpreadType.equals("SBf P")) {
            if (mdaThirdOptionAssetPrices[i] > dpXs[i]) {
              dpXs[i] = mdaThirdOptionAssetPrices[i];
            }
          }
          // for Y value
          dpYs[i] = dAbsoluteFirstOptionUserEnteredValuesProfit;
          if (dAbsoluteSecondOptionUserEnteredValuesProfit > dpYs[i]) {
            dpYs[i] = dAbsoluteSecondOptionUserEnteredValuesProfit;
          }
          if (Math.abs(mdaFirstOptionProfits[i]) > dpYs[i]) {
            dpYs[i] = Math.abs(mdaFirstOptionProfits[i]);
          }
          if (Math.abs(mdaSecondOptionProfits[i]) > dpYs[i]) {
            dpYs[i] = Math.abs(mdaSecondOptionProfits[i]);
          }
          if (Math.abs(mdaResultantProfits[i]) > dpYs[i]) {
            dpYs[i] = Math.abs(mdaResultantProfits[i]);
          }
          if (sSpreadType.equals("LBf C") ||
              sSpreadType.equals("LBf P") ||
              sSpreadType.equals("SBf C") ||
              sSpreadType.equals("SBf P")) {
            if (dAbsoluteThirdOptionUserEnteredValuesProfit > dpYs[i]) {
              dpYs[i] = dAbsoluteThirdOptionUserEnteredValuesProfit;
            }
            if (Math.abs(mdaThirdOptionProfits[i]) > dpYs[i]) {
              dpYs[i] = Math.abs(mdaThirdOptionProfits[i]);
            }
          }
        }
        if (Math.abs(mdaResultantProfits[miNumberOfResultantPoints-1]) > dpYs[miNumberOfPoints-1]) {
          dpYs[miNumberOfPoints-1] = Math.abs(mdaResultantProfits[miNumberOfResultantPoints-1]);
        }

        // invoke method CalculateScaleFactors
        CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, dpXs, dpYs, mdaScale);
        mbScale = false;
      }

      double dAssetPrice;
      double dProfit;
      double dXpr1,dXpr2,dXpr3,dYpr1,dYpr2,dYpr3;
      for (int i=0; i<miNumberOfPoints; i++) {
        // rescale asset prices
        double dX1 = mdaFirstOptionAssetPrices[i] * mdaScale[0];
        double dX2 = mdaSecondOptionAssetPrices[i] * mdaScale[0];
        double dX3 = mdaThirdOptionAssetPrices[i] * mdaScale[0];
        // rescale profits
        double dY1 = mdaFirstOptionProfits[i] * mdaScale[1];
        double dY2 = mdaSecondOptionProfits[i] * mdaScale[1];
        double dY3 = mdaThirdOptionProfits[i] * mdaScale[1];
        // translate dX values
        dXpr1 = dXo + dX1;
        dXpr2 = dXo + dX2;
        dXpr3 = dXo + dX3;
        // translate dY values
        dYpr1 = dYo - dY1;
        dYpr2 = dYo - dY2;
        dYpr3 = dYo - dY3;
        // set corresponding control point
        maFirstOptionProfitPoints[i].setLocation(dXpr1, dYpr1);
        maSecondOptionProfitPoints[i].setLocation(dXpr2, dYpr2);
        maThirdOptionProfitPoints[i].setLocation(dXpr3, dYpr3);
      }
      for (int i=0; i<miNumberOfResultantPoints; i++) {
        dAssetPrice = mdaResultantAssetPrices[i];
        // rescale dX value
        dX = dAssetPrice * mdaScale[0];
        dProfit = mdaResultantProfits[i];
        // rescale dY value
        dY = dProfit * mdaScale[1];
        // translate dX value
        double dXpr = dXo + dX;
        // translate dY value
        double dYpr = dYo - dY;
        // set corresponding control point
        maResultantProfitPoints[i].setLocation(dXpr, dYpr);
      }
      // rescale dX value
      dX = mdFirstOptionNonProfitPointAssetPrice * mdaScale[0];
      // translate dX value
      dXpr1 = dXo + dX;
      // set corresponding control point
      mFirstOptionNonProfitPoint.setLocation(dXpr1, dYo);
      // rescale dX value
      dX = mdSecondOptionNonProfitPointAssetPrice * mdaScale[0];
      // translate dX value
      dXpr2 = dXo + dX;
      // set corresponding control point
      mSecondOptionNonProfitPoint.setLocation(dXpr2, dYo);
      // rescale dX value
      dX = mdThirdOptionNonProfitPointAssetPrice * mdaScale[0];
      // translate dX value
      dXpr3 = dXo + dX;
      // set corresponding control point
      mThirdOptionNonProfitPoint.setLocation(dXpr3, dYo);
      // rescale dX value
      dX = mdResultantNonProfitPointAssetPrice * mdaScale[0];
      // translate dX value
      double dXpr = dXo + dX;
      // set corresponding control point
      mResultantNonProfitPoint.setLocation(dXpr, dYo);
      // second resultant non-profit point
      // rescale dX value
      dX = mdSecondResultantNonProfitPointAssetPrice * mdaScale[0];
      // translate dX value
      dXpr = dXo + dX;
      // set corresponding control point
      mSecondResultantNonProfitPoint.setLocation(dXpr, dYo);

      // for user-entered values
      // rescale dX value
      dX = mdAssetPrice * mdaScale[0];
      // translate dX value
      dXpr1 = dXo + dX;
      dXpr2 = dXo + dX;
      dXpr3 = dXo + dX;
      dXpr = dXo + dX;
      // rescale dY value for first option
      dY = mdFirstOptionUserEnteredValuesProfit * mdaScale[1];
      // translate dY value for first option
      dYpr1 = dYo - dY;
      // rescale dY value for second option
      dY = mdSecondOptionUserEnteredValuesProfit * mdaScale[1];
      // translate dY value for second option
      dYpr2 = dYo - dY;
      // rescale dY value for third option
      dY = mdThirdOptionUserEnteredValuesProfit * mdaScale[1];
      // translate dY value for third option
      dYpr3 = dYo - dY;
      // rescale dY value for resultant option
      dY = mdResultantUserEnteredValuesProfit * mdaScale[1];
      // translate dY value for resultant option
      double dYpr = dYo - dY;
      // set location of user-entered values points
      mFirstOptionUserEnteredValuesPoint.setLocation(dXpr1, dYpr1);
      mSecondOptionUserEnteredValuesPoint.setLocation(dXpr2, dYpr2);
      mThirdOptionUserEnteredValuesPoint.setLocation(dXpr3, dYpr3);
      mResultantUserEnteredValuesPoint.setLocation(dXpr, dYpr);

      // draw path which connects control points
      GeneralPath firstOptionPath = new GeneralPath();
      // for second option
      GeneralPath secondOptionPath = new GeneralPath();
      // for third option
      GeneralPath thirdOptionPath = new GeneralPath();
      // for resultant option
      GeneralPath resultantOptionPath = new GeneralPath();
      for (int i=0; i<miNumberOfPoints - 1; i++) {
        firstOptionPath.moveTo((float)(maFirstOptionProfitPoints[i].getX()),
                 (float)(maFirstOptionProfitPoints[i].getY()));
        firstOptionPath.lineTo((float)(maFirstOptionProfitPoints[i+1].getX()),
                 (float)(maFirstOptionProfitPoints[i+1].getY()));
        secondOptionPath.moveTo((float)(maSecondOptionProfitPoints[i].getX()),
                 (float)(maSecondOptionProfitPoints[i].getY()));
        secondOptionPath.lineTo((float)(maSecondOptionProfitPoints[i+1].getX()),
                 (float)(maSecondOptionProfitPoints[i+1].getY()));
        thirdOptionPath.moveTo((float)(maThirdOptionProfitPoints[i].getX()),
                 (float)(maThirdOptionProfitPoints[i].getY()));
        thirdOptionPath.lineTo((float)(maThirdOptionProfitPoints[i+1].getX()),
                 (float)(maThirdOptionProfitPoints[i+1].getY()));
      }
      for (int i=0; i<miNumberOfResultantPoints - 1; i++) {
        resultantOptionPath.moveTo((float)(maResultantProfitPoints[i].getX()),
                 (float)(maResultantProfitPoints[i].getY()));
        resultantOptionPath.lineTo((float)(maResultantProfitPoints[i+1].getX()),
                 (float)(maResultantProfitPoints[i+1].getY()));
      }

      // set color
      g2d.setPaint(Color.cyan);
      // draw graph for first option component
      g2d.draw(firstOptionPath);
      // draw graph for second option component
      g2d.draw(secondOptionPath);
      // draw graph for third option component
      if (sSpreadType.equals("LBf C") ||
          sSpreadType.equals("LBf P") ||
          sSpreadType.equals("SBf C") ||
          sSpreadType.equals("SBf P")) {
        g2d.draw(thirdOptionPath);
      }
      g2d.setPaint(Color.blue);
      // draw graph for resultant option component
      g2d.draw(resultantOptionPath);

      for (int i=0; i<maFirstOptionProfitPoints.length; i++) {
        // set "selected" color
        if (maFirstOptionProfitPoints[i] == mSelectedPoint)
          g2d.setPaint(Color.magenta);
        else
          // set normal color
          g2d.setPaint(Color.cyan);
        // fill the current control point
        g2d.fill(getControlPoint(maFirstOptionProfitPoints[i]));
      }
   
      for (int i=0; i<maSecondOptionProfitPoints.length; i++) {
        // set "selected" color
        if (maSecondOptionProfitPoints[i] == mSelectedPoint)
          g2d.setPaint(Color.magenta);
        else
          // set normal color
          g2d.setPaint(Color.cyan);
        // fill the current control point
        g2d.fill(getControlPoint(maSecondOptionProfitPoints[i]));
      }
   
      if (sSpreadType.equals("LBf C") ||
          sSpreadType.equals("LBf P") ||
          sSpreadType.equals("SBf C") ||
          sSpreadType.equals("SBf P")) {
        for (int i=0; i<maThirdOptionProfitPoints.length; i++) {
          // set "selected" color
          if (maThirdOptionProfitPoints[i] == mSelectedPoint)
            g2d.setPaint(Color.magenta);
          else
            // set normal color
            g2d.setPaint(Color.cyan);
          // fill the current control point
          g2d.fill(getControlPoint(maThirdOptionProfitPoints[i]));
        }
      }
   
      for (int i=0; i<miNumberOfResultantPoints; i++) {
        // set "selected" color
        if (maResultantProfitPoints[i] == mSelectedPoint)
          g2d.setPaint(Color.magenta);
        else
          // set normal color
          g2d.setPaint(Color.blue);
        // fill the current control point
        g2d.fill(getControlPoint(maResultantProfitPoints[i]));
      }

      // set "selected" color for first option NonProfitPoint
      if (mFirstOptionNonProfitPoint == mSelectedPoint)
        g2d.setPaint(Color.magenta);
      else
        // set normal color
        g2d.setPaint(Color.red);
      // fill the current control point
      g2d.fill(getControlPoint(mFirstOptionNonProfitPoint));

      // set "selected" color for second option NonProfitPoint
      if (mSecondOptionNonProfitPoint == mSelectedPoint)
        g2d.setPaint(Color.magenta);
      else
        // set normal color
        g2d.setPaint(Color.red);
      // fill the current control point
      g2d.fill(getControlPoint(mSecondOptionNonProfitPoint));

      if (sSpreadType.equals("LBf C") ||
          sSpreadType.equals("LBf P") ||
          sSpreadType.equals("SBf C") ||
          sSpreadType.equals("SBf P")) {
        // set "selected" color for third option NonProfitPoint
        if (mThirdOptionNonProfitPoint == mSelectedPoint)
          g2d.setPaint(Color.magenta);
        else
          // set normal color
          g2d.setPaint(Color.red);
        // fill the current control point
        g2d.fill(getControlPoint(mThirdOptionNonProfitPoint));
      }

      // set "selected" color for resultant NonProfitPoint
      if (mResultantNonProfitPoint == mSelectedPoint)
        g2d.setPaint(Color.magenta);
      else
        // set normal color
        g2d.setPaint(Color.red);
      // fill the current control point
      g2d.fill(getControlPoint(mResultantNonProfitPoint));

      // butterflies have a second resultant NonProfitPoint
      if (sSpreadType.equals("LBf C") ||
          sSpreadType.equals("LBf P") ||
          sSpreadType.equals("SBf C") ||
          sSpreadType.equals("SBf P")) {
        // set "selected" color for second resultant NonProfitPoint
        if (mSecondResultantNonProfitPoint == mSelectedPoint)
          g2d.setPaint(Color.magenta);
        else
          // set normal color
          g2d.setPaint(Color.red);
        // fill the current control point
        g2d.fill(getControlPoint(mSecondResultantNonProfitPoint));
      }

      // set color for user-entered values first option point
      if (mFirstOptionUserEnteredValuesPoint == mSelectedPoint)
        g2d.setPaint(Color.magenta);
      else
        // set normal color
        g2d.setPaint(Color.orange);
      // fill the control point
      g2d.fill(getControlPoint(mFirstOptionUserEnteredValuesPoint));

      // set color for user-entered values second point
      if (mSecondOptionUserEnteredValuesPoint == mSelectedPoint)
        g2d.setPaint(Color.magenta);
      else
        // set normal color
        g2d.setPaint(Color.orange);
      // fill the control point
      g2d.fill(getControlPoint(mSecondOptionUserEnteredValuesPoint));

      // set color for user-entered values third option point
      if (sSpreadType.equals("LBf C") ||
          sSpreadType.equals("LBf P") ||
          sSpreadType.equals("SBf C") ||
          sSpreadType.equals("SBf P")) {
        if (mThirdOptionUserEnteredValuesPoint == mSelectedPoint)
          g2d.setPaint(Color.magenta);
        else
          // set normal color
          g2d.setPaint(Color.orange);
        // fill the control point
      g2d.fill(getControlPoint(mThirdOptionUserEnteredValuesPoint));
      }

      // set color for user-entered values resultant point
      if (mResultantUserEnteredValuesPoint == mSelectedPoint)
        g2d.setPaint(Color.magenta);
      else
        // set normal color
        g2d.setPaint(Color.orange);
      // fill the control point
      g2d.fill(getControlPoint(mResultantUserEnteredValuesPoint));

    }// end of method paint

  }
}
