/*
 * Draws an interactive chart of the no-arbitrage lower and upper bounds for a call or a put
 * option. It also plots sample prices outside those bounds, each with the profit an arbitrage
 * trade at that price would earn, and lets the user change every input. Options holds the model
 * values that both inner classes share. OptionsControls, a side panel placed EAST, turns slider
 * and text-field input into those fields and asks for a repaint. OptionsGraph reads the fields on
 * every paint, recomputes its arrays, maps them to screen points and draws them; a mouse press
 * selects a drawn point and writes its values into the panel's text area. Scale factors are
 * recomputed only when mbScale is set, and a reset of the defaults waits until the next paint.
 */
package Investor.Arbitrage;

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
 * Title: Arbitrage and Options
 * Description: We want to show non-arbitrage bounds for options by drawing 
 *              their upper bounds and lower bounds and we also want to show 
 *              against what kind of non-arbitrage opportunities (violations of these bounds)
 *              arbitrage traders have to find protection.
*/

public class Options extends MemberSurface implements CustomControls 
{
    /**
     * Side panel built in the constructor. The graph reaches it through this field to reset its
     * sliders and to fill its text area when a point is clicked.
     */
    private OptionsControls OControls; // Controls
    /**
     * An inner, non-static instance, so each paint reads the model fields below through
     * Options.this instead of through copies.
     */
    protected OptionsGraph Graph;        // graph itself

    // All initial values are in this block
    protected String sOptionType = "Call";
    
    /**
     * The user's quoted price. paint compares it with the middle point's bounds to pick a profit
     * formula, and plots the cyan point at this height.
     */
    protected double mdOptionPrice = 0.0;                     // option price
    /**
     * Sets the call upper bound and the middle ratio (S-D)/K. Its slider limits it to 0.1 through
     * 999.999.
     */
    protected double mdCurrentSpotRate = 40.0;                // undelying price
    /**
     * Not plotted. It only decides whether the S>=X or the S<X profit formulas run, and it enters
     * those formulas.
     */
    protected double mdSpotRateAtOptionMaturity = 42.0;       // undelying price at option termination
    /**
     * The one strike used in every bound and profit formula. The per-point strikes shown in the
     * text area are derived from the ratios instead.
     */
    protected double mdStrike = 41.0;                         // predetermined value
    /**
     * Stored as a fraction. The slider holds percent times 1000, so 5000 becomes 5.0 and then
     * 0.05.
     */
    protected double mdInterestRate =0.05;                     // also called risk free interest rate  
    /**
     * This is t in every T-t term. No control changes it, and a reset writes 0 again.
     */
    protected double mdCurrentTime = 0.0;                     // current year 
    /**
     * This is T in every T-t term. The slider allows 0 to 7 years.
     */
    protected double mdTimeToMaturity = 1.0;                  // time to maturity in years
    /**
     * The ratio gap between neighbouring boundary points. Multiplied by the coefficient below, it
     * also spaces the out-of-bounds sample prices.
     */
    protected double mdSpotMinusDividendStrikeRatioStep=0.1; // step between graph points
    /**
     * With the default step of 0.1 this gives 0.1*100 = $10 between successive sample prices below
     * the lower bound or above the upper bound.
     */
    protected double mdNonArbitragePointsStepCoefficient = 100; // distance between upper bound and below/above points on the graph
    /**
     * Subtracted from spot in the ratio (S-D)/K and in every below-bound profit formula.
     */
    protected double mdDividend = 0.0;                        // assumed dividend income 

    /**
     * RestoreInitialValues sets this flag. The next paint consumes it, writes the defaults back
     * and clears it.
     */
    protected boolean mbRestoreInitialValues = false;
    // end of block
    
    
    public Options() 
    {
        super();

        setBackground(Color.white);
        // The panel is built first. Its constructor reads the initial model fields for the slider
        // titles but never touches Graph, which is still null here.
        OControls = new OptionsControls(this); 
        // Graph must exist before the first paint or mouse press, because paint, mousePressed and
        // the panel's ShowValues methods all go through it.
        Graph = new OptionsGraph();            
    }

    /**
     * Parallel to GetCustomControls. Entry 0 of each array pairs the control panel with the EAST
     * constraint of a BorderLayout.
     */
    public String[] GetCustomControlsConstraints()
    {
        return new String[] { BorderLayout.EAST};
    }
    
    /**
     * The returned array holds the single panel created in the constructor, not a new one per
     * call.
     */
    public Component[] GetCustomControls()
    {
        return new Component[] {OControls} ;
    }

    /**
     * Works with controls that have threads:
     * 0 starts the controls thread, 1 stops it
     */
    public void CustomControlsThread(int iMode)
    {
        // Any mode other than 0 or 1 does nothing.
        if(iMode == 0)
        {
            // Has no effect when an auto-run worker already exists.
            OControls.start(); 
        }
        else if(iMode == 1)
        {
            OControls.stop();
        }
    }


    /**
     * Hands the surface size to the graph. Every call recomputes all bounds from the current model
     * fields before drawing.
     */
    public void DrawOnMemberSurface(int piWidth, int piHeight, Graphics2D g2)
    {
        Graph.paint(piWidth, piHeight, g2);
    }

    /**
     * Rounds the number to the given count of digits after the point,
     * e.g. 123456.754 with 2 digits becomes 123456.75
     */ 
    public static double FormatNumber(double pdNumber, int iDigits)
    {
        // The cast keeps the power of ten whole, so iDigits 3 gives a factor of 1000, used to
        // shift the digits to keep left of the point.
        long lFactor = (long)Math.pow(10, iDigits);
        // Math.round rounds halves upward, so negative halves move toward zero. For example,
        // -2.0005 with 3 digits becomes -2000.5, then -2000, then -2.0.
        return (1.0 * Math.round(pdNumber*lFactor))/lFactor;
    }
    
    /*********************************/
    // inner classes
    /*********************************/
    /**
     * Controls class is for Controls themselves: JToolBar and its children
     */ 
    static class OptionsControls extends JPanel implements ActionListener 
                                                          ,ChangeListener
                                                          ,Runnable
    {
        // Members
        Options demo;

        /**
         * Volatile so the worker in run sees stop's write of null without locking. Null means no
         * auto-run worker is active.
         */
        volatile Thread thread; // for autoRun 

        /**
         * Scroll pane to avoid GridLayoutManager, reveal all hiding JToolBar objects
         */
        JScrollPane jspToolBarScrollPane;
        /**
         * One vertical toolbar holds every control in order. It is wrapped in jspToolBarScrollPane
         * so that items below the visible height can still be scrolled to.
         */
        JToolBar jtbControlsToolBar;
        /**
         * Seven single-letter labels stacked under the controls, reading O, P, T, I, O, N, S from
         * top to bottom.
         */
        JLabel jlTitleO;
        JLabel jlTitleP;
        JLabel jlTitleT;
        JLabel jlTitleI;
        JLabel jlTitleO2;
        JLabel jlTitleN;
        JLabel jlTitleS;
        /**
         * Each label sits left of its text field inside a small horizontal toolbar, one toolbar
         * per model value.
         */
        JLabel jlOptionPrice;
        JLabel jlCurrentSpotRate;
        JLabel jlTimeToMaturityRate;
        JLabel jlStrike;
        JLabel jlInterestRate;
        JLabel jlDividend;
        JLabel jlSpotStrikeRatioStep;
        JLabel jlSpotRateAtOptionMaturity;
        
        /**
         * all Sliders have the same size
         */
        JToolBar jtbOptionPriceToolBar;
        /**
         * Each of these horizontal toolbars is non-floatable and pairs one label with one text
         * field.
         */
        JToolBar jtbCurrentSpotRateToolBar;
        JToolBar jtbTimeToMaturityToolBar;
        JToolBar jtbStrikeToolBar;
        JToolBar jtbInterestRateToolBar;
        JToolBar jtbDividendToolBar;
        JToolBar jtbSpotStrikeRatioStepToolBar;
        JToolBar jtbSpotRateAtOptionMaturityToolBar;

        /**
         * Every slider stores its value times 1000 as an int, and stateChanged divides by 1000.0
         * to get it back. For example, 41000 means 41.0, and for interest it means percent.
         */
        JSlider jsOptionPriceSlider;
        JSlider jsCurrentSpotRateSlider;
        JSlider jsTimeToMaturitySlider;
        JSlider jsStrikeSlider;
        JSlider jsInterestRateSlider;
        JSlider jsDividendSlider;
        JSlider jsSpotStrikeRatioStepSlider;
        JSlider jsSpotRateAtOptionMaturitySlider;

        /**
         * Each field mirrors one slider. stateChanged writes the slider value into it, and Enter
         * in the field sends the parsed value back to the slider.
         */
        JTextField jtxOptionPriceField;
        JTextField jtxCurrentSpotRateField;
        JTextField jtxTimeToMaturityField;
        JTextField jtxStrikeField;
        JTextField jtxInterestRateField;
        JTextField jtxDividendField;
        JTextField jtxSpotStrikeRatioStepField;
        JTextField jtxSpotRateAtOptionMaturityField;

        /**
         * Used as scratch while building. Each slider gets its own new TitledBorder, and
         * stateChanged reads the border back from the changed slider rather than from this field.
         */
        TitledBorder tbTitleBorder;
        // JButton in jtbOptionTypeChoiceToolBar changes to Green when pressed 
        // or Light Gray otherwise
        JToolBar jtbOptionTypeChoiceToolBar;
        /**
         * Holds the Rescale and Reset buttons. actionPerformed tells them apart by their text.
         */
        JToolBar jtbDrawToolBar;
        // gives information about clicked Grap point
        JTextArea jtxaValues;

        /**
         * The small font is used for slider titles and buttons, the 11-point font for labels,
         * fields and the value area, and the bold one for the title letters.
         */
        Font font = new Font("serif", Font.PLAIN, 10); 
        Font LabelFont = new Font("serif", Font.PLAIN, 11); 
        Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12); 


