/*
 * Draws profit-against-asset-price graphs for option spreads: bull/bear, long and short butterfly,
 * calendar and reverse calendar, each with calls or with puts. The user sets strikes, premiums,
 * asset price, maturity, rates, volatility and price step through paired text fields and sliders.
 * Input flows one way: a text field parses its number and moves its slider, and the slider's
 * change handler writes the matching field of the enclosing Spreads object and asks for a repaint.
 * SpreadsGraph.paint then rebuilds every price and profit array from those fields, computes scale
 * factors when asked, and draws curves and markers. The spread type is a string in sSpreadType
 * that must equal a button label, and the painter, the hit test and the value readouts all branch
 * on it. A mouse press hit-tests the markers placed by the last paint and writes the clicked
 * point's inputs and profit into the controls' text area, and an optional background thread
 * presses each type button in turn about every 4.4 seconds.
 */
package Investor.Trade;

import Investor.CustomControls;
import Investor.MemberSurface;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class Spreads draws spreads graphs and allows to change spreads
 * parameters.
 */
public class Spreads extends MemberSurface implements CustomControls {
  /**
   * Side panel returned by GetCustomControls. It owns every slider and text field;
   * SpreadsGraph.paint moves its sliders directly when restoring defaults, and mousePressed calls
   * its readout methods.
   */
  private SpreadsControls Controls;
  /**
   * Inner-class painter that reads the input fields below and writes the break-even fields on
   * every paint; the controls' readout methods read its arrays and user-entered profits to show
   * clicked values.
   */
  protected SpreadsGraph Graph;

  /**
   * Selected spread type, compared by exact string equality in paint, mousePressed and every
   * readout method. The value must match a button label character for character, including the
   * leading space in " Cal C" and " Cal P". The default "B/B C" matches the one button created
   * green.
   */
  protected String sSpreadType = "B/B C";
  /**
   * Strikes in dollars; their sliders hold thousandths, so 40 here corresponds to slider value
   * 40000. Calendar types use only the first strike for both legs, and only the butterflies read
   * the third.
   */
  protected double mdFirstOptionStrike = 40;
  protected double mdSecondOptionStrike = 45;
  protected double mdThirdOptionStrike = 50;
  /**
   * Premium per leg in dollars, also stored by its slider as thousandths (8 corresponds to 8000).
   * Values arriving through a slider are at least 0.1 because of its minimum of 100, which keeps a
   * call leg's break-even above its strike and a put leg's below it, so each leg's price array
   * ascends.
   */
  protected double mdFirstOptionPrice = 8;
  protected double mdSecondOptionPrice = 5;
  protected double mdThirdOptionPrice = 4;
  /**
   * Asset price entered by the user. Paint values every leg at this single price for the orange
   * markers, and the scale pass uses it as a floor for each per-index x maximum, so it stays on
   * the axis after a rescale.
   */
  protected double mdAssetPrice = 55;
  /**
   * Years to maturity, read only by the Black-Scholes leg of the calendar types. The slider stores
   * thousandths of a year from 1 to 7000, so values run from 0.001 to 7 and do not reach the zero
   * that would divide by zero in d1.
   */
  protected double mdTimeToMaturity = 0.5;
  /**
   * Rates are stored as fractions while their sliders and fields show percent: slider 5000 shows
   * 5.0 % and stores 0.05. Interest rate, carry and volatility feed only the Black-Scholes
   * valuation that the calendar types use.
   */
  protected double mdInterestRate = 0.05;
  /**
   * Cost of carry as a fraction. Its slider runs from -80000 to 80000, so unlike every other input
   * it can be negative, down to -0.8.
   */
  protected double mdCostOfCarry = 0.05;
  /**
   * Volatility as a fraction; slider 30000 shows 30.0 % and stores 0.3, and the slider minimum of
   * 1 keeps the stored value at least 0.00001, so σ√T in d1 is never zero.
   */
  protected double mdVolatility = 0.3;
  /**
   * Spacing between neighbouring asset prices in each leg's 21-point array. With 4, a call leg's
   * upper ten points lie 4, 8, … 40 above its break-even, and its lower points 4, 8, … below its
   * strike.
   */
  protected double mdAssetPriceStep = 4;
  /**
   * Asset prices where each leg, and the combined spread, has zero profit; paint recomputes the
   * ones the current type uses and puts red markers there on the x axis. Calendar types set the
   * second-leg and combined values to 0, and a value a type does not set keeps whatever the last
   * type that set it wrote.
   */
  protected double mdFirstOptionNonProfitPointAssetPrice = 0;
  protected double mdSecondOptionNonProfitPointAssetPrice = 0;
  protected double mdThirdOptionNonProfitPointAssetPrice = 0;
  protected double mdResultantNonProfitPointAssetPrice = 0;
  /**
   * Second zero-profit price of the combined curve, set only by the four butterfly types. With
   * default inputs the call butterflies give 42 for the first combined price and 48 for this one.
   */
  protected double mdSecondResultantNonProfitPointAssetPrice = 0;

  /**
   * Set by RestoreInitialValues and consumed by the next paint, which writes the default inputs
   * back, moves every slider to match and clears the flag. Because the reset happens inside paint,
   * that same paint already draws the defaults.
   */
  protected boolean mbRestoreInitialValues = false;

  /**
   * Creates the two collaborators and nothing else; no prices or profits are computed until the
   * first paint.
   */
  public Spreads()
  {
    setBackground(Color.white);
    // The panel keeps this surface as demo. Its constructor reads the default input fields to
    // title the sliders, and those field initializers have already run before this constructor
    // body.
    Controls = new SpreadsControls (this);
    // The graph adds itself as a mouse listener of this surface in its constructor, so creating it
    // here is also what enables point selection.
    Graph = new SpreadsGraph();
  }

  /**
   * Returns the single side panel; its position in the array pairs with the single constraint from
   * GetCustomControlsConstraints.
   */
  public Component[] GetCustomControls() {
    Component[] components = new Component[1];
    components[0] = Controls;
    return components;
  }

  /**
   * Places the side panel on the east edge of a BorderLayout.
   */
  public String[] GetCustomControlsConstraints() {
    String[] Constraints = new String[1];
    Constraints[0] = BorderLayout.EAST;
    return Constraints;
  }

  // 0 starts the controls thread, 1 stops it
  public void CustomControlsThread (int iMode) {
    // Any mode other than 0 or 1 does nothing. start returns at once while a cycling thread
    // already runs, and stop on an idle panel only clears the field that is already null.
    if (iMode == 0) Controls.start();
    else if (iMode == 1) Controls.stop();
  }

  /**
   * All computation happens here: each call rebuilds every array from the current inputs, so a
   * slider change needs nothing beyond a repaint to update the graph.
   */
  public void DrawOnMemberSurface(int iWidth, int iHeight, Graphics2D g2) {
    Graph.paint(iWidth, iHeight, g2);
  }

  /**
   * Rounds to the given number of decimal places by scaling with a power of ten, rounding to the
   * nearest long, and dividing back. For 3 places 12.34567 becomes round(12345.67) / 1000 =
   * 12.346. Every readout passes 3, so values show at most three decimals.
   */
  public static double FormatNumber(double number, int places) {
    long factor = (long) Math.pow (10, places);
    return (double)Math.round(number * factor) / factor;
  }

