/*
 * Draws an interactive chart of American option prices against the underlying asset price, next to
 * a strip of controls that set the pricing inputs. The outer surface holds the shared inputs as
 * fields: the model code, strike, asset price, maturity, rates, dividend data, volatility and grid
 * step. The static nested controls panel writes these fields whenever a slider moves, and the
 * inner graph class reads them on every paint. Each paint prices 21 grid asset prices plus the
 * user's own asset price with the chosen model. The scale factors are recomputed only on the first
 * paint or after Rescale or Reset, and then the axes, curve and dots are drawn. Pressing a dot
 * shows its inputs in the controls' text area, and clicking the control toolbar starts or stops a
 * worker thread that presses the five model buttons in turn.
 */
package Investor.Price;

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
 * Surface that owns the pricing inputs shared by its two helpers: AControls writes them from the
 * sliders, and Graph reads them on each paint. The defaults below also appear as the sliders'
 * starting positions and again in the reset block of AmericanGraph.paint. A changed default must
 * therefore be changed in all three places for Reset and the initial view to agree.
 */
public class American
        extends MemberSurface implements CustomControls {
    /**
     * Created by the constructor and handed out by GetCustomControls; the graph also calls into it
     * to show point values and to move every slider back on reset.
     */
    private AmericanControls AControls;
    /**
     * Inner instance bound to this surface; its constructor registers it as the surface's mouse
     * listener.
     */
    protected AmericanGraph Graph;
    /**
     * Model code set by the type buttons. AmericanGraph.paint compares it against exactly RGWC,
     * BAWC, BAWP, BSC and BSP, and any other value leaves the price arrays as they were. Reset
     * does not change it.
     */
    protected String sOptionType = "RGWC";
    protected double mdStrike = 40.0; // strike(exercise) price
    protected double mdAssetPrice = 50.0; // current price of underlying asset
    protected double mdTimeToMaturity = .5; // time to maturity, in our case call option maturity date
    /**
     * Stored as a fraction, so 0.05 means 5 %; the interest rate, cost of carry and volatility
     * sliders show percent and divide by 100 when writing these fields.
     */
    protected double mdInterestRate = .05; // risk free interest rate
    protected double mdDividend = 4; // amount paid in dividends
    /**
     * Read, together with mdDividend, only by the RGWC branch of AmericanGraph.paint; the other
     * four models ignore both values.
     */
    protected double mdTimeToDividendPayout = 0.25; // assuming one dividend payout
    /**
     * Used by the BAWC, BAWP, BSC and BSP models; RollGeskeWhaley passes the interest rate as
     * carry in all of its BlackScholes calls instead.
     */
    protected double mdCostOfCarry = 0.05; // cost of carry
    protected double mdVolatility = 0.3;
    /**
     * Distance between neighbouring grid asset prices. With 21 points the curve spans 20 steps, so
     * the default of 4.0 covers 80 currency units.
     */
    protected double mdAssetPriceStep = 4.0;
    /**
     * Set by AmericanGraph.RestoreInitialValues and consumed once by the next paint, which
     * restores the defaults and then clears it.
     */
    protected boolean mbRestoreInitialValues = false;

    /**
     * AControls is built before Graph, and its constructor only reads the fields above to title
     * its sliders; those fields are already initialised when the body runs. Graph registers itself
     * on this panel, so pressing the surface is how dots get selected.
     */
    public American() {
        super();
        setBackground(Color.white);
        AControls = new AmericanControls(this);
        Graph = new AmericanGraph();
    }

    /**
     * Returns a one-element array holding the string value of BorderLayout.EAST, matching the
     * one-element component array from GetCustomControls.
     */
    public String[] GetCustomControlsConstraints() {
        String[] sController = {"East"};
        return sController;
    }

    /**
     * Hands out the single controls panel; CustomControlsThread starts and stops the same
     * instance.
     */
    public Component[] GetCustomControls() {
        Component[] comp = new Component[1];
        comp[0] = AControls;
        return comp;
    }

    /**
     * Mode 0 starts the automatic cycling of model buttons and mode 1 stops it; any other mode
     * does nothing.
     */
    public void CustomControlsThread(int iMode) {
        if (iMode == 0) {
            AControls.start();
        } else if (iMode == 1) {
            AControls.stop();
        }
    }

    /**
     * All work, including recomputing every price, happens in Graph.paint, so each repaint
     * reprices the whole curve and the user's point.
     */
    public void DrawOnMemberSurface(int viewWidth, int viewHeight, Graphics2D g) {
        Graph.paint(viewWidth, viewHeight, g);
    }

    /**
     * Rounds to iPrec decimals by scaling by 10^iPrec, rounding to a long and dividing back. For
     * example, 11.54321 with iPrec 3 gives round(11543.21) = 11543, then 11.543. Math.round sends
     * ties toward positive infinity, so -0.0005 becomes -0.0, and scaled values beyond the long
     * range saturate at the long limits.
     */
    public static double FormatNumber(double dNumber, int iPrec) {
        long iTemp = (long) Math.pow((double) 10, (double) iPrec);
        return 1.0 * Math.round(dNumber * iTemp) / iTemp;
    }

    /**
     * Vertical control strip in which each input has a label and a text field on one row with a
     * slider beneath it, all stacked in one vertical toolbar inside a scroll pane. Every slider
     * stores its value times 1000 as an int, and its text field and border title show getValue() /
     * 1000. The panel is also a Runnable: a low-priority worker started by a click on the toolbar
     * presses the model buttons one after another.
     */
    static class AmericanControls
            extends JPanel
            implements ActionListener, ChangeListener, Runnable {
        /**
         * The surface whose fields this panel writes; because the class is static nested, all
         * shared state is reached through this reference.
         */
        American demo;
        /**
         * Written by start and stop on the event thread and read by run on the worker; volatile
         * makes the null written by stop visible to the worker's loop test.
         */
        volatile Thread thread; // while not null the controls are clicked through automatically
        JScrollPane jspToolBarScrollPane;
        JToolBar jtbControlsToolBar;
        JLabel jlTitleA, jlTitleM, jlTitleE, jlTitleR, jlTitleI, jlTitleC, jlTitleA2, jlTitleN,
                jlTitleO, jlTitleP, jlTitleT, jlTitleI2, jlTitleO2, jlTitleN2, jlTitleS;
        JLabel jlStrike, jlAssetPrice, jlTimeToMaturityRate, jlInterestRate, jlCostOfCarry,
                jlDividend, jlTimeToDividendPayout, jlVolatility, jlAssetPriceStep;
        JToolBar jtbStrikeToolBar; // toolbar for strike price
        JToolBar jtbAssetPriceToolBar; // toolbar for asset
        JToolBar jtbTimeToMaturityToolBar; // toolbar for time to option maturity
        JToolBar jtbInterestRateToolBar; // toolbar for risk free interest rate
        JToolBar jtbCostOfCarryToolBar; // toolbar for cost of carry
        JToolBar jtbDividendToolBar; // toolbar for dividend
        JToolBar jtbTimeToDividendPayoutToolBar; // toolbar for Time To Dividend Payout
        JToolBar jtbVolatilityToolBar; // toolbar for Volatility
        JToolBar jtbAssetPriceStepToolBar; // toolbar for asset price step
        JSlider jsStrikeSlider; // slider for strike price
        JSlider jsAssetPriceSlider; // slider for asset
        JSlider jsTimeToMaturitySlider; // slider for time to option maturity
        JSlider jsInterestRateSlider; // slider for risk free interest rate
        JSlider jsCostOfCarrySlider; // slider for cost of carry
        JSlider jsDividendSlider; // slider for dividend
        JSlider jsTimeToDividendPayoutSlider; // slider for Time To Dividend Payout
        JSlider jsVolatilitySlider; // slider for volatility
        JSlider jsAssetPriceStepSlider; // slider for asset Price Step Slider
        JTextField jtxStrikeField; // text box for strike
        JTextField jtxAssetPriceField; // text box for asset price
        JTextField jtxTimeToMaturityField; // text box for time to maturity
        JTextField jtxInterestRateField; // text box for interest rate
        JTextField jtxCostOfCarryField; // text box for cost of carry field
        JTextField jtxDividendField; // text box for dividend
        JTextField jtxTimeToDividendPayoutField; // text box for time to dividend payout
        JTextField jtxVolatilityField;
        JTextField jtxAssetPriceStepField;
        /**
         * Used as a scratch variable: a fresh TitledBorder is assigned here for each slider, and
         * stateChanged later reaches each slider's own border through getBorder().
         */
        TitledBorder tbTitleBorder; // titles for the sliders
        JToolBar jtbRollGeskeWhaleyToolBar, jtbBaroneAdesiWhaleyToolBar, jtbBjerksundStenslandToolBar, jtbDrawToolBar; // toolbars for selecting options
        /**
         * Read-only area at the top of the strip where ShowValuesForPoint and
         * ShowValuesForUserEnteredValuesPoint write the inputs and price of the pressed dot.
         */
        JTextArea jtxaValues;
        Font font = new Font("serif", Font.PLAIN, 10);
        Font LabelFont = new Font("serif", Font.PLAIN, 11); // font for label
        Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12); // font for title characters

        /**
         * Builds the strip from top to bottom: the value display, three rows of model buttons,
         * nine input blocks, the Rescale/Reset row, the vertical title letters and trailing
         * separators. No slider value is changed after its listener is attached, so construction
         * fires no change events and leaves demo's fields as they were.
         */
        public AmericanControls(American demo) {
            super();
            this.demo = demo;
            setBackground(Color.gray);
            setLayout(new BorderLayout());
            jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
            jtbControlsToolBar.setBackground(Color.white);
            jtbControlsToolBar.setFloatable(false);
            // Placeholder text shown until the first dot is pressed.
            jtxaValues = new JTextArea("\n       Click\n         on\n       Graph\n       Point");
            jtxaValues.setMaximumSize(new Dimension(85, 140));
            jtxaValues.setEditable(false);
            jtxaValues.setLineWrap(true);
            jtxaValues.setFont(LabelFont);
            jtxaValues.setToolTipText("strike, asset price, time to matutiry, interest rate, cost of carry, volatility, asset price step, option price");
            jtbControlsToolBar.add(jtxaValues);
            jtbControlsToolBar.addSeparator();
            jtbRollGeskeWhaleyToolBar = new JToolBar();
            jtbRollGeskeWhaleyToolBar.setFloatable(false);
            // RGWC starts green because demo.sOptionType defaults to RGWC; every other model
            // button starts light grey.
            AddRollGeskeWhaleyToolBar("RGWC", "American Call by Roll, Geske & Whaley", true);
            jtbControlsToolBar.add(jtbRollGeskeWhaleyToolBar);
            jtbControlsToolBar.addSeparator();
            jtbBaroneAdesiWhaleyToolBar = new JToolBar();
            jtbBaroneAdesiWhaleyToolBar.setFloatable(false);
            AddToBaroneAdesiWhaleyToolBar("BAWC", "American Call by Barone-Adessi & Whaley", false);
            AddToBaroneAdesiWhaleyToolBar("BAWP", "American Put by Barone-Adessi & Whaley", false);
            jtbControlsToolBar.add(jtbBaroneAdesiWhaleyToolBar);
            jtbControlsToolBar.addSeparator();
            jtbBjerksundStenslandToolBar = new JToolBar();
            jtbBjerksundStenslandToolBar.setFloatable(false);
            AddToBjerksundStenslandToolBar("BSC", "American Call by Bjerksund & Stensland", false);
            AddToBjerksundStenslandToolBar("BSP", "American Put by Bjerksund & Stensland", false);
            jtbControlsToolBar.add(jtbBjerksundStenslandToolBar);
            // add asset price toolbar
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            jtbAssetPriceToolBar = new JToolBar();
            jtbAssetPriceToolBar.setFloatable(false);
            jlAssetPrice = new JLabel("A.Price", JLabel.LEFT);
            jlAssetPrice.setFont(LabelFont);
            jtbAssetPriceToolBar.add(jlAssetPrice);
            // The starting text and slider position (50000 / 1000 = 50.0) match demo.mdAssetPrice.
            // After the first slider move, stateChanged rewrites this text with String.valueOf, so
            // it shows 50.0 rather than 50.000.
            jtxAssetPriceField = new JTextField("50.000", 1);
            jtxAssetPriceField.setToolTipText("Asset price");
            jtxAssetPriceField.setMaximumSize(new Dimension(45, 15));
            jtxAssetPriceField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetPriceField.setFont(LabelFont);
            jtbAssetPriceToolBar.add(jtxAssetPriceField);
            jtbControlsToolBar.add(jtbAssetPriceToolBar);
            // A range of 100 to 999999 thousandths gives asset prices from 0.1 to 999.999.
            jsAssetPriceSlider = new JSlider(100, 999999, 50000);
            jsAssetPriceSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetPrice)); // choose starting price for asset
            jsAssetPriceSlider.setBorder(tbTitleBorder);
            jsAssetPriceSlider.setToolTipText("Asset price");
            jsAssetPriceSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsAssetPriceSlider);
            // Pressing Enter in the field only moves the slider; the slider's change event then
            // updates the field text, the border title and demo.mdAssetPrice. Typing 62.5 sets the
            // slider to 62500. The slider model clamps out-of-range values, so 0 becomes 100, i.e.
            // 0.1. Entering the value the slider already holds fires no change event.
            jtxAssetPriceField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        // Unparseable text maps to -1, so it reaches the same error dialog as a
                        // negative number.
                        dTemp = -1.0;
                    }
                    if (dTemp >= 0)
                        jsAssetPriceSlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsAssetPriceSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add strike toolbar
            jtbControlsToolBar.addSeparator();
            jtbStrikeToolBar = new JToolBar();
            jtbStrikeToolBar.setFloatable(false);
            jlStrike = new JLabel("  Strike ", JLabel.LEFT);
            jlStrike.setFont(LabelFont);
            jtbStrikeToolBar.add(jlStrike);
            jtxStrikeField = new JTextField("40.000", 1);
            jtxStrikeField.setToolTipText("Strike");
            jtxStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxStrikeField.setHorizontalAlignment(JTextField.RIGHT);
            jtxStrikeField.setFont(LabelFont);
            jtbStrikeToolBar.add(jtxStrikeField);
            jtbControlsToolBar.add(jtbStrikeToolBar);
            // Uses the same thousandths encoding as the asset slider: 40000 is a strike of 40.0,
            // matching demo.mdStrike.
            jsStrikeSlider = new JSlider(100, 999999, 40000);
            jsStrikeSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdStrike));
            jsStrikeSlider.setBorder(tbTitleBorder);
            jsStrikeSlider.setToolTipText("Strike");
            jsStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsStrikeSlider);
            jtxStrikeField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        dTemp = -1.0;
                    }
                    // The int cast truncates toward zero, so digits beyond the third decimal are
                    // dropped: 40.0009 becomes 40000, a strike of 40.0.
                    if (dTemp >= 0)
                        jsStrikeSlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsStrikeSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add time to maturity toolbar
            jtbControlsToolBar.addSeparator();
            jtbTimeToMaturityToolBar = new JToolBar();
            jtbTimeToMaturityToolBar.setFloatable(false);
            jlTimeToMaturityRate = new JLabel("Mature In", JLabel.LEFT);
            jlTimeToMaturityRate.setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jlTimeToMaturityRate);
            jtxTimeToMaturityField = new JTextField("0.500", 1);
            jtxTimeToMaturityField.setToolTipText("Time to maturity");
            jtxTimeToMaturityField.setMaximumSize(new Dimension(45, 15));
            jtxTimeToMaturityField.setHorizontalAlignment(JTextField.RIGHT);
            jtxTimeToMaturityField.setFont(LabelFont);
            jtbTimeToMaturityToolBar.add(jtxTimeToMaturityField);
            jtbControlsToolBar.add(jtbTimeToMaturityToolBar);
            // The range of 1 to 7000 thousandths of a year means 0.001 to 7 years. The minimum of
            // 1 keeps maturity above zero, where every pricing formula divides by Vol *
            // sqrt(Time_to_Maturity).
            jsTimeToMaturitySlider = new JSlider(1, 7000, 500);
            jsTimeToMaturitySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(demo.mdTimeToMaturity) + " Yrs.");
            jsTimeToMaturitySlider.setBorder(tbTitleBorder);
            jsTimeToMaturitySlider.setToolTipText("Time to maturity");
            jsTimeToMaturitySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsTimeToMaturitySlider);
            jtxTimeToMaturityField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        dTemp = -1.0;
                    }
                    if (dTemp >= 0)
                        jsTimeToMaturitySlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsTimeToMaturitySlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add interest rate toolbar
            jtbControlsToolBar.addSeparator();
            jtbInterestRateToolBar = new JToolBar();
            jtbInterestRateToolBar.setFloatable(false);
            jlInterestRate = new JLabel("Int. Rate", JLabel.LEFT);
            jlInterestRate.setFont(LabelFont);
            jtbInterestRateToolBar.add(jlInterestRate);
            // The field and slider show percent: 5.000 here is 5 %, and the slider value 5000
            // becomes demo.mdInterestRate 0.05 in stateChanged.
            jtxInterestRateField = new JTextField("5.000", 1);
            jtxInterestRateField.setToolTipText("Risk free interest rate");
            jtxInterestRateField.setMaximumSize(new Dimension(45, 15));
            jtxInterestRateField.setHorizontalAlignment(JTextField.RIGHT);
            jtxInterestRateField.setFont(LabelFont);
            jtbInterestRateToolBar.add(jtxInterestRateField);
            jtbControlsToolBar.add(jtbInterestRateToolBar);
            // A range of 10 to 80000 thousandths of a percent gives rates from 0.01 % to 80 %.
            jsInterestRateSlider = new JSlider(10, 80000, 5000);
            jsInterestRateSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(demo.mdInterestRate * 100.0) + " %"); // choose % rate for interest
            jsInterestRateSlider.setBorder(tbTitleBorder);
            jsInterestRateSlider.setToolTipText("Risk free interest rate");
            jsInterestRateSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsInterestRateSlider);
            jtxInterestRateField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        dTemp = -1.0;
                    }
                    if (dTemp >= 0)
                        jsInterestRateSlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsInterestRateSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add cost of carry toolbar
            jtbControlsToolBar.addSeparator();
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
            // The only slider with a negative range, from -70 % to 70 %; a negative cost of carry
            // reaches the models unchanged.
            jsCostOfCarrySlider = new JSlider(-70000, 70000, 5000);
            jsCostOfCarrySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(demo.mdCostOfCarry * 100.0) + " %"); // choose % rate for cost of carry
            jsCostOfCarrySlider.setBorder(tbTitleBorder);
            jsCostOfCarrySlider.setToolTipText("Cost of carry");
            jsCostOfCarrySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsCostOfCarrySlider);
            jtxCostOfCarryField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        // Unparseable input maps to -100 rather than -1 because -1 is a valid cost
                        // of carry; -100 fails the range test below.
                        dTemp = -100.0;
                    }
                    // Text that passes this test is still clamped by the slider model to its own
                    // -70000 to 70000 range.
                    if (dTemp >= -80 && dTemp <= 80)
                        jsCostOfCarrySlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsCostOfCarrySlider, "Please enter number between -80.00 and 80.00", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add dividend toolbar
            jtbControlsToolBar.addSeparator();
            jtbDividendToolBar = new JToolBar();
            jtbDividendToolBar.setFloatable(false);
            jlDividend = new JLabel("Dividend", JLabel.LEFT);
            jlDividend.setFont(LabelFont);
            jtbDividendToolBar.add(jlDividend);
            jtxDividendField = new JTextField("4.000", 1);
            jtxDividendField.setToolTipText("Dividend");
            jtxDividendField.setMaximumSize(new Dimension(45, 15));
            jtxDividendField.setHorizontalAlignment(JTextField.RIGHT);
            jtxDividendField.setFont(LabelFont);
            jtbDividendToolBar.add(jtxDividendField);
            jtbControlsToolBar.add(jtbDividendToolBar);
            // A range of 0 to 500000 thousandths gives dividends from 0 to 500.0.
            jsDividendSlider = new JSlider(0, 500000, 4000);
            jsDividendSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdDividend));
            jsDividendSlider.setBorder(tbTitleBorder);
            jsDividendSlider.setToolTipText("Dividend");
            jsDividendSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsDividendSlider);
            jtxDividendField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        dTemp = -1.0;
                    }
                    if (dTemp >= 0)
                        jsDividendSlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsDividendSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add Time To Dividend Payout toolbar
            jtbControlsToolBar.addSeparator();
            jtbTimeToDividendPayoutToolBar = new JToolBar();
            jtbTimeToDividendPayoutToolBar.setFloatable(false);
            jlTimeToDividendPayout = new JLabel("DivTime", JLabel.LEFT);
            jlTimeToDividendPayout.setFont(LabelFont);
            jtbTimeToDividendPayoutToolBar.add(jlTimeToDividendPayout);
            jtxTimeToDividendPayoutField = new JTextField("0.250", 1);
            jtxTimeToDividendPayoutField.setToolTipText("Time To Dividend Payout");
            jtxTimeToDividendPayoutField.setMaximumSize(new Dimension(45, 15));
            jtxTimeToDividendPayoutField.setHorizontalAlignment(JTextField.RIGHT);
            jtxTimeToDividendPayoutField.setFont(LabelFont);
            jtbTimeToDividendPayoutToolBar.add(jtxTimeToDividendPayoutField);
            jtbControlsToolBar.add(jtbTimeToDividendPayoutToolBar);
            // A range of 0 to 7000 thousandths gives payout times from 0 to 7 years; the default
            // 250 matches demo.mdTimeToDividendPayout of 0.25.
            jsTimeToDividendPayoutSlider = new JSlider(0, 7000, 250);
            jsTimeToDividendPayoutSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(demo.mdTimeToDividendPayout) + " Yrs.");
            jsTimeToDividendPayoutSlider.setBorder(tbTitleBorder);
            jsTimeToDividendPayoutSlider.setToolTipText("Time To Dividend Payout");
            jsTimeToDividendPayoutSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsTimeToDividendPayoutSlider);
            jtxTimeToDividendPayoutField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        dTemp = -1.0;
                    }
                    if (dTemp >= 0)
                        jsTimeToDividendPayoutSlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsTimeToDividendPayoutSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add Volatility toolbar
            jtbControlsToolBar.addSeparator();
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
            // A range of 10 to 100000 thousandths of a percent gives volatility from 0.01 % to 100
            // %, so Vol stays above zero in every model's divisions.
            jsVolatilitySlider = new JSlider(10, 100000, 30000);
            jsVolatilitySlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle(String.valueOf(demo.mdVolatility * 100.0) + " %");
            jsVolatilitySlider.setBorder(tbTitleBorder);
            jsVolatilitySlider.setToolTipText("Volatility");
            jsVolatilitySlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsVolatilitySlider);
            jtxVolatilityField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        dTemp = -1.0;
                    }
                    if (dTemp >= 0)
                        jsVolatilitySlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsVolatilitySlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add Asset Price Step toolbar
            jtbControlsToolBar.addSeparator();
            jtbAssetPriceStepToolBar = new JToolBar();
            jtbAssetPriceStepToolBar.setFloatable(false);
            jlAssetPriceStep = new JLabel("  S t e p ", JLabel.LEFT);
            jlAssetPriceStep.setFont(LabelFont);
            jtbAssetPriceStepToolBar.add(jlAssetPriceStep);
            jtxAssetPriceStepField = new JTextField("4.00", 1);
            jtxAssetPriceStepField.setToolTipText("Asset price step");
            jtxAssetPriceStepField.setMaximumSize(new Dimension(45, 15));
            jtxAssetPriceStepField.setHorizontalAlignment(JTextField.RIGHT);
            jtxAssetPriceStepField.setFont(LabelFont);
            jtbAssetPriceStepToolBar.add(jtxAssetPriceStepField);
            jtbControlsToolBar.add(jtbAssetPriceStepToolBar);
            // A range of 100 to 500000 thousandths gives grid steps from 0.1 to 500. The default
            // 4000 matches the field's 4.00 and demo.mdAssetPriceStep.
            jsAssetPriceStepSlider = new JSlider(100, 500000, 4000);
            jsAssetPriceStepSlider.addChangeListener(this);
            tbTitleBorder = new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetPriceStep));
            jsAssetPriceStepSlider.setBorder(tbTitleBorder);
            jsAssetPriceStepSlider.setToolTipText("Asset price step");
            jsAssetPriceStepSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsAssetPriceStepSlider);
            jtxAssetPriceStepField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String sTemp = ((JTextField) evt.getSource()).getText();
                    double dTemp = 0;
                    try {
                        dTemp = Double.parseDouble(sTemp);
                    } catch (Exception e) {
                        dTemp = -1.0;
                    }
                    if (dTemp >= 0)
                        jsAssetPriceStepSlider.setValue((int) (dTemp * 1000));
                    else JOptionPane.showMessageDialog(jsAssetPriceStepSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                }
            });
            // add toolbar for drawing the results
            jtbControlsToolBar.addSeparator();
            jtbDrawToolBar = new JToolBar();
            jtbDrawToolBar.setFloatable(false);
            // The button texts Rescale and Reset are also the commands matched in actionPerformed,
            // so renaming a label changes which branch it takes.
            AddToDrawToolBar("Rescale", "Rescale the graph");
            AddToDrawToolBar("Reset", "Reset all values");
            jtbControlsToolBar.add(jtbDrawToolBar);
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
            // Spells the title vertically, with one JLabel per letter stacked in the vertical
            // toolbar.
            jlTitleA = new JLabel("A"); // main title
            jlTitleA.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleA);
            jlTitleM = new JLabel("M"); // main title
            jlTitleM.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleM);
            jlTitleE = new JLabel("E"); // main title
            jlTitleE.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleE);
            jlTitleR = new JLabel("R"); // main title
            jlTitleR.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleR);
            jlTitleI = new JLabel(" I"); // main title
            jlTitleI.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleI);
            jlTitleC = new JLabel("C"); // main title
            jlTitleC.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleC);
            jlTitleA2 = new JLabel("A"); // main title
            jlTitleA2.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleA2);
            jlTitleN = new JLabel("N"); // main title
            jlTitleN.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleN);
            jlTitleO = new JLabel("O"); // main title
            jlTitleO.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleO);
            jlTitleP = new JLabel("P"); // main title
            jlTitleP.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleP);
            jlTitleT = new JLabel("T"); // main title
            jlTitleT.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleT);
            jlTitleI2 = new JLabel(" I"); // main title
            jlTitleI2.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleI2);
            jlTitleO2 = new JLabel("O"); // main title
            jlTitleO2.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleO2);
            jlTitleN2 = new JLabel("N"); // main title
            jlTitleN2.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleN2);
            jlTitleS = new JLabel("S"); // main title
            jlTitleS.setFont(TitleLabelFont);
            jtbControlsToolBar.add(jlTitleS);
            // This run of separators adds blank space under the title at the bottom of the strip.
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
            jtbControlsToolBar.addSeparator();
            // A click that reaches the control toolbar toggles automatic cycling: it starts a
            // worker when none exists and stops it otherwise.
            jtbControlsToolBar.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (thread == null)
                        start();
                    else
                        stop();
                }
            });
            // Adds 15 pixels of empty space below and to the right of the toolbar content.
            jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
            // The scroll pane lets the stacked controls be scrolled when the view is shorter than
            // the strip.
            jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
            add(jspToolBarScrollPane);

        }

        /**
         * Draw buttons are always green and send their events to actionPerformed on this panel.
         */
        public void AddToDrawToolBar(String sImage, String sToolTipText) {
            JButton bt = (JButton) jtbDrawToolBar.add(new JButton(sImage));
            bt.setFont(font);
            bt.setToolTipText(sToolTipText);
            bt.setBackground(Color.green);
            bt.addActionListener(this);
        }

        /**
         * Adds one model button whose text is the model code that actionPerformed copies into
         * demo.sOptionType; bSelect picks green for the current model or light grey otherwise.
         */
        public void AddRollGeskeWhaleyToolBar(String sImage, String sToolTipText, boolean bSelect) {
            JButton bt = (JButton) jtbRollGeskeWhaleyToolBar.add(new JButton(sImage));
            bt.setFont(font);
            bt.setToolTipText(sToolTipText);
            bt.setBackground(bSelect ? Color.green : Color.lightGray);
            bt.addActionListener(this);
        }

        /**
         * Same as AddRollGeskeWhaleyToolBar but fills the second model row; the constructor adds
         * BAWC and BAWP here, both unselected.
         */
        public void AddToBaroneAdesiWhaleyToolBar(String sImage, String sToolTipText, boolean bSelect) {
            JButton bt = (JButton) jtbBaroneAdesiWhaleyToolBar.add(new JButton(sImage));
            bt.setFont(font);
            bt.setToolTipText(sToolTipText);
            bt.setBackground(bSelect ? Color.green : Color.lightGray);
            bt.addActionListener(this);
        }

        /**
         * Fills the third model row, which run visits last in each cycle; the constructor adds BSC
         * and BSP here, both unselected.
         */
        public void AddToBjerksundStenslandToolBar(String sImage, String sToolTipText, boolean bSelect) {
            JButton bt = (JButton) jtbBjerksundStenslandToolBar.add(new JButton(sImage));
            bt.setFont(font);
            bt.setToolTipText(sToolTipText);
            bt.setBackground(bSelect ? Color.green : Color.lightGray);
            bt.addActionListener(this);
        }

        /**
         * Shows grid point iIndex, which must lie within 0 to 20. Its asset price and option price
         * come from the graph arrays filled by the last paint; the other lines come from the
         * current fields. Rates and volatility are shown as percent, and every value is rounded to
         * three decimals. The dividend and its payout time are not listed.
         */
        public void ShowValuesForPoint(int iIndex) {
            String sValue = "Asset= " + American.FormatNumber(demo.Graph.mdaAssetPrices[iIndex], 3) + "\n" + "Strike= " + American.FormatNumber(demo.mdStrike, 3) + "\n" + "Matur.= " + American.FormatNumber(demo.mdTimeToMaturity, 3) + "\n" + "Intr.= " + American.FormatNumber(demo.mdInterestRate * 100, 3) + "\n" + "CoC= " + American.FormatNumber(demo.mdCostOfCarry * 100, 3) + "\n" + "Vol= " + American.FormatNumber(demo.mdVolatility * 100, 3) + "\n" + "Step= " + American.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" + "Price= " + American.FormatNumber(demo.Graph.mdaPrices[iIndex], 3) + "\n";
            jtxaValues.setText(sValue);
        }

        /**
         * Same layout for the orange dot, using demo.mdAssetPrice and the price computed for it in
         * the last paint. For RGWC with an asset below the dividend, that price is the first grid
         * point's.
         */
        public void ShowValuesForUserEnteredValuesPoint() {
            String sValue = "Asset= " + American.FormatNumber(demo.mdAssetPrice, 3) + "\n" + "Strike= " + American.FormatNumber(demo.mdStrike, 3) + "\n" + "Matur.= " + American.FormatNumber(demo.mdTimeToMaturity, 3) + "\n" + "Intr.= " + American.FormatNumber(demo.mdInterestRate * 100, 3) + "\n" + "CoC= " + American.FormatNumber(demo.mdCostOfCarry * 100, 3) + "\n" + "Vol= " + American.FormatNumber(demo.mdVolatility * 100, 3) + "\n" + "Step= " + American.FormatNumber(demo.mdAssetPriceStep, 3) + "\n" + "Price=" + American.FormatNumber(demo.Graph.mdUserEnteredValuesPrice, 3);
            jtxaValues.setText(sValue);
        }

        /**
         * Dispatches on the button text. Rescale and Reset return early and leave the model
         * highlight alone. Any other button first turns every model button grey, then colours the
         * source green and stores its code, so one model button stays highlighted. The cast
         * requires every source registered with this listener to be a JButton.
         */
        public void actionPerformed(ActionEvent ae) { // handle all types of function calling
            JButton source = (JButton) ae.getSource();
            if (source.getText().equals("Rescale")) {
                demo.Graph.RescaleGraph();
                return;
            }
            if (source.getText().equals("Reset")) {
                demo.Graph.RestoreInitialValues();
                return;
            }
            for (int i = 0; i < jtbRollGeskeWhaleyToolBar.getComponentCount(); i++) // if pushed set all others to default
            {
                ((JButton) jtbRollGeskeWhaleyToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
            }
            for (int i = 0; i < jtbBaroneAdesiWhaleyToolBar.getComponentCount(); i++) // if pushed set all others to default
            {
                ((JButton) jtbBaroneAdesiWhaleyToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
            }
            for (int i = 0; i < jtbBjerksundStenslandToolBar.getComponentCount(); i++) // if pushed set all others to default
            {
                ((JButton) jtbBjerksundStenslandToolBar.getComponentAtIndex(i)).setBackground(Color.lightGray);
            }
            if (source.getText().equals("RGWC")) {
                demo.sOptionType = "RGWC";
                source.setBackground(Color.green);
            } else if (source.getText().equals("BAWC")) {
                demo.sOptionType = "BAWC";
                source.setBackground(Color.green);
            } else if (source.getText().equals("BAWP")) {
                demo.sOptionType = "BAWP";
                source.setBackground(Color.green);
            } else if (source.getText().equals("BSC")) {
                demo.sOptionType = "BSC";
                source.setBackground(Color.green);
            } else if (source.getText().equals("BSP")) {
                demo.sOptionType = "BSP";
                source.setBackground(Color.green);
            }
            if (demo.thread == null)
                demo.repaint();
        }

        /**
         * Single write path for every input. It divides the slider value by 1000, shows the result
         * in the border title and the text field, and stores it in demo, with the percent sliders
         * dividing by 100 more. For example, volatility 30000 gives 30.0, the title "30.0 %" and
         * mdVolatility 0.3. It never sets Graph.mbScale, so moved inputs redraw with the old scale
         * until Rescale or Reset.
         */
        public void stateChanged(ChangeEvent ce) {
            JSlider source = (JSlider) ce.getSource();
            TitledBorder tb = (TitledBorder) source.getBorder();
            // Also reached from the reset block of AmericanGraph.paint, whose setValue calls fire
            // this handler while painting is under way.
            double dNewValue = source.getValue() / 1000.0;
            String sTemp = String.valueOf(dNewValue);
            if (source.equals(jsStrikeSlider)) {
                tb.setTitle("$USD " + sTemp);
                jtxStrikeField.setText(sTemp);
                demo.mdStrike = dNewValue;
            } else if (source.equals(jsAssetPriceSlider)) {
                tb.setTitle("$USD " + sTemp);
                jtxAssetPriceField.setText(sTemp);
                demo.mdAssetPrice = dNewValue;
            } else if (source.equals(jsTimeToMaturitySlider)) {
                tb.setTitle(sTemp + " Yrs.");
                jtxTimeToMaturityField.setText(sTemp);
                demo.mdTimeToMaturity = dNewValue;
            } else if (source.equals(jsInterestRateSlider)) {
                tb.setTitle(sTemp + " %");
                jtxInterestRateField.setText(sTemp);
                demo.mdInterestRate = dNewValue / 100;
            } else if (source.equals(jsCostOfCarrySlider)) {
                tb.setTitle(sTemp + " %");
                jtxCostOfCarryField.setText(sTemp);
                demo.mdCostOfCarry = dNewValue / 100;
            } else if (source.equals(jsDividendSlider)) {
                tb.setTitle("$USD " + sTemp);
                jtxDividendField.setText(sTemp);
                demo.mdDividend = dNewValue;
            } else if (source.equals(jsTimeToDividendPayoutSlider)) {
                tb.setTitle(sTemp + " Yrs.");
                jtxTimeToDividendPayoutField.setText(sTemp);
                demo.mdTimeToDividendPayout = dNewValue;
            } else if (source.equals(jsVolatilitySlider)) {
                tb.setTitle(sTemp + " %");
                jtxVolatilityField.setText(sTemp);
                demo.mdVolatility = dNewValue / 100;
            } else if (source.equals(jsAssetPriceStepSlider)) {
                tb.setTitle("$USD " + sTemp);
                jtxAssetPriceStepField.setText(sTemp);
                demo.mdAssetPriceStep = dNewValue;
            }
            if (demo.thread == null)
                demo.repaint();
        }

        /**
         * Returns early if a worker already exists, so repeated clicks never run two; the worker
         * runs at the lowest thread priority.
         */
        public void start() {
            if (thread != null)
                return;

            thread = new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }

        /**
         * Interrupting ends a pending sleep at once. If the worker is between sleeps, the
         * interrupt flag stays set and makes its next sleep throw, so run returns either way.
         */
        public synchronized void stop() {
            if (thread != null) thread.interrupt();
            thread = null;
            notifyAll();
        }

        /**
         * Visits the three model rows and each button in them, waiting 4.444 seconds before each
         * press. With five buttons, one full cycle takes about 22 seconds. The loop condition is
         * checked only after all five presses, so stopping mid-cycle depends on the interrupt from
         * stop.
         */
        public void run() {
            Thread me = Thread.currentThread();
            while (thread == me) {
                for (JToolBar jtbTypeToolBar : new JToolBar[] {jtbRollGeskeWhaleyToolBar, jtbBaroneAdesiWhaleyToolBar, jtbBjerksundStenslandToolBar})
                for (int i = 0; i < jtbTypeToolBar.getComponentCount(); i++) {
                    try {
                        Thread.sleep(4444); // 4.444 seconds
                    } catch (InterruptedException e) {
                        return;
                    }
                    // doClick is queued on the event thread because it fires actionPerformed,
                    // which changes Swing components and demo's fields.
                    SwingUtilities.invokeLater(((JButton) jtbTypeToolBar.getComponentAtIndex(i))::doClick);
                }
            }
            if (thread == me) thread = null;
        }
    }

    /**
     * Inner class, so it reads and writes the enclosing surface's input fields directly. On each
     * call, paint lays out the axes, applies a pending reset, prices the grid and the user's
     * point, recomputes scale factors when mbScale is set, and then draws. The class also holds
     * the pricing routines and the normal distribution helpers they share.
     */
    public class AmericanGraph
            implements MouseListener {
        protected int miNumberOfPoints = 21; //number has to be odd
        /**
         * (21 - 1) / 2 = 10, the index of the middle grid point.
         */
        protected int miNonProfitPointNumber = (miNumberOfPoints - 1) / 2;
        /**
         * The point objects are created once and moved with setLocation on each paint, so
         * mSelectedPoint, which is compared by reference, stays selected across repaints.
         */
        protected Point2D maPoints[] = new Point2D[miNumberOfPoints];
        protected Point2D mSelectedPoint = null; // the point selected by the last mouse press
        protected Point2D mUserEnteredValuesPoint; // will show the value for the user entered values
        protected double mdPointDiameter = 0;
        /**
         * Index 0 holds pixels per asset unit along X and index 1 pixels per price unit along Y;
         * both keep their values from the last rescale until mbScale is set again.
         */
        protected double[] mdaScale; // scale for X and Y directions
        protected boolean mbScale; // if true scale the values, done to avoid infinite drawing and repainting
        /**
         * Drawable extents from the most recent paint, consumed only when the scale factors are
         * recomputed.
         */
        protected double mdUsedLengthOfX = 0;
        protected double mdUsedLengthOfY = 0;
        /**
         * Filled by paint for the current model: mdaPrices[i] is the option price at asset price
         * mdaAssetPrices[i].
         */
        protected double mdaPrices[] = new double[miNumberOfPoints];
        protected double mdaAssetPrices[] = new double[miNumberOfPoints];
        protected double mdUserEnteredValuesPrice = 0; // the price for the user entered values

        /**
         * Allocates every grid point up front so the setLocation calls in paint never meet null;
         * mbScale starts true so the first paint computes a scale.
         */
        public AmericanGraph() {
            super();
            mdaScale = new double[2];
            mbScale = true;
            for (int i = 0; i < miNumberOfPoints; i++)
                maPoints[i] = new Point2D.Double();
            mUserEnteredValuesPoint = new Point2D.Double();
            // Presses anywhere on the enclosing surface reach mousePressed, which hit-tests them
            // against the dot positions set by the last paint.
            American.this.addMouseListener(this);
        }

        /**
         * Lays out a frame inside the central 90 % of the view. For an 800 x 600 view the frame
         * starts at (40, 30) with lengths 720 x 540, an arrow width of 8, the vertical axis at x =
         * 48, the horizontal axis at y = 300 and a dot diameter of 10. The usable lengths are 1424
         * and 524. Half of each usable length becomes the span of the largest value, so the
         * largest asset lands at 48 + 712 = 760, the arrow tip, and the largest price at 300 - 262
         * = 38, the base of the top arrow.
         */
        public void paint(int viewWidth, int viewHeight, Graphics2D g) {
            double dStartX = viewWidth * .05; // work with 90% of panel
            double dStartY = viewHeight * .05;
            double dLengthX = viewWidth * .90;
            double dLengthY = viewHeight * .90;
            // viewWidth / 100 is an integer division done before widening, so widths below 100
            // give an arrow width of 0; the other sizes built from int divisions behave the same
            // way.
            float fArrowWidth = viewWidth / 100;
            double dOYAxisPosition = dStartX + viewWidth * .01; // leave 1% to the left
            double dOXAxisPosition = dStartY + dLengthY / 2; // make (0, 0) - point at the centre
            mdPointDiameter = viewWidth / 80;
            // Twice the X length, because CalculateScaleFactors spans only half of the area it is
            // given, and the data here starts at the vertical axis rather than being centred on
            // it.
            mdUsedLengthOfX = 2 * dLengthX - 2 * fArrowWidth;
            mdUsedLengthOfY = dLengthY - 2 * fArrowWidth;

            // prepare axes and arrows
            GeneralPath path = PrepareAxesPath(dStartX, dStartY, dOYAxisPosition, dOXAxisPosition, dLengthX, dLengthY, fArrowWidth);
            g.setPaint(Color.black);
            g.draw(path);

            // letters labelling the price and asset axes
            float fLetterWidth = viewWidth / 85;
            float fHeight = viewHeight / 50;
            float fSpaceX = viewWidth / 70;
            float fSpaceY = viewHeight / 70;
            // Draws a V shape beside the top of the vertical axis, then an H shape just above the
            // right end of the horizontal axis, both in blue.
            GeneralPath MarksPath = new GeneralPath();
            MarksPath.moveTo((float) dOYAxisPosition + fSpaceX, (float) dStartY);
            MarksPath.lineTo((float) dOYAxisPosition + fSpaceX + fLetterWidth / 2, (float) dStartY + fHeight);
            MarksPath.lineTo((float) dOYAxisPosition + fSpaceX + fLetterWidth, (float) dStartY);
            g.setPaint(Color.blue);
            g.draw(MarksPath);
            MarksPath.moveTo((float) (dStartX + dLengthX), (float) dOXAxisPosition - fSpaceY);
            MarksPath.lineTo((float) (dStartX + dLengthX), (float) dOXAxisPosition - fSpaceY - fHeight);
            MarksPath.moveTo((float) (dStartX + dLengthX), (float) dOXAxisPosition - fSpaceY - (float) fHeight / 2);
            MarksPath.lineTo((float) (dStartX + dLengthX) - fLetterWidth, (float) dOXAxisPosition - fSpaceY - (float) fHeight / 2);
            MarksPath.moveTo((float) (dStartX + dLengthX) - fLetterWidth, (float) dOXAxisPosition - fSpaceY);
            MarksPath.lineTo((float) (dStartX + dLengthX) - fLetterWidth, (float) dOXAxisPosition - fSpaceY - fHeight);
            g.setPaint(Color.blue);
            g.draw(MarksPath);

            // Pending reset: restores the nine defaults and moves every slider to the matching
            // position. Each setValue fires stateChanged, which writes the same values back and
            // refreshes titles and text fields; a slider already at its default fires nothing. The
            // flag is cleared only after all sliders are set.
            if (mbRestoreInitialValues) {
                // prepare defaults
                mdStrike = 40.0; // strike(exercise) price
                mdAssetPrice = 50.0; // current price of underlying asset
                mdTimeToMaturity = .5; // time to maturity, in our case call option maturity date
                mdInterestRate = .05; // risk free interest rate
                mdDividend = 4; // amount paid in dividends
                mdTimeToDividendPayout = 0.25; // assuming one dividend payout
                mdCostOfCarry = 0.05; // cost of carry
                mdVolatility = 0.3;
                mdAssetPriceStep = 4.0;

                // set actual values to the sliders
                AControls.jsStrikeSlider.setValue(40000);
                AControls.jsAssetPriceSlider.setValue(50000);
                AControls.jsTimeToMaturitySlider.setValue(500);
                AControls.jsInterestRateSlider.setValue(5000);
                AControls.jsCostOfCarrySlider.setValue(5000);
                AControls.jsDividendSlider.setValue(4000);
                AControls.jsTimeToDividendPayoutSlider.setValue(250);
                AControls.jsVolatilitySlider.setValue(30000);
                AControls.jsAssetPriceStepSlider.setValue(4000);

                mbRestoreInitialValues = false;
            }

            // write values to the points
            // for color points
            if (sOptionType.equals("RGWC")) {

                // The grid starts just above the dividend; with the default dividend 4 and step 4
                // the asset prices run 4.00001, 8.00001, up to 84.00001. This keeps s above
                // Dividend * exp(-r * Time_Dividend) whenever the rate and payout time are
                // non-negative, so pv_D in RollGeskeWhaley stays positive for its logarithms.
                mdaAssetPrices[0] = mdDividend + 0.00001; // this will give us some positive value for the option price
                mdaPrices[0] = RollGeskeWhaley(mdaAssetPrices[0], mdStrike, mdTimeToDividendPayout, mdTimeToMaturity, mdInterestRate, mdDividend, mdVolatility);
                for (int i = 1; i < miNumberOfPoints; i++) {
                    mdaAssetPrices[i] = mdaAssetPrices[0] + i * mdAssetPriceStep;
                    mdaPrices[i] = RollGeskeWhaley(mdaAssetPrices[i], mdStrike, mdTimeToDividendPayout, mdTimeToMaturity, mdInterestRate, mdDividend, mdVolatility);
                }
                // A user asset below the dividend takes the first grid point's price instead,
                // while its dot still sits at mdAssetPrice along X.
                if (mdAssetPrice < mdDividend)
                    mdUserEnteredValuesPrice = mdaPrices[0];
                else
                    mdUserEnteredValuesPrice = RollGeskeWhaley(mdAssetPrice, mdStrike, mdTimeToDividendPayout, mdTimeToMaturity, mdInterestRate, mdDividend, mdVolatility);
            }

            // write values to the points
            // for color points
            if (sOptionType.equals("BAWC")) {
                // The grid starts at 0, giving 0, 4, up to 80 with the defaults. At 0 the call
                // terms evaluate to 0, because CND(-Infinity) is 0.
                for (int i = 0; i < miNumberOfPoints; i++) {
                    mdaAssetPrices[i] = i * mdAssetPriceStep;
                    mdaPrices[i] = BaroneAdesiWhaleyCall(mdaAssetPrices[i], mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
                }
                mdUserEnteredValuesPrice = BaroneAdesiWhaleyCall(mdAssetPrice, mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
            }

            // write values to the points
            // for color points
            if (sOptionType.equals("BAWP")) {
                // At asset 0, when the critical price from Kp is positive, the put falls in the
                // intrinsic branch and is priced at ExercisePrice - 0, i.e. the strike.
                for (int i = 0; i < miNumberOfPoints; i++) {
                    mdaAssetPrices[i] = i * mdAssetPriceStep;
                    mdaPrices[i] = BaroneAdesiWhaleyPut(mdaAssetPrices[i], mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
                }
                mdUserEnteredValuesPrice = BaroneAdesiWhaleyPut(mdAssetPrice, mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
            }

            // write values to the points
            // for color points
            if (sOptionType.equals("BSC")) {
                // With the defaults the cost of carry equals the rate, so BjerksundStenslandCall
                // returns the plain Black-Scholes call at every grid point.
                for (int i = 0; i < miNumberOfPoints; i++) {
                    mdaAssetPrices[i] = i * mdAssetPriceStep;
                    mdaPrices[i] = BjerksundStenslandCall(mdaAssetPrices[i], mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
                }
                mdUserEnteredValuesPrice = BjerksundStenslandCall(mdAssetPrice, mdStrike, mdTimeToMaturity, mdInterestRate, mdCostOfCarry, mdVolatility);
            }


            // write values to the points
            // for color points; the put is priced through the call with swapped stock and strike
            if (sOptionType.equals("BSP")) {
                mdaAssetPrices[0] = 0.0001; // this will give us some positive value for the option price
                // The arguments swap stock and strike, pass rate r - b and carry -b. With defaults
                // r = b = 0.05 the call sees rate 0 and carry -0.05, so carry is below rate and
                // the approximation branch runs. Index 0 uses 0.0001 because the grid price is
                // passed as ExercisePrice, and Math.log(Stock / ExercisePrice) would be infinite
                // at 0.
                mdaPrices[0] = BjerksundStenslandCall(mdStrike, mdaAssetPrices[0], mdTimeToMaturity, mdInterestRate - mdCostOfCarry, -mdCostOfCarry, mdVolatility);
                for (int i = 1; i < miNumberOfPoints; i++) {
                    mdaAssetPrices[i] = i * mdAssetPriceStep;
                    mdaPrices[i] = BjerksundStenslandCall(mdStrike, mdaAssetPrices[i], mdTimeToMaturity, mdInterestRate-mdCostOfCarry, -mdCostOfCarry, mdVolatility);
                }
                mdUserEnteredValuesPrice = BjerksundStenslandCall(mdStrike, mdAssetPrice, mdTimeToMaturity, mdInterestRate - mdCostOfCarry, -mdCostOfCarry, mdVolatility);
            }


            if (mbScale) { // if values have been changed scale the points
                // take the maximum to be put as a scale
                double[] dAssetMax = new double[miNumberOfPoints]; // make this set of values to avoid changing the actual ones
                double[] dPriceMax = new double[miNumberOfPoints]; // same as above
                // Each grid entry is raised to at least the user's asset price and at least the
                // absolute user price, so the orange dot always fits in the scaled area. Absolute
                // prices make a negative price scale as far from the axis as a positive one.
                double dUserEnteredValuesPrice = Math.abs(mdUserEnteredValuesPrice);
                for (int i = 0; i < miNumberOfPoints; i++) {
                    if (mdaAssetPrices[i] > mdAssetPrice)
                        dAssetMax[i] = mdaAssetPrices[i];
                    else
                        dAssetMax[i] = mdAssetPrice;

                    if (Math.abs(mdaPrices[i]) > dUserEnteredValuesPrice) {
                        dPriceMax[i] = Math.abs(mdaPrices[i]);
                    } else {
                        dPriceMax[i] = dUserEnteredValuesPrice;
                    }
                }

                // With these inputs, all non-negative, the minima stay 0, so each factor is half
                // the usable length divided by the maximum. The BAWC defaults on an 800-wide view
                // give a largest asset of 80 and 712 / 80 = 8.9 pixels per unit.
                CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, dAssetMax, dPriceMax, mdaScale);
                // Cleared so later paints reuse the factors; only RescaleGraph and
                // RestoreInitialValues set it again.
                mbScale = false;
            }

            // write values to the points
            // for color points
            for (int i = 0; i < miNumberOfPoints; i++) {
                double dX = mdaAssetPrices[i] * mdaScale[0];
                double dY = mdaPrices[i] * mdaScale[1];
                // Screen Y grows downward, so the scaled price is subtracted from the horizontal
                // axis position to plot positive prices above it.
                maPoints[i].setLocation(dOYAxisPosition + dX, dOXAxisPosition - dY);
            }

            // set this point for the user entered values
            mUserEnteredValuesPoint.setLocation(dOYAxisPosition + mdAssetPrice * mdaScale[0], dOXAxisPosition - mdUserEnteredValuesPrice * mdaScale[1]);

            // draw the actual curve
            GeneralPath CurvePath = new GeneralPath();
            // Builds the curve as separate segments between neighbouring points: 20 segments for
            // 21 points.
            for (int i = 0; i < miNumberOfPoints - 1; i++) {
                CurvePath.moveTo((float) maPoints[i].getX(), (float) maPoints[i].getY());
                CurvePath.lineTo((float) maPoints[i + 1].getX(), (float) maPoints[i + 1].getY());
            }
            g.setPaint(Color.blue);
            g.draw(CurvePath);

            // go draw the the points
            for (int i = 0; i < maPoints.length; i++) {
                // A reference comparison: the selection is one of the maPoints objects or
                // mUserEnteredValuesPoint, which keep their identity across paints.
                if (maPoints[i] == mSelectedPoint) {
                    g.setPaint(Color.green);
                } else {
                    g.setPaint(Color.blue);
                }
                g.fill(getControlPoint(maPoints[i]));
            }

            // draw special users point value
            if (mUserEnteredValuesPoint == mSelectedPoint) {
                g.setPaint(Color.green);
            } else {
                g.setPaint(Color.orange); // will have different color from the other ones
            }
            // Drawn last, so the orange dot sits on top of any grid dot at the same place.
            g.fill(getControlPoint(mUserEnteredValuesPoint));

        }

        /**
         * Only flags the rescale; the next paint recomputes the factors from the prices it has
         * just computed.
         */
        public void RescaleGraph() {
            mbScale = true;
            American.this.repaint();
            return;
        }

        /**
         * The next paint consumes both flags. The reset block runs before pricing, so the rescale
         * that follows fits the default curve.
         */
        public void RestoreInitialValues() {
            mbRestoreInitialValues = true;
            mbScale = true;
            American.this.repaint();
            return;
        }

        /**
         * Circle of the current dot diameter centred on the point; paint uses it for drawing and
         * mousePressed for hit testing.
         */
        protected Shape getControlPoint(Point2D p2d) {
            double dPointDiameterActual = mdPointDiameter;
            return new Ellipse2D.Double(p2d.getX() - dPointDiameterActual / 2, p2d.getY() - dPointDiameterActual / 2, dPointDiameterActual, dPointDiameterActual);
        }

        /**
         * Clears the selection, then picks the first grid dot containing the press and shows its
         * values. The orange dot is tested afterwards and wins when both contain the press. A
         * press that hits nothing leaves no selection, and the text area keeps its last contents.
         */
        public void mousePressed(MouseEvent e) {
            mSelectedPoint = null;
            for (int i = 0; i < maPoints.length; i++) {
                if (this.getControlPoint(maPoints[i]).contains(e.getPoint())) {
                    mSelectedPoint = maPoints[i];
                    AControls.ShowValuesForPoint(i);
                    break;
                }
            }
            if (this.getControlPoint(mUserEnteredValuesPoint).contains(e.getPoint())) {
                mSelectedPoint = mUserEnteredValuesPoint;
                AControls.ShowValuesForUserEnteredValuesPoint();
            }
            American.this.repaint();
        } // end of method mousePressed

        public void mouseReleased(MouseEvent e)
        {}

        public void mouseExited(MouseEvent e)
        {}

        public void mouseEntered(MouseEvent e)
        {}

        public void mouseClicked(MouseEvent e)
        {}

        /**
         * Builds both axes and their arrowheads as one path. The horizontal axis sits at height
         * dYPointPos from dStartX to dStartX + dAxisLength. The vertical axis sits at x =
         * dXPointPos from dStartY to dStartY + dAxisHeight. Each axis gets a two-stroke head of
         * depth fArrowWidth and half-spread fArrowWidth / 2 at its right or top end.
         */
        public GeneralPath PrepareAxesPath(double dStartX, double dStartY, double dXPointPos, double dYPointPos, double dAxisLength, double dAxisHeight, float fArrowWidth) {
            GeneralPath AxesPath = new GeneralPath();
            float fEndX = (float) (dStartX + dAxisLength);
            float fEndY = (float) (dStartY + dAxisHeight);

            // draw the axes
            AxesPath.moveTo((float) dStartX, (float) dYPointPos); // start at the Y axe and move right
            AxesPath.lineTo(fEndX, (float) dYPointPos);
            AxesPath.moveTo((float) dXPointPos, (float) dStartY);
            AxesPath.lineTo((float) dXPointPos, fEndY);

            // draw the arrows
            AxesPath.moveTo(fEndX, (float) dYPointPos);
            AxesPath.lineTo(fEndX - fArrowWidth, (float) dYPointPos - (float) fArrowWidth / 2);
            AxesPath.moveTo(fEndX, (float) dYPointPos);
            AxesPath.lineTo(fEndX - fArrowWidth, (float) dYPointPos + (float) fArrowWidth / 2);

            AxesPath.moveTo((float) dXPointPos, (float) dStartY);
            AxesPath.lineTo((float) dXPointPos - (float) fArrowWidth / 2, (float) dStartY + fArrowWidth);
            AxesPath.moveTo((float) dXPointPos, (float) dStartY);
            AxesPath.lineTo((float) dXPointPos + (float) fArrowWidth / 2, (float) dStartY + fArrowWidth);

            return AxesPath;
        }

        /**
         * Finds each axis' extent on both sides of zero, with 0 as the starting bound, and writes
         * pixels per unit into dasScaleFactors. Data on one side of zero uses the larger distance,
         * and data straddling zero uses the sum, with half the area divided in every case. X
         * values 0 to 80 over 1424 give 712 / 80 = 8.9, and so would -20 to 60. Zero extents
         * become 0.001, so all-zero data yields a large finite factor.
         */
        public void CalculateScaleFactors(double dDrawingAreaInX, double dDrawingAreaInY, double[] dasX, double[] dasY, double[] dasScaleFactors) {
            double dMaxX = 0; // Find the Max and Min of each axis
            double dMinX = 0;
            double dMaxY = 0;
            double dMinY = 0;

            for (int i = 0; i < dasX.length; i++) {
                if (dasX[i] > dMaxX) dMaxX = dasX[i];
                if (dasX[i] < dMinX) dMinX = dasX[i];
            }
            for (int i = 0; i < dasY.length; i++) {
                if (dasY[i] > dMaxY) dMaxY = dasY[i];
                if (dasY[i] < dMinY) dMinY = dasY[i];
            }

            // Get the distances from 0,0; zero distances are replaced to avoid division by zero
            double dEndX = Math.abs(dMaxX);
            if (dEndX == 0) dEndX = 0.001;
            double dStartX = Math.abs(dMinX);
            if (dStartX == 0) dStartX = 0.001;
            double dEndY = Math.abs(dMaxY);
            if (dEndY == 0) dEndY = 0.001;
            double dStartY = Math.abs(dMinY);
            if (dStartY == 0) dStartY = 0.001;

            dasScaleFactors[0] = 0; // X-Factor
            dasScaleFactors[1] = 0; // Y-Factor

            // adjust the axes according to the actual data
            if ((dMaxX >= 0 && dMinX >= 0) || (dMaxX <= 0 && dMinX <= 0)) {
                if (dEndX >= dStartX) {
                    dasScaleFactors[0] = .5 * dDrawingAreaInX / dEndX;
                } else {
                    dasScaleFactors[0] = .5 * dDrawingAreaInX / dStartX;
                }
            } else {
                dasScaleFactors[0] = .5 * dDrawingAreaInX / (dEndX + dStartX);
            }

            if ((dMaxY >= 0 && dMinY >= 0) || (dMaxY <= 0 && dMinY <= 0)) {
                if (dEndY >= dStartY) {
                    dasScaleFactors[1] = .5 * dDrawingAreaInY / dEndY;
                } else {
                    dasScaleFactors[1] = .5 * dDrawingAreaInY / dStartY;
                }
            } else {
                dasScaleFactors[1] = .5 * dDrawingAreaInY / (dEndY + dStartY);
            }

        } // end of method CalculateScaleFactors statement


        // Roll/Geske/Whaley value of an american call on a stock paying one discrete cash dividend
        public double RollGeskeWhaley(double s, double X, double Time_Dividend, double Time_to_Maturity, double r, double Dividend, double Vol) {
            // Kval caps the doubling search at 1e8, and riskless_profit is the tolerance for both
            // the bisection residual and its bracket width.
            double Kval = 100000000;
            double riskless_profit = 0.00001;
            // Stock price less the present value of the dividend; with s = 50 and the defaults it
            // is 50 - 4 * exp(-0.0125) ≈ 46.05. The European fallbacks and the closing formula use
            // it.
            double pv_D = s - Dividend * Math.exp(-r * Time_Dividend);
            // early exercise is never optimal, use the european value
            if (Dividend <= X * (1 - Math.exp(-r * (Time_to_Maturity - Time_Dividend)))) {
                // Every BlackScholes call here passes the rate as carry, so the dividend enters
                // only through pv_D and the critical price, not as a yield.
                return BlackScholes(1, pv_D, X, Time_to_Maturity, r, r, Vol);
            }
            // S1 is the call value over the time left after the payout. The search looks for the
            // ex-dividend price where S1 - S2 - Dividend + X falls to zero.
            double S1 = BlackScholes(1, s, X, Time_to_Maturity - Time_Dividend, r, r, Vol);

            double S2 = s;
            // Doubles the guess from s until that difference turns non-positive, which gives an
            // upper bracket; with s = 50 the guesses run 50, 100, 200 and so on.
            while ((S1 - S2 - Dividend + X) > 0 && S2 < Kval) {
                S2 = 2 * S2;
                S1 = BlackScholes(1, S2, X, Time_to_Maturity - Time_Dividend, r, r, Vol);
            }

            // no critical price found below the upper bound
            if (S2 > Kval) return BlackScholes(1, pv_D, X, Time_to_Maturity, r, r, Vol);
            // Bisects the bracket [0, S2], moving the top down when the difference at c is
            // negative. It stops when the difference or the bracket width drops to 1e-5.
            double a = 0.0;
            double b = S2;
            double c = (a + b) / 2;
            S1 = BlackScholes(1, c, X, Time_to_Maturity - Time_Dividend, r, r, Vol);

            // bisection for the critical ex-dividend stock price
            while ((Math.abs(S1 - c - Dividend + X) > riskless_profit) && (b - a) > riskless_profit) {
                if ((S1 - c - Dividend + X) < 0) {
                    b = c;
                } else {
                    a = c;
                }
                c = (a + b) / 2;
                S1 = BlackScholes(1, c, X, Time_to_Maturity - Time_Dividend, r, r, Vol);
            }

            // sb is the critical ex-dividend price. The closing formula mixes univariate and
            // bivariate normal probabilities with correlation -sqrt(Time_Dividend /
            // Time_to_Maturity), e.g. -sqrt(0.25 / 0.5) ≈ -0.707 for the defaults.
            double sb = c;

            double d1 = (Math.log(pv_D / X) + (r + Math.pow(Vol, 2.0) / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
            double d2 = d1 - Vol * Math.sqrt(Time_to_Maturity);
            double a1 = (Math.log(pv_D / sb) + (r + Math.pow(Vol, 2.0) / 2) * Time_Dividend) / (Vol * Math.sqrt(Time_Dividend));
            double a2 = a1 - Vol * Math.sqrt(Time_Dividend);

            //Roll/Geske/Whaley Formula
            return pv_D * CND(a1) + pv_D * CBND(d1, -a1, -Math.sqrt(Time_Dividend / Time_to_Maturity)) - X * Math.exp(-r * Time_to_Maturity) * CBND(d2, -a2, -Math.sqrt(Time_Dividend / Time_to_Maturity)) - (X - Dividend) * Math.exp(-r * Time_Dividend) * CND(a2);

        }

        // Barone-Adesi & Whaley approximation for an american call
        public double BaroneAdesiWhaleyCall(double Stock, double ExercisePrice, double Time_to_Maturity, double r, double Cost_of_Carry, double Vol) {
            double C;
            // When the carry is at least the rate there is no early-exercise premium, and the
            // European value is returned. The defaults (both 0.05) take this branch, giving about
            // 11.54 at asset 50 and strike 40.
            if (Cost_of_Carry >= r) {
                C = BlackScholes(1, Stock, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol);
            } else {
                // Kcurrent is the critical asset price from Kc, y4 is the positive root of the
                // quadratic built from qinr and y1, and au is the premium coefficient at that
                // price.
                double Kcurrent = Kc(ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol);
                double qinr = 2 * Cost_of_Carry / (Vol * Vol);
                double y1 = 2 * r / (Vol * Vol * (1 - Math.exp(-r * Time_to_Maturity)));
                double d1 = (Math.log(Kcurrent / ExercisePrice) + (Cost_of_Carry + Vol * Vol / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
                double y4 = (-(qinr - 1) + Math.sqrt((qinr - 1) * (qinr - 1) + 4 * y1)) / 2;
                double au = Kcurrent / y4 * (1 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(d1));
                // Below the critical price, the premium au * (Stock / Kcurrent)^y4 is added to the
                // European value; at or above it, the call is worth its intrinsic Stock -
                // ExercisePrice.
                if (Stock < Kcurrent) {
                    C = BlackScholes(1, Stock, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol) + au * Math.pow(Stock / Kcurrent, y4);
                } else {
                    C = Stock - ExercisePrice;
                }
            }
            return C;
        }

        // Barone-Adesi & Whaley approximation for an american put
        public double BaroneAdesiWhaleyPut(double Stock, double ExercisePrice, double Time_to_Maturity, double r, double Cost_of_Carry, double Vol) {
            // Unlike the call, there is no carry-versus-rate shortcut, so the critical price from
            // Kp is always computed. y4 here is the negative root, so (Stock / Kcurrent)^y4
            // shrinks the premium as the stock rises above the critical price.
            double Kcurrent = Kp(ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol);
            double qinr = 2 * Cost_of_Carry / (Vol * Vol);
            double y1 = 2 * r / (Vol * Vol * (1 - Math.exp(-r * Time_to_Maturity)));
            double d1 = (Math.log(Kcurrent / ExercisePrice) + (Cost_of_Carry + Vol * Vol / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
            double y4 = (-(qinr - 1) - Math.sqrt((qinr - 1) * (qinr - 1) + 4 * y1)) / 2;
            double q2u = -(Kcurrent / y4) * (1 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(-d1));
            double p;
            // At or above the critical price the value is the European put plus the premium; below
            // it the put is exercised and worth ExercisePrice - Stock.
            if (Stock >= Kcurrent) {
                p = BlackScholes(2, Stock, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol) + q2u * Math.pow(Stock / Kcurrent, y4);
            } else {
                p = ExercisePrice - Stock;
            }
            return p;
        }

        // Bjerksund & Stensland approximation for an american call
        public double BjerksundStenslandCall(double Stock, double ExercisePrice, double Time_to_Maturity, double r, double Cost_of_Carry, double Vol) {
            double C = 0;
            double beta = 0;
            double B_infinity = 0;
            double B_zero = 0;
            double ht1 = 0;
            double i = 0;
            double alpha1 = 0;

            // As in BaroneAdesiWhaleyCall, a carry at or above the rate returns the European call.
            if (Cost_of_Carry >= r) {
                C = BlackScholes(1, Stock, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol);
            } else {
                double v2 = Math.pow(Vol, 2.0);
                // For the BSP call with defaults (rate 0, carry -0.05, variance 0.09), beta is
                // 1.056 + 1.056 ≈ 2.111. So B_infinity = 2.111 / 1.111 * ExercisePrice = 1.9 *
                // ExercisePrice, and B_zero = max(ExercisePrice, 0) = ExercisePrice.
                beta = (0.5 - Cost_of_Carry / v2) + Math.sqrt(Math.pow((Cost_of_Carry / v2 - 0.5), 2.0) + 2 * r / v2);
                B_infinity = beta / (beta - 1) * ExercisePrice;
                B_zero = Math.max(ExercisePrice, (r / (r - Cost_of_Carry)) * ExercisePrice);
                if (B_infinity == B_zero) {
                    B_infinity = B_zero + 0.001; // avoid division by zero below
                }
                ht1 = -(Cost_of_Carry * Time_to_Maturity + 2 * Vol * Math.sqrt(Time_to_Maturity)) * B_zero / (B_infinity - B_zero);
                // i = B_zero + (B_infinity - B_zero)(1 - e^ht1) is the flat exercise trigger,
                // which lies between B_zero and B_infinity whenever ht1 is non-positive.
                i = B_zero + (B_infinity - B_zero) * (1 - Math.exp(ht1));
                // Chosen so that alpha1 * i^beta equals i - ExercisePrice.
                alpha1 = (i - ExercisePrice) * Math.pow(i, (-beta));

                if (Stock >= i) {
                    // the stock price is at or above the trigger price, the option is exercised
                    C = Stock - ExercisePrice;
                } else {
                    // Below the trigger, the value combines the term alpha1 * Stock^beta with five
                    // Phi terms evaluated against trigger i and the strike.
                    C = alpha1 * Math.pow(Stock, beta) - alpha1 * Phi(Stock, Time_to_Maturity, beta, i, i, r, Cost_of_Carry, Vol) + Phi(Stock, Time_to_Maturity, 1, i, i, r, Cost_of_Carry, Vol) - Phi(Stock, Time_to_Maturity, 1, ExercisePrice, i, r, Cost_of_Carry, Vol) - ExercisePrice * Phi(Stock, Time_to_Maturity, 0, i, i, r, Cost_of_Carry, Vol) + ExercisePrice * Phi(Stock, Time_to_Maturity, 0, ExercisePrice, i, r, Cost_of_Carry, Vol);
                }
            }
            return C;
        }

        /**
         * Black-Scholes with a cost of carry: flag 1 prices a call and any other value a put. With
         * a stock price of 0, log gives -Infinity, d1 and d2 become -Infinity, and the call comes
         * out as 0 through CND.
         */
        public double BlackScholes(int CallPutFlag, double Stock, double ExercisePrice, double Time_to_Maturity, double r, double Cost_of_Carry, double Vol) {
            double d1 = (Math.log(Stock / ExercisePrice) + (Cost_of_Carry + Math.pow(Vol, 2.0) / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
            double d2 = d1 - Vol * Math.sqrt(Time_to_Maturity);

            //Call = (St * exp((b - r) * T) * N(d1) - X * exp(-r * T) * N(d2))
            double result = 0.0;
            if (CallPutFlag == 1) {
                result = Stock * Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(d1) - ExercisePrice * Math.exp(-r * Time_to_Maturity) * CND(d2);
            } else {
                // put = (k * exp(-r * T) * N(-d2) - St * exp((b - r) * T) * N(-d1))
                result = ExercisePrice * Math.exp(-r * Time_to_Maturity) * CND(-d2) - Stock * Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(-d1);
            }
            return result;
        }

        /*--------------------------------------------------------------------------------------------------------------------------
        Calculates the cumulative normal distribution function
        --------------------------------------------------------------------------------------------------------------------------*/

        public double CND(double X) {
            // Polynomial approximation in K = 1 / (1 + 0.2316419 |X|), evaluated for |X| and
            // mirrored for negative X through N(-x) = 1 - N(x). At 0, K is 1 and the result is 1 -
            // 0.39894 * 1.25331 ≈ 0.5. At the infinities K and the exponential are 0, so
            // CND(+Infinity) is 1 and CND(-Infinity) is 0.
            double A1 = 0.31938153;
            double A2 = -0.356563782;
            double A3 = 1.781477937;
            double A4 = -1.821255978;
            double A5 = 1.330274429;

            double CND;
            double L = Math.abs(X);
            double K = 1 / (1 + 0.2316419 * L);

            CND = 1 - 1 / Math.sqrt(2 * Math.PI) * Math.exp(-(L * L) / 2) * (A1 * K + A2 * Math.pow(K, 2.0) + A3 * Math.pow(K, 3.0) + A4 * Math.pow(K, 4.0) + A5 * Math.pow(K, 5.0));

            if (X < 0) CND = 1 - CND;
            return CND;
        }

        /*--------------------------------------------------------------------------------------------------------------------------
        Calculates the bivariate normal distribution
        --------------------------------------------------------------------------------------------------------------------------*/
        public double CBND(double X, double Y, double rho) {
            // Bivariate normal probability with correlation rho. The case with all three arguments
            // non-positive is computed directly as a 5 x 5 weighted sum over the fixed nodes W and
            // Z. The next three cases reflect signs into other calls using CND. The case X * Y *
            // rho > 0 splits into two calls whose second argument is 0.
            double ret = 0; // stays 0 when none of the cases applies
            double[] W = new double[5];
            double[] Z = new double[5];

            W[0] = 0.24840615;
            W[1] = 0.39233107;
            W[2] = 0.21141819;
            W[3] = 0.03324666;
            W[4] = 0.00082485334;

            Z[0] = 0.10024215;
            Z[1] = 0.48281397;
            Z[2] = 1.0609498;
            Z[3] = 1.7797294;
            Z[4] = 2.6697604;

            // X1 and Y1 serve only the direct case; both divide by sqrt(2(1 - rho^2)).
            double X1 = X / Math.sqrt(2 * (1 - rho * rho));
            double Y1 = Y / Math.sqrt(2 * (1 - rho * rho));

            if ((X <= 0) && (Y <= 0) && (rho <= 0)) {
                double sum = 0;
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 5; j++) {
                        sum = sum + W[i] * W[j] * Math.exp(X1 * (2 * Z[i] - X1) + Y1 * (2 * Z[j] - Y1) + 2 * rho * (Z[i] - X1) * (Z[j] - Y1));
                    }
                }
                ret = Math.sqrt(1 - rho * rho) / Math.PI * sum;
            } else if ((X <= 0) && (Y >= 0) && (rho >= 0)) {
                ret = CND(X) - CBND(X, -Y, -rho);
            } else if ((X >= 0) && (Y <= 0) && (rho >= 0)) {
                ret = CND(Y) - CBND(-X, Y, -rho);
            } else if ((X >= 0) && (Y >= 0) && (rho <= 0)) {
                ret = CND(X) + CND(Y) - 1 + CBND(-X, -Y, rho);
            } else if (X * Y * rho > 0) {
                // s1 and s2 are the correlations of the two half-problems. D1 is 0 when X and Y
                // share a sign and 0.5 when they differ, with Sign counting 0 as positive.
                double s1 = (rho * X - Y) * Sign(X) / Math.sqrt(X * X - 2 * rho * X * Y + Y * Y);
                double s2 = (rho * Y - X) * Sign(Y) / Math.sqrt(X * X - 2 * rho * X * Y + Y * Y);
                double D1 = (1 - Sign(X) * Sign(Y)) / 4;
                ret = CBND(X, 0, s1) + CBND(Y, 0, s2) - D1;
            }
            return ret;
        }

        /*--------------------------------------------------------------------------------------
        Standard normal probability density function
        --------------------------------------------------------------------------------------*/
        public double ND(double X) {
            // Standard normal density, used by Kc and Kp in the slope of their Newton steps; ND(0)
            // = 1 / sqrt(2 pi) ≈ 0.3989.
            return 1 / Math.sqrt(2 * Math.PI) * Math.exp(-X * X / 2);
        }

        // a simple sign function
        public double Sign(double x) {
            // Zero counts as positive, so Sign(0) is 1.
            double dsign = 0;
            if (x >= 0) {
                dsign = 1;
            } else {
                dsign = -1;
            }
            return dsign;
        }

        // Find the critical price for a call
        public double Kc(double ExercisePrice, double Time_to_Maturity, double r, double Cost_of_Carry, double Vol) {
            // Solves for the critical asset price where the call's intrinsic value S -
            // ExercisePrice equals its approximated value RHS. The start value moves from
            // ExercisePrice toward Su, the critical price for unlimited maturity, where K reduces
            // to 2r / Vol^2. The loop runs until the gap falls below 1e-6 of the strike.
            double N = 2 * Cost_of_Carry / (Vol * Vol);
            double Su = ExercisePrice / (1.0 - 1.0 / ((-(N - 1) + Math.sqrt((N - 1) * (N - 1) + 4 * (2 * r / (Vol * Vol)))) / 2));
            double vinitial = ExercisePrice + (Su - ExercisePrice) * (1 - Math.exp(-(Cost_of_Carry * Time_to_Maturity + 2 * Vol * Math.sqrt(Time_to_Maturity)) * ExercisePrice / (Su - ExercisePrice)));
            double K = 2 * r / (Vol * Vol * (1 - Math.exp(-r * Time_to_Maturity)));
            double d1 = (Math.log(vinitial / ExercisePrice) + (Cost_of_Carry + Vol * Vol / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
            double q2 = (-(N - 1) + Math.sqrt((N - 1) * (N - 1) + 4 * K)) / 2;
            double LHS = vinitial - ExercisePrice;
            double RHS = BlackScholes(1, vinitial, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol) + (1.0 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(d1)) * vinitial / q2;
            double bi = Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(d1) * (1.0 - 1.0 / q2) + (1.0 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * ND(d1) / (Vol * Math.sqrt(Time_to_Maturity))) / q2;
            double epsilon = 0.000001;
            // Newton iteration for the critical price
            while (Math.abs(LHS - RHS) / ExercisePrice > epsilon) {
                // Tangent step: the line S - X meets RHS + bi (S - vinitial) at S = (X + RHS - bi
                // * vinitial) / (1 - bi).
                vinitial = (ExercisePrice + RHS - bi * vinitial) / (1 - bi);
                double d1i = (Math.log(vinitial / ExercisePrice) + (Cost_of_Carry + Vol * Vol / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
                LHS = vinitial - ExercisePrice;
                RHS = BlackScholes(1, vinitial, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol) + (1.0 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(d1i)) * vinitial / q2;
                bi = Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(d1i) * (1.0 - 1.0 / q2) + (1.0 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * ND(d1i) / (Vol * Math.sqrt(Time_to_Maturity))) / q2;
            }
            return vinitial;
        }

        // Find the critical price for a put
        public double Kp(double ExercisePrice, double Time_to_Maturity, double r, double Cost_of_Carry, double Vol) {
            // Mirror of Kc for the put, using intrinsic ExercisePrice - S, the negative root q1
            // and CND(-d1). The start value moves from ExercisePrice toward the unlimited-maturity
            // price Su below it.
            double N = 2 * Cost_of_Carry / (Vol * Vol);
            double Su = ExercisePrice / (1.0 - 1.0 / ((-(N - 1) - Math.sqrt((N - 1) * (N - 1) + 4 * (2 * r / (Vol * Vol)))) / 2));
            double vinitial = Su + (ExercisePrice - Su) * Math.exp((Cost_of_Carry * Time_to_Maturity - 2 * Vol * Math.sqrt(Time_to_Maturity)) * ExercisePrice / (ExercisePrice - Su));
            double K = 2 * r / (Vol * Vol * (1 - Math.exp(-r * Time_to_Maturity)));
            double d1 = (Math.log(vinitial / ExercisePrice) + (Cost_of_Carry + Vol * Vol / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
            double q1 = (-(N - 1) - Math.sqrt((N - 1) * (N - 1) + 4 * K)) / 2;
            double LHS = ExercisePrice - vinitial;
            double RHS = BlackScholes(2, vinitial, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol) - (1.0 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(-d1)) * vinitial / q1;
            double bi = -Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(-d1) * (1.0 - 1.0 / q1) - (1.0 + Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * ND(-d1) / (Vol * Math.sqrt(Time_to_Maturity))) / q1;
            double epsilon = 0.000001;
            // Newton iteration for the critical price
            while (Math.abs(LHS - RHS) / ExercisePrice > epsilon) {
                // Tangent step for the put: ExercisePrice - S = RHS + bi (S - vinitial), solved
                // for S.
                vinitial = (ExercisePrice - RHS + bi * vinitial) / (1 + bi);
                double d1i = (Math.log(vinitial / ExercisePrice) + (Cost_of_Carry + Vol * Vol / 2) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));
                LHS = ExercisePrice - vinitial;
                RHS = BlackScholes(2, vinitial, ExercisePrice, Time_to_Maturity, r, Cost_of_Carry, Vol) - (1.0 - Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(-d1i)) * vinitial / q1;
                bi = -Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * CND(-d1i) * (1.0 - 1.0 / q1) - (1.0 + Math.exp((Cost_of_Carry - r) * Time_to_Maturity) * ND(-d1i) / (Vol * Math.sqrt(Time_to_Maturity))) / q1;
            }
            return vinitial;
        }

        /**
         * Helper term of BjerksundStenslandCall for power gamma, boundary h and trigger i. It
         * multiplies the discount factor exp(expo) by Stock^gamma and by the difference of two
         * normal probabilities, the second reflected at the trigger through (i / Stock)^kappa.
         */
        public double Phi(double Stock, double Time_to_Maturity, double gamma, double h, double i, double r, double Cost_of_Carry, double Vol) {
            double d = 0;
            double kappa = 0;
            double expo = 0;

            expo = (-r + gamma * Cost_of_Carry + 0.5 * gamma * (gamma - 1) * Vol * Vol) * Time_to_Maturity;

            // A zero stock is replaced by 0.01 so that log(Stock / h) and i / Stock stay finite.
            // The BSC grid starts at 0 and reaches this point when the carry is below the rate.
            if (Stock == 0) {
                Stock = 0.01;
            }

            d = -(Math.log(Stock / h) + (Cost_of_Carry + (gamma - 0.5) * Vol * Vol) * Time_to_Maturity) / (Vol * Math.sqrt(Time_to_Maturity));

            kappa = 2 * Cost_of_Carry / (Vol * Vol) + (2 * gamma - 1);

            // kappa and gamma are capped at 70 only after expo and d have been computed, so the
            // caps affect just the two Math.pow calls in the result; kappa itself was computed
            // from the uncapped gamma.
            if (kappa > 70.0) kappa = 70.0;

            if (gamma > 70.0) gamma = 70.0;

            return Math.exp(expo) * Math.pow(Stock, gamma) * (CND(d) - Math.pow(i / Stock, kappa) * CND(d - 2 * Math.log(i / Stock) / (Vol * Math.sqrt(Time_to_Maturity))));
        }
    }
}