        /**
         * Builds the panel from top to bottom inside one vertical toolbar in a scroll pane. Order:
         * the value text area, the Call and Put buttons, eight label/field/slider groups, Rescale
         * and Reset, the title letters and blank padding.
         */
        public OptionsControls(Options poDemo )
        {
          // Must be set first, because the slider titles built below read the model's initial
          // values through demo.
          demo = poDemo;

          setBackground(Color.white);
          setLayout(new BorderLayout());

          // Here actually begins vertical JToolBar
          jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
          jtbControlsToolBar.setBackground(Color.white);
          jtbControlsToolBar.setFloatable(false);

          // Placeholder text until a graph point is clicked. The ShowValues methods then replace
          // it with eleven "name= value" lines.
          jtxaValues = new JTextArea("\n       Click\n         on\n       Graph\n       Point");
          // Width 85 matches the sliders' preferred width, so the column stays narrow.
          jtxaValues.setMaximumSize(new Dimension(85,200));
          jtxaValues.setEditable(false);
          jtxaValues.setLineWrap(true);
          jtxaValues.setFont(LabelFont);
          // The tooltip lists the values in the same order as the lines the ShowValues methods
          // write.
          jtxaValues.setToolTipText("current spot rate, spot rate at option maturity, strike, time to maturity,"
                                    + " interest rate, underlying dividend, graph points step, upper bound, lower bound,"
                                    + " option price, arbitrage profit");
          jtbControlsToolBar.add(jtxaValues);
          jtbControlsToolBar.addSeparator();

          // Option Type Buttons Toolbar
          jtbOptionTypeChoiceToolBar = new JToolBar();
          jtbOptionTypeChoiceToolBar.setFloatable(false);

          // Call is added first, so it is component 0 and Put is component 1. actionPerformed
          // greys the other button by these indices, and run clicks them in this order. Call
          // starts green to match the initial sOptionType.
          AddToOptionTypeChoiceToolBar("Call"  , "Call Option", true);
          AddToOptionTypeChoiceToolBar("Put"  , "Put Option", false);
          jtbControlsToolBar.add(jtbOptionTypeChoiceToolBar);
          jtbControlsToolBar.addSeparator();
          
          // Option Price toolbar with Label, TextField, and Slider
          jtbOptionPriceToolBar = new JToolBar();
          jtbOptionPriceToolBar.setFloatable(false);
          jlOptionPrice = new JLabel("P r i c e",JLabel.LEFT);
          jlOptionPrice.setFont(LabelFont);
          jtbOptionPriceToolBar.add(jlOptionPrice);
          // The starting text matches the model's initial price written with three decimals. It is
          // replaced with String.valueOf output only after the slider first changes.
          jtxOptionPriceField = new JTextField("0.000", 1);
          jtxOptionPriceField.setToolTipText("Option price");
          jtxOptionPriceField.setMaximumSize(new Dimension(45, 15));
          jtxOptionPriceField.setHorizontalAlignment(JTextField.RIGHT);
          jtxOptionPriceField.setFont(LabelFont);
          jtbOptionPriceToolBar.add(jtxOptionPriceField);
          jtbControlsToolBar.add(jtbOptionPriceToolBar);

          // jsOptionPrice
          jsOptionPriceSlider = new JSlider(0, 999999, 0);
          // The range 0 to 999999 covers $0 to $999.999 in thousandths. Adding this panel as
          // listener sends every change, drags included, through stateChanged.
          jsOptionPriceSlider.addChangeListener(this);
          // A fresh border per slider is needed because stateChanged rewrites the title of
          // whatever border it finds on the changed slider.
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          // String.valueOf on a double gives text such as "0.0", so titles show one or more
          // decimals rather than a fixed three.
          tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdOptionPrice));
          jsOptionPriceSlider.setBorder(tbTitleBorder);
          jsOptionPriceSlider.setToolTipText("Option price");
          jsOptionPriceSlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsOptionPriceSlider);

          // Runs when Enter is pressed in the field. A parse failure and a negative entry share
          // one path through the -1.0 sentinel. Any value at or above zero goes to the slider,
          // which clamps it to its range; only if the stored value changes does the slider call
          // stateChanged, which updates the model.
          jtxOptionPriceField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dOptionPrice = 0.0;

                                               try
                                               {
                                                   // Surrounding whitespace and forms such as "1e2"
                                                   // parse. "NaN" also parses, but NaN fails the >=
                                                   // test below and so leads to the error dialog.
                                                   dOptionPrice = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   // Any negative number works as the marker here,
                                                   // because the only test below is >= 0.
                                                   dOptionPrice = -1.0;
                                               }

                                               // Zero passes this test, so an entry of 0 reaches
                                               // the slider.
                                               if(dOptionPrice >= 0.0)
                                               {
                                                   // Scaling by 1000 and casting truncates: 12.3456
                                                   // becomes 12345, that is 12.345. A huge entry such
                                                   // as 1e12 casts to Integer.MAX_VALUE, which the
                                                   // slider then clamps to 999999.
                                                   int iScaledOptionPrice = (int)(1000.0*dOptionPrice);
                                                   // If the slider already holds this int, no change
                                                   // event fires. The field then keeps the typed text
                                                   // and the model is left as it was.
                                                   jsOptionPriceSlider.setValue(iScaledOptionPrice);
                                               }
                                               else
                                               {
                                                   // The dialog is placed relative to the slider and is
                                                   // modal, so input pauses until it is dismissed.
                                                   JOptionPane.showMessageDialog(jsOptionPriceSlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );


          jtbControlsToolBar.addSeparator();

          // Current Spot Rate ToolBar with Label, TextField, and Slider
          jtbCurrentSpotRateToolBar = new JToolBar();
          jtbCurrentSpotRateToolBar.setFloatable(false);
          jlCurrentSpotRate = new JLabel("Cr.Spot",JLabel.LEFT);
          jlCurrentSpotRate.setFont(LabelFont);
          jtbCurrentSpotRateToolBar.add(jlCurrentSpotRate);
          jtxCurrentSpotRateField = new JTextField("40.000", 1);
          jtxCurrentSpotRateField.setToolTipText("Current spot rate");
          jtxCurrentSpotRateField.setMaximumSize(new Dimension(45, 15));
          jtxCurrentSpotRateField.setHorizontalAlignment(JTextField.RIGHT);
          jtxCurrentSpotRateField.setFont(LabelFont);
          jtbCurrentSpotRateToolBar.add(jtxCurrentSpotRateField);
          jtbControlsToolBar.add(jtbCurrentSpotRateToolBar);

          // jsCurrentSpotRef
          jsCurrentSpotRateSlider = new JSlider(100, 999999, 40000);
          // The minimum of 100 keeps spot at 0.1 or more. Typing 0 passes the handler's check but
          // the slider clamps it to 0.1.
          jsCurrentSpotRateSlider.addChangeListener(this);
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          // The title starts from the model field. Later titles come from stateChanged in the same
          // "$USD value" form.
          tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdCurrentSpotRate));
          jsCurrentSpotRateSlider.setBorder(tbTitleBorder);
          jsCurrentSpotRateSlider.setToolTipText("Current spot rate");
          jsCurrentSpotRateSlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsCurrentSpotRateSlider);

          // Same parse, scale and clamp path as the price field, aimed at the current spot slider.
          jtxCurrentSpotRateField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dCurrentSpotRate = 0.0;

                                               try
                                               {
                                                   dCurrentSpotRate = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   dCurrentSpotRate = -1.0;
                                               }

                                               if(dCurrentSpotRate>= 0.0)
                                               {
                                                   // For example, 40.5 becomes 40500, which
                                                   // stateChanged turns back into 40.5 for the model.
                                                   int iScaledCurrentSpotRate = (int)(1000.0*dCurrentSpotRate);
                                                   jsCurrentSpotRateSlider.setValue(iScaledCurrentSpotRate);
                                               }
                                               else
                                               {
                                                   JOptionPane.showMessageDialog(jsCurrentSpotRateSlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );


          jtbControlsToolBar.addSeparator();

          // Spot Rate At Option Maturity ToolBar with Label, TextField, and Slider
          jtbSpotRateAtOptionMaturityToolBar = new JToolBar();
          jtbSpotRateAtOptionMaturityToolBar.setFloatable(false);
          jlSpotRateAtOptionMaturity = new JLabel("Ex.Spot",JLabel.LEFT);
          jlSpotRateAtOptionMaturity.setFont(LabelFont);
          jtbSpotRateAtOptionMaturityToolBar.add(jlSpotRateAtOptionMaturity);
          jtxSpotRateAtOptionMaturityField = new JTextField("42.000", 1);
          jtxSpotRateAtOptionMaturityField.setToolTipText("Spot rate at option expiration");
          jtxSpotRateAtOptionMaturityField.setMaximumSize(new Dimension(45, 15));
          jtxSpotRateAtOptionMaturityField.setHorizontalAlignment(JTextField.RIGHT);
          jtxSpotRateAtOptionMaturityField.setFont(LabelFont);
          jtbSpotRateAtOptionMaturityToolBar.add(jtxSpotRateAtOptionMaturityField);
          jtbControlsToolBar.add(jtbSpotRateAtOptionMaturityToolBar);

          // jsSpotRateAtOptionMaturity
          jsSpotRateAtOptionMaturitySlider = new JSlider(100, 999999, 42000);
          // The slider ranges from $0.1 to $999.999. This value only picks between the S>=X and
          // S<X profit formulas and enters those formulas, so it moves no point sideways.
          jsSpotRateAtOptionMaturitySlider.addChangeListener(this);
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdSpotRateAtOptionMaturity));
          jsSpotRateAtOptionMaturitySlider.setBorder(tbTitleBorder);
          jsSpotRateAtOptionMaturitySlider.setToolTipText("Spot rate at option expiration");
          jsSpotRateAtOptionMaturitySlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsSpotRateAtOptionMaturitySlider);

          // Same parse, scale and clamp path, aimed at the maturity spot slider.
          jtxSpotRateAtOptionMaturityField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dSpotRateAtOptionMaturity = 0.0;

                                               try
                                               {
                                                   dSpotRateAtOptionMaturity = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   dSpotRateAtOptionMaturity = -1.0;
                                               }

                                               if(dSpotRateAtOptionMaturity >= 0.0)
                                               {
                                                   // For example, 42 becomes 42000, which matches the
                                                   // initial slider value, so no change event fires.
                                                   int iScaledSpotRateAtOptionMaturity = (int)(1000.0*dSpotRateAtOptionMaturity);
                                                   jsSpotRateAtOptionMaturitySlider.setValue(iScaledSpotRateAtOptionMaturity);
                                               }
                                               else
                                               {
                                                   JOptionPane.showMessageDialog(jsSpotRateAtOptionMaturitySlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );

          // Strike ToolBar with Label, TextField, and Slider for Strike
          jtbControlsToolBar.addSeparator();
          jtbStrikeToolBar = new JToolBar();
          jtbStrikeToolBar.setFloatable(false);
          jlStrike = new JLabel("  Strike ",JLabel.LEFT);
          jlStrike.setFont(LabelFont);
          jtbStrikeToolBar.add(jlStrike);;
          jtxStrikeField = new JTextField("41.000", 1);
          jtxStrikeField.setToolTipText("Strike");
          jtxStrikeField.setMaximumSize(new Dimension(45, 15));
          jtxStrikeField.setHorizontalAlignment(JTextField.RIGHT);
          jtxStrikeField.setFont(LabelFont);
          jtbStrikeToolBar.add(jtxStrikeField);
          jtbControlsToolBar.add(jtbStrikeToolBar);

          // jsStrike
          jsStrikeSlider = new JSlider(100, 999999, 41000);
          // The minimum of 100 keeps the strike at 0.1 or more, so the division by the strike in
          // paint never divides by zero.
          jsStrikeSlider.addChangeListener(this);
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdStrike));
          jsStrikeSlider.setBorder(tbTitleBorder);
          jsStrikeSlider.setToolTipText("Strike");
          jsStrikeSlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsStrikeSlider);

          // Same parse, scale and clamp path, aimed at the strike slider.
          jtxStrikeField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dStrike = 0.0;

                                               try
                                               {
                                                   dStrike = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   dStrike = -1.0;
                                               }

                                               if(dStrike >= 0.0)
                                               {
                                                   // For example, 41.25 becomes 41250. Any entry below
                                                   // 0.1 is clamped up to 100, that is 0.1.
                                                   int iScaledStrike = (int)(1000.0*dStrike);
                                                   jsStrikeSlider.setValue(iScaledStrike);
                                               }
                                               else
                                               {
                                                   JOptionPane.showMessageDialog(jsStrikeSlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );

          // Time To Maturity ToolBar with Label, TextField, and Slider
          jtbControlsToolBar.addSeparator();   
          jtbTimeToMaturityToolBar = new JToolBar();
          jtbTimeToMaturityToolBar.setFloatable(false);
          jlTimeToMaturityRate = new JLabel("Mature In",JLabel.LEFT);
          jlTimeToMaturityRate.setFont(LabelFont);
          jtbTimeToMaturityToolBar.add(jlTimeToMaturityRate);
          jtxTimeToMaturityField = new JTextField("1.00", 1);
          jtxTimeToMaturityField.setToolTipText("Time to maturity");
          jtxTimeToMaturityField.setMaximumSize(new Dimension(45, 15));
          jtxTimeToMaturityField.setHorizontalAlignment(JTextField.RIGHT);
          jtxTimeToMaturityField.setFont(LabelFont); 
          jtbTimeToMaturityToolBar.add(jtxTimeToMaturityField);
          jtbControlsToolBar.add(jtbTimeToMaturityToolBar);

          // jsTimeToMaturity
          jsTimeToMaturitySlider = new JSlider(0, 7000, 1000);
          // The range 0 to 7000 means 0 to 7 years. At 0, with the default t of 0, exp(-r*(T-t))
          // is exactly 1.
          jsTimeToMaturitySlider.addChangeListener(this);
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          // Built from the model field, so the initial title reads "1.0 Yrs.".
          tbTitleBorder.setTitle(String.valueOf(demo.mdTimeToMaturity) + " Yrs.");
          jsTimeToMaturitySlider.setBorder(tbTitleBorder);
          jsTimeToMaturitySlider.setToolTipText("Time to maturity");
          jsTimeToMaturitySlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsTimeToMaturitySlider);

          // Same parse, scale and clamp path, aimed at the maturity slider.
          jtxTimeToMaturityField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dTimeToMaturity = 0.0;

                                               try
                                               {
                                                   dTimeToMaturity = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   dTimeToMaturity = -1.0;
                                               }

                                               if(dTimeToMaturity >= 0.0)
                                               {
                                                   // For example, 2.5 years becomes 2500, and 10 years
                                                   // becomes 10000, which is clamped to 7000.
                                                   int iScaledTimeToMaturity = (int)(1000.0*dTimeToMaturity);
                                                   jsTimeToMaturitySlider.setValue(iScaledTimeToMaturity);
                                               }
                                               else
                                               {
                                                   JOptionPane.showMessageDialog(jsTimeToMaturitySlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );

          // Interest Rate toolbar with Label, TextField, and Slider
          jtbControlsToolBar.addSeparator();
          jtbInterestRateToolBar = new JToolBar();
          jtbInterestRateToolBar.setFloatable(false);
          jlInterestRate = new JLabel("Int. Rate",JLabel.LEFT);
          jlInterestRate.setFont(LabelFont);
          jtbInterestRateToolBar.add(jlInterestRate);
          jtxInterestRateField = new JTextField("5.000", 1);
          jtxInterestRateField.setToolTipText("Risk free interest rate");
          jtxInterestRateField.setMaximumSize(new Dimension(45, 15));
          jtxInterestRateField.setHorizontalAlignment(JTextField.RIGHT);
          jtxInterestRateField.setFont(LabelFont);
          jtbInterestRateToolBar.add(jtxInterestRateField);
          jtbControlsToolBar.add(jtbInterestRateToolBar);

          // jsInterestRate from 0.001% to 80%
          jsInterestRateSlider = new JSlider(1, 80000, 5000);
          // The slider holds percent times 1000, from 1 (0.001%) to 80000 (80%). stateChanged
          // divides by 1000 and then by 100, so the starting 5000 is stored as 0.05.
          jsInterestRateSlider.addChangeListener(this);
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          // The stored fraction is multiplied by 100 so the title shows percent, the same unit
          // stateChanged later writes.
          tbTitleBorder.setTitle(String.valueOf(demo.mdInterestRate*100.0) + " %");
          jsInterestRateSlider.setBorder(tbTitleBorder);
          jsInterestRateSlider.setToolTipText("Risk free interest rate");
          jsInterestRateSlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsInterestRateSlider);

          // The field takes percent, not a fraction. Typing 5 gives 5000, that is 5%, while typing
          // 0.05 gives 50, that is 0.05%.
          jtxInterestRateField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dInterestRate = 0.0;

                                               try
                                               {
                                                   dInterestRate = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   dInterestRate = -1.0;
                                               }

                                               // Zero passes this test, then the slider clamps it
                                               // up to its minimum of 1, that is 0.001%.
                                               if(dInterestRate >= 0.0)
                                               {
                                                   int iScaledInterestRate = (int)(1000.0*dInterestRate);
                                                   jsInterestRateSlider.setValue(iScaledInterestRate);
                                               }
                                               else
                                               {
                                                   JOptionPane.showMessageDialog(jsInterestRateSlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );

          // Dividend ToolBar with Label, TextField, and Slider
          jtbControlsToolBar.addSeparator();
          jtbDividendToolBar = new JToolBar();
          jtbDividendToolBar.setFloatable(false);
          jlDividend = new JLabel("   Div.  ",JLabel.LEFT);
          jlDividend.setFont(LabelFont);
          jtbDividendToolBar.add(jlDividend);;
          jtxDividendField = new JTextField("0.000", 1);
          jtxDividendField.setToolTipText("Dividend income of underlying asset");
          jtxDividendField.setMaximumSize(new Dimension(45, 15));
          jtxDividendField.setHorizontalAlignment(JTextField.RIGHT);
          jtxDividendField.setFont(LabelFont);
          jtbDividendToolBar.add(jtxDividendField);
          jtbControlsToolBar.add(jtbDividendToolBar);

          // jsDividend
          jsDividendSlider = new JSlider(0, 555555, 0);
          // The range 0 to 555555 covers $0 to $555.555. A dividend equal to spot makes every
          // ratio, and so every derived strike, zero.
          jsDividendSlider.addChangeListener(this);
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdDividend));
          jsDividendSlider.setBorder(tbTitleBorder);
          jsDividendSlider.setToolTipText("Dividend income of underlying asset");
          jsDividendSlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsDividendSlider);

          // Same parse, scale and clamp path, aimed at the dividend slider.
          jtxDividendField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dDividend = 0.0;

                                               try
                                               {
                                                   dDividend = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   dDividend = -1.0;
                                               }

                                               if(dDividend >= 0.0)
                                               {
                                                   int iScaledDividend = (int)(1000.0*dDividend);
                                                   jsDividendSlider.setValue(iScaledDividend);
                                               }
                                               else
                                               {
                                                   JOptionPane.showMessageDialog(jsDividendSlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );

          // SpotStrikeRatioStep ToolBar with Label, TextField, and Slider
          jtbControlsToolBar.addSeparator();
          jtbSpotStrikeRatioStepToolBar = new JToolBar();
          jtbSpotStrikeRatioStepToolBar.setFloatable(false);
          jlSpotStrikeRatioStep = new JLabel("  S t e p ",JLabel.LEFT);
          jlSpotStrikeRatioStep.setFont(LabelFont);
          jtbSpotStrikeRatioStepToolBar.add(jlSpotStrikeRatioStep);;
          jtxSpotStrikeRatioStepField = new JTextField("0.100", 1);
          jtxSpotStrikeRatioStepField.setToolTipText("Graph points drawing step");
          jtxSpotStrikeRatioStepField.setMaximumSize(new Dimension(45, 15));
          jtxSpotStrikeRatioStepField.setHorizontalAlignment(JTextField.RIGHT);
          jtxSpotStrikeRatioStepField.setFont(LabelFont);
          jtbSpotStrikeRatioStepToolBar.add(jtxSpotStrikeRatioStepField);
          jtbControlsToolBar.add(jtbSpotStrikeRatioStepToolBar);

          // jsSpotStrikeRatioStep
          jsSpotStrikeRatioStepSlider = new JSlider(10, 10000, 100);
          // The range 10 to 10000 allows steps from 0.01 to 10. A large step pushes the starting
          // ratio far below zero, so many of the first points are clamped to ratio 0 and share one
          // x position.
          jsSpotStrikeRatioStepSlider.addChangeListener(this);
          tbTitleBorder = new TitledBorder(new EtchedBorder());
          tbTitleBorder.setTitleFont(font);
          // The title is the bare step value, with no unit, for example "0.1".
          tbTitleBorder.setTitle(String.valueOf(demo.mdSpotMinusDividendStrikeRatioStep));
          jsSpotStrikeRatioStepSlider.setBorder(tbTitleBorder);
          jsSpotStrikeRatioStepSlider.setToolTipText("Graph points drawing step");
          jsSpotStrikeRatioStepSlider.setPreferredSize(new Dimension(85, 40));
          jtbControlsToolBar.add(jsSpotStrikeRatioStepSlider);

          // Same parse, scale and clamp path, aimed at the step slider.
          jtxSpotStrikeRatioStepField.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent poEvent)
                                          {
                                               JTextField jtxTextField = (JTextField)poEvent.getSource();
                                               String sNumber = jtxTextField.getText();
                                               double dSpotStrikeRatioStep = 0.0;

                                               try
                                               {
                                                   dSpotStrikeRatioStep = Double.parseDouble(sNumber);
                                               }
                                               catch(Exception e)
                                               {
                                                   dSpotStrikeRatioStep = -1.0;
                                               }

                                               if(dSpotStrikeRatioStep >= 0.0)
                                               {
                                                   // For example, 0.05 becomes 50, a step of 0.05,
                                                   // while 0.005 becomes 5, which is clamped to 10,
                                                   // that is 0.01.
                                                   int iScaledSpotStrikeRatioStep = (int)(1000.0*dSpotStrikeRatioStep);
                                                   jsSpotStrikeRatioStepSlider.setValue(iScaledSpotStrikeRatioStep);
                                               }
                                               else
                                               {
                                                   JOptionPane.showMessageDialog(jsSpotStrikeRatioStepSlider
                                                                               ,"Please enter positive number"
                                                                               ,"Error"
                                                                               ,JOptionPane.ERROR_MESSAGE);
                                               }
                                          }
                                      }
                                     );


          // Draw ToolBar
          jtbControlsToolBar.addSeparator();
          jtbDrawToolBar = new JToolBar();
          jtbDrawToolBar.setFloatable(false);

          // The button texts must match the strings compared in actionPerformed exactly, or a
          // click does nothing but repaint.
          AddToDrawToolBar("Rescale"  , "Rescale the graph");
          AddToDrawToolBar("Reset"    , "Reset all values");
          jtbControlsToolBar.add(jtbDrawToolBar);
          
          jtbControlsToolBar.addSeparator();

          // Separators are decorated with name letters
          jtbControlsToolBar.addSeparator();

          // The letters are added one per row, so the vertical toolbar stacks them into a column.
          jlTitleO = new JLabel("O");
          jlTitleO.setFont(TitleLabelFont);
          jtbControlsToolBar.add(jlTitleO);

          jlTitleP = new JLabel("P");
          jlTitleP.setFont(TitleLabelFont);
          jtbControlsToolBar.add(jlTitleP);
          jlTitleT = new JLabel("T");
          jlTitleT.setFont(TitleLabelFont);
          jtbControlsToolBar.add(jlTitleT);
          jlTitleI = new JLabel(" I");
          jlTitleI.setFont(TitleLabelFont);
          jtbControlsToolBar.add(jlTitleI);
          jlTitleO2 = new JLabel("O");
          jlTitleO2.setFont(TitleLabelFont);
          jtbControlsToolBar.add(jlTitleO2);
          jlTitleN = new JLabel("N");
          jlTitleN.setFont(TitleLabelFont);
          jtbControlsToolBar.add(jlTitleN);
          jlTitleS = new JLabel("S");
          jlTitleS.setFont(TitleLabelFont);
          jtbControlsToolBar.add(jlTitleS);


          // Thirty separators add blank space at the bottom of the vertical toolbar, below the
          // title letters.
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

          // Thread start/stop action
          jtbControlsToolBar.addMouseListener(new MouseAdapter() 
                                    {
                                        // A click that reaches the toolbar toggles auto-run: it
                                        // starts a worker when none exists and stops the current
                                        // one otherwise.
                                        public void mouseClicked(MouseEvent e) 
                                        {
                                            if(thread == null) 
                                            {
                                                start();
                                            }
                                            else 
                                            {
                                                stop();
                                            }
                                        }
                                    }
                                   ); 

          // Padding of 15 pixels at the bottom and right keeps the controls clear of the scroll
          // pane edges.
          jtbControlsToolBar.setBorder(new EmptyBorder(0,0,15,15));
          jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
          add(jspToolBarScrollPane);
        }

        /**
         * JToolBar.add returns the component it was given, so the cast recovers the new button.
         * This panel's actionPerformed then handles the button by its text.
         */
        public void AddToDrawToolBar(String psButtonName, String psToolTip)
        {
            JButton jb = (JButton)jtbDrawToolBar.add(new JButton(psButtonName));
            jb.setFont(font);
            jb.setToolTipText(psToolTip);
            jb.setBackground(Color.green);
            jb.addActionListener(this);
        }

        /**
         * pbCallChosen only sets the starting colour: green for the selected type and light gray
         * otherwise. The caller passes true for Call to match the initial sOptionType.
         */
        public void AddToOptionTypeChoiceToolBar(String psButtonName, String psToolTip, boolean pbCallChosen)
        {
            JButton jb = (JButton)jtbOptionTypeChoiceToolBar.add(new JButton(psButtonName));
            jb.setFont(font);
            jb.setToolTipText(psToolTip);
            jb.setBackground(pbCallChosen?Color.green:Color.lightGray);
            jb.addActionListener(this);
        }

        /**
         * click on lower bound point
         */
        public void ShowValuesForLowerBoundPoint(int piLowerBoundPointNumber)
        {
           // Optional formating could be used here
           String sValues = "C.Spot= " + FormatNumber(demo.mdCurrentSpotRate,3) + "\n" +
                                "E.Spot= " + FormatNumber(demo.mdSpotRateAtOptionMaturity,3) + "\n" +
                                "Strike= " + FormatNumber(demo.Graph.mdaStrikes[piLowerBoundPointNumber],3) + "\n" + 
                                "Matur.= " + FormatNumber(demo.mdTimeToMaturity,3) + "\n" + 
                                "Intr.= " + FormatNumber(demo.mdInterestRate*100.0,3) + "\n" + 
                                "Div.= " + FormatNumber(demo.mdDividend,3) + "\n" + 
                                "Step= " + FormatNumber(demo.mdSpotMinusDividendStrikeRatioStep,3) + "\n" + 
                                "U Bnd.= " + FormatNumber(demo.Graph.mdUpperBound,3) + "\n" + 
                                "L Bnd.= " + FormatNumber(demo.Graph.mdaLowerBounds[piLowerBoundPointNumber],3) + "\n" + 
                                "Price= " + FormatNumber(demo.Graph.mdaLowerBounds[piLowerBoundPointNumber],3) + "\n" + 
                                "Profit= 0.000";
           // The index is a boundary point from 0 to 20. Strike and lower bound come from that
           // point's arrays, while spot, maturity, rate, dividend and step are current model
           // values. A point on the bound is shown priced at the bound with zero profit.
           jtxaValues.setText(sValues);
        }

        /**
         * click on upper bound point
         */
        public void ShowValuesForUpperBoundPoint(int piUpperBoundPointNumber)
        {
           // Optional formating could be used here
           String sValues = "C.Spot= " + FormatNumber(demo.mdCurrentSpotRate,3) + "\n" +
                                "E.Spot= " + FormatNumber(demo.mdSpotRateAtOptionMaturity,3) + "\n" +
                                "Strike= " + FormatNumber(demo.Graph.mdaStrikes[piUpperBoundPointNumber],3) + "\n" + 
                                "Matur.= " + FormatNumber(demo.mdTimeToMaturity,3) + "\n" + 
                                "Intr.= " + FormatNumber(demo.mdInterestRate*100.0,3) + "\n" + 
                                "Div.= " + FormatNumber(demo.mdDividend,3) + "\n" + 
                                "Step= " + FormatNumber(demo.mdSpotMinusDividendStrikeRatioStep,3) + "\n" + 
                                "U Bnd.= " + FormatNumber(demo.Graph.mdUpperBound,3) + "\n" + 
                                "L Bnd.= " + FormatNumber(demo.Graph.mdaLowerBounds[piUpperBoundPointNumber],3) + "\n" + 
                                "Price= " + FormatNumber(demo.Graph.mdUpperBound,3) + "\n" + 
                                "Profit= 0.000";
           // All upper bound points share one value, so the price shown is mdUpperBound for every
           // index. The lower bound still comes from the clicked column.
           jtxaValues.setText(sValues);
        }

        /**
         * click on point below lower bound
         */
        public void ShowValuesForBelowLowerBoundPoint(int piLowerBoundPointNumber, int piBelowLowerBoundNumber)
        {
           // Optional formating could be used here
           String sValues = "C.Spot= " + FormatNumber(demo.mdCurrentSpotRate,3) + "\n" +
                                "E.Spot= " + FormatNumber(demo.mdSpotRateAtOptionMaturity,3) + "\n" +
                                "Strike= " + FormatNumber(demo.Graph.mdaStrikes[piLowerBoundPointNumber],3) + "\n" + 
                                "Matur.= " + FormatNumber(demo.mdTimeToMaturity,3) + "\n" + 
                                "Intr.= " + FormatNumber(demo.mdInterestRate*100.0,3) + "\n" + 
                                "Div.= " + FormatNumber(demo.mdDividend,3) + "\n" + 
                                "Step= " + FormatNumber(demo.mdSpotMinusDividendStrikeRatioStep,3) + "\n" + 
                                "U Bnd.= " + FormatNumber(demo.Graph.mdUpperBound,3) + "\n" + 
                                "L Bnd.= " + FormatNumber(demo.Graph.mdaLowerBounds[piLowerBoundPointNumber],3) + "\n" + 
                                "Price= " + FormatNumber(demo.Graph.mdPricesBelowLowerBound[piLowerBoundPointNumber][piBelowLowerBoundNumber],3) + "\n" + 
                                "Profit= " + FormatNumber(demo.Graph.mdaBelowLowerBoundProfits[piLowerBoundPointNumber][piBelowLowerBoundNumber],3);
           // The first index is the column and the second is the sample below it, from 0 (nearest)
           // to 4 (farthest). With default settings these sit $10 to $50 under that column's lower
           // bound. Price and profit come from the arrays paint filled last.
           jtxaValues.setText(sValues);
        }

        /**
         * click on point above upper bound
         */
        public void ShowValuesForAboveUpperBoundPoint(int piLowerBoundPointNumber, int piAboveUpperBoundNumber)
        {
           // Optional formating could be used here
           String sValues = "C.Spot= " + FormatNumber(demo.mdCurrentSpotRate,3) + "\n" +
                                "E.Spot= " + FormatNumber(demo.mdSpotRateAtOptionMaturity,3) + "\n" +
                                "Strike= " + FormatNumber(demo.Graph.mdaStrikes[piLowerBoundPointNumber],3) + "\n" + 
                                "Matur.= " + FormatNumber(demo.mdTimeToMaturity,3) + "\n" + 
                                "Intr.= " + FormatNumber(demo.mdInterestRate*100.0,3) + "\n" + 
                                "Div.= " + FormatNumber(demo.mdDividend,3) + "\n" +
                                "Step= " + FormatNumber(demo.mdSpotMinusDividendStrikeRatioStep,3) + "\n" + 
                                "U Bnd.= " + FormatNumber(demo.Graph.mdUpperBound,3) + "\n" +
                                "L Bnd.= " + FormatNumber(demo.Graph.mdaLowerBounds[piLowerBoundPointNumber],3) + "\n" +
                                "Price= " + FormatNumber(demo.Graph.mdPricesAboveUpperBound[piLowerBoundPointNumber][piAboveUpperBoundNumber],3) + "\n" + 
                                "Profit= " + FormatNumber(demo.Graph.mdaAboveUpperBoundProfits[piLowerBoundPointNumber][piAboveUpperBoundNumber],3);
           // Same layout as the below-bound case. With the default step, sample j lies (j+1)*$10
           // above the shared upper bound, and its profit was computed during the last paint.
           jtxaValues.setText(sValues);
        }

        /**
         * click on point formed by the option price entered by user
         */
        public void ShowValuesForUserPricedOptionPoint()
        {
           // Optional formating could be used here
           String sValues = "C.Spot= " + FormatNumber(demo.mdCurrentSpotRate,3) + "\n" +
                                "E.Spot= " + FormatNumber(demo.mdSpotRateAtOptionMaturity,3) + "\n" +
                                "Strike= " + FormatNumber(demo.Graph.mdaStrikes[demo.Graph.miUserEnteredValuesPointNumber],3) + "\n" + 
                                "Matur.= " + FormatNumber(demo.mdTimeToMaturity,3) + "\n" + 
                                "Intr.= " + FormatNumber(demo.mdInterestRate*100.0,3) + "\n" + 
                                "Div.= " + FormatNumber(demo.mdDividend,3) + "\n" +
                                "Step= " + FormatNumber(demo.mdSpotMinusDividendStrikeRatioStep,3) + "\n" + 
                                "U Bnd.= " + FormatNumber(demo.Graph.mdUpperBound,3) + "\n" +
                                "L Bnd.= " + FormatNumber(demo.Graph.mdaLowerBounds[demo.Graph.miUserEnteredValuesPointNumber],3) + "\n" +
                                "Price= " + FormatNumber(demo.mdOptionPrice,3) + "\n" + 
                                "Profit= " + FormatNumber(demo.Graph.mdUserPricedOptionProfit,3);
           // Uses the middle column, index 10, for strike and lower bound, because the cyan point
           // is placed in that column. Price is the user's quote, and profit is the value paint
           // last computed for it.
           jtxaValues.setText(sValues);
        }

        /**
         * Change graphics
         */
        public void actionPerformed(ActionEvent poEvent) 
        {
             // Response to any JButton touch in JToolBar
             JButton jbButton; 

             // Every button registered here is a JButton from the two button toolbars, so the cast
             // holds. Dispatch is by text, so renaming a button means changing these comparisons
             // as well.
             jbButton = (JButton)poEvent.getSource(); 
             if(jbButton.getText().equals("Rescale"))    
             {
                 // Only flags a rescale. New factors are computed from current values during the
                 // paint that follows.
                 demo.Graph.RescaleGraph();
             }
             else if(jbButton.getText().equals("Reset"))    
             {
                 // Only flags the reset. Fields and sliders return to their defaults inside the
                 // next paint.
                 demo.Graph.RestoreInitialValues();
             }
             else if(jbButton.getText().equals("Call"))    
             {
                 demo.sOptionType = "Call";
                 // Call is component 0 and Put is component 1 of the option type toolbar, so the
                 // other button is greyed by fixed index.
                 jbButton.setBackground(Color.green);
                 ((JButton)jtbOptionTypeChoiceToolBar.getComponentAtIndex(1)).setBackground(Color.lightGray);
             }
             else if(jbButton.getText().equals("Put"))    
             {
                 demo.sOptionType = "Put";
                 jbButton.setBackground(Color.green);
                 ((JButton)jtbOptionTypeChoiceToolBar.getComponentAtIndex(0)).setBackground(Color.lightGray);
             }

             // A repaint is requested here only while demo.thread is null.
             if(demo.thread == null)
             {
                demo.repaint();
             }
        }

        /**
         * Runs for every slider change, including drags, edits in the text fields and the slider
         * resets done inside paint. The matching branch updates that slider's title, its mirrored
         * text field and one model field.
         */
        public void stateChanged( ChangeEvent poEvent ) 
        {
             String sValue;
             double dValue;

             JSlider jsSlider = (JSlider)poEvent.getSource();
             TitledBorder tbBorder = (TitledBorder)jsSlider.getBorder();

             // The int is divided by 1000.0 for every slider alike. String.valueOf then drops
             // trailing zeros, so 41000 shows as "41.0" rather than "41.000".
             dValue = jsSlider.getValue()/1000.0; 
             sValue = String.valueOf(dValue);

             // Change the graph values
             if(jsSlider.equals(jsOptionPriceSlider))
             {
                 tbBorder.setTitle("$USD " + sValue);
                 jtxOptionPriceField.setText(sValue);
                 demo.mdOptionPrice = dValue;
             }
             else if(jsSlider.equals(jsCurrentSpotRateSlider))
             {
                 tbBorder.setTitle("$USD " + sValue);
                 jtxCurrentSpotRateField.setText(sValue);
                 demo.mdCurrentSpotRate = dValue;
             }
             else if(jsSlider.equals(jsSpotRateAtOptionMaturitySlider))
             {
                 tbBorder.setTitle("$USD " + sValue);
                 jtxSpotRateAtOptionMaturityField.setText(sValue);
                 demo.mdSpotRateAtOptionMaturity = dValue;
             }
             else if(jsSlider.equals(jsStrikeSlider))
             {
                 tbBorder.setTitle("$USD " + sValue);
                 jtxStrikeField.setText(sValue);
                 demo.mdStrike = dValue;
             }
             else if(jsSlider.equals(jsTimeToMaturitySlider))
             {
                 tbBorder.setTitle(sValue + " Yrs.");
                 jtxTimeToMaturityField.setText(sValue);
                 demo.mdTimeToMaturity = dValue;
             }
             else if(jsSlider.equals(jsInterestRateSlider))
             {
                 tbBorder.setTitle(sValue + " %");
                 jtxInterestRateField.setText(sValue);
                 // The slider value is percent, so it is divided again: 5000 gives 5.0, stored as
                 // 0.05.
                 demo.mdInterestRate= dValue/100.0;
             }
             else if(jsSlider.equals(jsDividendSlider))
             {
                 tbBorder.setTitle("$USD " + sValue);
                 jtxDividendField.setText(sValue);
                 demo.mdDividend= dValue;
             }
             else if(jsSlider.equals(jsSpotStrikeRatioStepSlider))
             {
                 tbBorder.setTitle(sValue);
                 jtxSpotStrikeRatioStepField.setText(sValue);
                 demo.mdSpotMinusDividendStrikeRatioStep= dValue;
             }
             // Same rule as in actionPerformed: a repaint is requested only while demo.thread is
             // null.
             if(demo.thread == null)
             {
                demo.repaint();
             }

        }

        // run demo automatically
        public void start() 
        {
            // Allows one worker at a time. A second start while one runs does nothing.
            if(thread != null) return;

            thread = new Thread(this);
            // Lowest priority, so the sleeping loop competes as little as possible with drawing
            // and input.
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }

        /**
         * Interrupting wakes the worker from its sleep so run returns at once. Clearing the field
         * also ends the while test for a worker that is between sleeps.
         */
        public synchronized void stop() 
        {
            if(thread != null)
                thread.interrupt();

            thread = null;
            // The method is synchronized because notifyAll must be called while holding this
            // object's monitor; without it, Java throws IllegalMonitorStateException.
            notifyAll();
        }

        /**
         * Clicks the option type buttons in index order, Call then Put, sleeping 4444 ms before
         * each click. The type therefore switches about every 4.4 seconds until stopped.
         */
        public void run() 
        {
            Thread lThread = Thread.currentThread();

            // Compares against its own thread, so a worker that has been replaced or stopped
            // leaves the loop instead of running alongside a newer one.
            while (thread == lThread) 
            {
               for(int i = 0; i < jtbOptionTypeChoiceToolBar.getComponentCount(); i++)
               {
                   try 
                   {
                       Thread.sleep(4444); // speed of Auto Run
                   } 
                   catch (InterruptedException e) 
                   {
                       // An interrupt comes from stop. Returning here leaves the field exactly as
                       // stop set it.
                       return;
                   }

                   JButton jb = (JButton)jtbOptionTypeChoiceToolBar.getComponentAtIndex(i);
                   // doClick touches Swing components, so it is queued onto the event dispatch
                   // thread instead of being called from this worker. It runs actionPerformed just
                   // as a user click would.
                   SwingUtilities.invokeLater(jb::doClick);
               }

            }

            // Clears the field only if it still refers to this worker, so a newer worker's
            // reference is never erased.
            if(thread == lThread) thread = null;
        }

    // end of inner class Options.OptionsControls
    }

    /**
     * Graphics
     */ 
    public class OptionsGraph implements MouseListener                                        
    {
        // All initial values and basic member constants are in this Block
        // start of the block

        // stabilized number of points makes step and scaling stable
        // and easy to control
        protected int miNumberOfBoundaryPoints = 21;

        // number of points below lower bound and above upper bound to draw profit 
        protected int miNumberOfBelowLowerBoundPoints = 5;
        /**
         * In each below and above row, the last index (4) is the farthest sample. It forms the
         * outer edge of the pink areas, and for the below rows it is also the sample used for
         * vertical scaling.
         */
        protected int miNumberOfAboveUpperBoundPoints = 5;
        
        // index of the boundary point that holds the user entered option price
        protected int miUserEnteredValuesPointNumber = (miNumberOfBoundaryPoints-1)/2;

        // end of the Block 

        // Points defining lower and upper bounds
        protected Point2D maLowerBoundPoints [];
        /**
         * All upper bound points share one y, from mdUpperBound, and take the x of the lower bound
         * point at the same index.
         */
        protected Point2D maUpperBoundPoints [];

        // maBelowLowerBoundPoints is matrix
        // where for each boundary point it holds the points
        // drawn below the lower bound
        // maBelowLowerBoundPoints.length should equel maLowerBoundPoints.lengh
        protected Point2D maBelowLowerBoundPoints[][];                 

        // Same as above, for points above upper bound
        protected Point2D maAboveUpperBoundPoints[][];                                       

        // point formed by the option price entered by user,
        // it is not limited to upper/lower bounds
        protected Point2D mUserPricedOptionPoint;
        
        // own design of color for selected point
        protected Point2D mSelectedPoint;
        
        /**
         * point size
         */
        protected double mdPointDiameter;
        
        // computed area used in forming of scaling factors
        /**
         * what portion of the graph is used in Width direction
         */
        protected double mdUsedLengthOfX;
        /**
         * what portion of the graph is used in Height direction
         */
        protected double mdUsedLengthOfY;
        
        /**
         * spot-minus-dividend to strike ratios of the graph points,
         * never negative
         */
        protected double   mdaSpotMinusDividendStrikeRatio[];

        /**
         * Values in dollars, one per column. Calls are capped at spot and puts at the put upper
         * bound, and no floor at zero is applied, so values can be negative.
         */
        protected double   mdaLowerBounds[];           // lower bound, its array

        // profits for user for points below lower bound
        protected double   mdaBelowLowerBoundProfits[][]; 

        // profits for user for points above upper bound
        protected double   mdaAboveUpperBoundProfits[][]; 

        // profit for the user priced option point
        protected double   mdUserPricedOptionProfit;

        /**
         * array of strikes found from current spot rate and 
         * spot-dividend-strike ratio
         */
        protected double   mdaStrikes[]; 

        /**
         * option prices corresponding to below lower bound points
         */
        protected double   mdPricesBelowLowerBound[][];       

        /**
         * corresponding to above upper bound points
         */
        protected double   mdPricesAboveUpperBound[][];      

        /**
         * A single value for every column: spot for a call, or the discounted strike for a put.
         */
        protected double  mdUpperBound;                     // upper bound

        /**
         * rescale factors
         */
        protected double mdaScale[];

        /**
         * rescale flag 
         * use all points, find bounds for all axis, then scale
         */
        protected boolean  mbScale; 

        /**
         * Allocates every array at a fixed size and fills the point arrays with Point2D objects
         * once. paint later moves these same objects with setLocation, so a reference held in
         * mSelectedPoint stays valid across repaints.
         */
        public OptionsGraph()
        {
            maLowerBoundPoints           = new Point2D[miNumberOfBoundaryPoints];
            maUpperBoundPoints           = new Point2D[miNumberOfBoundaryPoints];
            maBelowLowerBoundPoints      = new Point2D[miNumberOfBoundaryPoints][miNumberOfBelowLowerBoundPoints];
            maAboveUpperBoundPoints      = new Point2D[miNumberOfBoundaryPoints][miNumberOfAboveUpperBoundPoints];
                        
            mdaSpotMinusDividendStrikeRatio   = new double [miNumberOfBoundaryPoints];
            mdaLowerBounds              = new double [miNumberOfBoundaryPoints];
            mdaBelowLowerBoundProfits    = new double [miNumberOfBoundaryPoints][miNumberOfBelowLowerBoundPoints];
            mdaAboveUpperBoundProfits    = new double [miNumberOfBoundaryPoints][miNumberOfAboveUpperBoundPoints];
            mdaStrikes                    = new double [miNumberOfBoundaryPoints];
            mdPricesBelowLowerBound      = new double [miNumberOfBoundaryPoints][miNumberOfBelowLowerBoundPoints];
            mdPricesAboveUpperBound      = new double [miNumberOfBoundaryPoints][miNumberOfAboveUpperBoundPoints];
            mdUserPricedOptionProfit    = 0;     
            mSelectedPoint              = null;
            mUserPricedOptionPoint         = new Point2D.Double();  
            mdPointDiameter             = 0;
            mdUsedLengthOfX             = 0;   // what portion of the graph is used in Width direction
            mdUsedLengthOfY             = 0;   // what portion of the graph is used in Height direction
            mdUpperBound               = 0;
            mdaScale                    = new double[2];
            // Starts true so the first paint computes scale factors before any point is placed.
            mbScale                     = true; 

            for (int i=0; i<miNumberOfBoundaryPoints; i++)
            {
                maLowerBoundPoints[i] = new Point2D.Double();
            }
            for (int i=0; i<miNumberOfBoundaryPoints; i++)
            {
                maUpperBoundPoints[i] = new Point2D.Double();
            }
            for (int i=0; i<miNumberOfBoundaryPoints; i++)
            {
                for (int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
                {
                    maBelowLowerBoundPoints[i][j] = new Point2D.Double();
                }
                for (int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
                {
                    maAboveUpperBoundPoints[i][j] = new Point2D.Double();
                }
            }
           
           // OptionsGraph has no such method of its own, so the call goes to the enclosing Options
           // instance, and presses on the surface reach mousePressed below.
           addMouseListener(this);  // to let the user select graph points
           
        }
        
        /**
         * Runs on every surface repaint. It applies a pending reset, computes the bounds, sample
         * prices and profits for the current type, and rescales if flagged. It then maps the
         * values to screen points and draws areas, axes, lines and finally points, so the points
         * stay on top.
         */
        public void paint(int piWidth, int piHeight, Graphics2D g2)
        {
         //  A rectangle is built to hold graphics.
         //  Margin is made on the rectangle. X Y axis are set to highlight zero price and zero spot.
         //  Points, lower bounds, and upper bounds are calculated.
         //  Then GeneralPaths for lower areas, middle areas where option pricing takes place, 
         //  and areas above upper bound
         //  are built by connecting points and filled with yellow, pink, and pink colors respectively.
         //  Control lines for lower bounds, upper bounds, and non-arbitrage areas are formed 
         //  with points, lines, and arrows.
         
          // Axis, spot rate axis (background of call/put values)
          double dRectUpperLeftX = piWidth*.05;           // graph origin
          // Margins of 5% around a box of 90%: an 800x600 surface gives a box starting at (40,30),
          // 720 by 540. The int divisions below round down, so width 800 gives an arrow length of
          // 8 and a point diameter of 10, while width 799 gives 7 and 9.
          double dRectUpperLeftY = piHeight*.05; 
          double dRectWidth   = piWidth*.90; 
          double dRectHeight  = piHeight*.90; 
          // size of the axis arrows
          float fArrowLength = piWidth/100; 
          // With an 800x600 surface the y axis is at x = 48 and zero price at y = 300, the box's
          // vertical middle. The used lengths are 2*720-16 = 1424 and 540-16 = 524. Because the
          // scale factors halve them, ratios span about 712 px to the right and prices about 262
          // px above or below the middle line.
          double dXAxisXStart = dRectUpperLeftX + piWidth*.01;

          // Y-axis
          double dYAxisYStart = dRectUpperLeftY + dRectHeight/2.0;

          // Point Diameter
          // 80 is bias to avoid big point on screen
          mdPointDiameter = piWidth/80;           

          // what portion of the graph is used in Width direction
          mdUsedLengthOfX = 2.0*dRectWidth - 2*fArrowLength;   
          // what portion of the graph is used in Height direction
          mdUsedLengthOfY = dRectHeight - 2*fArrowLength;

          // restore initial values
          if(Options.this.mbRestoreInitialValues)
          {
              // Writes back the same defaults as the field initializers. sOptionType and the
              // out-of-bounds coefficient are not reset.
              Options.this.mdOptionPrice = 0.0;                
              Options.this.mdCurrentSpotRate = 40.0;           
              Options.this.mdSpotRateAtOptionMaturity = 42.0;  
              Options.this.mdStrike = 41.0;                    
              Options.this.mdInterestRate =0.05;                
              Options.this.mdCurrentTime = 0.0;                
              Options.this.mdTimeToMaturity = 1.0;             
              Options.this.mdSpotMinusDividendStrikeRatioStep=0.1;
              Options.this.mdDividend = 0.0;                   

              // Slider values are the defaults times 1000, with interest as percent times 1000.
              // Each slider whose value changes fires stateChanged, which rewrites its title and
              // field and may queue one more repaint.
              OControls.jsOptionPriceSlider.setValue(0);
              OControls.jsCurrentSpotRateSlider.setValue(40000);
              OControls.jsSpotRateAtOptionMaturitySlider.setValue(42000);
              OControls.jsStrikeSlider.setValue(41000);
              OControls.jsTimeToMaturitySlider.setValue(1000);
              OControls.jsInterestRateSlider.setValue(5000);
              OControls.jsDividendSlider.setValue(0);
              OControls.jsSpotStrikeRatioStepSlider.setValue(100);

              // Cleared only after the sliders are set, so one Reset click produces exactly one
              // restore.
              mbRestoreInitialValues = false;
          }

          // Calculation business part of graph
          // the upper bound     
          if(Options.this.sOptionType.equals("Call"))
          {
              // The call upper bound is the spot price: 40 with default settings.
              mdUpperBound = Options.this.mdCurrentSpotRate;
          }
          else
          {
              // The put upper bound is K*exp(-r*(T-t)). With default settings this is
              // 41*exp(-0.05), about 39.0004.
              mdUpperBound = Options.this.mdStrike*Math.exp(-Options.this.mdInterestRate*(Options.this.mdTimeToMaturity-Options.this.mdCurrentTime)); // upper bound for Put
          }

          /**
           * Draw the Options Profile
           */ 

          // formula for lower bound: Strike*((S-D)/Strike - exp(-r*(T-t))), where D = dividend
          double dStepsBelowMiddlePoint = miUserEnteredValuesPointNumber*Options.this.mdSpotMinusDividendStrikeRatioStep;
          // This start puts the middle column, index 10, exactly on the current (S-D)/K. With
          // default settings, 40/41 - 10*0.1 is about -0.0244, so index 0 is clamped to 0, index 1
          // is about 0.0756 and index 20 about 1.9756.
          double dStartSpotMinusDividendStrikeRatio = (Options.this.mdCurrentSpotRate - Options.this.mdDividend)/Options.this.mdStrike 
                                - dStepsBelowMiddlePoint;
            // prepare arrays of data for drawing graph 
          if(Options.this.sOptionType.equals("Call"))
          {
              for(int i = 0; i<miNumberOfBoundaryPoints; i++)
              {
                  // Ratios rise by one step per index. A negative result is replaced by 0, which
                  // also puts that column on the y axis.
                  mdaSpotMinusDividendStrikeRatio[i] = dStartSpotMinusDividendStrikeRatio + i*Options.this.mdSpotMinusDividendStrikeRatioStep;
                  // we don't want to put negative spot-dividend-strike ratio
                  if(mdaSpotMinusDividendStrikeRatio[i]<0.0) mdaSpotMinusDividendStrikeRatio[i] = 0;
                  // call lower bound
                  mdaLowerBounds[i] = CallLowerBound( mdaSpotMinusDividendStrikeRatio[i]
                                                        , Options.this.mdStrike
                                                        , Options.this.mdInterestRate
                                                        , Options.this.mdCurrentTime
                                                        , Options.this.mdTimeToMaturity
                                                        );
                  // call lower bound is limited by the underlying price
                  if(mdaLowerBounds[i]>Options.this.mdCurrentSpotRate)
                  {
                      // With default settings, index 20 gives 41*(1.9756-0.9512), about 42.0,
                      // which is above spot 40 and so is cut to 40. Index 10 gives about 0.9996,
                      // that is 40 - 39.0004. Index 0 gives about -39.0, which is not capped.
                      mdaLowerBounds[i] = Options.this.mdCurrentSpotRate;
                  }
                  



                  if(mdaSpotMinusDividendStrikeRatio[i]>0.0)
                  {
                      // The strike that the column's ratio implies at the current spot: index 10
                      // gives 40/0.9756 = 41 and index 20 about 20.25. A ratio clamped to 0 gets
                      // strike 0 instead of a division by zero.
                      mdaStrikes[i] = (Options.this.mdCurrentSpotRate - Options.this.mdDividend)
                                       /mdaSpotMinusDividendStrikeRatio[i];
                  }
                  else
                  {
                      mdaStrikes[i] = 0.0;
                  }

                  // Current prices below lower bound in the CASh+Call
                  for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
                  {
                      // Sample prices step down from the column's lower bound by step times
                      // coefficient. With default settings they are LB-10, LB-20 and so on to
                      // LB-50, so index 10 runs from about -9.0 to -49.0.
                      mdPricesBelowLowerBound[i][j] = mdaLowerBounds[i]-(j+1)*Options.this.mdSpotMinusDividendStrikeRatioStep
                                                          *Options.this.mdNonArbitragePointsStepCoefficient;  
                  }

                  // S>=X: profits for user if he buys and then exercises the call option below lower bound
                  if(Options.this.mdSpotRateAtOptionMaturity>=Options.this.mdStrike)   
                  {
                      // The choice is made per column but depends only on model values. The
                      // defaults, 42 >= 41, take this branch for every column.
                      for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
                      {
                          // Profit is (S-D-price)*exp(r*(T-t)) - K. For the middle column's first
                          // sample at price -9.0004: (40+9.0004)*1.051271 - 41, about 10.51.
                          mdaBelowLowerBoundProfits[i][j] = CallBelowLowerBoundSBiggerThanXProfit( 
                                                       mdPricesBelowLowerBound[i][j]
                                                     , Options.this.mdCurrentSpotRate
                                                     , Options.this.mdStrike
                                                     , Options.this.mdDividend
                                                     , Options.this.mdInterestRate
                                                     , Options.this.mdCurrentTime
                                                     , Options.this.mdTimeToMaturity
                                                     );  
                      }
                  }
                  else
                  {
                      // S<X: profits for user if he buys and then exercises the call option below lower bound
                      for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
                      {
                          // Same compounding as the S>=X case, but the maturity spot is subtracted
                          // instead of the strike.
                          mdaBelowLowerBoundProfits[i][j] = CallBelowLowerBoundXBiggerThanSProfit( 
                                                       mdPricesBelowLowerBound[i][j] 
                                                     , Options.this.mdCurrentSpotRate
                                                     , Options.this.mdSpotRateAtOptionMaturity
                                                     , Options.this.mdDividend
                                                     , Options.this.mdInterestRate 
                                                     , Options.this.mdCurrentTime
                                                     , Options.this.mdTimeToMaturity
                                                     );  
                      }
                  }

                  // Arbitrage prices and profits above upper bound
                  for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
                  {
                      // Above-bound prices step up from the shared upper bound. A call with
                      // default settings gives 50, 60 and so on to 90 in every column.
                      mdPricesAboveUpperBound[i][j] = mdUpperBound + (j+1)*Options.this.mdSpotMinusDividendStrikeRatioStep
                                                         *Options.this.mdNonArbitragePointsStepCoefficient;  
                  }

                  // profits for user if he sells the call option above upper bound
                  for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
                  {
                      // Profit is price minus upper bound, for example 50 - 40 = 10. It does not
                      // depend on the column.
                      mdaAboveUpperBoundProfits[i][j] = CallAboveUpperBoundProfit( 
                                                      mdPricesAboveUpperBound[i][j] 
                                                    , mdUpperBound
                                                    );  
                  }


              }

              // arbitrage profit for the user entered option price

              // for Call
              if(Options.this.mdOptionPrice<=mdUpperBound && Options.this.mdOptionPrice>=mdaLowerBounds[miUserEnteredValuesPointNumber])
              {
                  // The quoted price is checked against the middle column's lower bound and the
                  // shared upper bound. Inside that band the profit is zero.
                  mdUserPricedOptionProfit = 0.0;
              }
              // user entered price above upper bound
              else if(Options.this.mdOptionPrice>mdUpperBound)
              {
                  // For example, a quote of 45 against a call upper bound of 40 gives a profit of
                  // 5.
                  mdUserPricedOptionProfit = CallAboveUpperBoundProfit(Options.this.mdOptionPrice, mdUpperBound);
              }
              // user entered price below lower bound
              else if(Options.this.mdSpotRateAtOptionMaturity>=Options.this.mdStrike)
              {
                  // With default settings a quote of 0 lies below the middle lower bound of
                  // 0.9996, and 42 >= 41, so the profit is 40*1.051271 - 41, about 1.05.
                  mdUserPricedOptionProfit = CallBelowLowerBoundSBiggerThanXProfit(
                                             Options.this.mdOptionPrice
                                            , Options.this.mdCurrentSpotRate
                                            , Options.this.mdStrike
                                            , Options.this.mdDividend
                                            , Options.this.mdInterestRate
                                            , Options.this.mdCurrentTime
                                            , Options.this.mdTimeToMaturity
                                           );  
              }
              else
              {
                  // S<X: profits for user if he buys and then exercises the call option below lower bound
                 mdUserPricedOptionProfit = CallBelowLowerBoundXBiggerThanSProfit(
                                              Options.this.mdOptionPrice
                                            , Options.this.mdCurrentSpotRate
                                            , Options.this.mdSpotRateAtOptionMaturity
                                            , Options.this.mdDividend
                                            , Options.this.mdInterestRate 
                                            , Options.this.mdCurrentTime
                                            , Options.this.mdTimeToMaturity
                                           );  
              }

          }
        // the same but for puts
          else
          {
              for(int i = 0; i<miNumberOfBoundaryPoints; i++)
              {
                  // Same ratios as the call branch, so switching type keeps every column at the
                  // same x.
                  mdaSpotMinusDividendStrikeRatio[i] = dStartSpotMinusDividendStrikeRatio + i*Options.this.mdSpotMinusDividendStrikeRatioStep;
                  if(mdaSpotMinusDividendStrikeRatio[i]<0.0) mdaSpotMinusDividendStrikeRatio[i] = 0;

                  // put lower bound
                  mdaLowerBounds[i] = PutLowerBound( mdaSpotMinusDividendStrikeRatio[i]
                                                   , Options.this.mdStrike
                                                   , Options.this.mdInterestRate
                                                   , Options.this.mdCurrentTime
                                                   , Options.this.mdTimeToMaturity
                                                   );


                  // put lower bound is limited by the upper bound
                  if(mdaLowerBounds[i]>mdUpperBound)
                  {
                      // The put lower bound is K*(exp(-r*(T-t)) - ratio). At ratio 0 it equals the
                      // put upper bound, 39.0004, so the cap leaves it unchanged. At index 10 it
                      // is about -0.9996, and it falls further toward index 20.
                      mdaLowerBounds[i] = mdUpperBound;
                  }
                  
                  if(mdaSpotMinusDividendStrikeRatio[i]>0.0)
                  {
                      // Same implied-strike rule as for calls, including strike 0 for a ratio
                      // clamped to 0.
                      mdaStrikes[i] = (Options.this.mdCurrentSpotRate - Options.this.mdDividend)
                                       /mdaSpotMinusDividendStrikeRatio[i];
                  }
                  else
                  {
                      mdaStrikes[i] = 0.0;  
                  }

                  // prices below lower bound
                  for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
                  {
                      // With default settings the middle column's samples run from about -10.9996
                      // down to -50.9996.
                      mdPricesBelowLowerBound[i][j] = mdaLowerBounds[i]-(j+1)*Options.this.mdSpotMinusDividendStrikeRatioStep
                                                            *Options.this.mdNonArbitragePointsStepCoefficient;
                  }

                  // S>=X: profits for user if he buys the put option below lower bound
                  if(Options.this.mdSpotRateAtOptionMaturity>=Options.this.mdStrike)   
                  {
                      for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
                      {
                          // Profit is S_T - (S-D+price)*exp(r*(T-t)). For the middle column's
                          // first sample at price -10.9996: 42 - 29.0004*1.051271, about 11.51.
                          mdaBelowLowerBoundProfits[i][j] = PutBelowLowerBoundSBiggerThanXProfit( 
                                                            mdPricesBelowLowerBound[i][j]
                                                          , Options.this.mdCurrentSpotRate
                                                          , Options.this.mdSpotRateAtOptionMaturity 
                                                          , Options.this.mdDividend
                                                          , Options.this.mdInterestRate 
                                                          , Options.this.mdCurrentTime
                                                          , Options.this.mdTimeToMaturity
                                                          );  
                      }
                  }
                  else
                  {
                      // S<X: profits for user if he buys the put option below lower bound
                      for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
                      {
                          // Same as the S>=X put case, but the strike is used in place of the
                          // maturity spot.
                          mdaBelowLowerBoundProfits[i][j] = PutBelowLowerBoundXBiggerThanSProfit( 
                                                            mdPricesBelowLowerBound[i][j]
                                                          , Options.this.mdCurrentSpotRate
                                                          , Options.this.mdStrike
                                                          , Options.this.mdDividend
                                                          , Options.this.mdInterestRate
                                                          , Options.this.mdCurrentTime
                                                          , Options.this.mdTimeToMaturity
                                                          );  

                      }
                  }
                  // arbitrage prices and profit above upper bound
                  for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
                  {
                      // With default settings these are 39.0004+10 and so on to 39.0004+50 in
                      // every column.
                      mdPricesAboveUpperBound[i][j] = mdUpperBound + (j+1)*Options.this.mdSpotMinusDividendStrikeRatioStep
                                                           *Options.this.mdNonArbitragePointsStepCoefficient;  
                  }

                  // profits for user if he sells the put option above upper bound
                  for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
                  {
                      // Profit is price minus K*exp(-r*(T-t)), which equals price minus the put
                      // upper bound, for example 49.0004 - 39.0004 = 10.
                      mdaAboveUpperBoundProfits[i][j] = PutAboveUpperBoundProfit(
                                                         mdPricesAboveUpperBound[i][j] 
                                                       , Options.this.mdStrike
                                                       , Options.this.mdInterestRate
                                                       , Options.this.mdCurrentTime
                                                       , Options.this.mdTimeToMaturity
                                                       );  
                  }

              }

              // for Put
              if(Options.this.mdOptionPrice<=mdUpperBound && Options.this.mdOptionPrice>=mdaLowerBounds[miUserEnteredValuesPointNumber])
              {
                  // For a put with default settings, a quote of 0 lies between -0.9996 and
                  // 39.0004, so the profit is zero.
                  mdUserPricedOptionProfit = 0.0;
              }
              // user entered price above upper bound
              else if(Options.this.mdOptionPrice>mdUpperBound)
              {
                  // For example, a quote of 45 gives 45 - 39.0004, about 6.0.
                  mdUserPricedOptionProfit = PutAboveUpperBoundProfit(
                                                Options.this.mdOptionPrice 
                                              , Options.this.mdStrike
                                              , Options.this.mdInterestRate 
                                              , Options.this.mdCurrentTime 
                                              , Options.this.mdTimeToMaturity
                                              );  
              }
              // user entered price below lower bound
              else if(Options.this.mdSpotRateAtOptionMaturity>=Options.this.mdStrike)
              {
                  // Uses the maturity spot, as in the column loop, since 42 >= 41 with default
                  // settings.
                  mdUserPricedOptionProfit = PutBelowLowerBoundSBiggerThanXProfit(
                                             Options.this.mdOptionPrice
                                           , Options.this.mdCurrentSpotRate
                                           , Options.this.mdSpotRateAtOptionMaturity
                                           , Options.this.mdDividend
                                           , Options.this.mdInterestRate
                                           , Options.this.mdCurrentTime
                                           , Options.this.mdTimeToMaturity
                                           );  
              }
              else
              {
                  // Uses the strike in place of the maturity spot when the maturity spot is below
                  // it.
                  mdUserPricedOptionProfit = PutBelowLowerBoundXBiggerThanSProfit(
                                             Options.this.mdOptionPrice
                                           , Options.this.mdCurrentSpotRate
                                           , Options.this.mdStrike
                                           , Options.this.mdDividend
                                           , Options.this.mdInterestRate
                                           , Options.this.mdCurrentTime
                                           , Options.this.mdTimeToMaturity
                                           );  

              }

          }

        // calculate scaling factors if necessary
        // algorithm: out of all points, find bounds of X and Y sets,
        // get scaling factors relatively to each Axis length
        if(mbScale)
        {
            // Xs is the ratio array itself, not a copy. CalculateScaleFactors only reads it.
            double Xs[] = mdaSpotMinusDividendStrikeRatio;
            double Ys[] = new double[miNumberOfBoundaryPoints];
            // The quote's magnitude is the floor for every y sample below.
            double dMiddleOptionPrice = ((Options.this.mdOptionPrice>0.0)?Options.this.mdOptionPrice:(-Options.this.mdOptionPrice));
            // prepare data for calculation of scaling factors
            for(int i=0; i<miNumberOfBoundaryPoints; i++)
            {
                // For each column, take the larger of |farthest below-bound profit| and |quoted
                // price|. These are the only y values used for scaling; the bounds, the sample
                // prices and the above-bound points are not part of this sample.
                Ys[i] = ((Math.abs(mdaBelowLowerBoundProfits[i][miNumberOfBelowLowerBoundPoints-1]) > (dMiddleOptionPrice)))
                       ? Math.abs(mdaBelowLowerBoundProfits[i][miNumberOfBelowLowerBoundPoints-1]) : dMiddleOptionPrice;
            }

            // The x factor comes from mdUsedLengthOfX and the y factor from mdUsedLengthOfY. The
            // results are written into mdaScale[0] and mdaScale[1].
            CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, Xs, Ys, mdaScale);
            // The factors are then frozen. Later slider changes reuse them until Rescale or Reset
            // sets mbScale again.
            mbScale = false;
        }

        // prepare temp. arrays for calculation of Y points
        double dYs [] = new double[miNumberOfBelowLowerBoundPoints];  
        // These scratch arrays are allocated once per paint and overwritten for each column in the
        // loop below.
        double dPoints [] = new double[miNumberOfBelowLowerBoundPoints];
        double dAbovePoints [] = new double[miNumberOfAboveUpperBoundPoints];
        double dAboveYs [] = new double[miNumberOfAboveUpperBoundPoints];
  
        // used for drawing upper bound horizontal line
        double dUpperBoundY = dYAxisYStart - mdUpperBound*mdaScale[1];

        // Each pass places every point of column i at the same x. The cyan user point is placed
        // only in the middle column, at the height of the quoted price.
        for (int i=0; i<miNumberOfBoundaryPoints; i++)
        {
            // Pixels equal value times factor. With default settings and an 800-wide surface,
            // mdaScale[0] is about 712/1.9756 = 360.4, so index 20 lands at x = 48 + 712 = 760.
            double dSpotStrikeRatio = mdaSpotMinusDividendStrikeRatio[i]*mdaScale[0];
            double dLowerBound      = mdaLowerBounds[i]*mdaScale[1];

            // working with Point below lower bound
            // in matrix
            for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
            {
                dPoints[j] = mdPricesBelowLowerBound[i][j]*mdaScale[1];
            }
            for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
            {
                dAbovePoints[j] = mdPricesAboveUpperBound[i][j]*mdaScale[1];
            }

            double dX = dXAxisXStart  + dSpotStrikeRatio;
            // Subtracted because screen y grows downward, so positive prices rise above the middle
            // line and negative ones fall below it.
            double dY = dYAxisYStart - dLowerBound;

            // drawing points below lower bound
            for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
            {
                dYs[j] = dYAxisYStart - dPoints[j];
            }
            for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
            {
                dAboveYs[j] = dYAxisYStart - dAbovePoints[j];
            }

            // values for drawing points
            maLowerBoundPoints[i].setLocation(dX, dY);
            // All upper bound points share dUpperBoundY, which is computed once before the loop.
            maUpperBoundPoints[i].setLocation(dX, dUpperBoundY);

            for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
            {
                maBelowLowerBoundPoints[i][j].setLocation(dX, dYs[j]);
            }
            for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
            {
                maAboveUpperBoundPoints[i][j].setLocation(dX, dAboveYs[j]);
            }
            // user priced option point is placed at the middle boundary point
            if(i==miUserEnteredValuesPointNumber)
            mUserPricedOptionPoint.setLocation(dX, dYAxisYStart - Options.this.mdOptionPrice*mdaScale[1]);

        }

        // draw middle area yellow
        GeneralPath gpAreaMiddlePoints = new GeneralPath();
        // Each pass adds a separate quad between the lower and upper bounds of two neighbouring
        // columns. fill closes each subpath, so the yellow band is the union of 20 quads.
        for (int i=0; i<miNumberOfBoundaryPoints-1; i++)
        {
            gpAreaMiddlePoints.moveTo( (float)maLowerBoundPoints[i].getX()
                                        , (float)maLowerBoundPoints[i].getY());
            gpAreaMiddlePoints.lineTo( (float)maUpperBoundPoints[i].getX()
                                        , (float)maUpperBoundPoints[i].getY());       // line to upper bound

            gpAreaMiddlePoints.lineTo( (float)maUpperBoundPoints[i+1].getX()
                                        , (float)maUpperBoundPoints[i+1].getY());       // line to upper bound        
            gpAreaMiddlePoints.lineTo( (float)maLowerBoundPoints[i+1].getX()
                                        , (float)maLowerBoundPoints[i+1].getY());       // line to lower bound

        }
        // Filled before the axes and lines so that those stay visible on top.
        g2.setPaint(Color.yellow);
        g2.fill(gpAreaMiddlePoints);

        // draw above upper bound
        GeneralPath gpAreaAboveUpperBoundPointsArea =  new GeneralPath();
        // One quad from the upper bound line up to the farthest above-bound samples of the first
        // and last columns. Above-bound prices are the same in every column, so this is a
        // rectangle.
        gpAreaAboveUpperBoundPointsArea.moveTo( (float)maUpperBoundPoints[0].getX()
                                                        , (float)maUpperBoundPoints[0].getY());

        gpAreaAboveUpperBoundPointsArea.lineTo( (float)maAboveUpperBoundPoints[0][miNumberOfAboveUpperBoundPoints-1].getX()
                                                        , (float)maAboveUpperBoundPoints[0][miNumberOfAboveUpperBoundPoints-1].getY());
                                                        
        gpAreaAboveUpperBoundPointsArea.lineTo( (float)maAboveUpperBoundPoints[miNumberOfBoundaryPoints-1][miNumberOfAboveUpperBoundPoints-1].getX()
                                                        , (float)maAboveUpperBoundPoints[miNumberOfBoundaryPoints-1][miNumberOfAboveUpperBoundPoints-1].getY());       

        gpAreaAboveUpperBoundPointsArea.lineTo( (float)maUpperBoundPoints[miNumberOfBoundaryPoints-1].getX()
                                                        , (float)maUpperBoundPoints[miNumberOfBoundaryPoints-1].getY());       // line to upper bound        

        // Pink marks the region of prices above the upper bound.
        g2.setPaint(Color.pink);
        g2.fill(gpAreaAboveUpperBoundPointsArea);

        // draw below lower bound
        GeneralPath gpBelowLowerBoundArea = new GeneralPath();
        // Each pass adds a quad from the lower bound down to the farthest below-bound sample of
        // two neighbouring columns, so the pink band follows the shape of the lower bound.
        for (int i=0; i<miNumberOfBoundaryPoints-1; i++)
        {
            gpBelowLowerBoundArea.moveTo( (float)maBelowLowerBoundPoints[i][miNumberOfBelowLowerBoundPoints-1].getX()
                                               , (float)maBelowLowerBoundPoints[i][miNumberOfBelowLowerBoundPoints-1].getY());
            gpBelowLowerBoundArea.lineTo( (float)maLowerBoundPoints[i].getX()
                                               , (float)maLowerBoundPoints[i].getY());       // line to lower bound        

            gpBelowLowerBoundArea.lineTo( (float)maLowerBoundPoints[i+1].getX()
                                               , (float)maLowerBoundPoints[i+1].getY());       // line to lower bound
            gpBelowLowerBoundArea.lineTo( (float)maBelowLowerBoundPoints[i+1][miNumberOfBelowLowerBoundPoints-1].getX()
                                               , (float)maBelowLowerBoundPoints[i+1][miNumberOfBelowLowerBoundPoints-1].getY());       // line to lowest point        
        }


        // The same pink as the above-bound area marks prices under the lower bound.
        g2.setPaint(Color.pink);
        g2.fill(gpBelowLowerBoundArea);

        // draw axes
        GeneralPath gpAxes  = PrepareAxesPath(dRectUpperLeftX, dRectUpperLeftY, dXAxisXStart, dYAxisYStart, dRectWidth, dRectHeight, fArrowLength);

        // Drawn after the fills so the axes lie over the coloured areas.
        g2.setPaint(Color.black);
        g2.draw(gpAxes);

        // draw arrows of Y and X axis
        float fYAxisArrowWidth = piWidth/85;
        // These are int divisions converted to float. For 800x600 they give an arrow width of 9, a
        // height of 12 and offsets of 11 and 8 pixels.
        float fYAxisArrowHeight = piHeight/50;
        float fYAxisOffsetFromX = piWidth/70;
        float fXAxisOffsetFromY = piHeight/70;

        GeneralPath gpAxesArrows = new GeneralPath();

        // Y Axis arrow
        gpAxesArrows.moveTo((float)dXAxisXStart+fYAxisOffsetFromX, (float)dRectUpperLeftY);
        // A V of two strokes near the top of the y axis, shifted right of it by fYAxisOffsetFromX.
        gpAxesArrows.lineTo((float)dXAxisXStart+fYAxisOffsetFromX+fYAxisArrowWidth/2.0f,  (float)dRectUpperLeftY + fYAxisArrowHeight);
        gpAxesArrows.lineTo((float)dXAxisXStart+fYAxisOffsetFromX+fYAxisArrowWidth, (float)dRectUpperLeftY);
        g2.setPaint(Color.blue);
        g2.draw(gpAxesArrows);

        // X Axis arrow
        gpAxesArrows.moveTo((float)(dRectUpperLeftX+dRectWidth), (float)dYAxisYStart-fXAxisOffsetFromY);
        // Two vertical strokes joined at mid-height by a horizontal one, placed just above the
        // right end of the x axis.
        gpAxesArrows.lineTo((float)(dRectUpperLeftX+dRectWidth), (float)dYAxisYStart-fXAxisOffsetFromY-fYAxisArrowHeight);
        gpAxesArrows.moveTo((float)(dRectUpperLeftX+dRectWidth), (float)dYAxisYStart-fXAxisOffsetFromY-fYAxisArrowHeight/2.0f);
        gpAxesArrows.lineTo((float)(dRectUpperLeftX+dRectWidth)-fYAxisArrowWidth, (float)dYAxisYStart-fXAxisOffsetFromY-fYAxisArrowHeight/2.0f);
        gpAxesArrows.moveTo((float)(dRectUpperLeftX+dRectWidth)-fYAxisArrowWidth, (float)dYAxisYStart-fXAxisOffsetFromY);
        gpAxesArrows.lineTo((float)(dRectUpperLeftX+dRectWidth)-fYAxisArrowWidth, (float)dYAxisYStart-fXAxisOffsetFromY-fYAxisArrowHeight);

        g2.setPaint(Color.blue);
        g2.draw(gpAxesArrows);
        
        
        // draw lower bounds
        GeneralPath gpLowerBoundLine = new GeneralPath(); 
        // Links neighbouring lower bound points in blue; the path is stroked, not filled.
        for (int i=0; i<miNumberOfBoundaryPoints-1; i++)
        {
            gpLowerBoundLine.moveTo( (float)maLowerBoundPoints[i].getX()
                                         , (float)maLowerBoundPoints[i].getY());
            gpLowerBoundLine.lineTo( (float)maLowerBoundPoints[i+1].getX()
                                         , (float)maLowerBoundPoints[i+1].getY());       // line
        }
        g2.setPaint(Color.blue);
        g2.draw(gpLowerBoundLine);

        // draw upper bounds
        GeneralPath gpUpperBoundLine = new GeneralPath();
        // Links neighbouring upper bound points, giving a horizontal line because all share one y.
        for (int i=0; i<miNumberOfBoundaryPoints-1; i++)
        {
            gpUpperBoundLine.moveTo( (float)maUpperBoundPoints[i].getX()
                                       , (float)maUpperBoundPoints[i].getY());
            gpUpperBoundLine.lineTo( (float)maUpperBoundPoints[i+1].getX()
                                       , (float)maUpperBoundPoints[i+1].getY());       // line

        }
        g2.setPaint(Color.blue);
        g2.draw(gpUpperBoundLine);

        GeneralPath gpBeyondBoundsLines = new GeneralPath();

        //connect points below lower bound
        for (int i=0; i<miNumberOfBoundaryPoints; i++)
        {

            // Red segments run from each lower bound point to its nearest sample, then from sample
            // to sample down to the farthest one.
            gpBeyondBoundsLines.moveTo( (float)maLowerBoundPoints[i].getX()
                                     , (float)maLowerBoundPoints[i].getY());
            gpBeyondBoundsLines.lineTo( (float)maBelowLowerBoundPoints[i][0].getX()
                                     , (float)maBelowLowerBoundPoints[i][0].getY());       // line to the first point below

            // lines between the points below
            for(int j=0; j<miNumberOfBelowLowerBoundPoints-1; j++)
            {
                gpBeyondBoundsLines.moveTo( (float)maBelowLowerBoundPoints[i][j].getX()
                                , (float)maBelowLowerBoundPoints[i][j].getY());
                gpBeyondBoundsLines.lineTo( (float)maBelowLowerBoundPoints[i][j+1].getX()
                                , (float)maBelowLowerBoundPoints[i][j+1].getY());       // line

            }
        }

        g2.setPaint(Color.red);
        g2.draw(gpBeyondBoundsLines);

        //connect points above upper bound
        gpBeyondBoundsLines = new GeneralPath();
        // Same red chain for each column, running upward from the upper bound point through its
        // above-bound samples.
        for (int i=0; i<miNumberOfBoundaryPoints; i++)
        {

            gpBeyondBoundsLines.moveTo( (float)maUpperBoundPoints[i].getX()
                             , (float)maUpperBoundPoints[i].getY());
            gpBeyondBoundsLines.lineTo( (float)maAboveUpperBoundPoints[i][0].getX()
                             , (float)maAboveUpperBoundPoints[i][0].getY());       // line to the first point above

            // lines between the points above
            for(int j=0; j<miNumberOfAboveUpperBoundPoints-1; j++)
            {
                gpBeyondBoundsLines.moveTo( (float)maAboveUpperBoundPoints[i][j].getX()
                               , (float)maAboveUpperBoundPoints[i][j].getY());
                gpBeyondBoundsLines.lineTo( (float)maAboveUpperBoundPoints[i][j+1].getX()
                               , (float)maAboveUpperBoundPoints[i][j+1].getY());       // line

            }
        }

        g2.setPaint(Color.red);
        g2.draw(gpBeyondBoundsLines);

        // draw lower bound points
        for (int i=0; i<maLowerBoundPoints.length; i++)
        {
            // Identity comparison: mSelectedPoint holds one of these Point2D objects, so only that
            // exact point turns green.
            if (maLowerBoundPoints[i] == mSelectedPoint)
            {
                g2.setPaint(Color.green);
            }
            else
            {
                g2.setPaint(Color.blue);
            }


            g2.fill(getControlPoint(maLowerBoundPoints[i]));
        }

        // draw upper bound points
        for (int i=0; i<maUpperBoundPoints.length; i++)
        {
            // Upper bound points are orange unless selected.
            if (maUpperBoundPoints[i] == mSelectedPoint)
            {
                g2.setPaint(Color.green);
            }
            else
            {
                g2.setPaint(Color.orange);
            }

            g2.fill(getControlPoint(maUpperBoundPoints[i]));
        }

        // draw points below lower bound and above upper bound
        for (int i=0; i<miNumberOfBoundaryPoints; i++)
        {
            for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
            {
                // Each sample point is green only if it is the very object stored in
                // mSelectedPoint.
                if (maBelowLowerBoundPoints[i][j] == mSelectedPoint)
                {
                                g2.setPaint(Color.green);
                }
                else
                {
                    if(i==miUserEnteredValuesPointNumber)  // this is the point where user entered
                    {                             // the option price 
                        g2.setPaint(Color.red);
                    }
                    else
                    {
                            g2.setPaint(Color.red);
                    }
                }
                
               g2.fill(getControlPoint(maBelowLowerBoundPoints[i][j]));
            }

            for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
            {
                if (maAboveUpperBoundPoints[i][j] == mSelectedPoint)
                {
                                g2.setPaint(Color.green);
                }
                else
                {
                    if(i==miUserEnteredValuesPointNumber)  // this is the point where user entered
                    {                             // the option price 
                        g2.setPaint(Color.red);
                    }
                    else
                    {
                            g2.setPaint(Color.red);
                    }
                }
                
               g2.fill(getControlPoint(maAboveUpperBoundPoints[i][j]));
            }

        }

        // draw user point()=user entered option price
        if (mUserPricedOptionPoint == mSelectedPoint)
        {
            // The user point is cyan unless it is the selected object.
            g2.setPaint(Color.green);
        }
        else
        {
            g2.setPaint(Color.cyan);
        }

        g2.fill(getControlPoint(mUserPricedOptionPoint));

    // end of Graph draw()
    }

    // Graph only parts
    public void RescaleGraph()
    {
        // Only sets the flag. New factors are computed from the current values on the next paint.
        mbScale = true; 
        Options.this.repaint(); 
    }

    public void RestoreInitialValues()
    {
        // The reset waits until the next paint, which sees the flag, restores fields and sliders,
        // and then rescales because mbScale is set too.
        Options.this.mbRestoreInitialValues = true;
        mbScale = true; 
        Options.this.repaint(); 
    }
    
    protected Shape getControlPoint(Point2D pt)
    {
        // A circle centred on the point with the current mdPointDiameter. The same shape is used
        // to draw and to hit-test, so a press hits exactly the drawn disc. Before the first paint
        // the diameter is 0.
        double x = pt.getX();
        double y = pt.getY();
        double d = mdPointDiameter;
        return new Ellipse2D.Double(x - d / 2, y - d / 2, d, d);
    }


    public void mousePressed( MouseEvent poMouseEvent ) 
    {
       
       // Cleared first, so a press on empty space deselects everything. The text area keeps its
       // last values in that case.
       mSelectedPoint = null;
        // for Lower bound
        for (int i=0; i<maLowerBoundPoints.length; i++)
        {
            // if clicked point found, select it and show its values
            if(getControlPoint(maLowerBoundPoints[i]).contains(poMouseEvent.getPoint())) 
            {
                // Each break leaves only its own loop, and later hits overwrite both the selection
                // and the text. Where discs overlap, the user point wins, then the sample points,
                // then upper bound points, then lower bound points.
                mSelectedPoint = maLowerBoundPoints[i];
                OControls.ShowValuesForLowerBoundPoint(i);
                break;
            }
        }

        // for upper bound
        for (int i=0; i<maUpperBoundPoints.length; i++)
        {
            // if clicked point found, select it and show its values
            if (getControlPoint(maUpperBoundPoints[i]).contains(poMouseEvent.getPoint())) 
            {
                // Hits here replace any lower bound point found above.
                mSelectedPoint = maUpperBoundPoints[i];
                OControls.ShowValuesForUpperBoundPoint(i);
                break;
            }
        }

        // below lower bound and above upper bound
        for (int i=0; i<miNumberOfBoundaryPoints; i++)
        {

            for(int j=0; j<miNumberOfBelowLowerBoundPoints; j++)
            {
                if (getControlPoint(maBelowLowerBoundPoints[i][j]).contains(poMouseEvent.getPoint())) 
                {
                    // This break exits only the j loop. The column loop continues, so a later
                    // overlapping sample can still replace this one.
                    mSelectedPoint = maBelowLowerBoundPoints[i][j];
                    OControls.ShowValuesForBelowLowerBoundPoint(i, j);
                    break;
                }
            }

            for(int j=0; j<miNumberOfAboveUpperBoundPoints; j++)
            {
                if (getControlPoint(maAboveUpperBoundPoints[i][j]).contains(poMouseEvent.getPoint())) 
                {
                    mSelectedPoint = maAboveUpperBoundPoints[i][j];
                    OControls.ShowValuesForAboveUpperBoundPoint(i, j);
                    break;
                }
            }
        }

        // user point
        if (getControlPoint(mUserPricedOptionPoint).contains(poMouseEvent.getPoint())) 
        {
            // Checked last, so the user point takes the selection over any other point under the
            // cursor.
            mSelectedPoint = mUserPricedOptionPoint;
            OControls.ShowValuesForUserPricedOptionPoint();

        }

        // The repaint shows the new selection in green.
        Options.this.repaint(); 

    }

    /**
     * Empty bodies are required by MouseListener. Only presses select points.
     */
    public void mouseReleased( MouseEvent e ) {}
    public void mouseExited( MouseEvent e ) {}
    public void mouseEntered( MouseEvent e ) {}
    public void mouseClicked( MouseEvent event ) {}

    /**
     * The x axis spans the box width along the zero-price line, and the y axis spans the full box
     * height at pdXAxisXStart. Each axis gets a two-stroke arrowhead, pfArrowLength long, at its
     * far end (right for x, top for y).
     */
    public GeneralPath PrepareAxesPath(double pdRectUpperLeftX, double pdRectUpperLeftY,
                                       double pdXAxisXStart,    double pdYAxisYStart,
                                       double pdRectWidth,      double pdRectHeight, float pfArrowLength)
    {
        GeneralPath gpAxes = new GeneralPath();

        // Coordinates are converted to float because GeneralPath.moveTo and lineTo take floats
        // here.
        float fXAxisEndX = (float)(pdRectUpperLeftX+pdRectWidth);
        float fYAxisEndY = (float)(pdRectUpperLeftY+pdRectHeight);

        // X axis
        gpAxes.moveTo((float)pdRectUpperLeftX, (float)pdYAxisYStart);
        gpAxes.lineTo(fXAxisEndX, (float)pdYAxisYStart);

        // Y axis
        gpAxes.moveTo((float)pdXAxisXStart, (float)pdRectUpperLeftY);
        gpAxes.lineTo((float)pdXAxisXStart, fYAxisEndY);

        // X Axis arrow
        gpAxes.moveTo(fXAxisEndX, (float)pdYAxisYStart);
        gpAxes.lineTo(fXAxisEndX - pfArrowLength, (float)pdYAxisYStart - pfArrowLength/2.0f);
        gpAxes.moveTo(fXAxisEndX, (float)pdYAxisYStart);
        gpAxes.lineTo(fXAxisEndX - pfArrowLength, (float)pdYAxisYStart + pfArrowLength/2.0f);

        // Y Axis arrow
        gpAxes.moveTo((float)pdXAxisXStart, (float)pdRectUpperLeftY);
        gpAxes.lineTo((float)pdXAxisXStart - pfArrowLength/2.0f,  (float)pdRectUpperLeftY + pfArrowLength);
        gpAxes.moveTo((float)pdXAxisXStart, (float)pdRectUpperLeftY);
        gpAxes.lineTo((float)pdXAxisXStart + pfArrowLength/2.0f,  (float)pdRectUpperLeftY + pfArrowLength);

        return gpAxes;
    }

    /**
     * Fills pdaScaleFactors[0] and pdaScaleFactors[1] with pixels per unit so that the data fit
     * half of each given length.
     */
    public void CalculateScaleFactors(double pdLengthOfX,         double pdLengthOfY,
                                      double pdaPointsOnX[],      double pdaPointsOnY[],
                                      double pdaScaleFactors[])
    {
        // find max and min numbers on each axis
        double dMaxPointOnX = 0;
        // Min and max start at 0, so zero always lies inside the range. For all-positive data only
        // the maximum matters.
        double dMinPointOnX = 0;
        double dMaxPointOnY = 0;
        double dMinPointOnY = 0;

        // Any length is accepted. An empty array leaves both extremes at 0.
        for (int i=0; i<pdaPointsOnX.length; i++)
        {
            if (pdaPointsOnX[i] > dMaxPointOnX) dMaxPointOnX = pdaPointsOnX[i];
            if (pdaPointsOnX[i] < dMinPointOnX) dMinPointOnX = pdaPointsOnX[i];
        }

        for (int i=0; i<pdaPointsOnY.length; i++)
        {
            if (pdaPointsOnY[i] > dMaxPointOnY) dMaxPointOnY = pdaPointsOnY[i];
            if (pdaPointsOnY[i] < dMinPointOnY) dMinPointOnY = pdaPointsOnY[i];
        }

        // zero extents are replaced by a small number to avoid division by zero
        double dAbsMaxOnX = Math.abs(dMaxPointOnX);
        // Zero magnitudes become 0.001 so the divisions below stay finite. All-zero data therefore
        // scale to 0.5*length/0.001, for example 712000 for a length of 1424.
        if (dAbsMaxOnX == 0) dAbsMaxOnX = 0.001;
        double dAbsMinOnX = Math.abs(dMinPointOnX);
        if (dAbsMinOnX == 0) dAbsMinOnX = 0.001;
        double dAbsMaxOnY = Math.abs(dMaxPointOnY);
        if (dAbsMaxOnY == 0) dAbsMaxOnY = 0.001;
        double dAbsMinOnY = Math.abs(dMinPointOnY);
        if (dAbsMinOnY == 0) dAbsMinOnY = 0.001;

        // Both entries are cleared first, so every slot is written by the branches below.
        pdaScaleFactors[0] = 0.0;
        pdaScaleFactors[1] = 0.0;

        // find scale factors
        if ((dMaxPointOnX >= 0 && dMinPointOnX >=0) || (dMaxPointOnX <= 0 && dMinPointOnX <=0))
        {
            // Data on one side of zero: the larger magnitude maps to half the length. For example,
            // ratios 0 to 1.9756 with a length of 1424 give 0.5*1424/1.9756, about 360.4 pixels
            // per unit.
            if (dAbsMaxOnX >= dAbsMinOnX) 
            {
                pdaScaleFactors[0] = .5 * pdLengthOfX/dAbsMaxOnX;
            }
            else
            {
                pdaScaleFactors[0] = .5 * pdLengthOfX/dAbsMinOnX;
            }

        }
        else
        {
            // Data on both sides of zero: the full spread maps to half the length. For example,
            // min -2, max 3 and length 100 give 50/5 = 10.
            pdaScaleFactors[0] = .5 * pdLengthOfX/(dAbsMaxOnX + dAbsMinOnX); 
        } 

        if ((dMaxPointOnY >= 0 && dMinPointOnY >=0) || (dMaxPointOnY <= 0 && dMinPointOnY <=0))
        {
            // Same rule on y. For example, values from 0 to 100 with a length of 524 give 2.62
            // pixels per dollar.
            if (dAbsMaxOnY >= dAbsMinOnY) 
            {
                pdaScaleFactors[1] = .5 * pdLengthOfY/dAbsMaxOnY;
            }
            else
            {
                pdaScaleFactors[1] = .5 * pdLengthOfY/dAbsMinOnY;
            }

        }
        else
        {
            // For example, y values from -20 to 80 with a length of 524 give 262/100 = 2.62.
            pdaScaleFactors[1] = .5 * pdLengthOfY/(dAbsMaxOnY + dAbsMinOnY); 
        } 

        return;
    }


   /**
    * Defining Lower call option bound 
    */ 
   public double CallLowerBound(double dSpotMinusDividendStrikeRatio
                      , double pdStrike
                      , double pdInterestRate
                      , double pdTimeNow
                      , double pdTimeToMaturity
                      )
   {
            // lower bound: Strike*((S-D)/Strike - exp(-r*(T-t))), where D = dividend

            double a     = Math.exp(-pdInterestRate*(pdTimeToMaturity-pdTimeNow));
            // With a = exp(-r*(T-t)), about 0.951229 under default settings, a ratio of 0.97561
            // gives 41*0.024381, about 0.9996. A negative T-t would make a greater than 1.
            double value = pdStrike*(dSpotMinusDividendStrikeRatio-a);

            return value;
   }

   /**
    * Profit for a call priced below lower bound when the spot rate
    * at maturity is not less than the strike
    */ 
   public double CallBelowLowerBoundSBiggerThanXProfit(double dAssumedPriceBelowLowerBound
                                             , double pdCurrentSpotRate
                                             , double pdStrike
                                             , double pdDividend
                                             , double pdInterestRate 
                                             , double pdTimeNow
                                             , double pdTimeToMaturity
                                             )
   {
            // a1 is spot less dividend less the price paid. a2 grows it at the risk-free rate over
            // T-t, about 1.051271 with default settings.
            double a1 = pdCurrentSpotRate-pdDividend-dAssumedPriceBelowLowerBound;
            double a2 = Math.exp(pdInterestRate*(pdTimeToMaturity-pdTimeNow));
            // For example, a price of 0 with default settings gives 40*1.051271 - 41, about 1.05.
            double value = a1*a2-pdStrike;

            return value;
   }

   /**
    * Profit for a call priced below lower bound when the spot rate
    * at maturity is less than the strike
    */ 
   public double CallBelowLowerBoundXBiggerThanSProfit(double dAssumedPriceBelowLowerBound
                                             , double pdCurrentSpotRate
                                             , double pdSpotRateAtOptionMaturity
                                             , double pdDividend
                                             , double pdInterestRate 
                                             , double pdTimeNow
                                             , double pdTimeToMaturity
                                             )
   {
            // Same grown amount as the S>=X case.
            double a1 = pdCurrentSpotRate-pdDividend-dAssumedPriceBelowLowerBound;
            double a2 = Math.exp(pdInterestRate*(pdTimeToMaturity-pdTimeNow));
            // The maturity spot replaces the strike. For example, a price of 0 with S 40 and S_T
            // 39 gives 42.05 - 39, about 3.05.
            double value = a1*a2-pdSpotRateAtOptionMaturity;

            return value;
   }

   /**
    * Unlike the other formulas, it ignores rate and time. The profit is simply how far the price
    * sits above the bound.
    */
   public double CallAboveUpperBoundProfit(double dAssumedCallPrice
                                             , double pdUpperBound
                                             )
   {
            // For example, 60 - 40 = 20.
            double value = dAssumedCallPrice - pdUpperBound;

            return value;
   }


   /**
    * Defining Lower put option bound 
    */ 
   public double PutLowerBound(double dSpotMinusDividendStrikeRatio
                              , double pdStrike
                              , double pdInterestRate
                              , double pdTimeNow
                              , double pdTimeToMaturity
                             )
   {
            // lower bound: Strike*(exp(-r*(T-t)) - (S-D)/Strike), where D = dividend

            double a     = Math.exp(-pdInterestRate*(pdTimeToMaturity-pdTimeNow));
            // With default settings, ratio 0 gives 41*0.951229, about 39.0004, and ratio 0.97561
            // gives about -0.9996.
            double value = pdStrike*(a-dSpotMinusDividendStrikeRatio);

            return value;
   }

   /**
    * Profit for a put priced below lower bound when the spot rate
    * at maturity is not less than the strike
    */ 
   public double PutBelowLowerBoundSBiggerThanXProfit(double dAssumedPutPrice
                                                      , double pdCurrentSpotRate
                                                      , double pdSpotRateAtOptionMaturity
                                                      , double pdDividend
                                                      , double pdInterestRate
                                                      , double pdTimeNow
                                                      , double pdTimeToMaturity
                                                     )
   {

            // The price is added here, whereas the call formulas subtract it.
            double a1 = pdCurrentSpotRate-pdDividend+dAssumedPutPrice;
            double a2 = Math.exp(pdInterestRate*(pdTimeToMaturity-pdTimeNow));
            // With default settings, for the middle column's first sample: 42 - 29.0004*1.051271,
            // about 11.51.
            double value = pdSpotRateAtOptionMaturity-(a1*a2);

            return value;
   }

   /**
    * Profit for a put priced below lower bound when the spot rate
    * at maturity is less than the strike
    */ 
   public double PutBelowLowerBoundXBiggerThanSProfit(double dAssumedPutPrice
                                                      , double pdCurrentSpotRate
                                                      , double pdStrike
                                                      , double pdDividend
                                                      , double pdInterestRate
                                                      , double pdTimeNow
                                                      , double pdTimeToMaturity
                                                     )
   {
            // Same compounded amount as the S>=X put case.
            double a1 = pdCurrentSpotRate-pdDividend+dAssumedPutPrice;
            double a2 = Math.exp(pdInterestRate*(pdTimeToMaturity-pdTimeNow));
            // The strike replaces the maturity spot. For example, a price of 0 with S 40 and K 41
            // gives 41 - 42.05, about -1.05.
            double value = pdStrike-(a1*a2);

            return value;
   }
   /**
    * Profits for user if he sells the put option above upper bound
    */
   public double PutAboveUpperBoundProfit(double dAssumedCallPrice
                                             , double pdStrike
                                             , double pdInterestRate
                                             , double pdTimeNow
                                             , double pdTimeToMaturity
                                             )
   {
            // Same discount factor as the put upper bound, so this profit equals the price minus
            // that bound.
            double a     = Math.exp(-pdInterestRate*(pdTimeToMaturity-pdTimeNow));
            // paint passes put prices in this first parameter. The result is zero at the bound
            // itself and grows one for one with the price above it.
            double value = dAssumedCallPrice - pdStrike*a;

            return value;
   }

    // end of inner class Options.OptionsGraph
    }

// end of class Options();
}
