package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

/**
 * Class Spreads draws spreads graphs and allows to change spreads
 * parameters.
 */
public class Spreads extends MemberSurface implements CustomControls {
  private SpreadsControls Controls;
  protected SpreadsGraph Graph;

  protected String sSpreadType = "B/B C";
  protected double mdFirstOptionStrike = 40;
  protected double mdSecondOptionStrike = 45;
  protected double mdThirdOptionStrike = 50;
  protected double mdFirstOptionPrice = 8;
  protected double mdSecondOptionPrice = 5;
  protected double mdThirdOptionPrice = 4;
  protected double mdAssetPrice = 55;
  protected double mdTimeToMaturity = 0.5;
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

  public Spreads()
  {
    setBackground(Color.white);
    Controls = new SpreadsControls (this);
    Graph = new SpreadsGraph();
  }

  public Component[] GetCustomControls() {
    Component[] components = new Component[1];
    components[0] = Controls;
    return components;
  }

  public String[] GetCustomControlsConstraints() {
    String[] Constraints = new String[1];
    Constraints[0] = BorderLayout.EAST;
    return Constraints;
  }

  // 0 starts the controls thread, 1 stops it
  public void CustomControlsThread (int thread) {
    if (thread == 0) Controls.start();
    else if (thread == 1) Controls.stop();
  }

  public void DrawOnMemberSurface(int Width, int Height, Graphics2D G) {
    Graph.paint(Width, Height, G);
  }

  public static double FormatNumber(double number, int places) {
    long factor = (long) Math.pow (10, places);
    long long_number = (long)(number * factor);
    return (double)long_number * 1 / factor;
  }

  static class SpreadsControls extends JPanel
    implements ActionListener, ChangeListener, Runnable {
    Spreads demo;
    Thread thread;
    JScrollPane  jspToolBarScrollPane;
    JToolBar     jtbControlsToolBar;
    JLabel jlTitleS, jlTitleP, jlTitleR, jlTitleE, jlTitleA, jlTitleD, jlTitleS2,
           jlFirstOptionStrike,
           jlSecondOptionStrike,
           jlThirdOptionStrike,
           jlFirstOptionPrice,
           jlSecondOptionPrice,
           jlThirdOptionPrice,
           jlAssetPrice,
           jlTimeToMaturityRate, jlInterestRate,
           jlCostOfCarry, jlVolatility,
           jlAssetPriceStep;
    JToolBar jtbFirstOptionStrikeToolBar,
             jtbSecondOptionStrikeToolBar,
             jtbThirdOptionStrikeToolBar,
             jtbFirstOptionPriceToolBar,
             jtbSecondOptionPriceToolBar,
             jtbThirdOptionPriceToolBar,
             jtbAssetPriceToolBar,
             jtbTimeToMaturityToolBar, jtbInterestRateToolBar,
             jtbCostOfCarryToolBar, jtbVolatilityToolBar,
             jtbAssetPriceStepToolBar;
    JSlider jsFirstOptionStrikeSlider,
            jsSecondOptionStrikeSlider,
            jsThirdOptionStrikeSlider,
            jsFirstOptionPriceSlider,
            jsSecondOptionPriceSlider,
            jsThirdOptionPriceSlider,
            jsAssetPriceSlider,
            jsTimeToMaturitySlider,
            jsInterestRateSlider, jsCostOfCarrySlider,
            jsVolatilitySlider, jsAssetPriceStepSlider;
    JTextField jtxFirstOptionStrikeField,
               jtxSecondOptionStrikeField,
               jtxThirdOptionStrikeField,
               jtxFirstOptionPriceField,
               jtxSecondOptionPriceField,
               jtxThirdOptionPriceField,
               jtxAssetPriceField,
               jtxTimeToMaturityField,
               jtxInterestRateField, jtxCostOfCarryField,
               jtxVolatilityField, jtxAssetRetrurnPriceStepField;
    TitledBorder tbTitleBorder;
    JToolBar jtbBullBearSpreadTypeToolBar, jtbLongButterflySpreadTypeToolBar,
             jtbShortButterflySpreadTypeToolBar, jtbCalendarSpreadTypeToolBar,
             jtbReverseCalendarSpreadTypeToolBar, jtbDrawToolBar;
    JTextArea jtxaValues;

    Font font = new Font ("serif", Font.PLAIN, 10);
    Font LabelFont = new Font ("serif", Font.PLAIN, 11);
    Font TitleLabelFont = new Font ("Helvetica", Font.BOLD, 12);

    }
}
