package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//========================================================================================================
// Class Spreads inherits Class MemberSurface and implements interface CustomControls
//========================================================================================================

public class Spreads extends MemberSurface
                     implements CustomControls {
    protected SpreadsGraph Graph;
    protected String sSpreadType  = "B/B C";
    // Strike prices
    protected double mdFirstOptionStrike = 40.;
    protected double mdSecondOptionStrike = 45.;    
    protected double mdThirdOptionStrike = 50.;
    // Option Prices
    protected double mdFirstOptionPrice = 8.;
    protected double mdSecondOptionPrice = 5.;
    protected double mdThirdOptionPrice = 4.;
    // Assumptions
    protected double mdAssetPrice = 55.;    
    protected double mdTimeToMaturity = 0.5;
    protected double mdInterestRate = 0.05;
    protected double mdCostOfCarry = 0.05;    
    protected double mdVolatility   = 0.30;
    // Asset price step
    protected double mdAssetPriceStep = 4.;    
    
    
   //======================================================================================================
   // Class SpreadsGraph (graph that listens for mouse events)
   //====================================================================================================== 
    
    public class SpreadsGraph implements MouseListener {
        // Number of Points on the Graph
        protected int miNumberOfPoints = 21;
        protected int miNumberOfResultantPoints = 3 * miNumberOfPoints; 
        // number of first/only non-profit point on the Graph (0...miNumberOfPoints)
        protected int miNonProfitPointNumber = (miNumberOfPoints - 1) / 2;
        // Points on the Graph
        protected Point2D[] maFirstOptionProfitPoints = new Point2D[miNumberOfPoints];
        protected Point2D[] maSecondOptionProfitPoints = new Point2D[miNumberOfPoints];
        protected Point2D[] maThirdOptionProfitPoints = new Point2D[miNumberOfPoints];
        protected Point2D[] maResultantProfitPoints = new Point2D[miNumberOfResultantPoints];
        protected Point2D mSelectedPoint = null;
        
        protected Point2D mFirstOptionNonProfitPoint;
        protected Point2D mSecondOptionNonProfitPoint;
        protected Point2D mThirdOptionNonProfitPoint;
        protected Point2D mResultantNonProfitPoint;
        protected Point2D mSecondResultantNonProfitPoint;
        
        protected Point2D mFirstOptionUserEnteredValuesPoint;
        protected Point2D mSecondOptionUserEnteredValuesPoint;        
        protected Point2D mThirdOptionUserEnteredValuesPoint;        
        protected Point2D mResultantUserEnteredValuesPoint;
        
        protected double mdPointDiameter = 0;        
        // maximum and minimum used values of arrays of x and y (horizontal and vertical coordinates)  
        protected double[] mdaScale;
        protected boolean mbScale;

        //Used lengths of abscissa axe
        protected double mdUsedLengthOfX = 0;
        //Used lengths of ordinate axe
        protected double mdUsedLengthOfY = 0;
        
        //Option Profit values in USD
        protected double[] mdaFirstOptionProfits = new double[miNumberOfPoints]; 
        protected double[] mdaSecondOptionProfits = new double[miNumberOfPoints]; 
        protected double[] mdaThirdOptionProfits = new double[miNumberOfPoints];
        protected double[] mdaResultantProfits = new double[miNumberOfResultantPoints];         
        // Asset Prices in USD
        protected double[] mdaFirstOptionAssetPrices = new double[miNumberOfPoints];
        protected double[] mdaSecondOptionAssetPrices = new double[miNumberOfPoints];
        protected double[] mdaThirdOptionAssetPrices = new double[miNumberOfPoints];
        protected double[] mdaResultantAssetPrices = new double[miNumberOfResultantPoints];
        
        // Profits at the user-entered values
        protected double mdFirstOptionUserEnteredValuesProfit = 0.;
        protected double mdSecondOptionUserEnteredValuesProfit = 0.;
        protected double mdThirdOptionUserEnteredValuesProfit = 0.;
        protected double mdResultantUserEnteredValuesProfit = 0.;
                
        public SpreadsGraph() {
            mdaScale = new double[2];
            mbScale = true;
           
            //Creating an array of points
            for (int i = 0; i < miNumberOfPoints; i++) {
                maFirstOptionProfitPoints[i] = new Point2D.Double();
                maSecondOptionProfitPoints[i] = new Point2D.Double();
                maThirdOptionProfitPoints[i] = new Point2D.Double();
            }
            
            for(int i = 0; i < miNumberOfResultantPoints; i++) {
                maResultantProfitPoints[i] = new Point2D.Double();
            }
            
            mFirstOptionNonProfitPoint = new Point2D.Double();
            mSecondOptionNonProfitPoint = new Point2D.Double();
            mThirdOptionNonProfitPoint = new Point2D.Double();
            mResultantNonProfitPoint = new Point2D.Double();
            mSecondResultantNonProfitPoint = new Point2D.Double();
            
            mFirstOptionUserEnteredValuesPoint  = new Point2D.Double();
            mSecondOptionUserEnteredValuesPoint = new Point2D.Double(); 
            mThirdOptionUserEnteredValuesPoint  = new Point2D.Double();
            mResultantUserEnteredValuesPoint    = new Point2D.Double();           
            
            // the graph listens for mouse events on the enclosing surface
            Spreads.this.addMouseListener(this);
    }
}    
    
   //======================================================================================================
   // Class Controls
   //====================================================================================================== 
    
    static class SpreadsControls extends JPanel 
                                 implements ActionListener, 
                                            ChangeListener, 
                                            Runnable {

    Spreads demo;
    Thread thread;
  
    JToolBar jtbControlsToolBar;
    
    JSlider jsFirstOptionStrikeSlider;
    JSlider jsSecondOptionStrikeSlider;    
    JSlider jsThirdOptionStrikeSlider;
    JSlider jsFirstOptionPriceSlider;
    JSlider jsSecondOptionPriceSlider;
    JSlider jsThirdOptionPriceSlider;
    JSlider jsAssetPriceSlider;    
    JSlider jsTimeToMaturitySlider;
    JSlider jsInterestRateSlider;
    JSlider jsCostOfCarrySlider;
    JSlider jsVolatilitySlider;
    JSlider jsAssetPriceStepSlider;
    
    JTextField jtxFirstOptionStrikeField;
    JTextField jtxSecondOptionStrikeField;
    JTextField jtxThirdOptionStrikeField;
    JTextField jtxFirstOptionPriceField;
    JTextField jtxSecondOptionPriceField;    
    JTextField jtxThirdOptionPriceField;
    JTextField jtxAssetPriceField;
    JTextField jtxTimeToMaturityField;
    JTextField jtxInterestRateField;
    JTextField jtxCostOfCarryField;
    JTextField jtxVolatilityField;
    JTextField jtxAssetRetrurnPriceStepField; 
    
    JToolBar jtbBullBearSpreadTypeToolBar;
    JToolBar jtbLongButterflySpreadTypeToolBar;
    JToolBar jtbShortButterflySpreadTypeToolBar;    
    JToolBar jtbCalendarSpreadTypeToolBar;
    JToolBar jtbReverseCalendarSpreadTypeToolBar;
    JTextArea jtxaValues;
    
    //======================================================================================================
    /** Shows Values for the third option user-entered values point */
    public void ShowValuesForThirdOptionUserEnteredValuesPoint() {
      String s = new String();
      
      s = 
        "Strk 1= " + Spreads.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
        "Strk 2= " + Spreads.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" + 
        "Strk 3= " + Spreads.FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +  
        "Optn 1= " + Spreads.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" + 
        "Optn 2= " + Spreads.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" + 
        "Optn 3= " + Spreads.FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" + 
        "Asset= " + Spreads.FormatNumber(demo.mdAssetPrice, 3) + "\n" +
        "Step= " + Spreads.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" + 
        "Profit=" + Spreads.FormatNumber(demo.Graph.mdThirdOptionUserEnteredValuesProfit, 3);
        
      jtxaValues.setText(s);
    }
    //======================================================================================================
    /** Shows Values For Resultant User Entered Values Point */
    public void ShowValuesForResultantUserEnteredValuesPoint() {
      String s = new String();
      
      if (demo.sSpreadType.equals("B/B C") ||
          demo.sSpreadType.equals("B/B P")) {
      s = 
        "Strk 1= " + Spreads.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
        "Strk 2= " + Spreads.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" +
        "Optn 1= " + Spreads.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" + 
        "Optn 2= " + Spreads.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" + 
        "Asset= " + Spreads.FormatNumber(demo.mdAssetPrice, 3) + "\n" +
        "Step= " + Spreads.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
        "Profit=" + Spreads.FormatNumber(demo.Graph.mdResultantUserEnteredValuesProfit, 3);
      } 
      else if(demo.sSpreadType.equals(" Cal C") ||
              demo.sSpreadType.equals(" Cal P") ||
              demo.sSpreadType.equals("rCal C") ||
              demo.sSpreadType.equals("rCal P")) {
          s = "Strike= " + Spreads.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
          "Optn 1= " + Spreads.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" + 
          "Optn 2= " + Spreads.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" + 
          "Asset= " + Spreads.FormatNumber(demo.mdAssetPrice, 3) + "\n" + 
          "Matur.= " + Spreads.FormatNumber(demo.mdTimeToMaturity, 3) + "\n" + 
          "Intr.= " + Spreads.FormatNumber(demo.mdInterestRate * 100.,3) + "\n" +
          "CoC= " + Spreads.FormatNumber(demo.mdCostOfCarry * 100., 3) + "\n" + 
          "Vol= " + Spreads.FormatNumber(demo.mdVolatility * 100.,3) + "\n" + 
          "Step= " + Spreads.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +
          "Profit=" + Spreads.FormatNumber(demo.Graph.mdResultantUserEnteredValuesProfit, 3);
      } 
      else {
        s = 
          "Strk 1= " + Spreads.FormatNumber(demo.mdFirstOptionStrike, 3) + "\n" +
          "Strk 2= " + Spreads.FormatNumber(demo.mdSecondOptionStrike, 3) + "\n" + 
          "Strk 3= " + Spreads.FormatNumber(demo.mdThirdOptionStrike, 3) + "\n" +  
          "Optn 1= " + Spreads.FormatNumber(demo.mdFirstOptionPrice, 3) + "\n" +
          "Optn 2= " + Spreads.FormatNumber(demo.mdSecondOptionPrice, 3) + "\n" +
          "Optn 3= " + Spreads.FormatNumber(demo.mdThirdOptionPrice, 3) + "\n" +   
          "Asset= " + Spreads.FormatNumber(demo.mdAssetPrice, 3) + "\n" + 
          "Step= " + Spreads.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" +         
          "Profit=" + Spreads.FormatNumber(demo.Graph.mdResultantUserEnteredValuesProfit, 3);
      }
      jtxaValues.setText(s);
    }
    //======================================================================================================
    public void actionPerformed(ActionEvent e) {
        // Button that was pressed
        JButton ob = (JButton)e.getSource();   
        
        if (ob.getText().equals("Rescale")) {
            demo.Graph.RescaleGraph();
            return;
        }
        if (ob.getText().equals("Reset")) {
            demo.Graph.RestoreInitialValues();
            return;
        }
        // Resets all spread type buttons to Gray; the selected one becomes Green below
        for(int i = 0; i < jtbBullBearSpreadTypeToolBar.getComponentCount(); i++) {
            ((JButton)jtbBullBearSpreadTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
            
        }
        for(int i = 0; i < jtbLongButterflySpreadTypeToolBar.getComponentCount(); i++) {
            ((JButton)jtbLongButterflySpreadTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
        }
        for(int i = 0; i < jtbShortButterflySpreadTypeToolBar.getComponentCount(); i++) {
            ((JButton)jtbShortButterflySpreadTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
        }        
        for(int i = 0; i < jtbCalendarSpreadTypeToolBar.getComponentCount(); i++) {
            ((JButton)jtbCalendarSpreadTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
        }
        for(int i = 0; i < jtbReverseCalendarSpreadTypeToolBar.getComponentCount(); i++) {
            ((JButton)jtbReverseCalendarSpreadTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
        }
        
        // Recognizes identity of pressed button
        if (ob.getText().equals("B/B C")) {
            demo.sSpreadType = "B/B C";
            ob.setBackground(Color.green);
            }
        else if (ob.getText().equals("B/B P")) {
            demo.sSpreadType = "B/B P";
            ob.setBackground(Color.green);
            }
        else  if (ob.getText().equals("C Bear")) {
            demo.sSpreadType = "C Bear";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals("P Bear")) {
            demo.sSpreadType = "P Bear";
            ob.setBackground(Color.green);
        }            
        else if (ob.getText().equals("LBf C")) {
            demo.sSpreadType = "LBf C";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals("LBf P")) {
            demo.sSpreadType = "LBf P";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals("SBf C")) {
            demo.sSpreadType = "SBf C";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals("SBf P")) {
            demo.sSpreadType = "SBf P";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals(" Cal C")) {
            demo.sSpreadType = " Cal C";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals(" Cal P")) {
            demo.sSpreadType = " Cal P";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals("rCal C")) {
            demo.sSpreadType = "rCal C";
            ob.setBackground(Color.green);
        }
        else if (ob.getText().equals("rCal P")) {
            demo.sSpreadType = "rCal P";
            ob.setBackground(Color.green);
        }
        if (demo.thread == null) {demo.repaint();}
    }
    //====================================================================================================== 
    public void stateChanged(ChangeEvent e) {
        JSlider ob = (JSlider)e.getSource();
        TitledBorder tb = (TitledBorder)ob.getBorder();
        double d = (ob.getValue() / 1000.);
        String s = new Double(d).toString(); 
        
        if (ob.equals(jsFirstOptionStrikeSlider)) {	    	    	  
            tb.setTitle("$USD " + s);
            jtxFirstOptionStrikeField.setText(s);
            demo.mdFirstOptionStrike = d;
        } 
        else if (ob.equals(jsSecondOptionStrikeSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxSecondOptionStrikeField.setText(s);
            demo.mdSecondOptionStrike = d;
        }
        else if (ob.equals(jsThirdOptionStrikeSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxThirdOptionStrikeField.setText(s);
            demo.mdThirdOptionStrike = d;
        }        
        else if (ob.equals(jsFirstOptionPriceSlider)) {	    	    	   
            tb.setTitle("$USD " + s);
            jtxFirstOptionPriceField.setText(s);
            demo.mdFirstOptionPrice = d;
        }
        else if (ob.equals(jsSecondOptionPriceSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxSecondOptionPriceField.setText(s);
            demo.mdSecondOptionPrice = d;
        }
        else if (ob.equals(jsThirdOptionPriceSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxThirdOptionPriceField.setText(s);
            demo.mdThirdOptionPrice = d;
        }            
        else if (ob.equals(jsAssetPriceSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxAssetPriceField.setText(s);
            demo.mdAssetPrice = d;
        }
        else if (ob.equals(jsTimeToMaturitySlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxTimeToMaturityField.setText(s);
            demo.mdTimeToMaturity = d;
        }      
        else if (ob.equals(jsInterestRateSlider)) {	    	    	         
            tb.setTitle(s + " %");
            jtxInterestRateField.setText(s);
            demo.mdInterestRate = d / 100.;
        } 
        else if (ob.equals(jsCostOfCarrySlider)) {	    	    	         
            tb.setTitle(s + " %");
            jtxCostOfCarryField.setText(s);
            demo.mdCostOfCarry = d / 100.;
        }
        else if (ob.equals(jsVolatilitySlider)) {	    	    	         
            tb.setTitle(s + " %");
            jtxVolatilityField.setText(s);
            demo.mdVolatility = d / 100.;
        }        
        else if (ob.equals(jsAssetPriceStepSlider)) {	    	    	         
            tb.setTitle(s);
            jtxAssetRetrurnPriceStepField.setText(s);
            demo.mdAssetPriceStep = d;
        }
        
        if (demo.thread == null) demo.repaint();
    }
    //====================================================================================================== 
    public void start() {
        if (thread!=null) return;
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
    //===============================================================
    public synchronized void stop() {
    	if (thread!=null) thread.interrupt();
    	thread = null;
        notifyAll();
    }
    //===============================================================
    public void run() {
        Thread me = Thread.currentThread();
        
        while (thread == me) {
            for (int i=1;i< jtbControlsToolBar.getComponentCount();i++) {
                try {Thread.sleep(4444);
                }catch(InterruptedException e) {return;
                }
            ((JButton)jtbControlsToolBar.getComponentAtIndex(i)).doClick();
            }
    	}
        thread = null;
    }
   //======================================================================================================
   // End of class Controls
   //====================================================================================================== 
}

}