  /**
   * Vertical control strip: per input a labelled text field above a slider, plus spread type,
   * Rescale and Reset buttons and a read-only readout area. It is the single ChangeListener for
   * all sliders and the ActionListener for all buttons, telling sources apart by identity or label
   * text, and it owns the thread that cycles through spread types.
   */
  static class SpreadsControls extends JPanel
    implements ActionListener, ChangeListener, Runnable {
    /**
     * Surface whose input fields the handlers write and whose graph arrays and break-even fields
     * the readout methods read.
     */
    Spreads demo;
    /**
     * Cycling thread, or null when idle. It is volatile so run, looping on another thread, sees
     * stop() clearing it; run keeps going only while this still refers to its own thread.
     */
    volatile Thread thread;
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
    /**
     * Slider integers hold each input in thousandths of its displayed unit, dollars, years or
     * percent. They are the only path by which input reaches the Spreads fields, since the text
     * fields write to their sliders rather than to Spreads.
     */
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
    /**
     * Each text field mirrors one slider: pressing Enter pushes a parsed value into the slider,
     * and stateChanged writes the slider's value back as text.
     */
    JTextField jtxFirstOptionStrikeField,
               jtxSecondOptionStrikeField,
               jtxThirdOptionStrikeField,
               jtxFirstOptionPriceField,
               jtxSecondOptionPriceField,
               jtxThirdOptionPriceField,
               jtxAssetPriceField,
               jtxTimeToMaturityField,
               jtxInterestRateField, jtxCostOfCarryField,
               jtxVolatilityField, jtxAssetPriceStepField;
    /**
     * Scratch reference reused while building each slider's border. After construction each slider
     * keeps its own TitledBorder, which stateChanged reads from the slider itself rather than from
     * this field.
     */
    TitledBorder tbTitleBorder;
    /**
     * Five two-button toolbars hold the spread types and one holds Rescale and Reset.
     * actionPerformed walks the five type toolbars to grey every button before marking the pressed
     * one, and run clicks through them in this same order.
     */
    JToolBar jtbBullBearSpreadTypeToolBar, jtbLongButterflySpreadTypeToolBar,
             jtbShortButterflySpreadTypeToolBar, jtbCalendarSpreadTypeToolBar,
             jtbReverseCalendarSpreadTypeToolBar, jtbDrawToolBar;
    /**
     * Readout area: each ShowValues method replaces its whole text, and the user cannot edit it.
     */
    JTextArea jtxaValues;

    /**
     * These initializers run before the constructor, which assigns equal fonts again. font serves
     * buttons and slider titles, LabelFont the labels, fields and readout, and TitleLabelFont the
     * stacked title letters.
     */
    Font font = new Font ("serif", Font.PLAIN, 10);
    Font LabelFont = new Font ("serif", Font.PLAIN, 11);
    Font TitleLabelFont = new Font ("Helvetica", Font.BOLD, 12);


        /**
         * Builds the strip top to bottom in one vertical toolbar inside a scroll pane: readout,
         * spread type buttons, then per input a label-and-field row followed by its slider, then
         * Rescale and Reset and the title letters. Every slider starts at its field's default
         * times 1000, and every field's listener writes only to its slider, so the slider is the
         * single path from typed text to the surface.
         */
        public SpreadsControls(Spreads spreadsdemo) {

            font = new Font("serif", Font.PLAIN, 10);
            LabelFont = new Font("serif", Font.PLAIN, 11);
            TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);

            demo = spreadsdemo;
            setBackground(Color.gray);
            setLayout(new BorderLayout());
            jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
            jtbControlsToolBar.setBackground(Color.white);
            jtbControlsToolBar.setFloatable(false);

            // Initial prompt, replaced by the first press on a marker. The maximum size of 85 by
            // 180 matches the 85-pixel preferred width of the sliders below.
            jtxaValues = new JTextArea("\n       Click\n" +
                    "         on\n" +
                    "       Graph\n" +
                    "       Point");
            jtxaValues.setMaximumSize(new Dimension(85, 180));
            jtxaValues.setEditable(false);
            jtxaValues.setLineWrap(true);
            jtxaValues.setFont(LabelFont);
            jtxaValues.setToolTipText("options' strikes, " +
                    " options' prices,  asset price," +
                    "  asset price step,  profit");
            jtbControlsToolBar.add(jtxaValues);
            jtbControlsToolBar.addSeparator();

            /* buttons for spread types.
             */

            jtbBullBearSpreadTypeToolBar = new JToolBar();
            jtbBullBearSpreadTypeToolBar.setFloatable(false);
            // Only this button starts green, matching the default type "B/B C" in Spreads; later
            // presses are recoloured by actionPerformed.
            AddToBullBearSpreadTypeToolBar("B/B C", "Bull/Bear Spread with call options", true);
            AddToBullBearSpreadTypeToolBar("B/B P", "Bull/Bear Spread with put options", false);
            jtbControlsToolBar.add(jtbBullBearSpreadTypeToolBar);
            jtbControlsToolBar.addSeparator();

            jtbLongButterflySpreadTypeToolBar = new JToolBar();
            jtbLongButterflySpreadTypeToolBar.setFloatable(false);
            // The label doubles as the type key: actionPerformed copies the pressed button's text
            // into sSpreadType, so renaming a button means changing the matching string checks in
            // paint, mousePressed and every readout.
            AddToLongButterflySpreadTypeToolBar("LBf C", "Long Butterfly Spread with call options", false);
            AddToLongButterflySpreadTypeToolBar("LBf P", "Long Butterfly Spread with put options", false);
            jtbControlsToolBar.add(jtbLongButterflySpreadTypeToolBar);

            jtbShortButterflySpreadTypeToolBar = new JToolBar();
            jtbShortButterflySpreadTypeToolBar.setFloatable(false);
            AddToShortButterflySpreadTypeToolBar("SBf C", "Short Butterfly Spread with call options", false);
            AddToShortButterflySpreadTypeToolBar("SBf P", "Short Butterfly Spread with put options", false);
            jtbControlsToolBar.add(jtbShortButterflySpreadTypeToolBar);
            jtbControlsToolBar.addSeparator();

            jtbCalendarSpreadTypeToolBar = new JToolBar();
            jtbCalendarSpreadTypeToolBar.setFloatable(false);
            // The leading space in these two labels is part of the key that paint and the readouts
            // compare against, so it cannot be trimmed without changing those checks as well.
            AddToCalendarSpreadTypeToolBar(" Cal C", "Calendar Spread with call options", false);
            AddToCalendarSpreadTypeToolBar(" Cal P", "Calendar Spread with Put options", false);

            jtbControlsToolBar.add(jtbCalendarSpreadTypeToolBar);

            jtbReverseCalendarSpreadTypeToolBar = new JToolBar();
            jtbReverseCalendarSpreadTypeToolBar.setFloatable(false);
            // Reverse calendar labels also start their own branches in paint, where the payoff leg
            // is long and the Black-Scholes leg is sold.
            AddToReverseCalendarSpreadTypeToolBar("rCal C", "Reverse Calendar Spread with call options", false);
            AddToReverseCalendarSpreadTypeToolBar("rCal P", "Reverse Calendar Spread with Put options", false);

            jtbControlsToolBar.add(jtbReverseCalendarSpreadTypeToolBar);
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();


            /* price of underlying asset.
             */

            jtbAssetPriceToolBar = new JToolBar();
            jtbAssetPriceToolBar.setFloatable(false);
            jlAssetPrice = new JLabel("A s s e t", JLabel.LEFT);
            jlAssetPrice.setFont(LabelFont);
            jtbAssetPriceToolBar.add(jlAssetPrice);
            // The field starts with three decimals, but stateChanged writes String.valueOf of the
            // slider value, so after the first slider move this reads 55.0 rather than 55.000.
            jtxAssetPriceField = new JTextField("55.000", 1);
            jtxAssetPriceField.setToolTipText("Asset price");
            jtxAssetPriceField.setMaximumSize(new Dimension(45, 15));
            jtxAssetPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetPriceField.setFont(LabelFont);
            jtbAssetPriceToolBar.add(jtxAssetPriceField);
            jtbControlsToolBar.add(jtbAssetPriceToolBar);

            // Asset price in thousandths of a dollar: 100 to 999999 allows 0.1 to 999.999, and
            // 55000 is the default 55. The strike and premium sliders below use the same scale and
            // range.
            jsAssetPriceSlider = new JSlider(100, 999999, 55000);
            jsAssetPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            // Initial title from the default field, printed by String.valueOf as 55.0;
            // stateChanged keeps it in step afterwards.
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdAssetPrice));
            jsAssetPriceSlider.setBorder(tbTitleBorder);
            jsAssetPriceSlider.setToolTipText("Asset price");
            jsAssetPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsAssetPriceSlider);

            // Runs when Enter is pressed in the field. The value reaches Spreads only through the
            // slider: setValue fires stateChanged, which updates the field text, the slider title
            // and the surface. If the slider already holds that value no change event fires.
            jtxAssetPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        // Any parse failure, including empty text, falls back to -1 so it lands in
                        // the error branch below.
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    // Non-negative input is scaled to thousandths and truncated, so 55.0009 gives
                    // 55000; the slider's model clamps to its range, so 0 becomes 100 (0.1) and
                    // 2000 becomes 999999. Message type 0 is JOptionPane.ERROR_MESSAGE.
                    if (d >= 0.0D)
                        jsAssetPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsAssetPriceSlider,
                                "Please enter positive number", "Error", 0);
                }

            }));

            jtbControlsToolBar.addSeparator();


            /* option strike price.
             */

            jtbFirstOptionStrikeToolBar = new JToolBar();
            jtbFirstOptionStrikeToolBar.setFloatable(false);
            jlFirstOptionStrike = new JLabel(" Strike1", JLabel.LEFT);
            jlFirstOptionStrike.setFont(LabelFont);
            jtbFirstOptionStrikeToolBar.add(jlFirstOptionStrike);
            jtxFirstOptionStrikeField = new JTextField("40.000", 1);
            jtxFirstOptionStrikeField.setToolTipText("First option strike");
            jtxFirstOptionStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxFirstOptionStrikeField.setHorizontalAlignment(JTextField.RIGHT);
            jtxFirstOptionStrikeField.setFont(LabelFont);
            jtbFirstOptionStrikeToolBar.add(jtxFirstOptionStrikeField);
            jtbControlsToolBar.add(jtbFirstOptionStrikeToolBar);

            // First strike in thousandths of a dollar; 40000 is the default 40.
            jsFirstOptionStrikeSlider = new JSlider(100, 999999, 40000);
            jsFirstOptionStrikeSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdFirstOptionStrike));
            jsFirstOptionStrikeSlider.setBorder(tbTitleBorder);
            jsFirstOptionStrikeSlider.setToolTipText("First option strike");
            jsFirstOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsFirstOptionStrikeSlider);

            // Same parsing as the asset price field: text that does not parse shows the error, and
            // accepted values are clamped by this slider to 0.1 through 999.999.
            jtxFirstOptionStrikeField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsFirstOptionStrikeSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsFirstOptionStrikeSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbSecondOptionStrikeToolBar = new JToolBar();
            jtbSecondOptionStrikeToolBar.setFloatable(false);
            jlSecondOptionStrike = new JLabel("Strike2", JLabel.LEFT);
            jlSecondOptionStrike.setFont(LabelFont);
            jtbSecondOptionStrikeToolBar.add(jlSecondOptionStrike);
            jtxSecondOptionStrikeField = new JTextField("45.000", 1);
            jtxSecondOptionStrikeField.setToolTipText("Second option strike");
            jtxSecondOptionStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxSecondOptionStrikeField.setHorizontalAlignment(JTextField.RIGHT);
            jtxSecondOptionStrikeField.setFont(LabelFont);
            jtbSecondOptionStrikeToolBar.add(jtxSecondOptionStrikeField);
            jtbControlsToolBar.add(jtbSecondOptionStrikeToolBar);

            // Second strike in thousandths of a dollar; 45000 is the default 45. Bull/bear and
            // butterflies read it, calendar types do not.
            jsSecondOptionStrikeSlider = new JSlider(100, 999999, 45000);
            jsSecondOptionStrikeSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdSecondOptionStrike));
            jsSecondOptionStrikeSlider.setBorder(tbTitleBorder);
            jsSecondOptionStrikeSlider.setToolTipText("Second option strike");
            jsSecondOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsSecondOptionStrikeSlider);

            jtxSecondOptionStrikeField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsSecondOptionStrikeSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsSecondOptionStrikeSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbThirdOptionStrikeToolBar = new JToolBar();
            jtbThirdOptionStrikeToolBar.setFloatable(false);
            jlThirdOptionStrike = new JLabel("Strike3", JLabel.LEFT);
            jlThirdOptionStrike.setFont(LabelFont);
            jtbThirdOptionStrikeToolBar.add(jlThirdOptionStrike);
            jtxThirdOptionStrikeField = new JTextField("50.000", 1);
            jtxThirdOptionStrikeField.setToolTipText("Third option strike");
            jtxThirdOptionStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxThirdOptionStrikeField.setHorizontalAlignment(JTextField.RIGHT);
            jtxThirdOptionStrikeField.setFont(LabelFont);
            jtbThirdOptionStrikeToolBar.add(jtxThirdOptionStrikeField);
            jtbControlsToolBar.add(jtbThirdOptionStrikeToolBar);

            // Third strike in thousandths; 50000 is the default 50, read only by the butterfly
            // branches of paint.
            jsThirdOptionStrikeSlider = new JSlider(100, 999999, 50000);
            jsThirdOptionStrikeSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdThirdOptionStrike));
            jsThirdOptionStrikeSlider.setBorder(tbTitleBorder);
            jsThirdOptionStrikeSlider.setToolTipText("Third option strike");
            jsThirdOptionStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsThirdOptionStrikeSlider);

            jtxThirdOptionStrikeField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                            d = -1.0;
                    }
                    if (d >= 0.0D)
                        jsThirdOptionStrikeSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsThirdOptionStrikeSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* option price.
             */

            jtbFirstOptionPriceToolBar = new JToolBar();
            jtbFirstOptionPriceToolBar.setFloatable(false);
            jlFirstOptionPrice = new JLabel("Optn 1 ", JLabel.LEFT);
            jlFirstOptionPrice.setFont(LabelFont);
            jtbFirstOptionPriceToolBar.add(jlFirstOptionPrice);
            jtxFirstOptionPriceField = new JTextField("8.000", 1);
            jtxFirstOptionPriceField.setToolTipText("First option price");
            jtxFirstOptionPriceField.setMaximumSize(new Dimension(45, 15));
            jtxFirstOptionPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxFirstOptionPriceField.setFont(LabelFont);
            jtbFirstOptionPriceToolBar.add(jtxFirstOptionPriceField);
            jtbControlsToolBar.add(jtbFirstOptionPriceToolBar);

            // Premium slider on the dollar scale; its minimum of 100 keeps a premium from going
            // below 0.1.
            jsFirstOptionPriceSlider = new JSlider(100, 999999, 8000);
            jsFirstOptionPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdFirstOptionPrice));
            jsFirstOptionPriceSlider.setBorder(tbTitleBorder);
            jsFirstOptionPriceSlider.setToolTipText("First option price");
            jsFirstOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsFirstOptionPriceSlider);

            jtxFirstOptionPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsFirstOptionPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsFirstOptionPriceSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbSecondOptionPriceToolBar = new JToolBar();
            jtbSecondOptionPriceToolBar.setFloatable(false);
            jlSecondOptionPrice = new JLabel("Optn 2 ", JLabel.LEFT);
            jlSecondOptionPrice.setFont(LabelFont);
            jtbSecondOptionPriceToolBar.add(jlSecondOptionPrice);
            jtxSecondOptionPriceField = new JTextField("5.000", 1);
            jtxSecondOptionPriceField.setToolTipText("Second option price");
            jtxSecondOptionPriceField.setMaximumSize(new Dimension(45, 15));
            jtxSecondOptionPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxSecondOptionPriceField.setFont(LabelFont);
            jtbSecondOptionPriceToolBar.add(jtxSecondOptionPriceField);
            jtbControlsToolBar.add(jtbSecondOptionPriceToolBar);

            // Second premium, 5.000 by default; for calendar types this is the price paid or
            // received for the Black-Scholes leg.
            jsSecondOptionPriceSlider = new JSlider(100, 999999, 5000);
            jsSecondOptionPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdSecondOptionPrice));
            jsSecondOptionPriceSlider.setBorder(tbTitleBorder);
            jsSecondOptionPriceSlider.setToolTipText("Second option price");
            jsSecondOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsSecondOptionPriceSlider);

            jtxSecondOptionPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsSecondOptionPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsSecondOptionPriceSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();

            jtbThirdOptionPriceToolBar = new JToolBar();
            jtbThirdOptionPriceToolBar.setFloatable(false);
            jlThirdOptionPrice = new JLabel("Optn 3 ", JLabel.LEFT);
            jlThirdOptionPrice.setFont(LabelFont);
            jtbThirdOptionPriceToolBar.add(jlThirdOptionPrice);
            jtxThirdOptionPriceField = new JTextField("4.000", 1);
            jtxThirdOptionPriceField.setToolTipText("Third option price");
            jtxThirdOptionPriceField.setMaximumSize(new Dimension(45, 15));
            jtxThirdOptionPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxThirdOptionPriceField.setFont(LabelFont);
            jtbThirdOptionPriceToolBar.add(jtxThirdOptionPriceField);
            jtbControlsToolBar.add(jtbThirdOptionPriceToolBar);

            jsThirdOptionPriceSlider = new JSlider(100, 999999, 4000);
            jsThirdOptionPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdThirdOptionPrice));
            jsThirdOptionPriceSlider.setBorder(tbTitleBorder);
            jsThirdOptionPriceSlider.setToolTipText("Third option price");
            jsThirdOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsThirdOptionPriceSlider);

            jtxThirdOptionPriceField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsThirdOptionPriceSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsThirdOptionPriceSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));

            jtbControlsToolBar.addSeparator();


            /* time remaining to maturity in years.
             */

            jtbTimeToMaturityToolBar = new JToolBar();
            jtbTimeToMaturityToolBar.setFloatable(false);
            jlTimeToMaturityRate = new JLabel("Mature In", JLabel.LEFT);
            jlTimeToMaturityRate.setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jlTimeToMaturityRate);
            // Text for this field is in years, so 0.500 means half a year.
            jtxTimeToMaturityField = new JTextField("0.500", 1);
            jtxTimeToMaturityField.setToolTipText("Time to maturity");
            jtxTimeToMaturityField.setMaximumSize(new Dimension(45, 15));
            jtxTimeToMaturityField.setHorizontalAlignment(JTextField.RIGHT);
            jtxTimeToMaturityField.setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jtxTimeToMaturityField);
            jtbControlsToolBar.add(jtbTimeToMaturityToolBar);

            // Years in thousandths: 1 to 7000 covers 0.001 to 7 years, and 500 is the default half
            // year.
            jsTimeToMaturitySlider = new JSlider(1, 7000, 500);
            jsTimeToMaturitySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdTimeToMaturity)+" Yrs.");
            jsTimeToMaturitySlider.setBorder(tbTitleBorder);
            jsTimeToMaturitySlider.setToolTipText("Time to maturity");
            jsTimeToMaturitySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsTimeToMaturitySlider);

            jtxTimeToMaturityField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    // A typed 0 passes this check, but the slider clamps it to 1, which stores
                    // 0.001 years.
                    if (d >= 0.0D)
                        jsTimeToMaturitySlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsTimeToMaturitySlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* risk free interest rate.
             */

            jtbInterestRateToolBar = new JToolBar();
            jtbInterestRateToolBar.setFloatable(false);
            jlInterestRate = new JLabel("Int. Rate", JLabel.LEFT);
            jlInterestRate.setFont(LabelFont);
            jtbInterestRateToolBar.add(jlInterestRate);
            // The field shows the rate in percent, so 5.000 means 5 % and becomes slider value
            // 5000; stateChanged then divides by 100 to store 0.05.
            jtxInterestRateField = new JTextField("5.000", 1);
            jtxInterestRateField.setToolTipText("Risk free interest rate");
            jtxInterestRateField.setMaximumSize(new Dimension(45, 15));
            jtxInterestRateField.setHorizontalAlignment(JTextField.RIGHT);
            jtxInterestRateField.setFont(LabelFont);
            jtbInterestRateToolBar.add(jtxInterestRateField);
            jtbControlsToolBar.add(jtbInterestRateToolBar);

            // Percent in thousandths: 10 to 80000 covers 0.01 % to 80 %.
            jsInterestRateSlider = new JSlider(10, 80000, 5000);
            jsInterestRateSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdInterestRate * 100D)+" %");
            jsInterestRateSlider.setBorder(tbTitleBorder);
            jsInterestRateSlider.setToolTipText("Risk free interest rate");
            jsInterestRateSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsInterestRateSlider);

            jtxInterestRateField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsInterestRateSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsInterestRateSlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* cost of carry.
             */

            jtbCostOfCarryToolBar = new JToolBar();
            jtbCostOfCarryToolBar.setFloatable(false);
            jlCostOfCarry = new JLabel("CO Carry", JLabel.LEFT);
            jlCostOfCarry.setFont(LabelFont);
            jtbCostOfCarryToolBar.add(jlCostOfCarry);
            jtxCostOfCarryField = new JTextField("5.000", 1);
            jtxCostOfCarryField.setToolTipText("Cost of carry");
            jtxCostOfCarryField.setMaximumSize(new Dimension(45, 15));
            jtxCostOfCarryField.setHorizontalAlignment(JTextField.RIGHT);
            jtxCostOfCarryField.setFont(LabelFont);
            jtbCostOfCarryToolBar.add(jtxCostOfCarryField);
            jtbControlsToolBar.add(jtbCostOfCarryToolBar);

            // The only slider with a negative range: -80000 to 80000 covers -80 % to 80 %, so its
            // field handler checks both bounds instead of only rejecting negatives.
            jsCostOfCarrySlider = new JSlider(-80000, 80000, 5000);
            jsCostOfCarrySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdCostOfCarry * 100D)+" %");
            jsCostOfCarrySlider.setBorder(tbTitleBorder);
            jsCostOfCarrySlider.setToolTipText("Cost of carry");
            jsCostOfCarrySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsCostOfCarrySlider);

            jtxCostOfCarryField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        // NaN fails the range check below, so unparsable text shows the error
                        d = Double.NaN;
                    }
                    // Both bounds are inclusive, matching the slider's ends, so 80 becomes exactly
                    // 80000. The cast truncates toward zero, so -12.3456 gives -12345.
                    if (d >= -80D && d <= 80D)
                        jsCostOfCarrySlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsCostOfCarrySlider,
                                "Please enter number between -80.00 and 80.00", "Error", 0);
                }

            }));
            jtbControlsToolBar.addSeparator();



            /* asset volatility.
             */

            jtbVolatilityToolBar = new JToolBar();
            jtbVolatilityToolBar.setFloatable(false);
            jlVolatility = new JLabel("  V o l.  ", JLabel.LEFT);
            jlVolatility.setFont(LabelFont);
            jtbVolatilityToolBar.add(jlVolatility);
            jtxVolatilityField = new JTextField("30.000", 1);
            jtxVolatilityField.setToolTipText("Volatility");
            jtxVolatilityField.setMaximumSize(new Dimension(45, 15));
            jtxVolatilityField.setHorizontalAlignment(JTextField.RIGHT);
            jtxVolatilityField.setFont(LabelFont);
            jtbVolatilityToolBar.add(jtxVolatilityField);
            jtbControlsToolBar.add(jtbVolatilityToolBar);

            // Volatility in thousandths of a percent: 1 to 100000 covers 0.001 % to 100 %, and
            // 30000 is the default 30 %.
            jsVolatilitySlider = new JSlider(1, 100000, 30000);
            jsVolatilitySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(spreadsdemo.mdVolatility * 100D)+" %");
            jsVolatilitySlider.setBorder(tbTitleBorder);
            jsVolatilitySlider.setToolTipText("Volatility");
            jsVolatilitySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsVolatilitySlider);

            jtxVolatilityField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsVolatilitySlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsVolatilitySlider,
                                "Please enter positive number", "Error", 0);
                }
            }));
            jtbControlsToolBar.addSeparator();


            /* asset price step.
             */

            jtbAssetPriceStepToolBar = new JToolBar();
            jtbAssetPriceStepToolBar.setFloatable(false);
            jlAssetPriceStep = new JLabel("  S t e p ", JLabel.LEFT);
            jlAssetPriceStep.setFont(LabelFont);
            jtbAssetPriceStepToolBar.add(jlAssetPriceStep);
            // The step field starts with two decimals; after the first slider move it shows
            // String.valueOf output such as 4.0.
            jtxAssetPriceStepField = new JTextField("4.00", 1);
            jtxAssetPriceStepField.setToolTipText("Asset price step");
            jtxAssetPriceStepField.setMaximumSize(new Dimension(45, 15));
            jtxAssetPriceStepField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetPriceStepField.setFont(LabelFont);
            jtbAssetPriceStepToolBar.add(jtxAssetPriceStepField);
            jtbControlsToolBar.add(jtbAssetPriceStepToolBar);

            // Step slider from 100 to 500000, a step of 0.1 to 500 dollars; 4000 is the default 4.
            jsAssetPriceStepSlider = new JSlider(100, 500000, 4000);
            jsAssetPriceStepSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(spreadsdemo.mdAssetPriceStep));
            jsAssetPriceStepSlider.setBorder(tbTitleBorder);
            jsAssetPriceStepSlider.setToolTipText("Asset price step");
            jsAssetPriceStepSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsAssetPriceStepSlider);

            jtxAssetPriceStepField.addActionListener((new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    JTextField source = (JTextField) actionEvent.getSource();
                    String s = source.getText();
                    double d = 0.0D;
                    try {
                        d = Double.parseDouble(s);
                    } catch (Exception exception) {
                        d = -1D;
                    }
                    if (d >= 0.0D)
                        jsAssetPriceStepSlider.setValue((int) (1000D * d));
                    else
                        JOptionPane.showMessageDialog(jsAssetPriceStepSlider,
                                "Please enter positive number", "Error", 0);
                }

            }));

            jtbControlsToolBar.addSeparator();


            /* rescale and reset buttons.
             */

            jtbDrawToolBar = new JToolBar();
            jtbDrawToolBar.setFloatable(false);
            // Both buttons share actionPerformed, which recognises them by their text and returns
            // before any spread-type handling.
            AddToDrawToolBar("Rescale", "Rescale the graph");
            AddToDrawToolBar("Reset", "Reset all values");
            jtbControlsToolBar.add(jtbDrawToolBar);

            jtbControlsToolBar.addSeparator();

            jtbControlsToolBar.addSeparator();

            // Seven one-letter labels stacked in the vertical toolbar spell the title SPREADS
            // downward.
            jlTitleS = new JLabel("S");
            jlTitleS.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleS);
            jlTitleP = new JLabel("P");
            jlTitleP.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleP);
            jlTitleR = new JLabel("R");
            jlTitleR.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleR);
            jlTitleE = new JLabel("E");
            jlTitleE.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleE);
            jlTitleA = new JLabel("A");
            jlTitleA.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleA);
            jlTitleD = new JLabel("D");
            jlTitleD.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleD);
            jlTitleS2 = new JLabel("S");
            jlTitleS2.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleS2);

            jtbControlsToolBar.addSeparator();

            // The run of separators adds empty space below the title letters, which lengthens the
            // strip inside its scroll pane.
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            // A click on the strip itself toggles the cycling thread, starting it when idle and
            // stopping it when running. Buttons, fields and sliders have listeners of their own,
            // so clicks on them do not reach this handler.
            jtbControlsToolBar.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent mouseEvent) {
                    if (thread == null)
                        start();
                    else
                        stop();
                }
            } );

            jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
            // The scroll pane fills the centre of this panel's BorderLayout, so the whole strip
            // scrolls as one piece when the panel is too short.
            jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
            add(jspToolBarScrollPane);

        }

		/**
		 * Adds a green button. JToolBar.add returns the component it was given, hence the cast.
		 * This panel is the button's ActionListener and recognises it by its text.
		 */
		public void AddToDrawToolBar(String sTmpDrawString, String sTmpToolTip)
		{
			JButton jbnTemp;

			jbnTemp = (JButton) jtbDrawToolBar.add(new JButton(sTmpDrawString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(Color.green);
			jbnTemp.addActionListener(this);
		}

		/**
		 * Adds one spread type button, green when bTmpTypePressed is true and light grey
		 * otherwise. The label is both what the user sees and the string actionPerformed stores as
		 * the spread type. The four sibling methods below differ only in the toolbar they fill.
		 */
		public void AddToBullBearSpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbBullBearSpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		/**
		 * Long butterfly buttons; their labels select the three-leg branches of paint, in which
		 * the middle leg is counted twice.
		 */
		public void AddToLongButterflySpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{
			JButton jbnTemp;

			jbnTemp = (JButton) jtbLongButterflySpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		/**
		 * Short butterfly buttons; their branches use the same three-leg layout as the long ones
		 * with each leg's profit sign reversed.
		 */
		public void AddToShortButterflySpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbShortButterflySpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		/**
		 * Calendar buttons; their branches combine a payoff leg and a Black-Scholes leg at the
		 * same first strike.
		 */
		public void AddToCalendarSpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbCalendarSpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}

		/**
		 * Reverse calendar buttons, whose branches reverse the sign of both calendar legs.
		 */
		public void AddToReverseCalendarSpreadTypeToolBar(String sTmpSpreadTypeString, String sTmpToolTip, boolean bTmpTypePressed)
		{	
			JButton jbnTemp;

			jbnTemp = (JButton) jtbReverseCalendarSpreadTypeToolBar.add(new JButton(sTmpSpreadTypeString));
			jbnTemp.setFont(font);
			jbnTemp.setToolTipText(sTmpToolTip);
			jbnTemp.setBackground(bTmpTypePressed ? Color.green : Color.lightGray);
			jbnTemp.addActionListener(this);
		}



		/**
		 * Fills the readout for point i of the first leg's curve, with i from 0 to 20 as found by
		 * mousePressed. The text depends on the type: two strikes for bull/bear, one strike plus
		 * the Black-Scholes inputs for calendars, and three strikes for every other label, which
		 * covers the butterflies.
		 */
		public void ShowValuesForFirstOptionGraphPoint(int i)
		{
			String sTmpPopUpString;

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
				// Calendar readouts multiply the stored rate fractions by 100 so they match the
				// percent shown on the sliders, e.g. 0.05 reads 5.0.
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
				// The else branch catches every label not matched above, so a type added without
				// its own branch here is shown with three strikes.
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
			
			// Each value has been rounded to three places by FormatNumber before being joined into
			// one multi-line string.
			jtxaValues.setText(sTmpPopUpString);
		}

		/**
		 * Same layout as the first-leg readout but reads the second leg's arrays; for calendar
		 * types those hold the Black-Scholes leg, whose prices equal the first leg's.
		 */
		public void ShowValuesForSecondOptionGraphPoint(int i)
		{
			String sTmpPopUpString;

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

		/**
		 * No type branch is needed because mousePressed calls this only for the butterfly types,
		 * all of which have three strikes.
		 */
		public void ShowValuesForThirdOptionGraphPoint(int i)
		{
			String sTmpPopUpString;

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

    	  /**
    	   * The index runs over the combined arrays: 0 to 41 for bull/bear, 0 to 20 for calendars
    	   * and 0 to 62 for butterflies, matching the count the last paint set and mousePressed
    	   * tested.
    	   */
    	  public void ShowValuesForResultantGraphPoint(int nResultantGraphPointIndex)
    	  { String sValues;
    	  	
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
         
        /**
         * Zero-profit readouts print a literal profit of 0.000 rather than computing one, and take
         * the price from the break-even field that paint stored on Spreads.
         */
        public void ShowValuesForFirstOptionNonProfitPoint()
          { String sValues;
          	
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
            
        /**
         * Second-leg break-even; for calendar types paint stores 0 here, so the readout shows
         * Asset= 0.0.
         */
        public void ShowValuesForSecondOptionNonProfitPoint()
          { String sValues;
          	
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
            
        /**
         * Third-leg break-even is only hit-tested for butterflies, hence the fixed three-strike
         * text.
         */
        public void ShowValuesForThirdOptionNonProfitPoint()
          { String sValues;
          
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

		//-----------------------------------------------------------------------------------------------------------------------
		public void ShowValuesForResultantNonProfitPoint()
		{
			// Combined break-even for the current type; for calendar types paint sets this price
			// to 0, so the readout then shows Asset= 0.0.
			String sValues;
			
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
			// Only butterflies compute a second combined break-even, and mousePressed tests its
			// marker only for them.
			String sValues;
			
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
			// User-entered points sit at mdAssetPrice, and the profit shown is the per-leg value
			// paint computed at that price during the last paint.
			String sValues;
			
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
			// Second leg at the entered price; for calendar types this profit comes from the
			// Black-Scholes valuation at mdAssetPrice minus the second premium.
			String sValues;
			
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
    //======================================================================================================
    /** Shows Values for the third option user-entered values point */
    public void ShowValuesForThirdOptionUserEnteredValuesPoint() {
      // Third leg at the entered price, shown only for butterflies.
      String s;
      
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
      // For the combined marker the profit is the sum paint stored, with the middle leg doubled
      // for butterflies.
      String s;
      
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
        JButton jbButton = (JButton)e.getSource();   
        
        // Only buttons use this listener, since every text field has its own, so the cast holds.
        // Rescale and Reset return before the colour loops, leaving the type buttons' colours and
        // sSpreadType as they were.
        if (jbButton.getText().equals("Rescale")) {
            demo.Graph.RescaleGraph();
            return;
        }
        // Reset only sets flags; the default inputs are written during the following paint.
        if (jbButton.getText().equals("Reset")) {
            demo.Graph.RestoreInitialValues();
            return;
        }
        // Resets all spread type buttons to Gray; the selected one becomes Green below
        for(int i = 0; i < jtbBullBearSpreadTypeToolBar.getComponentCount(); i++) {
            ((JButton)jtbBullBearSpreadTypeToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
            
        }
        // Every child of these toolbars is cast to JButton, so adding a separator or any other
        // component to them would make this loop throw ClassCastException.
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
        if (jbButton.getText().equals("B/B C")) {
            // The label is copied verbatim into the shared field, so the selected type is exactly
            // the pressed button's text.
            demo.sSpreadType = "B/B C";
            jbButton.setBackground(Color.green);
            }
        else if (jbButton.getText().equals("B/B P")) {
            demo.sSpreadType = "B/B P";
            jbButton.setBackground(Color.green);
            }
        else  if (jbButton.getText().equals("C Bear")) {
            demo.sSpreadType = "C Bear";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals("P Bear")) {
            demo.sSpreadType = "P Bear";
            jbButton.setBackground(Color.green);
        }            
        else if (jbButton.getText().equals("LBf C")) {
            demo.sSpreadType = "LBf C";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals("LBf P")) {
            demo.sSpreadType = "LBf P";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals("SBf C")) {
            demo.sSpreadType = "SBf C";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals("SBf P")) {
            demo.sSpreadType = "SBf P";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals(" Cal C")) {
            demo.sSpreadType = " Cal C";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals(" Cal P")) {
            demo.sSpreadType = " Cal P";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals("rCal C")) {
            demo.sSpreadType = "rCal C";
            jbButton.setBackground(Color.green);
        }
        else if (jbButton.getText().equals("rCal P")) {
            demo.sSpreadType = "rCal P";
            jbButton.setBackground(Color.green);
        }
        // Changing the type does not set mbScale, so the new curves are drawn with the previous
        // type's scale factors until Rescale or Reset is pressed.
        if (demo.thread == null) {demo.repaint();}
    }
    //====================================================================================================== 
    public void stateChanged(ChangeEvent e) {
        // Shared by all twelve sliders. The cast relies on each slider having been given a
        // TitledBorder in the constructor.
        JSlider jsSlider = (JSlider)e.getSource();
        TitledBorder tb = (TitledBorder)jsSlider.getBorder();
        // Slider integers are thousandths, so 45000 gives 45.0 and 12345 gives 12.345;
        // String.valueOf prints at least one decimal, and that text goes to both the field and the
        // title.
        double d = (jsSlider.getValue() / 1000.);
        String s = String.valueOf(d); 
        
        // Sliders are told apart by identity, and exactly one branch runs, so each event writes
        // one field of Spreads.
        if (jsSlider.equals(jsFirstOptionStrikeSlider)) {	    	    	  
            tb.setTitle("$USD " + s);
            // Setting the text does not fire the field's ActionListener, which runs only on Enter,
            // so this does not loop back into the slider.
            jtxFirstOptionStrikeField.setText(s);
            demo.mdFirstOptionStrike = d;
        } 
        else if (jsSlider.equals(jsSecondOptionStrikeSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxSecondOptionStrikeField.setText(s);
            demo.mdSecondOptionStrike = d;
        }
        else if (jsSlider.equals(jsThirdOptionStrikeSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxThirdOptionStrikeField.setText(s);
            demo.mdThirdOptionStrike = d;
        }        
        else if (jsSlider.equals(jsFirstOptionPriceSlider)) {	    	    	   
            tb.setTitle("$USD " + s);
            jtxFirstOptionPriceField.setText(s);
            demo.mdFirstOptionPrice = d;
        }
        else if (jsSlider.equals(jsSecondOptionPriceSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxSecondOptionPriceField.setText(s);
            demo.mdSecondOptionPrice = d;
        }
        else if (jsSlider.equals(jsThirdOptionPriceSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxThirdOptionPriceField.setText(s);
            demo.mdThirdOptionPrice = d;
        }            
        else if (jsSlider.equals(jsAssetPriceSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxAssetPriceField.setText(s);
            demo.mdAssetPrice = d;
        }
        else if (jsSlider.equals(jsTimeToMaturitySlider)) {	    	    	         
            tb.setTitle(s + " Yrs.");
            jtxTimeToMaturityField.setText(s);
            demo.mdTimeToMaturity = d;
        }      
        else if (jsSlider.equals(jsInterestRateSlider)) {	    	    	         
            tb.setTitle(s + " %");
            jtxInterestRateField.setText(s);
            // The three percent sliders divide again by 100: 5000 gives 5.0 for display and 0.05
            // stored.
            demo.mdInterestRate = d / 100.;
        } 
        else if (jsSlider.equals(jsCostOfCarrySlider)) {	    	    	         
            tb.setTitle(s + " %");
            jtxCostOfCarryField.setText(s);
            // Negative values pass straight through: -25000 shows -25.0 and stores -0.25.
            demo.mdCostOfCarry = d / 100.;
        }
        else if (jsSlider.equals(jsVolatilitySlider)) {	    	    	         
            tb.setTitle(s + " %");
            jtxVolatilityField.setText(s);
            demo.mdVolatility = d / 100.;
        }        
        else if (jsSlider.equals(jsAssetPriceStepSlider)) {	    	    	         
            tb.setTitle("$USD " + s);
            jtxAssetPriceStepField.setText(s);
            demo.mdAssetPriceStep = d;
        }
        
        // The model field is written before this repaint, so paint sees the new input; the scale
        // factors stay as they were until Rescale or Reset.
        if (demo.thread == null) demo.repaint();
    }
    //====================================================================================================== 
    public void start() {
        // Returns at once if a thread already runs, so repeated clicks cannot start a second
        // cycler.
        if (thread!=null) return;
        thread = new Thread(this);
        // The cycler runs at minimum priority; it only sleeps and posts button clicks, so all
        // Swing work still happens on the event dispatch thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
    //===============================================================
    public synchronized void stop() {
    	// Interrupting wakes the sleep in run, which then returns; clearing the field also fails
    	// run's while test if the thread is not sleeping at that moment.
    	if (thread!=null) thread.interrupt();
    	thread = null;
        notifyAll();
    }
    //===============================================================
    public void run() {
        // Keeps its own identity: once stop() clears the field, or a later start() replaces it,
        // the while test fails for this thread.
        Thread me = Thread.currentThread();
        
        while (thread == me) {
            // One pass visits the five type toolbars in order and their two buttons each, ten
            // clicks per pass, so a full cycle takes 10 × 4444 ms, about 44 seconds. The while
            // test runs only between passes; stopping mid-pass relies on the interrupt.
            for (JToolBar jtbTypeToolBar : new JToolBar[] {jtbBullBearSpreadTypeToolBar, jtbLongButterflySpreadTypeToolBar, jtbShortButterflySpreadTypeToolBar, jtbCalendarSpreadTypeToolBar, jtbReverseCalendarSpreadTypeToolBar})
            for (int i=0;i< jtbTypeToolBar.getComponentCount();i++) {
                // An interrupt during the sleep ends the thread before the next click; stop()
                // always interrupts a running thread, so the cycler ends promptly.
                try {Thread.sleep(4444);
                }catch(InterruptedException e) {return;
                }
            // doClick is posted with invokeLater so the press and the actionPerformed it triggers
            // run on the event dispatch thread, not on this one.
            SwingUtilities.invokeLater(((JButton)jtbTypeToolBar.getComponentAtIndex(i))::doClick);
            }
    	}
        if (thread == me) thread = null;
    }
    }

   //======================================================================================================
   // Class SpreadsGraph (graph that listens for mouse events)
   //====================================================================================================== 
    
    public class SpreadsGraph implements MouseListener {
        // Number of Points on the Graph
        protected int miNumberOfPoints = 21;
        /**
         * Resultant arrays are allocated with this initial value, 63 entries. paint lowers the
         * count to 42 for bull/bear and 21 for calendars, and every loop that maps, draws or
         * hit-tests resultant points uses the lowered value.
         */
        protected int miNumberOfResultantPoints = 3 * miNumberOfPoints; 
        // number of first/only non-profit point on the Graph (0...miNumberOfPoints)
        protected int miNonProfitPointNumber = (miNumberOfPoints - 1) / 2;
        // Points on the Graph
        protected Point2D[] maFirstOptionProfitPoints = new Point2D[miNumberOfPoints];
        /**
         * Pixel positions, one reusable object per point: paint moves them with setLocation, and
         * the highlight test and mousePressed compare them by reference, so a selected point stays
         * selected across repaints.
         */
        protected Point2D[] maSecondOptionProfitPoints = new Point2D[miNumberOfPoints];
        protected Point2D[] maThirdOptionProfitPoints = new Point2D[miNumberOfPoints];
        protected Point2D[] maResultantProfitPoints = new Point2D[miNumberOfResultantPoints];
        /**
         * Marker chosen by the last mouse press, or null; it is always one of the point objects
         * held in these fields, and paint fills it magenta.
         */
        protected Point2D mSelectedPoint = null;
        
        /**
         * Red markers on the x axis, at the y origin, placed at each break-even price.
         */
        protected Point2D mFirstOptionNonProfitPoint;
        protected Point2D mSecondOptionNonProfitPoint;
        protected Point2D mThirdOptionNonProfitPoint;
        protected Point2D mResultantNonProfitPoint;
        protected Point2D mSecondResultantNonProfitPoint;
        
        /**
         * Orange markers at the entered asset price, one per leg and one for the combined spread.
         */
        protected Point2D mFirstOptionUserEnteredValuesPoint;
        protected Point2D mSecondOptionUserEnteredValuesPoint;        
        protected Point2D mThirdOptionUserEnteredValuesPoint;        
        protected Point2D mResultantUserEnteredValuesPoint;
        
        /**
         * Marker diameter in pixels, set by paint as width / 80 with integer division (800 gives
         * 10) and used by getControlPoint for both drawing and hit-testing.
         */
        protected double mdPointDiameter = 0;        
        // maximum and minimum used values of arrays of x and y (horizontal and vertical coordinates)  
        protected double[] mdaScale;
        /**
         * mdaScale holds pixels per dollar of asset price in index 0 and per dollar of profit in
         * index 1. mbScale starts true so the first paint computes them; paint clears it
         * afterwards, and Rescale and Reset set it again.
         */
        protected boolean mbScale;

        //Used lengths of abscissa axe
        protected double mdUsedLengthOfX = 0;
        //Used lengths of ordinate axe
        protected double mdUsedLengthOfY = 0;
        
        //Option Profit values in USD
        protected double[] mdaFirstOptionProfits = new double[miNumberOfPoints]; 
        /**
         * Per-leg profits, index-aligned with the asset price arrays below: entry i is that leg's
         * profit at asset price entry i.
         */
        protected double[] mdaSecondOptionProfits = new double[miNumberOfPoints]; 
        protected double[] mdaThirdOptionProfits = new double[miNumberOfPoints];
        protected double[] mdaResultantProfits = new double[miNumberOfResultantPoints];         
        // Asset Prices in USD
        protected double[] mdaFirstOptionAssetPrices = new double[miNumberOfPoints];
        /**
         * Each leg's 21 prices are arranged around its break-even at index 10 and ascend from
         * index 0 to 20; prices that would go negative are clamped to 0, so the lowest entries can
         * repeat.
         */
        protected double[] mdaSecondOptionAssetPrices = new double[miNumberOfPoints];
        protected double[] mdaThirdOptionAssetPrices = new double[miNumberOfPoints];
        /**
         * Sorted union of the legs' prices for bull/bear and butterflies; calendar types copy only
         * the first leg's 21 prices into the front of this array.
         */
        protected double[] mdaResultantAssetPrices = new double[miNumberOfResultantPoints];
        
        // Profits at the user-entered values
        protected double mdFirstOptionUserEnteredValuesProfit = 0.;
        /**
         * Profits at mdAssetPrice, drawn as the orange markers and shown by the user-entered
         * readouts.
         */
        protected double mdSecondOptionUserEnteredValuesProfit = 0.;
        protected double mdThirdOptionUserEnteredValuesProfit = 0.;
        protected double mdResultantUserEnteredValuesProfit = 0.;
                
        /**
         * Allocates every point object once; paint only moves them, which is what lets
         * mSelectedPoint survive repaints.
         */
        public SpreadsGraph() {
            // Both scale factors stay 0 until the first paint computes them.
            mdaScale = new double[2];
            mbScale = true;
           
            //Creating an array of points
            for (int i = 0; i < miNumberOfPoints; i++) {
                maFirstOptionProfitPoints[i] = new Point2D.Double();
                maSecondOptionProfitPoints[i] = new Point2D.Double();
                maThirdOptionProfitPoints[i] = new Point2D.Double();
            }
            
            // All 63 resultant point objects exist from the start, so whichever count paint
            // chooses, no loop meets a null entry.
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

    /**
     * Runs on every repaint: chooses the resultant point count for the type, lays out the axes
     * from the panel size, applies a pending reset, rebuilds prices and profits in the branch for
     * the current type, recomputes scale factors if mbScale is set, maps values to pixels, and
     * draws curves and markers. An sSpreadType that matches no branch leaves all arrays from the
     * previous paint.
     */
    public void paint(int iWidth, int iHeight, Graphics2D g2d) {

      if (sSpreadType.equals("B/B C") || sSpreadType.equals("B/B P")) {
        // Bull/bear combine two 21-point legs, calendars reuse the first leg's 21 prices, and
        // every other type, the butterflies, combines three legs.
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
      // A 5 % margin on each side leaves 90 % of the panel: for 800 by 600, dX = 40, dY = 30, used
      // width 720 and used height 540.
      double dUsedWidth = iWidth * 0.9;
      double dUsedHeight = iHeight * 0.9;
      // Integer division happens before the conversion to float: width 850 gives 8, not 8.5.
      float fArrowLength = iWidth/100;
      // load origin
      double dXo = dX + iWidth*0.01;
      // The x origin sits 1 % of the width right of the margin, and the y origin halfway down the
      // used height, so losses are drawn below the middle and profits above: height 600 gives dYo
      // = 30 + 270 = 300.
      double dYo = dY + dUsedHeight/2.;
      // load point diameter
      mdPointDiameter = iWidth/80;
      // load used length of the arrow X
      mdUsedLengthOfX = 2*dUsedWidth - 2*fArrowLength;
      // load used length of the arrow Y
      mdUsedLengthOfY = dUsedHeight - 2*fArrowLength;
      // mdUsedLengthOfX is twice the usable width because CalculateScaleFactors maps the largest
      // value to half the space it is given. With width 800 it is 1440 − 16 = 1424, so the largest
      // price lands 712 pixels right of dXo = 48, at 760, the end of the x axis. The y length 540
      // − 16 = 524 puts the largest absolute profit 262 pixels from the middle.
      GeneralPath axesPath = new GeneralPath();
      // invoke method PrepareAxesPath
      axesPath = PrepareAxesPath(dX, dY, dXo, dYo, dUsedWidth, dUsedHeight, fArrowLength);
      // set color
      g2d.setPaint(Color.black);
      // draw axes
      g2d.draw(axesPath);
      // prepare axis marks
      float fWidthArrowX = iWidth/85;
      // Mark sizes also come from integer division of the panel size before conversion to float.
      float fWidthArrowY = iHeight/50;
      float fArrowLengthX = iWidth/70;
      float fArrowLengthY = iHeight/70;
      // The first mark is a V of two strokes just right of the top of the y axis. The same path
      // object then receives the x-axis mark, so the second draw strokes the V again together with
      // it.
      GeneralPath arrow = new GeneralPath();
      // mark near the Y axis
      arrow.moveTo((float)dXo+fArrowLengthX, (float)dY);
      arrow.lineTo((float)dXo+fArrowLengthX+fWidthArrowX/2, (float)dY+fWidthArrowY);
      arrow.lineTo((float)dXo+fArrowLengthX+fWidthArrowX, (float)dY);
      g2d.setPaint(Color.blue);
      g2d.draw(arrow);
      // mark near the X axis
      arrow.moveTo((float)(dX+dUsedWidth), (float)dYo-fArrowLengthY);
      // Three strokes just above the right end of the x axis: two verticals fWidthArrowX apart,
      // joined by a horizontal at their middle.
      arrow.lineTo((float)(dX+dUsedWidth), (float)dYo-fArrowLengthY-fWidthArrowY);
      arrow.moveTo((float)(dX+dUsedWidth), (float)dYo-fArrowLengthY-fWidthArrowY/2);
      arrow.lineTo((float)(dX+dUsedWidth)-fWidthArrowX, (float)dYo-fArrowLengthY-fWidthArrowY/2);
      arrow.moveTo((float)(dX+dUsedWidth)-fWidthArrowX, (float)dYo-fArrowLengthY);
      arrow.lineTo((float)(dX+dUsedWidth)-fWidthArrowX, (float)dYo-fArrowLengthY-fWidthArrowY);
      g2d.setPaint(Color.blue);
      g2d.draw(arrow);
      // initialization
      if (mbRestoreInitialValues) {
        // These defaults must agree with the field initializers in Spreads and with the slider
        // values set just below, which are these values times 1000, or times 100000 for the three
        // rates.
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
        // Each setValue that changes a slider fires stateChanged, which rewrites the same field
        // from the slider (40000 gives 40.0), updates its text field and title, and may request
        // another repaint; a slider already at its default fires nothing.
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
        // Cleared only after the sliders are moved, so the reset applies to exactly one paint.
        mbRestoreInitialValues = false;
      }
      // call bull spread
      if (sSpreadType.equals("B/B C")) {
        // lower strike call
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
        // Call-leg layout: index 10 holds the break-even, strike plus premium, with profit exactly
        // 0. With strike 40 and premium 8 that is 48.
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        // Indices 11 to 20 step upward from the break-even. For this long lower call profit rises
        // one for one: 52 gives 4, up to 88 giving 40.
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdaFirstOptionAssetPrices[i]
                                           - mdFirstOptionStrike - mdFirstOptionPrice;
        }
        // Strike used for the flat part of the payoff and for the region tests further down; a
        // negative strike is treated as 0 here.
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        // Index 9 holds the strike itself, so the drawn line has a vertex exactly where the payoff
        // bends; at and below it the long call loses its whole premium, −8.
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
        // Fills indices 8 down to 0 with the strike minus 1, 2, … 9 steps, 36 down to 4 with
        // defaults; any negative price is clamped to 0.
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dFirstStrike - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = -mdFirstOptionPrice;
        }
        // higher strike call
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike + mdSecondOptionPrice;
        // Short higher call: break-even 45 + 5 = 50; above it profit falls one for one, 54 gives
        // −4 up to 90 giving −40, and at or below the strike it keeps the premium, +5.
        mdaSecondOptionAssetPrices[miNonProfitPointNumber]
            = mdSecondOptionNonProfitPointAssetPrice;
        mdaSecondOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = mdSecondOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = mdSecondOptionStrike
                  - mdaSecondOptionAssetPrices[i] + mdSecondOptionPrice;
        }
        double dSecondStrike = mdSecondOptionStrike;
        // guard against negative stock price
        if (dSecondStrike < 0) {
           dSecondStrike = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber-1]
            = dSecondStrike;
        mdaSecondOptionProfits[miNonProfitPointNumber-1] = mdSecondOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dSecondStrike - j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 2 - i] = mdSecondOptionPrice;
        }
        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          // Merging both legs' prices gives the combined curve a point wherever either leg has
          // one, including both strikes, so its bends fall on drawn vertices.
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }
        for (int i = miNumberOfPoints,j = 0; i<2*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = mdaSecondOptionAssetPrices[j];
        }
        // unused tail is pushed to the end by the sort
        for (int i = 2*miNumberOfPoints,j = 0; i<3*miNumberOfPoints; i++, j++) {
          mdaResultantAssetPrices[i] = 1e9;
        }
        // Ascending order is required because the resultant path joins consecutive entries; the
        // sort covers all 63 entries, and with the 1e9 fillers last the first 42 are the real
        // prices.
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit;
        // Each combined price is revalued against both payoffs rather than copied from the legs,
        // since after sorting an entry no longer records which leg it came from.
        for (int i = 0; i<2*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dFirstStrike) {
            dFirstOptionProfit = -mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdaResultantAssetPrices[i]
                - mdFirstOptionStrike - mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dSecondStrike) {
            dSecondOptionProfit = mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdSecondOptionStrike
                - mdaResultantAssetPrices[i] + mdSecondOptionPrice;
          }
          // With defaults this gives −8 + 5 = −3 up to 40, S − 43 between 40 and 45, and +2 above
          // 45; the zero at 43 equals 40 + 8 − 5, the combined break-even stored next.
          mdaResultantProfits[i] = dFirstOptionProfit + dSecondOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice
          = mdFirstOptionStrike + mdFirstOptionPrice
            - mdSecondOptionPrice;
        // for user-entered values
        if (mdAssetPrice >= dFirstStrike) {
          // The same payoffs are applied once at the entered price: default 55 gives 55 − 48 = 7
          // for the long call and 45 − 55 + 5 = −5 for the short call, 2 in total. The tests here
          // use >= where the curve loop uses <=, which only matters exactly at a strike, where
          // both formulas give the same value.
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice >= dSecondStrike) {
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
        // Put-leg layout mirrors the call: the break-even, strike minus premium (40 − 8 = 32),
        // sits at index 10, indices 9 down to 0 step downward from it, index 11 holds the strike
        // and 12 to 20 step upward.
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        // Long lower put: below 32 profit is 40 − S − 8. With step 4 the three lowest entries come
        // out as 0 (from 0, −4 and −8), and each gets profit 40 − 0 − 8 = 32.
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
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dFirstStrike;
        // At and above the strike the long put loses its premium, −8.
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = -mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dFirstStrike + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = -mdFirstOptionPrice;
        }
        // higher strike put
        mdSecondOptionNonProfitPointAssetPrice = mdSecondOptionStrike - mdSecondOptionPrice;
        // Short higher put: break-even 45 − 5 = 40; below it profit is S − 45 + 5, and from the
        // strike upward it keeps the premium, +5.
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
        double dSecondStrike = mdSecondOptionStrike;
        // guard against negative stock price
        if (dSecondStrike < 0) {
           dSecondStrike = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber+1]
            = dSecondStrike;
        mdaSecondOptionProfits[miNonProfitPointNumber+1] = mdSecondOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = dSecondStrike + j*mdAssetPriceStep;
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
        // Same revaluation as the call version with put payoffs; with defaults it gives −8 up to
        // 40, S − 48 between 40 and 45, and −3 above 45, while the combined break-even stored next
        // is 8 − 5 + 45 = 48.
        for (int i = 0; i<2*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dFirstStrike) {
            dFirstOptionProfit = mdFirstOptionStrike
                - mdaResultantAssetPrices[i] - mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = -mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dSecondStrike) {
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
        if (mdAssetPrice <= dFirstStrike) {
          // At the default 55, above both strikes: −8 for the long put and +5 for the short put,
          // −3 in total.
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice <= dSecondStrike) {
          mdSecondOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdSecondOptionStrike + mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      // Long call butterfly: long lower call, two short middle calls and a long upper call. Each
      // leg is laid out like the bull/bear call legs, and the middle leg is weighted by 2 only
      // when combining.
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
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dFirstStrike - j*mdAssetPriceStep;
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
        double dSecondStrike = mdSecondOptionStrike;
        // guard against negative stock price
        if (dSecondStrike < 0) {
           dSecondStrike = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber-1]
            = dSecondStrike;
        mdaSecondOptionProfits[miNonProfitPointNumber-1] = mdSecondOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dSecondStrike - j*mdAssetPriceStep;
          if (mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaSecondOptionProfits[miNonProfitPointNumber - 2 - i] = mdSecondOptionPrice;
        }
        // third option
        mdThirdOptionNonProfitPointAssetPrice = mdThirdOptionStrike + mdThirdOptionPrice;
        // Long upper call: break-even 50 + 4 = 54 at index 10, profit rising above it and −4 at or
        // below the strike.
        mdaThirdOptionAssetPrices[miNonProfitPointNumber]
            = mdThirdOptionNonProfitPointAssetPrice;
        mdaThirdOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaThirdOptionAssetPrices[i] = mdThirdOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          mdaThirdOptionProfits[i] = mdaThirdOptionAssetPrices[i]
                                           - mdThirdOptionStrike - mdThirdOptionPrice;
        }
        double dThirdStrike = mdThirdOptionStrike;
        // guard against negative stock price
        if (dThirdStrike < 0) {
           dThirdStrike = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber-1]
            = dThirdStrike;
        mdaThirdOptionProfits[miNonProfitPointNumber-1] = -mdThirdOptionPrice;
        for (int i = 0,j = 1;i<miNonProfitPointNumber-1;i++, j++) {
          mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dThirdStrike - j*mdAssetPriceStep;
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
        // All 63 entries are real prices for three legs, so no fillers are needed before sorting.
        Arrays.sort(mdaResultantAssetPrices);
        // fill resultant spread profits
        double dFirstOptionProfit, dSecondOptionProfit, dThirdOptionProfit;
        for (int i = 0; i<3*miNumberOfPoints; i++) {
          if (mdaResultantAssetPrices[i] <= dFirstStrike) {
            dFirstOptionProfit = -mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdaResultantAssetPrices[i]
                - mdFirstOptionStrike - mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dSecondStrike) {
            dSecondOptionProfit = mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdSecondOptionStrike
                - mdaResultantAssetPrices[i] + mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dThirdStrike) {
            dThirdOptionProfit = -mdThirdOptionPrice;
          } else {
            dThirdOptionProfit = mdaResultantAssetPrices[i]
                - mdThirdOptionStrike - mdThirdOptionPrice;
          }
          // With defaults the combined profit is −8 + 10 − 4 = −2 up to 40, S − 42 from 40 to 45,
          // 48 − S from 45 to 50 and −2 above 50; its two zeros are the 42 and 48 stored next.
          mdaResultantProfits[i] = dFirstOptionProfit
            + 2*dSecondOptionProfit + dThirdOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice
          = mdFirstOptionStrike + mdFirstOptionPrice - 2*mdSecondOptionPrice
          + mdThirdOptionPrice;
        // The first expression solves the 40–45 segment for zero and this one the 45–50 segment:
        // −40 − 8 + 90 + 10 − 4 = 48.
        mdSecondResultantNonProfitPointAssetPrice
          = -mdFirstOptionStrike - mdFirstOptionPrice + 2*mdSecondOptionStrike
          + 2*mdSecondOptionPrice
          - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice >= dFirstStrike) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice >= dSecondStrike) {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike
              - mdAssetPrice  + mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;
        }
        if (mdAssetPrice >= dThirdStrike) {
          mdThirdOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdThirdOptionStrike - mdThirdOptionPrice; 
        } else {
          mdThirdOptionUserEnteredValuesProfit = -mdThirdOptionPrice;
        }
        // At the default 55, above all strikes: 7 + 2 × (−5) + 1 = −2.
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      // Long put butterfly: long lower put, two short middle puts and a long upper put, each laid
      // out like the bull/bear put legs.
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
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = -mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dFirstStrike + j*mdAssetPriceStep;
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
        double dSecondStrike = mdSecondOptionStrike;
        // guard against negative stock price
        if (dSecondStrike < 0) {
           dSecondStrike = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber+1]
            = dSecondStrike;
        mdaSecondOptionProfits[miNonProfitPointNumber+1] = mdSecondOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = dSecondStrike + j*mdAssetPriceStep;
          mdaSecondOptionProfits[i] = mdSecondOptionPrice;
        }
        // third option
        mdThirdOptionNonProfitPointAssetPrice = mdThirdOptionStrike - mdThirdOptionPrice;
        // Long upper put: break-even 50 − 4 = 46 at index 10, losing its premium from the strike
        // upward.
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
        double dThirdStrike = mdThirdOptionStrike;
        // guard against negative stock price
        if (dThirdStrike < 0) {
           dThirdStrike = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber+1]
            = dThirdStrike;
        mdaThirdOptionProfits[miNonProfitPointNumber+1] = -mdThirdOptionPrice;
        for (int i = miNonProfitPointNumber+2,j = 1;i<miNumberOfPoints;i++, j++) {
          mdaThirdOptionAssetPrices[i] = dThirdStrike + j*mdAssetPriceStep;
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
          if (mdaResultantAssetPrices[i] <= dFirstStrike) {
            dFirstOptionProfit = mdFirstOptionStrike
                - mdaResultantAssetPrices[i] - mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = -mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dSecondStrike) {
            dSecondOptionProfit = mdaResultantAssetPrices[i]
                - mdSecondOptionStrike + mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dThirdStrike) {
            dThirdOptionProfit = mdThirdOptionStrike
                - mdaResultantAssetPrices[i] - mdThirdOptionPrice;
          } else {
            dThirdOptionProfit = -mdThirdOptionPrice;
          }
          // With defaults this has the same shape as the call butterfly: −2 below 40, S − 42 from
          // 40 to 45, 48 − S from 45 to 50, and −2 above 50.
          mdaResultantProfits[i] = dFirstOptionProfit
            + 2*dSecondOptionProfit + dThirdOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = mdFirstOptionPrice 
            + 2*mdSecondOptionStrike - 2*mdSecondOptionPrice
          - mdThirdOptionStrike + mdThirdOptionPrice;
        // The first expression gives 8 + 90 − 10 − 50 + 4 = 42 and this one −8 + 10 + 50 − 4 = 48,
        // the zeros of the two middle segments.
        mdSecondResultantNonProfitPointAssetPrice = -mdFirstOptionPrice 
            + 2*mdSecondOptionPrice + mdThirdOptionStrike
          - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice <= dFirstStrike) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        if (mdAssetPrice <= dSecondStrike) {
          mdSecondOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdSecondOptionStrike + mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionPrice;
        }
        if (mdAssetPrice <= dThirdStrike) {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionStrike
              - mdAssetPrice - mdThirdOptionPrice;
        } else {
          mdThirdOptionUserEnteredValuesProfit = -mdThirdOptionPrice;
        }
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      // Short call butterfly: every leg's sign is reversed relative to the long one, so the lower
      // and upper calls are sold and the two middle calls bought.
      if (sSpreadType.equals("SBf C")) {
        // lower strike call
        mdFirstOptionNonProfitPointAssetPrice = mdFirstOptionStrike + mdFirstOptionPrice;
        mdaFirstOptionAssetPrices[miNonProfitPointNumber]
            = mdFirstOptionNonProfitPointAssetPrice;
        mdaFirstOptionProfits[miNonProfitPointNumber] = 0;
        for (int i = miNonProfitPointNumber + 1, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = mdFirstOptionNonProfitPointAssetPrice
                                                          + j*mdAssetPriceStep;
          // Short lower call: profit falls above the break-even, 40 − 52 + 8 = −4 at the first
          // step.
          mdaFirstOptionProfits[i] = mdFirstOptionStrike
                  - mdaFirstOptionAssetPrices[i] + mdFirstOptionPrice;
        }
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dFirstStrike - j*mdAssetPriceStep;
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
        double dSecondStrike = mdSecondOptionStrike;
        // guard against negative stock price
        if (dSecondStrike < 0) {
           dSecondStrike = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber-1]
            = dSecondStrike;
        mdaSecondOptionProfits[miNonProfitPointNumber-1] = -mdSecondOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaSecondOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dSecondStrike - j*mdAssetPriceStep;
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
        double dThirdStrike = mdThirdOptionStrike;
        // guard against negative stock price
        if (dThirdStrike < 0) {
           dThirdStrike = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber - 1]
            = dThirdStrike;
        mdaThirdOptionProfits[miNonProfitPointNumber - 1] = mdThirdOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaThirdOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dThirdStrike - j*mdAssetPriceStep;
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
          if (mdaResultantAssetPrices[i] <= dFirstStrike) {
            dFirstOptionProfit = mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdFirstOptionStrike
                - mdaResultantAssetPrices[i] + mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dSecondStrike) {
            dSecondOptionProfit = -mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = mdaResultantAssetPrices[i]
                - mdSecondOptionStrike - mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dThirdStrike) {
            dThirdOptionProfit = mdThirdOptionPrice; 
          } else {
            dThirdOptionProfit = mdThirdOptionStrike
                - mdaResultantAssetPrices[i] + mdThirdOptionPrice;
          }
          // With defaults the combined curve mirrors the long butterfly: +2 at both ends, negative
          // between, with zeros at 42 and 48.
          mdaResultantProfits[i] = dFirstOptionProfit
            + 2*dSecondOptionProfit + dThirdOptionProfit;
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = mdFirstOptionStrike 
            + mdFirstOptionPrice - 2*mdSecondOptionPrice
          + mdThirdOptionPrice;
        // Same formulas as the long call butterfly, because negating every profit does not move
        // the zeros.
        mdSecondResultantNonProfitPointAssetPrice = -mdFirstOptionStrike 
            - mdFirstOptionPrice + 2*mdSecondOptionStrike
          + 2*mdSecondOptionPrice - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice >= dFirstStrike) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        if (mdAssetPrice >= dSecondStrike) {
          mdSecondOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdSecondOptionStrike - mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = -mdSecondOptionPrice;
        }
        if (mdAssetPrice >= dThirdStrike) {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionStrike
              - mdAssetPrice + mdThirdOptionPrice;
        } else {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionPrice;
        }
        // At 55: −7 + 2 × 5 − 1 = 2.
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      // Short put butterfly: lower and upper puts sold, two middle puts bought; its zero prices
      // match the long put butterfly's.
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
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dFirstStrike + j*mdAssetPriceStep;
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
        double dSecondStrike = mdSecondOptionStrike;
        // guard against negative stock price
        if (dSecondStrike < 0) {
           dSecondStrike = 0;
        }
        mdaSecondOptionAssetPrices[miNonProfitPointNumber+1]
            = dSecondStrike;
        mdaSecondOptionProfits[miNonProfitPointNumber+1] = -mdSecondOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaSecondOptionAssetPrices[i] = dSecondStrike + j*mdAssetPriceStep;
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
        double dThirdStrike = mdThirdOptionStrike;
        // guard against negative stock price
        if (dThirdStrike < 0) {
           dThirdStrike = 0;
        }
        mdaThirdOptionAssetPrices[miNonProfitPointNumber+1]
            = dThirdStrike;
        mdaThirdOptionProfits[miNonProfitPointNumber+1] = mdThirdOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaThirdOptionAssetPrices[i] = dThirdStrike + j*mdAssetPriceStep;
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
          if (mdaResultantAssetPrices[i] <= dFirstStrike) {
            dFirstOptionProfit = mdaResultantAssetPrices[i]
                - mdFirstOptionStrike + mdFirstOptionPrice;
          } else {
            dFirstOptionProfit = mdFirstOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dSecondStrike) {
            dSecondOptionProfit = mdSecondOptionStrike
                - mdaResultantAssetPrices[i] - mdSecondOptionPrice;
          } else {
            dSecondOptionProfit = -mdSecondOptionPrice;
          }
          if (mdaResultantAssetPrices[i] <= dThirdStrike) {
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
        // Same zeros as the long put butterfly, 42 and 48 with defaults.
        mdSecondResultantNonProfitPointAssetPrice = -mdFirstOptionPrice
          + 2*mdSecondOptionPrice + mdThirdOptionStrike
          - mdThirdOptionPrice;
        // for user-entered values
        if (mdAssetPrice <= dFirstStrike) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        if (mdAssetPrice <= dSecondStrike) {
          mdSecondOptionUserEnteredValuesProfit = mdSecondOptionStrike 
              - mdAssetPrice - mdSecondOptionPrice;
        } else {
          mdSecondOptionUserEnteredValuesProfit = -mdSecondOptionPrice;
        }
        if (mdAssetPrice <= dThirdStrike) {
          mdThirdOptionUserEnteredValuesProfit = mdAssetPrice
              - mdThirdOptionStrike + mdThirdOptionPrice;
        } else {
          mdThirdOptionUserEnteredValuesProfit = mdThirdOptionPrice;
        }
        // At 55 all three puts expire worthless: 8 + 2 × (−5) + 4 = 2.
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + 2*mdSecondOptionUserEnteredValuesProfit + mdThirdOptionUserEnteredValuesProfit;
      }
      // Calendar call: a short call valued at its payoff plus a call at the same first strike
      // valued by Black-Scholes with the maturity, rate, carry and volatility inputs, bought for
      // mdSecondOptionPrice. The combined curve has 21 points, one per first-leg price.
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
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dFirstStrike - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = mdFirstOptionPrice;
        }
        // the same strike call valued by Black-Scholes (1 - call)
        for (int i = 0; i<miNumberOfPoints; i++) {
          // The Black-Scholes leg is evaluated at exactly the first leg's prices, so the two can
          // be summed index by index without merging or sorting.
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          // Type 1 selects the call formula; both legs use mdFirstOptionStrike, and the second
          // strike input is not read.
          mdaSecondOptionProfits[i] = BlackScholes(1, mdaSecondOptionAssetPrices[i],
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     - mdSecondOptionPrice;
        }
        // second option strike asset price
        mdSecondOptionNonProfitPointAssetPrice = 0;

        // fill resultant spread asset prices
        for (int i = 0; i<miNumberOfPoints; i++) {
          // The combined curve reuses the first leg's 21 ascending prices.
          mdaResultantAssetPrices[i] = mdaFirstOptionAssetPrices[i];
        }

        // fill resultant spread profits
        for (int i = 0; i<miNumberOfPoints; i++) {
          // At the strike 40 with defaults: the short leg keeps +8, and the Black-Scholes value of
          // about 3.85 minus the 5 paid gives about −1.15, so roughly 6.85 in total.
          mdaResultantProfits[i] = mdaFirstOptionProfits[i] + mdaSecondOptionProfits[i];
        }

        // resultant non-profit point asset price
        mdResultantNonProfitPointAssetPrice = 0;
        // for user-entered values
        if (mdAssetPrice >= dFirstStrike) {
          // At 55, above the strike, the short call gives 40 − 55 + 8 = −7, and the Black-Scholes
          // leg is revalued at 55 itself.
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = BlackScholes(1, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility) 
                                     - mdSecondOptionPrice;

        // The combined break-even is stored as 0 for calendars, so its red marker is drawn at the
        // origin.
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      // Calendar put: a short put at its payoff plus a Black-Scholes put at the same strike,
      // bought for mdSecondOptionPrice.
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
          // Short put: below the break-even 32 the loss grows as S − 40 + 8, so the clamped zero
          // prices give −32.
          mdaFirstOptionProfits[miNonProfitPointNumber - 1 - i]
            = mdaFirstOptionAssetPrices[miNonProfitPointNumber - 1 - i]
            - mdFirstOptionStrike + mdFirstOptionPrice;
        }
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dFirstStrike + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = mdFirstOptionPrice;
        }

        // the same strike put valued by Black-Scholes (2 - put)
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          // Any type other than 1 selects the put formula; the put calendars pass 2.
          mdaSecondOptionProfits[i] = BlackScholes(2, mdaSecondOptionAssetPrices[i],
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
        if (mdAssetPrice <= dFirstStrike) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice
              - mdFirstOptionStrike + mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = BlackScholes(2, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     - mdSecondOptionPrice;

        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      // Reverse calendar call: the call at its payoff is bought and the Black-Scholes call is
      // sold, the opposite sign of both " Cal C" legs.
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
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber-1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber-1] = -mdFirstOptionPrice;
        for (int i = 0, j = 1; i<miNonProfitPointNumber-1; i++, j++) {
          mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i]
                                   = dFirstStrike - j*mdAssetPriceStep;
          if (mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] < 0) {
            mdaFirstOptionAssetPrices[miNonProfitPointNumber - 2 - i] = 0;
          }
          mdaFirstOptionProfits[miNonProfitPointNumber - 2 - i] = -mdFirstOptionPrice;
        }
        // the same strike call valued by Black-Scholes, sold (1 - call)
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          // Negated value plus the premium received, the profit of a sold option valued by
          // Black-Scholes.
          mdaSecondOptionProfits[i] = -BlackScholes(1, mdaSecondOptionAssetPrices[i],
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
        if (mdAssetPrice >= dFirstStrike) {
          mdFirstOptionUserEnteredValuesProfit = mdAssetPrice 
              - mdFirstOptionStrike - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = -BlackScholes(1, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     + mdSecondOptionPrice;
        // At 55: 55 − 48 = 7 from the long call, plus 5 minus the Black-Scholes value at 55.
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      // Reverse calendar put: the put at its payoff is bought and the Black-Scholes put is sold.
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
        double dFirstStrike = mdFirstOptionStrike;
        // guard against negative stock price
        if (dFirstStrike < 0) {
           dFirstStrike = 0;
        }
        mdaFirstOptionAssetPrices[miNonProfitPointNumber+1]
            = dFirstStrike;
        mdaFirstOptionProfits[miNonProfitPointNumber+1] = -mdFirstOptionPrice;
        for (int i = miNonProfitPointNumber+2, j = 1; i<miNumberOfPoints; i++, j++) {
          mdaFirstOptionAssetPrices[i] = dFirstStrike + j*mdAssetPriceStep;
          mdaFirstOptionProfits[i] = -mdFirstOptionPrice;
        }
        // the same strike put valued by Black-Scholes, sold (2 - put)
        for (int i = 0; i<miNumberOfPoints; i++) {
          mdaSecondOptionAssetPrices[i]
            = mdaFirstOptionAssetPrices[i];
          // Sold Black-Scholes put: premium received minus the put's value at each first-leg
          // price.
          mdaSecondOptionProfits[i] = -BlackScholes(2, mdaSecondOptionAssetPrices[i],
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
        if (mdAssetPrice <= dFirstStrike) {
          mdFirstOptionUserEnteredValuesProfit = mdFirstOptionStrike 
              - mdAssetPrice - mdFirstOptionPrice; 
        } else {
          mdFirstOptionUserEnteredValuesProfit = -mdFirstOptionPrice;
        }
        mdSecondOptionUserEnteredValuesProfit
          = -BlackScholes(2, mdAssetPrice,
                                     mdFirstOptionStrike, mdTimeToMaturity,
                                     mdInterestRate, mdCostOfCarry, mdVolatility)
                                     + mdSecondOptionPrice;
        mdResultantUserEnteredValuesProfit = mdFirstOptionUserEnteredValuesProfit
            + mdSecondOptionUserEnteredValuesProfit;
      }
      // Runs after construction, Rescale or Reset; otherwise slider changes redraw with the old
      // factors, so points can run past the axes until the user rescales.
      if (mbScale) {

        // Per-index maxima: dpXs[i] becomes the largest of the entered price and the legs' prices
        // at index i, and dpYs[i] the largest absolute profit; CalculateScaleFactors then takes
        // the maximum over all indices.
        double[] dpXs = new double[miNumberOfPoints];
        double[] dpYs = new double[miNumberOfPoints];

        // get absolute values
        double dAbsoluteFirstOptionUserEnteredValuesProfit = Math.abs(mdFirstOptionUserEnteredValuesProfit);
        // Absolute values are enough because the y origin is centred: a profit of +40 and a loss
        // of −40 are both drawn 40 × scale from the middle.
        double dAbsoluteSecondOptionUserEnteredValuesProfit = Math.abs(mdSecondOptionUserEnteredValuesProfit);
        double dAbsoluteThirdOptionUserEnteredValuesProfit = Math.abs(mdThirdOptionUserEnteredValuesProfit);
        // find max X and Y values
        for (int i = 0; i<miNumberOfPoints; i++) {
          // for X value
          dpXs[i] = mdAssetPrice;
          // Starting each entry at the entered price keeps that price inside the x range; the
          // second leg is compared for every type because every branch fills it.
          if (mdaFirstOptionAssetPrices[i] > dpXs[i]) {
            dpXs[i] = mdaFirstOptionAssetPrices[i];
          }
          if (mdaSecondOptionAssetPrices[i] > dpXs[i]) {
            dpXs[i] = mdaSecondOptionAssetPrices[i];
          }
          // Third-leg prices count only for butterflies, the only types that fill them during this
          // paint.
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
          // The user-entered profits count too, so the orange markers stay within the plot after a
          // rescale.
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
        // The loop compares combined profits only at indices 0 to 20; this adds the last used
        // combined point, index 41 for bull/bear and 62 for butterflies, while for calendars it is
        // index 20 again.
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
      // Maps each leg point to pixels: x = dXo + price × scale[0] and y = dYo − profit × scale[1],
      // the minus because screen y grows downward. With dXo 48, dYo 300 and scales 8 and 6, price
      // 52 with profit 4 lands at (464, 276).
      for (int i=0; i<miNumberOfPoints; i++) {
        // rescale asset prices
        double dX1 = mdaFirstOptionAssetPrices[i] * mdaScale[0];
        double dX2 = mdaSecondOptionAssetPrices[i] * mdaScale[0];
        // Third-leg pixels are computed for every type, but only butterflies draw and hit-test
        // them.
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
      // Only the type's resultant count is mapped, so the 1e9 fillers and any entries beyond the
      // count never get pixel positions.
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
      // All four orange markers share the x of the entered asset price and differ only in height.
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
      // Each segment is its own moveTo and lineTo pair, so the path is a chain of short pieces
      // between consecutive points; the arrays must ascend in price for this to draw a curve
      // rather than a zigzag.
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
      // Uses the type's resultant count, so bull/bear join 42 sorted points, calendars 21 and
      // butterflies 63.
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
      // The combined curve is drawn after the legs and in blue, so it lies on top where they
      // overlap.
      g2d.setPaint(Color.blue);
      // draw graph for resultant option component
      g2d.draw(resultantOptionPath);

      // Markers are filled after all curves so they sit above the lines; identity with
      // mSelectedPoint selects magenta.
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
   
      // Only the used resultant points get markers, the same count that mousePressed tests.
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

      // Third-leg, second combined and third user-entered markers appear only for butterflies,
      // mirroring the checks in mousePressed.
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

		/**
		 * Requests new scale factors on the next paint; repaint here resolves to the enclosing
		 * Spreads surface, as this inner class is not a component.
		 */
		public void RescaleGraph()
		{
			mbScale = true;
			repaint();
		}

		/**
		 * Both flags are set so the defaults are restored and the graph rescaled to them in the
		 * same paint.
		 */
		public void RestoreInitialValues()
		{
			mbRestoreInitialValues = true;
			mbScale = true;
			repaint();
		}

		/**
		 * Circle of diameter mdPointDiameter centred on p. paint fills it and mousePressed tests
		 * contains on the same shape, so the clickable area is exactly the drawn dot; the local
		 * variable shadows the field without changing it.
		 */
		protected Shape getControlPoint( Point2D p ) {
			double mdPointDiameter = this.mdPointDiameter;
			return new Ellipse2D.Double(
					p.getX() - mdPointDiameter / 2,
					p.getY() - mdPointDiameter / 2,
					mdPointDiameter, mdPointDiameter );
		}

		/**
		 * Clears the selection, then tests each group of markers in drawing order. Each loop stops
		 * at its first hit but later groups still run, so when markers overlap the last matching
		 * group wins both the highlight and the readout. Positions come from the last paint;
		 * before any paint the diameter is 0, and a zero-size ellipse contains no point.
		 */
		public void mousePressed( MouseEvent me )
		{
			// A press that hits nothing leaves no point selected, while the readout keeps its
			// previous text.
			mSelectedPoint = null;

			for ( int i = 0; i < maFirstOptionProfitPoints.length; i++ ) {
				if ( getControlPoint(
						maFirstOptionProfitPoints[ i ] ).contains( me.getPoint() ) ) {
					mSelectedPoint = maFirstOptionProfitPoints[ i ];
					Controls.ShowValuesForFirstOptionGraphPoint( i );
					break;
				}
			}

			for ( int i = 0; i < maSecondOptionProfitPoints.length; i++ ) {
				if ( getControlPoint(
						maSecondOptionProfitPoints[ i ] ).contains( me.getPoint() ) ) {
					mSelectedPoint = maSecondOptionProfitPoints[ i ];
					Controls.ShowValuesForSecondOptionGraphPoint( i );
					break;
				}
			}

			if ( sSpreadType.equals( "LBf C" ) ||
					sSpreadType.equals( "LBf P" ) ||
					sSpreadType.equals( "SBf C" ) ||
					sSpreadType.equals( "SBf P" ) ) {
				for ( int i = 0; i < maThirdOptionProfitPoints.length; i++ ) {
					if ( getControlPoint(
							maThirdOptionProfitPoints[ i ] ).contains( me.getPoint() ) ) {
						mSelectedPoint = maThirdOptionProfitPoints[ i ];
						Controls.ShowValuesForThirdOptionGraphPoint( i );
						break;
					}
				}
			}

			// Loops only over the used resultant points, as set by the last paint.
			for ( int i = 0; i < miNumberOfResultantPoints; i++ ) {
				if ( getControlPoint(
						maResultantProfitPoints[ i ] ).contains( me.getPoint() ) ) {
					mSelectedPoint = maResultantProfitPoints[ i ];
					Controls.ShowValuesForResultantGraphPoint( i );
					break;
				}
			}

			if ( getControlPoint(
					mFirstOptionNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mFirstOptionNonProfitPoint;
				Controls.ShowValuesForFirstOptionNonProfitPoint();
			}

			if ( getControlPoint(
					mSecondOptionNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mSecondOptionNonProfitPoint;
				Controls.ShowValuesForSecondOptionNonProfitPoint();
			}

			if ( ( sSpreadType.equals( "LBf C" ) ||
					sSpreadType.equals( "LBf P" ) ||
					sSpreadType.equals( "SBf C" ) ||
					sSpreadType.equals( "SBf P" ) ) &&
					getControlPoint(
							mThirdOptionNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mThirdOptionNonProfitPoint;
				Controls.ShowValuesForThirdOptionNonProfitPoint();
			}

			if ( getControlPoint(
					mResultantNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mResultantNonProfitPoint;
				Controls.ShowValuesForResultantNonProfitPoint();
			}

			if ( ( sSpreadType.equals( "LBf C" ) ||
					sSpreadType.equals( "LBf P" ) ||
					sSpreadType.equals( "SBf C" ) ||
					sSpreadType.equals( "SBf P" ) ) &&
					getControlPoint(
							mSecondResultantNonProfitPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mSecondResultantNonProfitPoint;
				Controls.ShowValuesForSecondResultantNonProfitPoint();
			}

			// User-entered markers are tested last, so they take priority over a curve point at
			// the same spot, which happens when the entered price equals a curve price.
			if ( getControlPoint(
					mFirstOptionUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mFirstOptionUserEnteredValuesPoint;
				Controls.ShowValuesForFirstOptionUserEnteredValuesPoint();
			}

			if ( getControlPoint(
					mSecondOptionUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mSecondOptionUserEnteredValuesPoint;
				Controls.ShowValuesForSecondOptionUserEnteredValuesPoint();
			}

			if ( ( sSpreadType.equals( "LBf C" ) ||
					sSpreadType.equals( "LBf P" ) ||
					sSpreadType.equals( "SBf C" ) ||
					sSpreadType.equals( "SBf P" ) ) &&
					getControlPoint(
							mThirdOptionUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mThirdOptionUserEnteredValuesPoint;
				Controls.ShowValuesForThirdOptionUserEnteredValuesPoint();
			}

			if ( getControlPoint(
					mResultantUserEnteredValuesPoint ).contains( me.getPoint() ) ) {
				mSelectedPoint = mResultantUserEnteredValuesPoint;
				Controls.ShowValuesForResultantUserEnteredValuesPoint();
			}

			// Repaints so the new selection, or its absence, is drawn.
			repaint();
		}

		/**
		 * These MouseListener methods are required by the interface and do nothing; selection
		 * happens on press.
		 */
		public void mouseReleased( MouseEvent me )
		{}
		public void mouseExited( MouseEvent me )
		{}
		public void mouseEntered( MouseEvent me )
		{}
		public void mouseClicked( MouseEvent me )
		{}

		/**
		 * Builds both axes with arrowheads as one path of separate strokes: the x axis runs along
		 * the y origin from dXAxisStart for dXAxisLength, and the y axis down the x origin from
		 * dYAxisStart for dYAxisLength. Each arrowhead is two strokes from the tip, back by
		 * AxisArrowLength and sideways by half of it; with length 8 and an x-axis tip at 760, they
		 * end at x 752, 4 pixels above and below.
		 */
		public GeneralPath PrepareAxesPath(
				double dXAxisStart,
				double dYAxisStart,
				double dXZeroValue,
				double dYZeroValue,
				double dXAxisLength,
				double dYAxisLength,
				float AxisArrowLength )
		{
			GeneralPath gpAxes = new GeneralPath();

			float fXAxisEnd = ( float ) ( dXAxisStart + dXAxisLength );
			float fYAxisEnd = ( float ) ( dYAxisStart + dYAxisLength );

			// Horizontal axis at the y origin.
			gpAxes.moveTo( ( float ) dXAxisStart, ( float ) dYZeroValue );
			gpAxes.lineTo( fXAxisEnd, ( float ) dYZeroValue );

			// Vertical axis at the x origin, drawn from the top margin downward.
			gpAxes.moveTo( ( float ) dXZeroValue, ( float ) dYAxisStart );
			gpAxes.lineTo( ( float ) dXZeroValue, fYAxisEnd );

			// Arrowhead at the right end of the x axis.
			gpAxes.moveTo( fXAxisEnd, ( float ) dYZeroValue );
			gpAxes.lineTo(
					fXAxisEnd - AxisArrowLength,
					( float ) dYZeroValue - AxisArrowLength / 2.0F );
			gpAxes.moveTo( fXAxisEnd, ( float ) dYZeroValue );
			gpAxes.lineTo(
					fXAxisEnd - AxisArrowLength,
					( float ) dYZeroValue + AxisArrowLength / 2.0F );

			// Arrowhead at the top of the y axis, pointing up since screen y grows downward.
			gpAxes.moveTo( ( float ) dXZeroValue, ( float ) dYAxisStart );
			gpAxes.lineTo(
					( float ) dXZeroValue - AxisArrowLength / 2.0F,
					( float ) dYAxisStart + AxisArrowLength );
			gpAxes.moveTo( ( float ) dXZeroValue, ( float ) dYAxisStart );
			gpAxes.lineTo(
					( float ) dXZeroValue + AxisArrowLength / 2.0F,
					( float ) dYAxisStart + AxisArrowLength );

			return gpAxes;
		}

		/**
		 * Computes pixels per unit for x and y so that the largest magnitude fills half the given
		 * space, writing the results into daScaleFactors[0] and [1]. paint passes twice the usable
		 * width and the usable height, so prices span the width from the origin and profits reach
		 * half the height above or below the centre.
		 */
		public void CalculateScaleFactors(
				double dXGraphSpace,
				double dYGraphSpace,
				double[] daXValues,
				double[] daYValues,
				double[] daScaleFactors )
		{
			// Minimum and maximum start at 0, so the range always includes zero; with all-positive
			// input the minimum stays 0.
			double dXMaximum = 0.0;
			double dXMinimum = 0.0;
			double dYMaximum = 0.0;
			double dYMinimum = 0.0;

			for ( int i = 0; i < daXValues.length; i++ )
			{
				if ( daXValues[ i ] > dXMaximum )
					dXMaximum = daXValues[ i ];

				if ( daXValues[ i ] < dXMinimum )
					dXMinimum = daXValues[ i ];
			}

			for ( int i = 0; i < daYValues.length; i++ )
			{
				if ( daYValues[ i ] > dYMaximum )
					dYMaximum = daYValues[ i ];

				if ( daYValues[ i ] < dYMinimum )
					dYMinimum = daYValues[ i ];
			}

			double absdXMaximum = Math.abs( dXMaximum );

			// A zero extreme becomes 0.001 so the divisions below cannot be by zero; all-zero
			// input gives 0.5 × space / 0.001, a very large scale.
			if ( absdXMaximum == 0.0 )
				absdXMaximum = 0.001;

			double absdXMinimum = Math.abs( dXMinimum );

			if ( absdXMinimum == 0.0 )
				absdXMinimum = 0.001;

			double absdYMaximum = Math.abs( dYMaximum );

			if ( absdYMaximum == 0.0 )
				absdYMaximum = 0.001;

			double absdYMinimum = Math.abs( dYMinimum );

			if ( absdYMinimum == 0.0 )
				absdYMinimum = 0.001;

			daScaleFactors[ 0 ] = 0.0;
			daScaleFactors[ 1 ] = 0.0;

			// When all values lie on one side of zero, the larger magnitude sets the scale: a
			// largest price of 89 in a space of 1780 gives 0.5 × 1780 / 89 = 10 pixels per dollar.
			// With values on both sides the span max + |min| is used instead.
			if ( ( dXMaximum >= 0.0 && dXMinimum >= 0.0 )
					|| ( dXMaximum <= 0.0 && dXMinimum <= 0.0 ) )
			{
				if ( absdXMaximum >= absdXMinimum )
					daScaleFactors[ 0 ]= 0.5 * dXGraphSpace / absdXMaximum;
				else
					daScaleFactors[ 0 ]= 0.5 * dXGraphSpace / absdXMinimum;
			}
			else
				daScaleFactors[ 0 ]= 0.5 * dXGraphSpace / ( absdXMaximum + absdXMinimum );

			// Same rule for profits; paint passes absolute values, so from paint the single-sided
			// branch is the one taken.
			if ( ( dYMaximum >= 0.0 && dYMinimum >= 0.0 )
					|| ( dYMaximum <= 0.0 && dYMinimum <= 0.0 ) )
			{
				if ( absdYMaximum >= absdYMinimum )
					daScaleFactors[ 1 ]= 0.5 * dYGraphSpace / absdYMaximum;
				else
					daScaleFactors[ 1 ]= 0.5 * dYGraphSpace / absdYMinimum;
			}
			else
				daScaleFactors[ 1 ]= 0.5 * dYGraphSpace / ( absdYMaximum + absdYMinimum );
		}


		// iCallPut 1 prices a call, any other value a put
		public double BlackScholes (
				int iCallPut,
				double dPrice,
				double dStrike,
				double dTime,
				double dInterestRate,
				double dCarry,
				double dVolatility )
		{
			// Black-Scholes with cost of carry dCarry: d1 = (ln(S/K) + (b + σ²/2)T) / (σ√T). With
			// S = K = 40, b = 0.05, σ = 0.3 and T = 0.5, d1 = 0.0475 / 0.2121 ≈ 0.224.
			double d1 = ( Math.log( dPrice / dStrike ) + ( dCarry + dVolatility * dVolatility / 2 ) * dTime ) /
				( dVolatility * Math.sqrt( dTime ) );

			// d2 = d1 − σ√T ≈ 0.012 in the example. A clamped asset price of 0 makes both negative
			// infinity; CND then returns 0, so a call is worth 0 and a put K·e^(−rT).
			double d2 = d1 - dVolatility * Math.sqrt( dTime );

			double dPremium;

			// Call: S·e^((b−r)T)·N(d1) − K·e^(−rT)·N(d2); in the example about 40 × 0.589 − 39.01
			// × 0.505 ≈ 3.85. The put swaps the terms and uses N(−d2) and N(−d1).
			if ( iCallPut == 1 )
				dPremium = dPrice * Math.exp( ( dCarry - dInterestRate ) * dTime ) * CND( d1 )
					- dStrike * Math.exp( -dInterestRate * dTime ) * CND( d2 );
			else
				dPremium = dStrike * Math.exp( -dInterestRate * dTime ) * CND( -d2 )
					- dPrice * Math.exp( ( dCarry - dInterestRate ) * dTime ) * CND( -d1 );

			return dPremium;
		}

		// polynomial approximation of the cumulative normal distribution
		public double CND( double dX )
		{
			// Five-term polynomial in k = 1/(1 + 0.2316419|x|), multiplied by the normal density
			// and subtracted from 1. At x = 0, k = 1, the coefficients sum to about 1.2533, and
			// 1.2533 × 0.39894 ≈ 0.5, so CND(0) = 0.5.
			double dA1 = 0.31938153;
			double dA2 = -0.356563782;
			double dA3 = 1.781477937;
			double dA4 = -1.821255978;
			double dA5 = 1.330274429;
			// Works on |x| and reflects at the end, using N(−x) = 1 − N(x).
			double l = Math.abs( dX );
			double K = 1.0 / ( 1.0 + 0.2316419 * l );
			double dCND = 1.0 - 1.0 / Math.sqrt( 2 * Math.PI )
				* Math.exp( -l * l / 2.0 ) * ( dA1 * K
						+ dA2 * Math.pow( K, 2 ) + dA3 * Math.pow( K, 3 )
						+ dA4 * Math.pow( K, 4 ) + dA5 * Math.pow( K, 5 ) );

			// Example: N(−0.224) = 1 − N(0.224) ≈ 1 − 0.589 = 0.411.
			if ( dX < 0 )
				dCND = 1.0 - dCND;

			return dCND;
		}
  }
}
