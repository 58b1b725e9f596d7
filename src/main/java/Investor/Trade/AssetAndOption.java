/*
 * Plots profit against the final asset price for four option-plus-asset combinations (covered
 * call, protective call, covered put, protective put) and lets the user change the inputs while it
 * runs. AssetAndOption holds the shared parameters. The static AssetAndOptionControls panel writes
 * slider and text-field values into those fields and requests a repaint. On every paint, the inner
 * AssetAndOptionGraph reads them, rebuilds 21-point option, asset and combined profit curves plus
 * break-even and user-point markers, scales them to the drawing area and draws them. Mouse presses
 * on the surface are tested against the points placed by the last paint, and the matching values
 * appear in the panel's text area.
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the shared model: the Controls panel writes the parameter fields below, and the inner
 * Graph reads them each time DrawOnMemberSurface runs.
 */
public class AssetAndOption extends MemberSurface implements CustomControls
    {
    /**
     * Side panel, built in the constructor with a reference back to this object so its listeners
     * can write the parameters below.
     */
    private AssetAndOptionControls Controls;
    /**
     * Inner (non-static) graph object, so it reads the parameter fields and Controls directly; the
     * Controls panel reaches its arrays and computed profits through demo.Graph.
     */
    protected AssetAndOptionGraph Graph;
    /**
     * Selects which profit formulas paint applies; only "CC", "PC", "CP" and "PP" match a branch,
     * and any other value leaves the arrays from the previous paint unchanged.
     */
    protected String sOptionType = "CC";
    //  Start values
    protected double mdStrike = 42.0;
    /**
     * These defaults must stay in step with the initial text-field strings, the slider start
     * positions (value times 1000) and the hard-coded reset inside AssetAndOptionGraph.paint.
     */
    protected double mdOptionPrice = 5.0;
    protected double mdAssetGetPrice = 40.0;
    protected double mdAssetReturnPrice = 47.0;
    /**
     * Spacing between neighbouring sampled prices on every curve; each curve spans roughly ten
     * steps on each side of its middle slot.
     */
    protected double mdAssetReturnPriceStep = 4.0;
    /**
     * The three break-even prices are outputs: paint recomputes them for the current option type,
     * and the Show methods read them when a break-even marker is clicked.
     */
    protected double mdOptionNonProfitPointAssetPrice = 0.0;
    protected double mdAssetNonProfitPointAssetPrice = 0.0;
    protected double mdResultantNonProfitPointAssetPrice = 0.0;
    /**
     * Set by RestoreInitialValues and consumed by the next paint, which resets the parameters and
     * sliders and then clears it again.
     */
    protected boolean mbRestoreInitialValues = false;
    
  /**
   * The Controls constructor reads the already-initialised parameter fields for its slider titles;
   * Graph's constructor registers the graph as this surface's mouse listener.
   */
  public AssetAndOption()
    {
    setBackground (Color.white);
    Controls = new AssetAndOptionControls (this);
    Graph = new AssetAndOptionGraph();
    }

  /**
   * Returns the single layout constraint "East" for the one panel that GetCustomControls returns
   * at the same index.
   */
  public String[] GetCustomControlsConstraints ()
    {
    String[] ccString = new String[1];
    //  Add control panels to "East"
    ccString[0] = "East";
    return (ccString);
    }

  /**
   * Exposes only the Controls panel; the graph is drawn directly on this surface, not added as a
   * component.
   */
  public Component[] GetCustomControls ()
    {
    Component[] ccCon = new Component[1];
    //  Add control panels
    ccCon[0] = Controls;
    return (ccCon);
    }

  /**
   * Mode 0 starts the panel's option-type cycling thread and mode 1 stops it; any other value does
   * nothing. A repeated start is harmless because start returns early while a worker exists.
   */
  public void CustomControlsThread (int iMode)
    {
    if (iMode == 0)
      {
      Controls.start();
      }
    else
      {
      if (iMode == 1)
        {
        Controls.stop();
        }
      }
    }


  /**
   * Delegates all drawing, including the recomputation of every curve, to the graph, so parameter
   * changes only become visible once this runs.
   */
  public void DrawOnMemberSurface (int width, int height, Graphics2D g2)
    {
    Graph.paint (width, height, g2);
    }


  /**
   * Rounds to the given number of decimal places by scaling with a power of ten, e.g.
   * FormatNumber(3.14159, 3): lTen = 1000, round(3141.59) = 3142, result 3.142. The Show methods
   * format every value with 3 places.
   */
  public static double FormatNumber (double dInNumber, int iDecimalPlaces)
    {
    // Math.round of a double returns a long and saturates at the long limits, so very large inputs
    // times lTen do not round meaningfully.
    long lTen = (long) Math.pow (10., iDecimalPlaces);
    // The 1.0 factor keeps the division of the rounded long by lTen in floating point, so the
    // fractional digits survive.
    double dOutNumber = 1.0 * Math.round (dInNumber * lTen) / lTen;
    return (dOutNumber);
    }

  /**
   * Vertical side panel holding a read-out text area, option-type buttons, five label, field and
   * slider groups, Rescale and Reset buttons and a vertical title, all in a scroll pane. Each
   * slider stores its value as an integer in thousandths, so 42000 means 42.000. stateChanged
   * copies that value into the matching text field, slider title and demo field. The panel also
   * owns the optional thread that cycles the option type.
   */
  static class AssetAndOptionControls extends JPanel implements ActionListener, ChangeListener, Runnable
    {
    /**
     * Model whose parameter fields the listeners write and whose Graph the Show methods read.
     */
    AssetAndOption demo;
    /**
     * volatile because run checks it from the worker thread while start and stop change it from
     * another thread; run exits as soon as it no longer refers to that worker.
     */
    volatile Thread thread;
    JScrollPane jspToolBarScrollPane;
    JToolBar jtbControlsToolBar;
    JLabel jlTitleA;
    JLabel jlTitleS;
    JLabel jlTitleS2;
    JLabel jlTitleE;
    JLabel jlTitleT;
    JLabel jlTitleAnd;
    JLabel jlTitleO;
    JLabel jlTitleP;
    JLabel jlTitleT2;
    JLabel jlTitleI;
    JLabel jlTitleO2;
    JLabel jlTitleN;
    JLabel jlStrike;
    JLabel jlOptionPrice;
    JLabel jlAssetReturnPrice;
    JLabel jlAssetGetPrice;
    JLabel jlAssetReturnPriceStep;
    JToolBar jtbStrikeToolBar;
    JToolBar jtbOptionPriceToolBar;
    JToolBar jtbAssetReturnPriceToolBar;
    JToolBar jtbAssetGetPriceToolBar;
    JToolBar jtbAssetReturnPriceStepToolBar;
    JSlider jsStrikeSlider;
    JSlider jsOptionPriceSlider;
    JSlider jsAssetReturnPriceSlider;
    JSlider jsAssetGetPriceSlider;
    JSlider jsAssetReturnPriceStepSlider;
    JTextField jtxStrikeField;
    JTextField jtxOptionPriceField;
    JTextField jtxAssetReturnPriceField;
    JTextField jtxAssetGetPriceField;
    JTextField jtxAssetRetrurnPriceStepField;
    TitledBorder tbTitleBorder;
    JToolBar jtbOptionTypeToolBar;
    JToolBar jtbDrawToolBar;
    /**
     * Read-only text area that shows the values of the last clicked graph point.
     */
    JTextArea jtxaValues;
    Font font = new Font ("serif", Font.PLAIN, 10);
    Font LabelFont = new Font ("serif", Font.PLAIN, 11);
    Font TitleLabelFont = new Font ("Helvetica", Font.BOLD, 12);

    public AssetAndOptionControls (AssetAndOption demo)
      {
      this.demo = demo;
      setBackground (Color.gray);
      setLayout (new BorderLayout());
      // Every control goes into this one vertical tool bar in the order added below, which is also
      // the top-to-bottom order on screen.
      jtbControlsToolBar = new JToolBar (SwingConstants.VERTICAL);
      jtbControlsToolBar.setBackground (Color.white);
      jtbControlsToolBar.setFloatable (false);
      //////////////////////////////
      jtxaValues = new JTextArea ("\n" +
                                  "       Click\n" +
                                  "         on\n" +
                                  "       Graph\n" +
                                  "       Point");
      jtxaValues.setMaximumSize (new Dimension (85, 140));
      jtxaValues.setEditable (false);
      jtxaValues.setLineWrap (true);
      jtxaValues.setFont (LabelFont);
      // The tooltip lists the six read-out lines in the order the Show methods write them.
      jtxaValues.setToolTipText("strike, " +
                                "asset buy/borrow price, " +
                                "asset sell/return price, " +
                                "option price, " +
                                "price step, " +
                                "profit");
      jtbControlsToolBar.add (jtxaValues);
      jtbControlsToolBar.addSeparator();
      //////////////////////////////
      jtbOptionTypeToolBar = new JToolBar();
      jtbOptionTypeToolBar.setFloatable (false);
      // Only the CC button starts green, matching the default sOptionType; actionPerformed
      // recolours the whole set on each click.
      AddToOptionTypeToolBar ("CC", "Covered Call", true);
      AddToOptionTypeToolBar ("PC", "Protective Call", false);
      AddToOptionTypeToolBar ("CP", "Covered Put", false);
      AddToOptionTypeToolBar ("PP", "Protective Put", false);
      jtbControlsToolBar.add (jtbOptionTypeToolBar);
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      //////////////////////////////
      jtbStrikeToolBar = new JToolBar();
      jtbStrikeToolBar.setFloatable (false);
      jlStrike = new JLabel ("  Strike ",JLabel.LEFT);
      jlStrike.setFont (LabelFont);
      jtbStrikeToolBar.add (jlStrike);
      // Text field and slider stay in step both ways: Enter in the field moves the slider, and
      // stateChanged writes the slider value back into the field.
      jtxStrikeField = new JTextField ("42.000",1);
      jtxStrikeField.setToolTipText("Strike");
      jtxStrikeField.setMaximumSize (new Dimension (45, 15));
      jtxStrikeField.setHorizontalAlignment (JTextField.RIGHT);
      jtxStrikeField.setFont (LabelFont);
      jtbStrikeToolBar.add (jtxStrikeField);
      jtbControlsToolBar.add (jtbStrikeToolBar);
      // A range of 100 to 999999 thousandths gives 0.1 to 999.999 dollars; 42000 matches the
      // default strike of 42.0.
      jsStrikeSlider = new JSlider (100, 999999, 42000);
      jsStrikeSlider.addChangeListener (this);
      // Each slider gets its own TitledBorder, which stateChanged later fetches through getBorder
      // and retitles; the tbTitleBorder field ends up holding only the last one built.
      tbTitleBorder = new TitledBorder(new EtchedBorder());
      tbTitleBorder.setTitleFont (font);
      tbTitleBorder.setTitle ("$USD " + String.valueOf (demo.mdStrike));
      jsStrikeSlider.setBorder (tbTitleBorder);
      jsStrikeSlider.setToolTipText("Strike");
      jsStrikeSlider.setPreferredSize (new Dimension (85, 40));
      jtbControlsToolBar.add (jsStrikeSlider);
      // On Enter, parses the typed text and moves the slider to value times 1000; the slider's
      // change listener then updates the demo field. Unparsable or negative text becomes -1 and
      // only shows an error dialog.
      jtxStrikeField.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          JTextField jt = (JTextField) e.getSource();
          String sJt = jt.getText();
          double dJt = 0.0;
          try
            {
            dJt = Double.parseDouble (sJt);
            }
          catch (Exception except)
            {
            // Sentinel that routes any parse failure into the error branch below.
            dJt = -1.0;
            }
          if (dJt >= 0.0)
            {
            // Truncates to whole thousandths, e.g. 42.0009 becomes 42000. The slider model clamps
            // values outside 100 to 999999, so 0 ends up as 0.1, and no change event fires if the
            // value equals the current one.
            jsStrikeSlider.setValue ((int) (dJt * 1000));
            }
          else
            {
            JOptionPane.showMessageDialog(jsStrikeSlider,
                                          "Please enter positive number", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            }
          }
        }
      );
      //////////////////////////////
      jtbControlsToolBar.addSeparator();
      jtbAssetGetPriceToolBar = new JToolBar();
      jtbAssetGetPriceToolBar.setFloatable (false);
      jlAssetGetPrice = new JLabel ("Buy/Bor", SwingConstants.LEFT);
      jlAssetGetPrice.setFont (LabelFont);
      jtbAssetGetPriceToolBar.add (jlAssetGetPrice);
      jtxAssetGetPriceField = new JTextField ("40.000",1);
      jtxAssetGetPriceField.setToolTipText("Asset buy/borrow (initial) price");
      jtxAssetGetPriceField.setMaximumSize (new Dimension (45, 15));
      jtxAssetGetPriceField.setHorizontalAlignment (JTextField.RIGHT);
      jtxAssetGetPriceField.setFont (LabelFont);
      jtbAssetGetPriceToolBar.add (jtxAssetGetPriceField);
      jtbControlsToolBar.add (jtbAssetGetPriceToolBar);
      // Default 40000 thousandths matches mdAssetGetPrice of 40.0.
      jsAssetGetPriceSlider = new JSlider (100, 999999, 40000);
      jsAssetGetPriceSlider.addChangeListener (this);
      tbTitleBorder = new TitledBorder(new EtchedBorder());
      tbTitleBorder.setTitleFont (font);
      tbTitleBorder.setTitle ("$USD " + String.valueOf (demo.mdAssetGetPrice));
      jsAssetGetPriceSlider.setBorder (tbTitleBorder);
      jsAssetGetPriceSlider.setToolTipText("Asset buy/borrow (initial) price");
      jsAssetGetPriceSlider.setPreferredSize (new Dimension (85, 40));
      jtbControlsToolBar.add (jsAssetGetPriceSlider);
      // Same parse, truncate and clamp rules as the strike field, driving the buy/borrow slider.
      jtxAssetGetPriceField.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          JTextField jt = (JTextField) e.getSource();
          String sJt = jt.getText();
          double dJt = 0.0;
          try
            {
            dJt = Double.parseDouble (sJt);
            }
          catch (Exception except)
            {
            dJt = -1.0;
            }
          if (dJt >= 0.0)
            {
            jsAssetGetPriceSlider.setValue ((int) (dJt * 1000));
            }
          else
            {
            JOptionPane.showMessageDialog(jsAssetGetPriceSlider,
                                          "Please enter positive number", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            }
          }
        }
      );
      //////////////////////////////
      jtbControlsToolBar.addSeparator();
      jtbAssetReturnPriceToolBar = new JToolBar();
      jtbAssetReturnPriceToolBar.setFloatable (false);
      jlAssetReturnPrice = new JLabel ("Sell/Ret", SwingConstants.LEFT);
      jlAssetReturnPrice.setFont (LabelFont);
      jtbAssetReturnPriceToolBar.add (jlAssetReturnPrice);
      jtxAssetReturnPriceField = new JTextField ("47.000",1);
      jtxAssetReturnPriceField.setToolTipText("Asset sell/return (final) price");
      jtxAssetReturnPriceField.setMaximumSize (new Dimension (45, 15));
      jtxAssetReturnPriceField.setHorizontalAlignment (JTextField.RIGHT);
      jtxAssetReturnPriceField.setFont (LabelFont);
      jtbAssetReturnPriceToolBar.add (jtxAssetReturnPriceField);
      jtbControlsToolBar.add (jtbAssetReturnPriceToolBar);
      // Default 47000 matches mdAssetReturnPrice, the price at which paint places the orange
      // user-entered points.
      jsAssetReturnPriceSlider = new JSlider (100, 999999, 47000);
      jsAssetReturnPriceSlider.addChangeListener (this);
      tbTitleBorder = new TitledBorder(new EtchedBorder());
      tbTitleBorder.setTitleFont (font);
      tbTitleBorder.setTitle ("$USD " + String.valueOf (demo.mdAssetReturnPrice));
      jsAssetReturnPriceSlider.setBorder (tbTitleBorder);
      jsAssetReturnPriceSlider.setToolTipText("Asset sell/return (final) price");
      jsAssetReturnPriceSlider.setPreferredSize (new Dimension (85, 40));
      jtbControlsToolBar.add (jsAssetReturnPriceSlider);
      // Same parse and clamp rules, driving the sell/return slider and hence the user-entered
      // points.
      jtxAssetReturnPriceField.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          JTextField jt = (JTextField) e.getSource();
          String sJt = jt.getText();
          double dJt = 0.0;
          try
            {
            dJt = Double.parseDouble (sJt);
            }
          catch (Exception except)
            {
            dJt = -1.0;
            }
          if (dJt >= 0.0)
            {
            jsAssetReturnPriceSlider.setValue ((int) (dJt * 1000));
            }
          else
            {
            JOptionPane.showMessageDialog(jsAssetReturnPriceSlider,
                                          "Please enter positive number", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            }
          }
        }
      );
      //////////////////////////////
      jtbControlsToolBar.addSeparator();
      jtbOptionPriceToolBar = new JToolBar();
      jtbOptionPriceToolBar.setFloatable (false);
      jlOptionPrice = new JLabel ("O.Price", SwingConstants.LEFT);
      jlOptionPrice.setFont (LabelFont);
      jtbOptionPriceToolBar.add (jlOptionPrice);
      jtxOptionPriceField = new JTextField ("5.000",1);
      jtxOptionPriceField.setToolTipText("Option price");
      jtxOptionPriceField.setMaximumSize (new Dimension (45, 15));
      jtxOptionPriceField.setHorizontalAlignment (JTextField.RIGHT);
      jtxOptionPriceField.setFont (LabelFont);
      jtbOptionPriceToolBar.add (jtxOptionPriceField);
      jtbControlsToolBar.add (jtbOptionPriceToolBar);
      // Default 5000 matches mdOptionPrice of 5.0.
      jsOptionPriceSlider = new JSlider (100, 999999, 5000);
      jsOptionPriceSlider.addChangeListener (this);
      tbTitleBorder = new TitledBorder(new EtchedBorder());
      tbTitleBorder.setTitleFont (font);
      tbTitleBorder.setTitle ("$USD " + String.valueOf (demo.mdOptionPrice));
      jsOptionPriceSlider.setBorder (tbTitleBorder);
      jsOptionPriceSlider.setToolTipText("Option price");
      jsOptionPriceSlider.setPreferredSize (new Dimension (85, 40));
      jtbControlsToolBar.add (jsOptionPriceSlider);
      // Same parse and clamp rules, driving the option price slider.
      jtxOptionPriceField.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          JTextField jt = (JTextField) e.getSource();
          String sJt = jt.getText();
          double dJt = 0.0;
          try
            {
            dJt = Double.parseDouble (sJt);
            }
          catch (Exception except)
            {
            dJt = -1.0;
            }
          if (dJt >= 0.0)
            {
            jsOptionPriceSlider.setValue ((int) (dJt * 1000));
            }
          else
            {
            JOptionPane.showMessageDialog(jsOptionPriceSlider,
                                          "Please enter positive number", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            }
          }
        }
      );
      //////////////////////////////
      jtbControlsToolBar.addSeparator();
      jtbAssetReturnPriceStepToolBar = new JToolBar();
      jtbAssetReturnPriceStepToolBar.setFloatable (false);
      jlAssetReturnPriceStep = new JLabel ("  S t e p ", SwingConstants.LEFT);
      jlAssetReturnPriceStep.setFont (LabelFont);
      jtbAssetReturnPriceStepToolBar.add (jlAssetReturnPriceStep);
      // Starts as "4.00" while the other fields show three decimals; stateChanged rewrites it with
      // String.valueOf once the slider moves.
      jtxAssetRetrurnPriceStepField = new JTextField ("4.00",1);
      jtxAssetRetrurnPriceStepField.setToolTipText("Asset price step");
      jtxAssetRetrurnPriceStepField.setMaximumSize (new Dimension (45, 15));
      jtxAssetRetrurnPriceStepField.setHorizontalAlignment (JTextField.RIGHT);
      jtxAssetRetrurnPriceStepField.setFont (LabelFont);
      jtbAssetReturnPriceStepToolBar.add (jtxAssetRetrurnPriceStepField);
      jtbControlsToolBar.add (jtbAssetReturnPriceStepToolBar);
      // Narrower range, 0.1 to 500.0, for the spacing between sampled prices.
      jsAssetReturnPriceStepSlider = new JSlider (100, 500000, 4000);
      jsAssetReturnPriceStepSlider.addChangeListener (this);
      tbTitleBorder = new TitledBorder(new EtchedBorder());
      tbTitleBorder.setTitleFont (font);
      tbTitleBorder.setTitle ("$USD " + String.valueOf (demo.mdAssetReturnPriceStep));
      jsAssetReturnPriceStepSlider.setBorder (tbTitleBorder);
      jsAssetReturnPriceStepSlider.setToolTipText("Asset price step");
      jsAssetReturnPriceStepSlider.setPreferredSize (new Dimension (85, 40));
      jtbControlsToolBar.add (jsAssetReturnPriceStepSlider);
      // Same parse rules; values above 500.0 are clamped by this slider's smaller maximum.
      jtxAssetRetrurnPriceStepField.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          JTextField jt = (JTextField) e.getSource();
          String sJt = jt.getText();
          double dJt = 0.0;
          try
            {
            dJt = Double.parseDouble (sJt);
            }
          catch (Exception except)
            {
            dJt = -1.0;
            }
          if (dJt >= 0.0)
            {
            jsAssetReturnPriceStepSlider.setValue ((int) (dJt * 1000));
            }
          else
            {
            JOptionPane.showMessageDialog(jsAssetReturnPriceStepSlider,
                                          "Please enter positive number", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            }
          }
        }
      );
      //////////////////////////////
      jtbControlsToolBar.addSeparator();
      // Rescale and Reset report to the same actionPerformed as the option-type buttons, which
      // tells them apart by their text.
      jtbDrawToolBar = new JToolBar();
      jtbDrawToolBar.setFloatable (false);
      AddToDrawToolBar ("Rescale", "Rescale the graph");
      AddToDrawToolBar ("Reset", "Reset all values");
      jtbControlsToolBar.add (jtbDrawToolBar);
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      //////////////////////////////
      jlTitleA = new JLabel ("A");
      // Single-letter labels stack vertically in the tool bar to spell the panel title.
      jlTitleA.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleA);
      jlTitleS = new JLabel ("S");
      jlTitleS.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleS);
      jlTitleS2 = new JLabel ("S");
      jlTitleS2.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleS2);
      jlTitleE = new JLabel ("E");
      jlTitleE.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleE);
      jlTitleT = new JLabel ("T");
      jlTitleT.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleT);
      jlTitleAnd = new JLabel ("&");
      jlTitleAnd.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleAnd);
      jlTitleO = new JLabel ("O");
      jlTitleO.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleO);
      jlTitleP = new JLabel ("P");
      jlTitleP.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleP);
      jlTitleT2 = new JLabel ("T");
      jlTitleT2.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleT2);
      jlTitleI = new JLabel (" I");
      jlTitleI.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleI);
      jlTitleO2 = new JLabel ("O");
      jlTitleO2.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleO2);
      jlTitleN = new JLabel ("N");
      jlTitleN.setFont (TitleLabelFont);
      jtbControlsToolBar.add (jlTitleN);
      /////////////////
      jtbControlsToolBar.addSeparator();
      // This run of separators only adds empty space below the title.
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
      //////////////////////////////
      jtbControlsToolBar.addMouseListener(new MouseAdapter()
        {
        // A click that reaches the tool bar toggles the cycling thread: it starts one when none
        // runs and stops it otherwise, the same as CustomControlsThread modes 0 and 1.
        public void mouseClicked(MouseEvent me)
          {
          if (thread == null)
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
      // Extra bottom and right padding inside the scroll pane.
      jtbControlsToolBar.setBorder (new EmptyBorder (0, 0, 15, 15));
      // The scroll pane keeps the tall column reachable when the window is shorter than it.
      jspToolBarScrollPane = new JScrollPane (jtbControlsToolBar);
      add (jspToolBarScrollPane);
      }

    /**
     * Adds a green command button; its text must stay "Rescale" or "Reset" because actionPerformed
     * matches on it.
     */
    public void AddToDrawToolBar (String sText, String sToolTip)
      {
      // JToolBar.add returns the component it was given, so the cast yields the new button.
      JButton jb = (JButton) jtbDrawToolBar.add (new JButton (sText));
      jb.setFont (font);
      jb.setToolTipText(sToolTip);
      jb.setBackground (Color.green);
      jb.addActionListener(this);
      }

    /**
     * Adds one option-type button; its text doubles as the sOptionType code, so it must be one of
     * the four codes actionPerformed checks.
     */
    public void AddToOptionTypeToolBar (String sText, String sToolTip, boolean bSelected)
      {
      JButton jb = (JButton) jtbOptionTypeToolBar.add (new JButton (sText));
      jb.setFont (font);
      jb.setToolTipText(sToolTip);
      if (bSelected)
        {
        jb.setBackground (Color.green);
        }
      else
        {
        jb.setBackground (Color.lightGray);
        }
      jb.addActionListener(this);
      }

    /**
     * Fills the read-out for the option-profit point at iArrayIndex. Strike, buy price, option
     * price and step come from the current demo fields, while sell price and profit come from the
     * graph arrays filled by the last paint.
     */
    public void ShowValuesForOptionGraphPoint(int iArrayIndex)
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.Graph.mdaAssetReturnPrices[iArrayIndex], 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit= " + AssetAndOption.FormatNumber (demo.Graph.mdaOptionProfits[iArrayIndex], 3) + "\n";
      jtxaValues.setText (sText);
      }

    /**
     * Same read-out, but with the asset-only profit at that index.
     */
    public void ShowValuesForAssetGraphPoint(int iArrayIndex)
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.Graph.mdaAssetReturnPrices[iArrayIndex], 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit= " + AssetAndOption.FormatNumber (demo.Graph.mdaAssetProfits[iArrayIndex], 3) + "\n";
      jtxaValues.setText (sText);
      }

    /**
     * Same read-out, but with the combined profit at that index.
     */
    public void ShowValuesForResultantGraphPoint(int iArrayIndex)
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.Graph.mdaAssetReturnPrices[iArrayIndex], 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit= " + AssetAndOption.FormatNumber (demo.Graph.mdaResultantProfits[iArrayIndex], 3) + "\n";
      jtxaValues.setText (sText);
      }

    /**
     * Break-even read-out: the sell price is the option break-even price, and the profit is
     * printed as a fixed zero rather than computed.
     */
    public void ShowValuesForOptionNonProfitPoint()
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.mdOptionNonProfitPointAssetPrice, 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit= " + "0.000";
      jtxaValues.setText (sText);
      }

    /**
     * Same fixed-zero read-out at the asset break-even price, which paint always sets to the buy
     * price.
     */
    public void ShowValuesForAssetNonProfitPoint()
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.mdAssetNonProfitPointAssetPrice, 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit= " + "0.000";
      jtxaValues.setText (sText);
      }

    /**
     * Same fixed-zero read-out at the combined break-even price.
     */
    public void ShowValuesForResultantNonProfitPoint()
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.mdResultantNonProfitPointAssetPrice, 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit= " + "0.000";
      jtxaValues.setText (sText);
      }

    /**
     * Read-out for the orange point at the user's sell price, using the option profit paint
     * computed for mdAssetReturnPrice; unlike the lines above, "Profit=" has no trailing space.
     */
    public void ShowValuesForOptionUserEnteredValuesPoint()
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPrice, 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit=" + AssetAndOption.FormatNumber (demo.Graph.mdOptionUserEnteredValuesProfit, 3);
      jtxaValues.setText (sText);
      }

    /**
     * Same read-out with the asset profit at the user's sell price.
     */
    public void ShowValuesForAssetUserEnteredValuesPoint()
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPrice, 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit=" + AssetAndOption.FormatNumber (demo.Graph.mdAssetUserEnteredValuesProfit, 3);
      jtxaValues.setText (sText);
      }

    /**
     * Same read-out with the combined profit at the user's sell price.
     */
    public void ShowValuesForResultantUserEnteredValuesPoint()
      {
      String sText = "Strike= " + AssetAndOption.FormatNumber (demo.mdStrike, 3) + "\n"
              + "Buy/Bor= " + AssetAndOption.FormatNumber (demo.mdAssetGetPrice, 3) + "\n"
              + "Sell/Ret= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPrice, 3) + "\n"
              + "Option= " + AssetAndOption.FormatNumber (demo.mdOptionPrice, 3) + "\n"
              + "Step= " + AssetAndOption.FormatNumber (demo.mdAssetReturnPriceStep, 3) + "\n"
              + "Profit=" + AssetAndOption.FormatNumber (demo.Graph.mdResultantUserEnteredValuesProfit, 3);
      jtxaValues.setText (sText);
      }

    //  Interface ActionListener
    public void actionPerformed (ActionEvent e)
      {
      //  Check for button click
      JButton jbButton = (JButton) e.getSource();
      // Rescale and Reset return before the colour reset below, so they leave the option-type
      // selection and colours untouched.
      if (jbButton.getText().equals ("Rescale"))
        {
        demo.Graph.RescaleGraph();
        return;
        }
      if (jbButton.getText().equals ("Reset"))
        {
        demo.Graph.RestoreInitialValues();
        return;
        }
      //  Reset all buttons
      for (int ii = 0; ii < jtbOptionTypeToolBar.getComponentCount(); ii++)
        {
        ((JButton) jtbOptionTypeToolBar.getComponentAtIndex(ii)).setBackground (Color.lightGray);
        }
      //  Select pushed button
      if (jbButton.getText().equals ("CC"))
        {
        // Every option-type button was set grey just before, so after this only the pushed button
        // is green, and its text becomes the option type.
        demo.sOptionType = "CC";
        jbButton.setBackground (Color.green);
        }
      else
        {
        if (jbButton.getText().equals ("PC"))
          {
          demo.sOptionType = "PC";
          jbButton.setBackground (Color.green);
          }
        else
          {
          if (jbButton.getText().equals ("CP"))
            {
            demo.sOptionType = "CP";
            jbButton.setBackground (Color.green);
            }
          else
            {
            if (jbButton.getText().equals ("PP"))
              {
              demo.sOptionType = "PP";
              jbButton.setBackground (Color.green);
              }
            }
          }
        }
      // The panel repaints the surface itself only while demo.thread is null; otherwise the new
      // type shows when the surface is next drawn.
      if (demo.thread == null)
        {
        demo.repaint();
        }
      }

    //  Interface ChangeListener
    public void stateChanged(ChangeEvent e)
      {
      // Only the five sliders register this listener, so the casts hold; each slider was given a
      // TitledBorder in the constructor.
      JSlider js = (JSlider) e.getSource();
      TitledBorder tb = (TitledBorder) js.getBorder();
      // Converts thousandths back to dollars, e.g. 42000 / 1000.0 = 42.0, which String.valueOf
      // shows as "42.0".
      double dValue = js.getValue() / 1000.0;
      String sValue = String.valueOf (dValue);
      // The slider identity picks which demo field receives the value; the title, text field and
      // parameter are always updated together.
      if (js.equals (jsStrikeSlider))
        {
        tb.setTitle ("$USD " + sValue);
        jtxStrikeField.setText (sValue);
        demo.mdStrike = dValue;
        }
      else
        {
        if (js.equals (jsAssetReturnPriceSlider))
          {
          tb.setTitle ("$USD " + sValue);
          jtxAssetReturnPriceField.setText (sValue);
          demo.mdAssetReturnPrice = dValue;
          }
        else
          {
          if (js.equals (jsAssetGetPriceSlider))
            {
            tb.setTitle ("$USD " + sValue);
            jtxAssetGetPriceField.setText (sValue);
            demo.mdAssetGetPrice = dValue;
            }
          else
            {
            if (js.equals (jsOptionPriceSlider))
              {
              tb.setTitle ("$USD " + sValue);
              jtxOptionPriceField.setText (sValue);
              demo.mdOptionPrice = dValue;
              }
            else
              {
              if (js.equals (jsAssetReturnPriceStepSlider))
                {
                tb.setTitle ("$USD " + sValue);
                jtxAssetRetrurnPriceStepField.setText (sValue);
                demo.mdAssetReturnPriceStep = dValue;
                }
              }
            }
          }
        }
      // Same repaint rule as in actionPerformed.
      if (demo.thread == null)
        {
        demo.repaint();
        }
      }

    /**
     * Allows at most one worker at a time; a call while one runs returns at once.
     */
    public void start()
      {
      if (thread != null)
        {
        return;
        }
      thread=new Thread(this);
      // The worker runs at minimum priority.
      thread.setPriority (Thread.MIN_PRIORITY);
      thread.start();
      }

    /**
     * Clearing thread makes run's loop condition fail, and the interrupt ends its sleep, so it
     * returns promptly instead of after up to 4444 ms; notifyAll wakes any thread waiting on this
     * panel's monitor.
     */
    public synchronized void stop()
      {
      if (thread != null)
        {
        thread.interrupt();
        }
      thread=null;
      notifyAll();
      }

    /**
     * Worker loop: sleeps 4444 ms, then queues a click on the next option-type button, walking CC,
     * PC, CP, PP and starting over; one full cycle of the four buttons takes about 17.8 seconds.
     */
    public void run()
      {
      Thread t=Thread.currentThread();
      // Runs only while this worker is still the registered one; stop clears the field, which ends
      // the loop.
      while (thread == t)
        {
        for (int ii = 0; ii < jtbOptionTypeToolBar.getComponentCount() ; ii++)
          {
          try
            {
            // sleep is static, so this pauses the current worker whatever the thread field holds.
            thread.sleep (4444);
            }
          catch (InterruptedException e)
            {
            // Interrupted, as stop does: returns without a further click.
            return;
            }
          // The click goes through invokeLater, so doClick, its actionPerformed and any repaint
          // run on the Swing event thread, not on this worker.
          SwingUtilities.invokeLater(((JButton) jtbOptionTypeToolBar.getComponentAtIndex(ii))::doClick);
          }
        }
      if (thread==t) thread=null;
      }

    };

  /**
   * Computes and draws the profit graph. As an inner class it reads the enclosing parameters and
   * Controls directly, and its repaint() and addMouseListener calls go to the enclosing surface
   * because this class declares neither. Mouse hits only work after a paint, because the point
   * objects get their positions there.
   */
  public class AssetAndOptionGraph implements MouseListener
    {
    /**
     * 21 samples per curve; the middle index, miNonProfitPointNumber (10), is where paint puts a
     * break-even price or the strike.
     */
    protected int miNumberOfPoints = 21;
    // Starting index of Asset and Option non-profit points in arrays for input or output values
    protected int miNonProfitPointNumber = (miNumberOfPoints - 1)/2;
    //  Arrays with values
    protected Point2D [] maOptionProfitPoints = new Point2D [miNumberOfPoints];
    /**
     * Pixel positions, one array per curve. The Point2D objects are created once and moved with
     * setLocation, so the identity of mSelectedPoint survives repaints.
     */
    protected Point2D [] maAssetProfitPoints = new Point2D [miNumberOfPoints];
    protected Point2D [] maResultantProfitPoints = new Point2D [miNumberOfPoints];
    //  Selected point
    protected Point2D mSelectedPoint = null;
    // Non profit point
    protected Point2D mOptionNonProfitPoint;
    /**
     * Break-even markers, always placed on the horizontal axis (profit zero).
     */
    protected Point2D mAssetNonProfitPoint;
    protected Point2D mResultantNonProfitPoint;
    //  Point for user entered values
    protected Point2D mOptionUserEnteredValuesPoint;
    /**
     * Markers at the user's sell price, one per curve.
     */
    protected Point2D mAssetUserEnteredValuesPoint;
    protected Point2D mResultantUserEnteredValuesPoint;
    //  Point diameter for area control
    protected double mdPointDiameter = 0.0;
    //  Scale parameters
    protected double[] mdaScale;
    /**
     * When true, the next paint recomputes mdaScale from the current data and then clears it, so
     * the scale stays fixed while sliders move until Rescale or Reset sets it again.
     */
    protected boolean mbScale;
    /**
     * Usable pixel extents, set by paint and passed to CalculateScaleFactors.
     */
    protected double mdUsedLengthOfX = 0.0;
    protected double mdUsedLengthOfY = 0.0;
    // Values and profits arrays
    protected double[] mdaOptionProfits = new double[miNumberOfPoints];
    /**
     * The profit arrays and mdaAssetReturnPrices are parallel: index ii of each profit array is
     * the profit at price mdaAssetReturnPrices[ii].
     */
    protected double[] mdaAssetProfits = new double[miNumberOfPoints];
    protected double[] mdaResultantProfits = new double[miNumberOfPoints];
    protected double[] mdaAssetReturnPrices = new double[miNumberOfPoints];
    // Values for user entered points
    protected double mdOptionUserEnteredValuesProfit = 0.0;
    protected double mdAssetUserEnteredValuesProfit = 0.0;
    protected double mdResultantUserEnteredValuesProfit = 0.0;

    /**
     * Pre-creates every point object, so paint moves them without allocating and the hit test
     * never meets null.
     */
    public AssetAndOptionGraph()
      {
      // mdaScale[0] holds pixels per dollar of price and mdaScale[1] pixels per dollar of profit;
      // mbScale set to true makes the first paint compute them.
      mdaScale = new double[2];
      mbScale = true;
      //  Control points
      for (int ii = 0; ii < miNumberOfPoints; ii++)
        {
        maOptionProfitPoints[ii] = new Point2D.Double();
        maAssetProfitPoints[ii] = new Point2D.Double();
        maResultantProfitPoints[ii] = new Point2D.Double();
        }
      mOptionNonProfitPoint = new Point2D.Double();
      mAssetNonProfitPoint = new Point2D.Double();
      mResultantNonProfitPoint = new Point2D.Double();
      mOptionUserEnteredValuesPoint = new Point2D.Double();
      mAssetUserEnteredValuesPoint = new Point2D.Double();
      mResultantUserEnteredValuesPoint = new Point2D.Double();
      // Registers on the enclosing surface, so presses anywhere on it reach mousePressed.
      addMouseListener(this);
      }

    /**
     * Runs on every redraw. It lays out the axes from width and height, applies a pending reset,
     * rebuilds the price and profit arrays for sOptionType and rescales if asked, then maps the
     * data to pixels and draws the lines and markers. Example: for an 800x600 area the axis
     * lengths are 720 and 540 and the origin is at (48, 300).
     */
    public void paint (int width, int height, Graphics2D g2)
      {
      double dOriginX, dOriginY, dXLength, dYLength;
      float fOffset, fArrowX, fArrowY, fMarkShiftX, fMarkShiftY;
      double dXS, dYOP, dYAP, dYRP, dXP;
      // The axes take 90 percent of each dimension, with a 5 percent margin; the origin sits just
      // right of the left margin and halfway down, so profits plot above it and losses below.
      dXLength = 0.9 * width;
      dYLength = 0.9 * height;
      // These are integer divisions: width / 100 truncates before becoming a float, so 850 gives
      // 8, not 8.5. The same holds for mdPointDiameter and the arrow and mark sizes below.
      fOffset = width / 100;
      dOriginX = 0.05 * width + 0.01 * width;
      dOriginY = 0.05 * height + dYLength / 2;
      mdPointDiameter = width / 80;
      //These are number of pixels that we can use, they are enclosed in frames and 0.9 * height
      mdUsedLengthOfX = 2.0 * dXLength - 2.0F * fOffset;
      // For 800x600, X uses 2*720 - 16 = 1424 and Y uses 540 - 16 = 524. CalculateScaleFactors
      // halves both, which gives 712 px from the origin to the right end of the X axis (48 + 712 =
      // 760 = 40 + 720) and 262 px from the origin up to 8 px below the top of the Y axis.
      mdUsedLengthOfY = dYLength - 2.0F * fOffset;
      //////////////////////////////////////////////
      //
      GeneralPath myPath = PrepareAxesPath (0.05 * width, 0.05 * height, dOriginX, dOriginY, dXLength, dYLength, fOffset);
      // Axes and arrowheads in black; fOffset doubles as the arrowhead size.
      g2.setPaint (Color.black);
      g2.draw (myPath);
      fArrowX = width / 85;
      fArrowY = height / 50;
      fMarkShiftX = width / 70;
      fMarkShiftY = height / 70;
      // Small blue V beside the top of the vertical axis.
      myPath = new GeneralPath();
      myPath.moveTo ((float) dOriginX + fMarkShiftX, (float) (0.05 * height));
      myPath.lineTo ((float) dOriginX + fMarkShiftX + fArrowX/2, (float) (0.05 * height) + fArrowY);
      myPath.lineTo ((float) dOriginX + fMarkShiftX + fArrowX, (float) (0.05 * height));
      g2.setPaint (Color.blue);
      g2.draw (myPath);
      // H-shaped mark made of three strokes near the right end of the horizontal axis; it is
      // appended to the same path, so the V is stroked again with it.
      myPath.moveTo ((float) (0.05 * width + dXLength), (float) dOriginY - fMarkShiftY);
      myPath.lineTo ((float) (0.05 * width + dXLength), (float) dOriginY - fMarkShiftY - fArrowY);
      myPath.moveTo ((float) (0.05 * width + dXLength), (float) dOriginY - fMarkShiftY - fArrowY / 2);
      myPath.lineTo ((float) (0.05 * width + dXLength) - fArrowX, (float) dOriginY - fMarkShiftY - fArrowY / 2);
      myPath.moveTo ((float) (0.05 * width + dXLength) - fArrowX, (float) dOriginY - fMarkShiftY);
      myPath.lineTo ((float) (0.05 * width + dXLength) - fArrowX, (float) dOriginY - fMarkShiftY - fArrowY);
      g2.setPaint (Color.blue);
      g2.draw (myPath);
      //////////////////////////////////////////////
      //
      if (mbRestoreInitialValues)
        {
        // Reset puts the parameters back to their start values and moves the sliders to match.
        // Each setValue fires stateChanged, which writes the same value back to demo and updates
        // the titles and text fields. These numbers must match the field defaults and slider start
        // values.
        mdStrike = 42.0;
        mdOptionPrice = 5.0;
        mdAssetGetPrice = 40.0;
        mdAssetReturnPrice = 47.0;
        mdAssetReturnPriceStep = 4.0;
        Controls.jsStrikeSlider.setValue(42000);
        Controls.jsOptionPriceSlider.setValue(5000);
        Controls.jsAssetReturnPriceSlider.setValue(47000);
        Controls.jsAssetGetPriceSlider.setValue(40000);
        Controls.jsAssetReturnPriceStepSlider.setValue(4000);
        // Cleared so the reset happens once per Reset click.
        mbRestoreInitialValues = false;
        }
      // Covered Call price layout: index 10 is the option break-even (strike plus premium), and 11
      // to 20 rise from it in steps. Index 9 is the strike, and 0 to 8 fall from the strike in
      // steps, floored at 0.
      if (sOptionType.equals("CC"))
        {
        // Covered Call
        // set Option price line
        mdOptionNonProfitPointAssetPrice = mdStrike + mdOptionPrice;
        // With the defaults (strike 42, premium 5, step 4), index 10 is 47 with option profit 0;
        // index 9 is 42 and index 0 is 42 - 9*4 = 6, both with option profit 5.
        mdaAssetReturnPrices[miNonProfitPointNumber] = mdOptionNonProfitPointAssetPrice;
        mdaOptionProfits[miNonProfitPointNumber] = 0.0;
        int ix;
        for (ix=miNonProfitPointNumber + 1; ix < miNumberOfPoints; ix++)
          {
          mdaAssetReturnPrices[ix] = mdOptionNonProfitPointAssetPrice + (ix - miNonProfitPointNumber) * mdAssetReturnPriceStep;
          // Above the strike the option profit falls by one per dollar of price, e.g. index 20 at
          // price 87 gives 42 - 87 + 5 = -40.
          mdaOptionProfits[ix] = mdStrike - mdaAssetReturnPrices[ix] + mdOptionPrice;
          }
        // Set Asset price line
        dXS=mdStrike;
        if (dXS < 0.0)
          {
          //  Negative prices are impossible
          dXS=0.0;
          }
        // The strike slot sits just below the break-even slot; at and below it the option profit
        // is flat at the premium.
        mdaAssetReturnPrices[miNonProfitPointNumber - 1] = dXS;
        mdaOptionProfits[miNonProfitPointNumber - 1] = mdOptionPrice;
        for (ix=0; ix < miNonProfitPointNumber - 1; ix++)
          {
          // ix = 0 writes index 8 at strike minus one step, and ix = 8 writes index 0 at strike
          // minus nine steps. Negative results are clamped to 0, so a large step can give several
          // zero-price samples with equal profits.
          mdaAssetReturnPrices[miNonProfitPointNumber - 2 - ix] = dXS -  (ix + 1) * mdAssetReturnPriceStep;
          if (mdaAssetReturnPrices[miNonProfitPointNumber - 2 - ix] < 0.0)
            {
            mdaAssetReturnPrices[miNonProfitPointNumber - 2 - ix] = 0.0;
            }
          mdaOptionProfits[miNonProfitPointNumber - 2 - ix] = mdOptionPrice;
          }
        // Asset portfolio profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          // The asset is held long here: profit is price minus buy price, e.g. index 10 gives 47 -
          // 40 = 7.
          mdaAssetProfits[ix] = mdaAssetReturnPrices[ix] - mdAssetGetPrice;
          }
        // In every branch the asset break-even is the buy price.
        mdAssetNonProfitPointAssetPrice = mdAssetGetPrice;
        // Total (resultant) profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          // The combined curve is the pointwise sum; with the defaults it is flat at 7 from the
          // strike upward (index 9 gives 5 + 2, index 10 gives 0 + 7) and drops below it (index 8
          // gives 5 + (38 - 40) = 3).
          mdaResultantProfits[ix] = mdaOptionProfits[ix] + mdaAssetProfits[ix];
          }
        // Combined break-even is buy price minus premium, 40 - 5 = 35 with the defaults.
        mdResultantNonProfitPointAssetPrice = mdAssetGetPrice - mdOptionPrice;
        // User entered values
        if (mdAssetReturnPrice >= dXS)
          {
          // Same formula as the arrays, evaluated at the user's sell price: 47 >= 42 gives 42 - 47
          // + 5 = 0, so asset profit is 7 and the combined profit is 7.
          mdOptionUserEnteredValuesProfit = mdStrike - mdAssetReturnPrice + mdOptionPrice;
          }
        else
          {
          mdOptionUserEnteredValuesProfit = mdOptionPrice;
          }
        mdAssetUserEnteredValuesProfit = mdAssetReturnPrice - mdAssetGetPrice;
        mdResultantUserEnteredValuesProfit = mdOptionUserEnteredValuesProfit + mdAssetUserEnteredValuesProfit;
        }
      // Protective Call
      if (sOptionType.equals("PC"))
        {
        // set Option price line
        mdOptionNonProfitPointAssetPrice = mdStrike + mdOptionPrice;
        // Protective Call uses the CC price layout; above the strike the option gains price -
        // strike - premium, e.g. index 20 gives 87 - 42 - 5 = 40.
        mdaAssetReturnPrices[miNonProfitPointNumber] = mdOptionNonProfitPointAssetPrice;
        mdaOptionProfits[miNonProfitPointNumber] = 0.0;
        int ix;
        for (ix=miNonProfitPointNumber + 1; ix < miNumberOfPoints; ix++)
          {
          mdaAssetReturnPrices[ix] = mdOptionNonProfitPointAssetPrice + (ix - miNonProfitPointNumber) * mdAssetReturnPriceStep;
          mdaOptionProfits[ix] = mdaAssetReturnPrices[ix] - mdStrike - mdOptionPrice;
          }
        dXS=mdStrike;
        if (dXS < 0.0)
          {
          //  Negative prices are impossible
          dXS=0.0;
          }
        mdaAssetReturnPrices[miNonProfitPointNumber - 1] = dXS;
        // At and below the strike the option loses the premium.
        mdaOptionProfits[miNonProfitPointNumber - 1] = -mdOptionPrice;
        for (ix=0; ix < miNonProfitPointNumber - 1; ix++)
          {
          mdaAssetReturnPrices[miNonProfitPointNumber - 2 - ix] = dXS -  (ix + 1) * mdAssetReturnPriceStep;
          if (mdaAssetReturnPrices[miNonProfitPointNumber - 2 - ix] < 0.0)
            {
            mdaAssetReturnPrices[miNonProfitPointNumber - 2 - ix] = 0.0;
            }
          mdaOptionProfits[miNonProfitPointNumber - 2 - ix] = -mdOptionPrice;
          }
        // Asset portfolio profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          // The asset side is short here: profit is buy price minus price, e.g. index 10 gives 40
          // - 47 = -7.
          mdaAssetProfits[ix] = mdAssetGetPrice - mdaAssetReturnPrices[ix];
          }
        mdAssetNonProfitPointAssetPrice = mdAssetGetPrice;
        // Total (resultant) profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          mdaResultantProfits[ix] = mdaOptionProfits[ix] + mdaAssetProfits[ix];
          }
        // Same combined break-even expression as CC.
        mdResultantNonProfitPointAssetPrice = mdAssetGetPrice - mdOptionPrice;
        // User entered values
        if (mdAssetReturnPrice >= dXS)
          {
          // With the defaults this gives 47 - 42 - 5 = 0 for the option, 40 - 47 = -7 for the
          // asset and -7 combined.
          mdOptionUserEnteredValuesProfit = mdAssetReturnPrice - mdStrike - mdOptionPrice;
          }
        else
          {
          mdOptionUserEnteredValuesProfit = -mdOptionPrice;
          }
        mdAssetUserEnteredValuesProfit = mdAssetGetPrice - mdAssetReturnPrice;
        mdResultantUserEnteredValuesProfit = mdOptionUserEnteredValuesProfit + mdAssetUserEnteredValuesProfit;
        }
      // Covered Put
      if (sOptionType.equals("CP"))
        {
        // set Option price line
        mdOptionNonProfitPointAssetPrice = mdStrike - mdOptionPrice;
        // Covered Put mirrors the call layout: index 10 is the break-even (strike minus premium),
        // and 0 to 9 fall from it in steps. Index 11 is the strike, and 12 to 20 rise from it.
        mdaAssetReturnPrices[miNonProfitPointNumber] = mdOptionNonProfitPointAssetPrice;
        mdaOptionProfits[miNonProfitPointNumber] = 0.0;
        int ix;
        // ix runs from 10 down to 1 and writes indexes 0 to 9. With the defaults index 0 is 37 -
        // 40 = -3, clamped to 0.
        for (ix=miNonProfitPointNumber; ix > 0; ix--)
          {
          mdaAssetReturnPrices[miNonProfitPointNumber - ix] = mdOptionNonProfitPointAssetPrice - ix * mdAssetReturnPriceStep;
          if (mdaAssetReturnPrices[miNonProfitPointNumber - ix] < 0.0)
            {
            mdaAssetReturnPrices[miNonProfitPointNumber - ix] = 0.0;
            }
          // The profit is computed after the clamp, so a zero price gives -strike + premium, e.g.
          // 0 - 42 + 5 = -37 at index 0 with the defaults.
          mdaOptionProfits[miNonProfitPointNumber - ix] = mdaAssetReturnPrices[miNonProfitPointNumber - ix] - mdStrike + mdOptionPrice;
          }
        dXS=mdStrike;
        if (dXS < 0.0)
          {
          //  Negative prices are impossible
          dXS=0.0;
          }
        mdaAssetReturnPrices[miNonProfitPointNumber + 1] = dXS;
        mdaOptionProfits[miNonProfitPointNumber + 1] = mdOptionPrice;
        for (ix=miNonProfitPointNumber + 2; ix < miNumberOfPoints; ix++)
          {
          // ix = 12 gives strike plus one step (46 with the defaults) and ix = 20 gives strike
          // plus nine steps (78); the option profit stays at the premium.
          mdaAssetReturnPrices[ix] = dXS + (ix - miNonProfitPointNumber - 1) * mdAssetReturnPriceStep;
          mdaOptionProfits[ix] = mdOptionPrice;
          }
        // set Asset price line
        // Asset portfolio profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          // The asset side is short again: buy price minus price.
          mdaAssetProfits[ix] = mdAssetGetPrice - mdaAssetReturnPrices[ix];
          }
        mdAssetNonProfitPointAssetPrice = mdAssetGetPrice;
        // Total (resultant) profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          mdaResultantProfits[ix] = mdaOptionProfits[ix] + mdaAssetProfits[ix];
          }
        // Combined break-even is buy price plus premium, 45 with the defaults.
        mdResultantNonProfitPointAssetPrice = mdAssetGetPrice + mdOptionPrice;
        // User entered values
        if (mdAssetReturnPrice >= dXS)
          {
          // At or above the strike the option keeps the premium; the defaults give 5, asset 40 -
          // 47 = -7 and -2 combined.
          mdOptionUserEnteredValuesProfit = mdOptionPrice;
          }
        else
          {
          mdOptionUserEnteredValuesProfit = mdAssetReturnPrice - mdStrike + mdOptionPrice;
          }
        mdAssetUserEnteredValuesProfit = mdAssetGetPrice - mdAssetReturnPrice;
        mdResultantUserEnteredValuesProfit = mdOptionUserEnteredValuesProfit + mdAssetUserEnteredValuesProfit;
        }
      // Protective Put
      if (sOptionType.equals("PP"))
        {
        // set Option price line
        mdOptionNonProfitPointAssetPrice = mdStrike - mdOptionPrice;
        // Protective Put uses the CP price layout; below the strike the option pays strike - price
        // - premium, e.g. index 0 with its price clamped to 0 gives 42 - 0 - 5 = 37.
        mdaAssetReturnPrices[miNonProfitPointNumber] = mdOptionNonProfitPointAssetPrice;
        mdaOptionProfits[miNonProfitPointNumber] = 0.0;
        int ix;
        for (ix=miNonProfitPointNumber; ix > 0; ix--)
          {
          mdaAssetReturnPrices[miNonProfitPointNumber - ix] = mdOptionNonProfitPointAssetPrice - ix * mdAssetReturnPriceStep;
          if (mdaAssetReturnPrices[miNonProfitPointNumber - ix] < 0.0)
            {
            mdaAssetReturnPrices[miNonProfitPointNumber - ix] = 0.0;
            }
          mdaOptionProfits[miNonProfitPointNumber - ix] = mdStrike - mdaAssetReturnPrices[miNonProfitPointNumber - ix] - mdOptionPrice;
          }
        dXS=mdStrike;
        if (dXS < 0.0)
          {
          //  Negative prices are impossible
          dXS=0.0;
          }
        mdaAssetReturnPrices[miNonProfitPointNumber + 1] = dXS;
        // At and above the strike the option loses the premium.
        mdaOptionProfits[miNonProfitPointNumber + 1] = -mdOptionPrice;
        for (ix=miNonProfitPointNumber + 2; ix < miNumberOfPoints; ix++)
          {
          mdaAssetReturnPrices[ix] = dXS +  (ix - miNonProfitPointNumber - 1) * mdAssetReturnPriceStep;
          mdaOptionProfits[ix] = -mdOptionPrice;
          }
        // set Asset portfolio profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          // The asset is held long: price minus buy price.
          mdaAssetProfits[ix] = mdaAssetReturnPrices[ix] - mdAssetGetPrice;
          }
        mdAssetNonProfitPointAssetPrice = mdAssetGetPrice;
        // set Total (resultant) profits
        for (ix=0; ix < miNumberOfPoints; ix++)
          {
          mdaResultantProfits[ix] = mdaOptionProfits[ix] + mdaAssetProfits[ix];
          }
        mdResultantNonProfitPointAssetPrice = mdAssetGetPrice + mdOptionPrice;
        // User entered values
        if (mdAssetReturnPrice >= dXS)
          {
          // With the defaults this gives -5 for the option, 47 - 40 = 7 for the asset and 2
          // combined.
          mdOptionUserEnteredValuesProfit = -mdOptionPrice;
          }
        else
          {
          mdOptionUserEnteredValuesProfit = mdStrike - mdAssetReturnPrice - mdOptionPrice;
          }
        mdAssetUserEnteredValuesProfit = mdAssetReturnPrice - mdAssetGetPrice;
        mdResultantUserEnteredValuesProfit = mdOptionUserEnteredValuesProfit + mdAssetUserEnteredValuesProfit;
        }
      //////////////////////////////////////////////
      //
      // Calculate scale factors
      if (mbScale)
        {
        // Builds per-index bounds for CalculateScaleFactors. X takes the larger of the sampled
        // price and the user's sell price. Y takes the largest absolute profit among the three
        // curves at that index and the three user points, so every point drawn now fits.
        double[] dXSin = new double[miNumberOfPoints];
        double[] dYSin = new double[miNumberOfPoints];
        // new maximum value
        double dYSinMax = Math.max (Math.abs (mdOptionUserEnteredValuesProfit), Math.max (Math.abs (mdAssetUserEnteredValuesProfit), Math.abs (mdResultantUserEnteredValuesProfit)));
        double dXSinu = mdAssetReturnPrice;
        for (int ii = 0; ii < miNumberOfPoints; ii++)
          {
          if (mdaAssetReturnPrices[ii] > dXSinu)
            {
            dXSin[ii] = mdaAssetReturnPrices[ii];
            }
          else
            {
            dXSin[ii] = dXSinu;
            }
          // Starts from the largest user-point magnitude, so the orange markers fall inside the Y
          // range too.
          dYSin[ii] = dYSinMax;
          if (Math.abs (mdaOptionProfits[ii]) > dYSin[ii])
            {
            dYSin[ii] = Math.abs (mdaOptionProfits[ii]);
            }
          if (Math.abs (mdaAssetProfits[ii]) > dYSin[ii])
            {
            dYSin[ii] = Math.abs (mdaAssetProfits[ii]);
            }
          if (Math.abs (mdaResultantProfits[ii]) > dYSin[ii])
            {
            dYSin[ii] = Math.abs (mdaResultantProfits[ii]);
            }
          }
        // With the CC defaults the largest price is 87 and the largest magnitude is 47 (asset
        // profit at 87), so at 800x600 the factors are 712 / 87 ≈ 8.18 and 262 / 47 ≈ 5.57 pixels
        // per dollar.
        CalculateScaleFactors (mdUsedLengthOfX, mdUsedLengthOfY, dXSin, dYSin, mdaScale);
        // Later paints reuse this scale, so moving sliders does not rescale, and larger values
        // plot beyond the axis ends until Rescale or Reset.
        mbScale = false;
        }
      //////////////////////////////////////////////
      //
      // move the points to the new location
      for (int ii = 0; ii < miNumberOfPoints; ii++)
        {
        // Maps data to pixels: x grows to the right of the origin and profit grows upward, hence
        // the subtraction from dOriginY; e.g. price 47 at 8.18 px per dollar lands at x = 48 +
        // 384.6 ≈ 432.6.
        dXS = mdaAssetReturnPrices[ii] * mdaScale[0];
        dYOP = mdaOptionProfits[ii] * mdaScale[1];
        dYAP = mdaAssetProfits[ii] * mdaScale[1];
        dYRP = mdaResultantProfits[ii] * mdaScale[1];
        dXP = dOriginX + dXS;  // X is horizontal in Cartesian coordinates
        dYOP = dOriginY - dYOP;
        dYAP = dOriginY - dYAP;
        dYRP = dOriginY - dYRP;
        maOptionProfitPoints[ii].setLocation (dXP, dYOP);
        maAssetProfitPoints[ii].setLocation (dXP, dYAP);
        maResultantProfitPoints[ii].setLocation (dXP, dYRP);
        }
      // set the nonprofit points
      dXP = dOriginX + mdOptionNonProfitPointAssetPrice * mdaScale[0];  // X is horizontal in Cartesian coordinates
      // Break-even markers lie on the horizontal axis at y = dOriginY.
      mOptionNonProfitPoint.setLocation (dXP, dOriginY);
      dXP = dOriginX + mdAssetNonProfitPointAssetPrice * mdaScale[0];  // X is horizontal in Cartesian coordinates
      mAssetNonProfitPoint.setLocation (dXP, dOriginY);
      dXP = dOriginX + mdResultantNonProfitPointAssetPrice * mdaScale[0];  // X is horizontal in Cartesian coordinates
      mResultantNonProfitPoint.setLocation (dXP, dOriginY);
      // set the user entered values points
      dXP = dOriginX + mdAssetReturnPrice * mdaScale[0];  // X is horizontal in Cartesian coordinates
      // The user points share one x, the user's sell price, and differ only in profit.
      dYOP = dOriginY - mdOptionUserEnteredValuesProfit * mdaScale[1];
      mOptionUserEnteredValuesPoint.setLocation (dXP, dYOP);
      dYAP = dOriginY - mdAssetUserEnteredValuesProfit * mdaScale[1];
      mAssetUserEnteredValuesPoint.setLocation (dXP, dYAP);
      dYRP = dOriginY - mdResultantUserEnteredValuesProfit * mdaScale[1];
      mResultantUserEnteredValuesPoint.setLocation (dXP, dYRP);
      //////////////////////////////////////////////
      //
      // draw the points as ellipses or circles
      // Draw profits lines
      GeneralPath myPathOP = new GeneralPath();
      GeneralPath myPathAP = new GeneralPath();
      GeneralPath myPathRP = new GeneralPath();
      // Each segment is a separate moveTo and lineTo pair joining point ii to ii+1, so 21 points
      // give 20 segments per curve.
      for (int ii = 0; ii < miNumberOfPoints - 1; ii++)
        {
        myPathOP.moveTo ((float) maOptionProfitPoints[ii].getX(), (float) maOptionProfitPoints[ii].getY());
        myPathOP.lineTo ((float) maOptionProfitPoints[ii+1].getX(), (float) maOptionProfitPoints[ii+1].getY());
        myPathAP.moveTo ((float) maAssetProfitPoints[ii].getX(), (float) maAssetProfitPoints[ii].getY());
        myPathAP.lineTo ((float) maAssetProfitPoints[ii+1].getX(), (float) maAssetProfitPoints[ii+1].getY());
        myPathRP.moveTo ((float) maResultantProfitPoints[ii].getX(), (float) maResultantProfitPoints[ii].getY());
        myPathRP.lineTo ((float) maResultantProfitPoints[ii+1].getX(), (float) maResultantProfitPoints[ii+1].getY());
        }
      // The option and asset curves share cyan; the combined curve is blue.
      g2.setPaint (Color.cyan);
      g2.draw (myPathOP);
      g2.draw (myPathAP);
      g2.setPaint (Color.blue);
      g2.draw (myPathRP);
      // Draw point boxes
      for (int ii = 0; ii < maOptionProfitPoints.length; ii++)
        {
        // Identity test: the selected point is one of these reused objects, so it stays magenta
        // across repaints even after its values move.
        if (maOptionProfitPoints[ii] == mSelectedPoint)
          {
          g2.setPaint (Color.magenta);
          }
        else
          {
          g2.setPaint (Color.cyan);
          }
        g2.fill (getControlPoint (maOptionProfitPoints[ii]));
        }
      for (int ii = 0; ii < maAssetProfitPoints.length; ii++)
        {
        if (maAssetProfitPoints[ii] == mSelectedPoint)
          {
          g2.setPaint (Color.magenta);
          }
        else
          {
          g2.setPaint (Color.cyan);
          }
        g2.fill (getControlPoint (maAssetProfitPoints[ii]));
        }
      for (int ii = 0; ii < maResultantProfitPoints.length; ii++)
        {
        if (maResultantProfitPoints[ii] == mSelectedPoint)
          {
          g2.setPaint (Color.magenta);
          }
        else
          {
          g2.setPaint (Color.blue);
          }
        g2.fill (getControlPoint (maResultantProfitPoints[ii]));
        }
      // set the nonprofit points
      if (mOptionNonProfitPoint == mSelectedPoint)
        {
        g2.setPaint (Color.magenta);
        }
      else
        {
        g2.setPaint (Color.red);
        }
      // Break-even markers default to red and user-point markers to orange; each turns magenta
      // when it is the selected one.
      g2.fill (getControlPoint (mOptionNonProfitPoint));
      if (mAssetNonProfitPoint == mSelectedPoint)
        {
        g2.setPaint (Color.magenta);
        }
      else
        {
        g2.setPaint (Color.red);
        }
      g2.fill (getControlPoint (mAssetNonProfitPoint));
      if (mResultantNonProfitPoint == mSelectedPoint)
        {
        g2.setPaint (Color.magenta);
        }
      else
        {
        g2.setPaint (Color.red);
        }
      g2.fill (getControlPoint (mResultantNonProfitPoint));
      // Set the user entered values points
      if (mOptionUserEnteredValuesPoint == mSelectedPoint)
        {
        g2.setPaint (Color.magenta);
        }
      else
        {
        g2.setPaint (Color.orange);
        }
      g2.fill (getControlPoint (mOptionUserEnteredValuesPoint));
      if (mAssetUserEnteredValuesPoint == mSelectedPoint)
        {
        g2.setPaint (Color.magenta);
        }
      else
        {
        g2.setPaint (Color.orange);
        }
      g2.fill (getControlPoint (mAssetUserEnteredValuesPoint));
      if (mResultantUserEnteredValuesPoint == mSelectedPoint)
        {
        g2.setPaint (Color.magenta);
        }
      else
        {
        g2.setPaint (Color.orange);
        }
      g2.fill (getControlPoint (mResultantUserEnteredValuesPoint));
      }

    /**
     * Forces the next paint to recompute mdaScale and asks the enclosing surface to repaint.
     */
    public void RescaleGraph()
      {
      mbScale = true;
      repaint();
      }

    /**
     * The next paint consumes both flags: it resets the parameters first and then rescales to
     * them.
     */
    public void RestoreInitialValues()
      {
      mbRestoreInitialValues = true;
      mbScale = true;
      repaint();
      }

    //  Draw as ellipse
    protected Shape getControlPoint(Point2D point)
      {
      // Circle of mdPointDiameter pixels centred on the point; drawing and hit-testing use this
      // same shape, so the clickable area equals the drawn area.
      double dPointDiameter = mdPointDiameter;
      Shape sShape = new Ellipse2D.Double (point.getX() - dPointDiameter / 2.0,
                                           point.getY() - dPointDiameter / 2.0,
                                           dPointDiameter, dPointDiameter);
      return sShape;
      }

    // Interface MouseListener
    //  A mouse button has been pressed (but not yet released).
    public void mousePressed(MouseEvent e)
      {
      // Clears the selection first, so pressing empty space deselects; the text area then keeps
      // its last contents.
      mSelectedPoint = null;
      //  Find and remember possible target
      for (int ii = 0; ii < maOptionProfitPoints.length; ii++)
        {
        // Tests the points as the last paint placed them. Within one curve the first hit wins
        // (break). Across curves and markers later tests overwrite earlier ones, so where markers
        // overlap, the last match in this order, ending with the combined user point, is both
        // selected and shown.
        if (getControlPoint (maOptionProfitPoints[ii]).contains (e.getPoint()))
          {
          mSelectedPoint = maOptionProfitPoints[ii];
          //  Display control values in text area
          Controls.ShowValuesForOptionGraphPoint (ii);
          break;
          }
        }
      for (int ii = 0; ii < maAssetProfitPoints.length; ii++)
        {
        if (getControlPoint (maAssetProfitPoints[ii]).contains (e.getPoint()))
          {
          mSelectedPoint = maAssetProfitPoints[ii];
          //  Display control values in text area
          Controls.ShowValuesForAssetGraphPoint (ii);
          break;
          }
        }
      for (int ii = 0; ii < maResultantProfitPoints.length; ii++)
        {
        if (getControlPoint (maResultantProfitPoints[ii]).contains (e.getPoint()))
          {
          mSelectedPoint = maResultantProfitPoints[ii];
          //  Display control values in text area
          Controls.ShowValuesForResultantGraphPoint (ii);
          break;
          }
        }
      // the nonprofit points
      if (getControlPoint (mOptionNonProfitPoint).contains (e.getPoint()))
        {
        mSelectedPoint = mOptionNonProfitPoint;
        //  Display control values in text area
        Controls.ShowValuesForOptionNonProfitPoint ();
        }
      if (getControlPoint (mAssetNonProfitPoint).contains (e.getPoint()))
        {
        mSelectedPoint = mAssetNonProfitPoint;
        //  Display control values in text area
        Controls.ShowValuesForAssetNonProfitPoint ();
        }
      if (getControlPoint (mResultantNonProfitPoint).contains (e.getPoint()))
        {
        mSelectedPoint = mResultantNonProfitPoint;
        //  Display control values in text area
        Controls.ShowValuesForResultantNonProfitPoint ();
        }
      // the user entered points
      if (getControlPoint (mOptionUserEnteredValuesPoint).contains (e.getPoint()))
        {
        mSelectedPoint = mOptionUserEnteredValuesPoint;
        //  Display control values in text area
        Controls.ShowValuesForOptionUserEnteredValuesPoint ();
        }
      if (getControlPoint (mAssetUserEnteredValuesPoint).contains (e.getPoint()))
        {
        mSelectedPoint = mAssetUserEnteredValuesPoint;
        //  Display control values in text area
        Controls.ShowValuesForAssetUserEnteredValuesPoint ();
        }
      if (getControlPoint (mResultantUserEnteredValuesPoint).contains (e.getPoint()))
        {
        mSelectedPoint = mResultantUserEnteredValuesPoint;
        //  Display control values in text area
        Controls.ShowValuesForResultantUserEnteredValuesPoint ();
        }
      // Repaints so the magenta highlight follows the new selection.
      repaint();
      }
    //  A mouse button has been released.
    public void mouseReleased(MouseEvent e)
      {
      }
    //  The mouse cursor has left the graphics component.
    public void mouseExited(MouseEvent e)
      {
      }
    //  The mouse cursor has entered the graphics component.
    public void mouseEntered(MouseEvent e)
      {
      }
    //  The mouse button has been clicked (pressed and released).
    public void mouseClicked(MouseEvent e)
      {
      }
    /**
     * Builds both axes with arrowheads. The horizontal axis runs at dOriginY from dLeftX across
     * dXLength, and the vertical axis at dOriginX from dTopY down dYLength. Each tip gets two
     * strokes reaching back fArrowSize and spreading fArrowSize / 2 to each side.
     */
    public GeneralPath PrepareAxesPath (double dLeftX, double dTopY, double dOriginX, double dOriginY, double dXLength, double dYLength, float fArrowSize)
      {
      GeneralPath myPath = new GeneralPath();
      myPath.moveTo ((float) dLeftX, (float) dOriginY);
      myPath.lineTo ((float) (dLeftX + dXLength), (float) dOriginY);
      myPath.moveTo ((float) dOriginX, (float) dTopY);
      myPath.lineTo ((float) dOriginX, (float) (dTopY + dYLength));
      myPath.moveTo ((float) (dLeftX + dXLength), (float) dOriginY);
      myPath.lineTo ((float) (dLeftX + dXLength) - fArrowSize, ((float) dOriginY - fArrowSize / 2));
      myPath.moveTo ((float) (dLeftX + dXLength), (float) dOriginY);
      myPath.lineTo ((float) (dLeftX + dXLength) - fArrowSize, ((float) dOriginY + fArrowSize / 2));
      myPath.moveTo ((float) dOriginX, (float) dTopY);
      myPath.lineTo (((float) dOriginX) - fArrowSize / 2, ((float) dTopY + fArrowSize));
      myPath.moveTo ((float) dOriginX, (float) dTopY);
      myPath.lineTo (((float) dOriginX) + fArrowSize / 2, ((float) dTopY + fArrowSize));
      return (myPath);
      }

    /**
     * Turns data bounds into pixels-per-unit factors in daScale[0] (X) and daScale[1] (Y). Max and
     * min start at 0, so the range always includes zero, and each magnitude is floored at 0.001.
     * If all values share a sign, the larger magnitude fills half the used length. If they
     * straddle zero, the two magnitudes are added, e.g. -10 to 30 with used length 400 gives 0.5 *
     * 400 / 40 = 5.
     */
    public void CalculateScaleFactors (double dUsedLengthOfX, double dUsedLengthOfY, double[] daXs, double[] daYs, double[] daScale)
      {
      double dXXmax = 0.0;
      double dXXmin = 0.0;
      double dYYmax = 0.0;
      double dYYmin = 0.0;
      for (int ii = 0; ii < daXs.length; ii++)
        {
        if (daXs[ii] > dXXmax)
          {
          dXXmax = daXs[ii];
          }
        if (daXs[ii] < dXXmin)
          {
          dXXmin = daXs[ii];
          }
        }
      for (int ii = 0; ii < daYs.length; ii++)
        {
        if (daYs[ii] > dYYmax)
          {
          dYYmax = daYs[ii];
          }
        if (daYs[ii] < dYYmin)
          {
          dYYmin = daYs[ii];
          }
        }
      // calculate scale factors
      // protect from 0/0
      double dXmax = Math.abs (dXXmax);
      // An all-zero X input would otherwise divide by zero; with the floor it gives 0.5 * usedX /
      // 0.001.
      if (dXmax == 0.0)
        {
        dXmax = 0.001;
        }
      double dXmin = Math.abs (dXXmin);
      if (dXmin == 0.0)
        {
        dXmin = 0.001;
        }
      double dYmax = Math.abs (dYYmax);
      if (dYmax == 0.0)
        {
        dYmax = 0.001;
        }
      double dYmin = Math.abs (dYYmin);
      if (dYmin == 0.0)
        {
        dYmin = 0.001;
        }
      daScale[0] = 0.0;
      daScale[1] = 0.0;
      // maintain original signs
      if ((dXXmax >= 0.0) && (dXXmin >= 0.0) || (dXXmax <= 0.0) && (dXXmin <= 0.0))
        {
        // take maximum
        if (dXmax >= dXmin)
          {
          // E.g. non-negative prices with maximum 87 and used length 1424 give 0.5 * 1424 / 87 ≈
          // 8.18.
          daScale[0] = 0.5 * dUsedLengthOfX / (dXmax);
          }
        else
          {
          daScale[0] = 0.5 * dUsedLengthOfX / (dXmin);
          }
        }
      else
        {
        // add absolute values to use full scale
        daScale[0] = 0.5 * dUsedLengthOfX / (dXmax + dXmin);
        }
      // maintain original signs
      if ((dYYmax >= 0.0) && (dYYmin >= 0.0) || (dYYmax <= 0.0) && (dYYmin <= 0.0))
        {
        // take maximum
        if (dYmax >= dYmin)
          {
          // Same rule for Y; paint passes only absolute profits, so the larger magnitude decides
          // here too.
          daScale[1] = 0.5 * dUsedLengthOfY / (dYmax);
          }
        else
          {
          daScale[1] = 0.5 * dUsedLengthOfY / (dYmin);
          }
        }
      else
        {
        // add absolute values to use full scale
        daScale[1] = 0.5 * dUsedLengthOfY / (dYmax + dYmin);
        }
      }

    };
}
