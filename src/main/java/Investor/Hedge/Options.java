/*
 * Draws interactive savings and profit graphs against asset price for four position types, which
 * the buttons label LC, LP, OH and RH, and keeps every input in protected fields of the outer
 * class. OptionsControls builds a vertical side panel of buttons, sliders and text fields. Each
 * price edit reaches the shared fields through a slider whose integer value is the price times
 * 1000, and the slider's change handler then asks the surface to repaint. OptionsGraph reads those
 * fields in paint, refills its 21-point price and value arrays around a middle breakeven index,
 * fits scale factors only when a rescale is pending, maps dollars to pixels and draws curves with
 * coloured control points. Mouse presses are hit-tested against the circles placed by the last
 * paint, and the chosen point's numbers are written to the panel's readout. An optional background
 * thread clicks the type buttons in turn every 4444 ms.
 */
package Investor.Hedge;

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
 * Holds the shared inputs and the breakeven prices derived from them. The controls panel writes
 * the inputs and the graph reads them. Both parts are created in the constructor and handed to the
 * host through the CustomControls and MemberSurface methods below.
 */
public class Options extends MemberSurface implements CustomControls
{
    //attributes
    private OptionsControls OControls;                              //user controls extension
    /**
     * An inner instance, so it reads and writes this object's fields directly. DrawOnMemberSurface
     * hands all drawing to it, and the panel calls its RescaleGraph and RestoreInitialValues
     * methods.
     */
    protected OptionsGraph Graph;                                   //graph part of this app 
  //parameters
    protected String sOptionType = "LC";                            //option type : LC or LP or OH or RH
    /**
     * Written only by the strike slider's change handler and by the reset inside paint. When it is
     * set from the panel, it is a multiple of 0.001 between 0.1 and 999.999, because the slider
     * stores the value times 1000.
     */
    protected double mdStrike = 40.0;	                            //current strike
    /**
     * Premium, added to or subtracted from the strike to get breakeven prices. It is also the flat
     * loss or gain on the far side of the strike. Panel range is 0.1 to 999.999.
     */
    protected double mdOptionPrice = 5.0;	                        //current option price
    /**
     * Used only by OH and RH. Asset profit is measured against it, and it anchors both resultant
     * breakeven prices.
     */
    protected double mdAssetGetPrice = 43.0;                        //buy price for Option Hedge or borrow price for Reverse Option Hedge
    /**
     * The one price the user picks, plotted as the orange point or points. It is also folded into
     * the x extent when the scale is fitted, so that point always fits horizontally.
     */
    protected double mdAssetReturnPrice = 50.0;                     //sell price for Option Hedge or return price for Reverse Option Hedge  
    /**
     * Gap between neighbouring array prices. With 10 points on each side of the middle index, the
     * default 4.0 puts prices from 49 to 85 above a breakeven of 45.
     */
    protected double mdAssetReturnPriceStep = 4.0;	                //current asset return price step
    /**
     * Written by paint as strike + premium for LC and strike − premium for LP, and drawn as the
     * red point on the x axis.
     */
    protected double mdNonSavingsPointAssetPrice = 0.0;	            //not created position-no Savings point asset price
    /**
     * Written by paint for OH and RH as strike + premium, the price at which the option curve
     * crosses zero.
     */
    protected double mdOptionNonProfitPointAssetPrice = 0.0;        //not created position-no Option Profit point asset price
    /**
     * Written by paint for OH and RH. It equals the buy/borrow price, where asset profit is zero.
     */
    protected double mdAssetNonProfitPointAssetPrice = 0.0;         //not created position-no Asset Profit point asset price
    /**
     * Written by paint as buy/borrow − 2 × premium. With the defaults that is 43 − 10 = 33.
     */
    protected double mdResultantNonProfitPointAssetPrice = 0.0;     //not created position-no Resultant Profit point asset price
    /**
     * Written by paint as 2 × strike + 2 × premium − buy/borrow. With the defaults that is 80 + 10
     * − 43 = 47.
     */
    protected double mdSecondResultantNonProfitPointAssetPrice = 0.0; //second not created position-no Resultant Profit point asset price	
    /**
     * Set through OptionsGraph.RestoreInitialValues when Reset is pressed. The next paint puts the
     * defaults back, then clears it.
     */
    protected boolean mbRestoreInitialValues = false;               //is instructed reset all curves to initial values
    
    /**
     * OControls must be built before Graph, and its constructor reads the md fields for the slider
     * titles. Field initializers have already set those fields by the time this body runs.
     */
    public Options()
    {
        setBackground(Color.white);
        OControls = new OptionsControls(this);                      //create controls part
        Graph = new OptionsGraph();                                 //create graph part        
    } //Options

  //class CustomControls is implemented
    public String[] GetCustomControlsConstraints()
    {
        // One placement string per control, matched by index with the array from
        // GetCustomControls. The single panel goes on the east side.
        String[] Constraints = { "East" };
        return Constraints;
    } //GetCustomControlsConstraints
    
  //class CustomControls is implemented
    public Component[] GetCustomControls()
    {
        // The same single-element order as the constraints array. It holds the panel instance
        // itself.
        Component[] Controls = { OControls };
        return Controls;
    } //GetCustomControls
    
  //class CustomControls is implemented
    public void CustomControlsThread(int iMode)
    {
        // Mode 0 starts the panel's button-cycling thread and mode 1 stops it. Any other value
        // does nothing.
        if (iMode == 0) OControls.start(); 
        else if (iMode == 1) OControls.stop();
    } //CustomControlsThread

  //class MemberSurface is implemented
    public void DrawOnMemberSurface(int DrawWidth, int DrawHeight, Graphics2D g2d)
    {        
        // Passes the surface size straight through, so every length in paint is a fraction of
        // these two numbers.
        Graph.paint(DrawWidth, DrawHeight, g2d);        
    } //DrawOnMemberSurface
    
  //rounds the number to the given count of decimal places
    public static double FormatNumber(double dNumber, int iPrecision)
    {
        // Scales by 10^iPrecision, rounds to the nearest long (halves go up) and divides back. For
        // example, 43.21567 at precision 3 becomes 43216 / 1000 = 43.216. The 1.0 factor makes the
        // division floating-point, not long division.
        long lFactor = (long)Math.pow(10.0, iPrecision);
        return 1.0 * Math.round(dNumber * lFactor) / lFactor;
    }

//-------------------------------------------------------------------------------------------------    
//    controls extension class OptionsControls    
//-------------------------------------------------------------------------------------------------
      
    static class OptionsControls extends JPanel implements ActionListener, ChangeListener, Runnable
    {
      //attributes
        Options demo;
                                                          
        /**
         * Lets the tall vertical strip scroll when the panel is shorter than its content.
         */
        JScrollPane jspToolBarScrollPane;

        /**
         * Vertical strip that stacks every control from top to bottom, in the order the
         * constructor adds them.
         */
        JToolBar jtbControlsToolBar;
        
        /**
         * One-letter labels stacked at the bottom of the strip. Read downwards they spell OPTIONS.
         */
        JLabel jlTitleO;                  
        JLabel jlTitleP;                  
        JLabel jlTitleT;                 
        JLabel jlTitleI;                  
        JLabel jlTitleO2; 
        JLabel jlTitleN;
        JLabel jlTitleS;  
        /**
         * Each of these labels sits to the left of its text field inside one row toolbar.
         */
        JLabel jlStrike;
        JLabel jlOptionPrice;
        JLabel jlAssetGetPrice;
        JLabel jlAssetReturnPrice;
        JLabel jlAssetReturnPriceStep;
        
        /**
         * Each row toolbar holds one label and one text field side by side, so the vertical strip
         * treats them as a single row.
         */
        JToolBar jtbStrikeToolBar;
        JToolBar jtbOptionPriceToolBar;
        JToolBar jtbAssetGetPriceToolBar;
        JToolBar jtbAssetReturnPriceToolBar;
        JToolBar jtbAssetReturnPriceStepToolBar;
        
        /**
         * Integer sliders that hold price × 1000. They are the only route by which panel edits
         * reach the shared prices.
         */
        JSlider jsStrikeSlider;
        JSlider jsOptionPriceSlider;
        JSlider jsAssetGetPriceSlider;
        JSlider jsAssetReturnPriceSlider;
        JSlider jsAssetReturnPriceStepSlider;

        /**
         * Echo the slider value after each change. Pressing Enter in one parses the text and moves
         * its slider.
         */
        JTextField jtxStrikeField;
        JTextField jtxOptionPriceField;
        JTextField jtxAssetGetPriceField;
        JTextField jtxAssetReturnPriceField;
        JTextField jtxAssetReturnPriceStepField;
        /**
         * Reused while building. Each slider gets its own new TitledBorder, which stateChanged
         * later reads back from the slider.
         */
        TitledBorder tbTitleBorder;
        
        /**
         * Holds the four type buttons. actionPerformed and run walk its components by index and
         * cast each one to JButton.
         */
        JToolBar jtbOptionTypeToolBar;
        /**
         * Holds the Rescale and Reset buttons. Both route to actionPerformed.
         */
        JToolBar jtbDrawToolBar;
        
        /**
         * Read-only readout. It starts with a prompt, and each ShowValues method replaces the text
         * with the clicked point's numbers.
         */
        JTextArea jtxaValues;
        //formatting attributes
        Font font=new Font("serif", Font.PLAIN, 10);
        /**
         * Used for labels, fields and the readout. Slider titles and buttons use the smaller font
         * above.
         */
        Font LabelFont=new Font("serif", Font.PLAIN, 11);
        Font TitleLabelFont=new Font("Helvetica", Font.BOLD, 12);
        //thread attribute
        volatile Thread thread;
      //methods
        public OptionsControls(Options demo)
        {
            // Stored first because the slider titles built below read its default prices.
            this.demo = demo;
            setBackground(Color.gray);
            setLayout(new BorderLayout());     
          //create and set toolbar with align and border attributes 
            jtbControlsToolBar = new JToolBar(SwingConstants.VERTICAL);
            jtbControlsToolBar.setBackground(Color.white);
            jtbControlsToolBar.setFloatable(false);
         //text area
            jtxaValues = new JTextArea("\n       Click\n         on\n       Graph\n       Point");
            // Caps the readout size inside the strip. Line wrap keeps long values within that
            // width.
            jtxaValues.setMaximumSize(new Dimension(85,140));  
            jtxaValues.setEditable(false);
            jtxaValues.setLineWrap(true);
            jtxaValues.setFont(LabelFont);
            jtxaValues.setToolTipText("strike, asset buy/borrow price, asset sell/return price, option price, price step, savings/profit");
            jtbControlsToolBar.add(jtxaValues);  
         //separator
            jtbControlsToolBar.addSeparator();         
         //button toolbar
            jtbOptionTypeToolBar = new JToolBar();
            jtbOptionTypeToolBar.setFloatable(false);
            // LC starts green to match the default sOptionType. The other three start light grey.
            AddToOptionTypeToolBar("LC", "Long Call", true);
            AddToOptionTypeToolBar("LP", "Long Put", false);
            AddToOptionTypeToolBar("OH", "Option Hedge", false);
            AddToOptionTypeToolBar("RH", "Reverse Option Hedge", false);
            jtbControlsToolBar.add(jtbOptionTypeToolBar);
         //separators
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();
         //strike toolbar with label and text field with align and border attributes
            jtbStrikeToolBar = new JToolBar();
            jtbStrikeToolBar.setFloatable(false);
            jlStrike = new JLabel("  Strike ", SwingConstants.LEFT);
            jlStrike.setFont(LabelFont);
            jtbStrikeToolBar.add(jlStrike);
            // The starting text mirrors the default strike. After the first slider change it takes
            // String.valueOf form, such as "40.0".
            jtxStrikeField = new JTextField("40.000", 1);
            jtxStrikeField.setToolTipText("Strike");
            jtxStrikeField.setMaximumSize(new Dimension(45, 15));
            jtxStrikeField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxStrikeField.setFont(LabelFont);
            jtbStrikeToolBar.add(jtxStrikeField);
            jtbControlsToolBar.add(jtbStrikeToolBar);
         //strike slider with border attribute for titling
            jsStrikeSlider = new JSlider(100, 999999, 40000);
            // The listener is added after construction, so the starting value fires no change
            // event.
            jsStrikeSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            // Built from the shared field, so the title first reads 40.0.
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdStrike));
            jsStrikeSlider.setBorder(tbTitleBorder);
            jsStrikeSlider.setToolTipText("Strike");
            jsStrikeSlider.setPreferredSize(new Dimension(85, 40));
            jtbControlsToolBar.add(jsStrikeSlider);
         //strike field action listener
            jtxStrikeField.addActionListener(
                new ActionListener()
                {
                    // Runs on Enter. Text that does not parse becomes −1.0 and so lands in the
                    // error branch along with negative numbers. Zero and above are accepted.
                    public void actionPerformed(ActionEvent ae)
                    {
                        String sEnteredValue = ((JTextField)ae.getSource()).getText();
                        double dEnteredValue;
                        try
                        {
                            dEnteredValue = Double.parseDouble(sEnteredValue);
                        }
                        catch(Exception e)
                        {
                            dEnteredValue = -1.0;
                        }
                        if(dEnteredValue >= 0.0)
                        {
                            // The slider keeps its value within range and the cast truncates. So 0
                            // becomes 100 (0.1), and 12.3456 becomes 12345 (12.345). If the value
                            // actually changes, stateChanged updates the field, the title and
                            // mdStrike. If it does not change, no event fires and the field keeps
                            // the typed text.
                            jsStrikeSlider.setValue((int)(1000.0 * dEnteredValue));
                        }
                        else
                        {
                            // Shown over the slider. The field keeps the rejected text and no
                            // shared value changes.
                            JOptionPane.showMessageDialog(jsStrikeSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            );
         //separator
            jtbControlsToolBar.addSeparator();         
         //asset buy/borrow price toolbar with label and text field with align and border attributes
            jtbAssetGetPriceToolBar = new JToolBar();
            jtbAssetGetPriceToolBar.setFloatable(false);
            jlAssetGetPrice = new JLabel("Buy/Bor", SwingConstants.LEFT);
            jlAssetGetPrice.setFont(LabelFont);
            jtbAssetGetPriceToolBar.add(jlAssetGetPrice);
            jtxAssetGetPriceField = new JTextField("43.000", 1);
            jtxAssetGetPriceField.setToolTipText("Asset buy/borrow (initial) price");
            jtxAssetGetPriceField.setMaximumSize(new Dimension(45, 15));
            jtxAssetGetPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxAssetGetPriceField.setFont(LabelFont);
            jtbAssetGetPriceToolBar.add(jtxAssetGetPriceField);
            jtbControlsToolBar.add(jtbAssetGetPriceToolBar);
         //asset buy/borrow slider with border attribute for titling
            jsAssetGetPriceSlider = new JSlider(100, 999999, 43000);
            jsAssetGetPriceSlider.addChangeListener(this);
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetGetPrice));
            jsAssetGetPriceSlider.setBorder(tbTitleBorder);
            jsAssetGetPriceSlider.setToolTipText("Asset buy/borrow (initial) price");
            jsAssetGetPriceSlider.setPreferredSize(new Dimension(85, 40));            
            jtbControlsToolBar.add(jsAssetGetPriceSlider);
         //asset buy/borrow field action listener
            jtxAssetGetPriceField.addActionListener(
                new ActionListener()
                {
                    // Same parse-and-forward rule as the strike field, here for the buy/borrow
                    // price. Bad or negative text shows the error instead.
                    public void actionPerformed(ActionEvent ae)
                    {
                        String sEnteredValue = ((JTextField)ae.getSource()).getText();
                        double dEnteredValue;
                        try
                        {
                            dEnteredValue = Double.parseDouble(sEnteredValue);
                        }
                        catch(Exception e)
                        {
                            dEnteredValue = -1.0;
                        }
                        if(dEnteredValue >= 0.0)
                        {
                            // Truncated to whole thousandths and kept in the slider range before
                            // stateChanged copies it into mdAssetGetPrice.
                            jsAssetGetPriceSlider.setValue((int)(1000.0 * dEnteredValue));
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(jsAssetGetPriceSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            );
         //separator
            jtbControlsToolBar.addSeparator();         
         //asset sell/return (final) price toolbar with label and text field with align and border attributes
            jtbAssetReturnPriceToolBar = new JToolBar();
            jtbAssetReturnPriceToolBar.setFloatable(false);
            jlAssetReturnPrice = new JLabel("Sell/Ret", SwingConstants.LEFT);
            jlAssetReturnPrice.setFont(LabelFont);
            jtbAssetReturnPriceToolBar.add(jlAssetReturnPrice);
            jtxAssetReturnPriceField = new JTextField("50.000", 1);
            jtxAssetReturnPriceField.setToolTipText("Asset sell/return (final) price");
            jtxAssetReturnPriceField.setMaximumSize(new Dimension(45, 15));
            jtxAssetReturnPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxAssetReturnPriceField.setFont(LabelFont);
            jtbAssetReturnPriceToolBar.add(jtxAssetReturnPriceField);
            jtbControlsToolBar.add(jtbAssetReturnPriceToolBar);
         //asset sell/return (final) slider with border attribute for titling        
            jsAssetReturnPriceSlider = new JSlider(100, 999999, 50000);
            jsAssetReturnPriceSlider.addChangeListener(this);            
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetReturnPrice));
            jsAssetReturnPriceSlider.setBorder(tbTitleBorder);
            jsAssetReturnPriceSlider.setToolTipText("Asset sell/return (final) price");
            jsAssetReturnPriceSlider.setPreferredSize(new Dimension(85, 40));                      
            jtbControlsToolBar.add(jsAssetReturnPriceSlider);
        //asset sell/return (final) price field action listener
            jtxAssetReturnPriceField.addActionListener(
                new ActionListener()
                {
                    // Same rule for the sell/return price, which becomes the x position of the
                    // orange user point or points.
                    public void actionPerformed(ActionEvent ae)
                    {
                        String sEnteredValue = ((JTextField)ae.getSource()).getText();
                        double dEnteredValue;
                        try
                        {
                            dEnteredValue = Double.parseDouble(sEnteredValue);
                        }
                        catch(Exception e)
                        {
                            dEnteredValue = -1.0;
                        }
                        if(dEnteredValue >= 0.0)
                        {
                            // Forwarded through the slider, so mdAssetReturnPrice changes only in
                            // stateChanged.
                            jsAssetReturnPriceSlider.setValue((int)(1000.0 * dEnteredValue));
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(jsAssetReturnPriceSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            );
         //separator
            jtbControlsToolBar.addSeparator();         
         //option price toolbar with label and text field with align and border attributes
            jtbOptionPriceToolBar = new JToolBar();
            jtbOptionPriceToolBar.setFloatable(false);
            jlOptionPrice = new JLabel("O.Price", SwingConstants.LEFT);
            jlOptionPrice.setFont(LabelFont);
            jtbOptionPriceToolBar.add(jlOptionPrice);
            jtxOptionPriceField = new JTextField("5.000", 1);
            jtxOptionPriceField.setToolTipText("Option price");
            jtxOptionPriceField.setMaximumSize(new Dimension(45, 15));
            jtxOptionPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxOptionPriceField.setFont(LabelFont);
            jtbOptionPriceToolBar.add(jtxOptionPriceField);
            jtbControlsToolBar.add(jtbOptionPriceToolBar);
         //option price slider with border attribute for titling         
            jsOptionPriceSlider = new JSlider(100, 999999, 5000);
            jsOptionPriceSlider.addChangeListener(this);            
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdOptionPrice));
            jsOptionPriceSlider.setBorder(tbTitleBorder);
            jsOptionPriceSlider.setToolTipText("Option price");
            jsOptionPriceSlider.setPreferredSize(new Dimension(85, 40));            
            jtbControlsToolBar.add(jsOptionPriceSlider);
         //option price field action listener
            jtxOptionPriceField.addActionListener(
                new ActionListener()
                {
                    // Same rule for the premium field.
                    public void actionPerformed(ActionEvent ae)
                    {
                        String sEnteredValue = ((JTextField)ae.getSource()).getText();
                        double dEnteredValue;
                        try
                        {
                            dEnteredValue = Double.parseDouble(sEnteredValue);
                        }
                        catch(Exception e)
                        {
                            dEnteredValue = -1.0;
                        }
                        if(dEnteredValue >= 0.0)
                        {
                            // Forwarded through the slider. The premium then changes every
                            // breakeven price on the next paint.
                            jsOptionPriceSlider.setValue((int)(1000.0 * dEnteredValue));
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(jsOptionPriceSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            );
         //separator
            jtbControlsToolBar.addSeparator();            
         //asset price step toolbar with label and text field with align and border attributes
            jtbAssetReturnPriceStepToolBar = new JToolBar();
            jtbAssetReturnPriceStepToolBar.setFloatable(false);
            jlAssetReturnPriceStep = new JLabel("  S t e p ", SwingConstants.LEFT);
            jlAssetReturnPriceStep.setFont(LabelFont);
            jtbAssetReturnPriceStepToolBar.add(jlAssetReturnPriceStep);
            // The starting text has two decimals, unlike the others. It is replaced on the first
            // slider change.
            jtxAssetReturnPriceStepField = new JTextField("4.00", 1);
            jtxAssetReturnPriceStepField.setToolTipText("Asset price step");
            jtxAssetReturnPriceStepField.setMaximumSize(new Dimension(45, 15));
            jtxAssetReturnPriceStepField.setHorizontalAlignment(SwingConstants.RIGHT);
            jtxAssetReturnPriceStepField.setFont(LabelFont);
            jtbAssetReturnPriceStepToolBar.add(jtxAssetReturnPriceStepField);
            jtbControlsToolBar.add(jtbAssetReturnPriceStepToolBar);
         //asset price step slider with border attribute for titling        
            jsAssetReturnPriceStepSlider = new JSlider(100, 500000, 4000);
            jsAssetReturnPriceStepSlider.addChangeListener(this);            
            tbTitleBorder=new TitledBorder(new EtchedBorder());
            tbTitleBorder.setTitleFont(font);
            tbTitleBorder.setTitle("$USD "+String.valueOf(demo.mdAssetReturnPriceStep));
            jsAssetReturnPriceStepSlider.setBorder(tbTitleBorder);
            jsAssetReturnPriceStepSlider.setToolTipText("Asset price step");
            jsAssetReturnPriceStepSlider.setPreferredSize(new Dimension(85, 40));                      
            jtbControlsToolBar.add(jsAssetReturnPriceStepSlider);
         //asset price step field action listener
            jtxAssetReturnPriceStepField.addActionListener(
                new ActionListener()
                {
                    // Same rule for the step field.
                    public void actionPerformed(ActionEvent ae)
                    {
                        String sEnteredValue = ((JTextField)ae.getSource()).getText();
                        double dEnteredValue;
                        try
                        {
                            dEnteredValue = Double.parseDouble(sEnteredValue);
                        }
                        catch(Exception e)
                        {
                            dEnteredValue = -1.0;
                        }
                        if(dEnteredValue >= 0.0)
                        {
                            // Forwarded through the slider. The new step spreads the array prices
                            // further apart or closer together on the next paint.
                            jsAssetReturnPriceStepSlider.setValue((int)(1000.0 * dEnteredValue));
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(jsAssetReturnPriceStepSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            );
         //separator
            jtbControlsToolBar.addSeparator();
         //button toolbar
            jtbDrawToolBar = new JToolBar();
            jtbDrawToolBar.setFloatable(false);
            // Both buttons go to actionPerformed, which tells them apart by their text.
            AddToDrawToolBar("Rescale", "Rescale the graph");
            AddToDrawToolBar("Reset", "Reset all values");
            jtbControlsToolBar.add(jtbDrawToolBar);
         //separators
            jtbControlsToolBar.addSeparator();
            jtbControlsToolBar.addSeparator();            
         //title labels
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
         //separators
            jtbControlsToolBar.addSeparator();
            // Stacked separators add blank space below the title letters and lengthen the strip.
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
            //mouse listener
            jtbControlsToolBar.addMouseListener(
                new MouseAdapter()
                {
                    // A click on the strip toggles the cycling thread. It starts one when none is
                    // running and stops the running one otherwise.
                    public void mouseClicked(MouseEvent me) 
                    {
                        if(thread == null) start(); else stop();
                    }
                }
            );
          //add border to the toolbar
            jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
          //create toolbar scrollpane
            jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
          //add toolbar scroll pane to controls extension
            add(jspToolBarScrollPane);            
        } //Constructor
       
      //class special method AddToDrawToolBar
        public void AddToDrawToolBar(String sButtonText, String sToolTipText)
        {
            // JToolBar.add returns the component it was given, so the cast recovers the new button
            // for styling. Every draw button is green and shares this panel as its listener.
            JButton jbTempButton = (JButton)jtbDrawToolBar.add(new JButton(sButtonText));
            jbTempButton.setFont(font);
            jbTempButton.setToolTipText(sToolTipText);
            jbTempButton.setBackground(Color.green);
            jbTempButton.addActionListener(this);            
        } //AddToDrawToolBar
        
      //class special method AddToOptionTypeToolBar
        public void AddToOptionTypeToolBar(String sButtonText, String sToolTipText, boolean bHighlight)
        {
            // Same pattern for the type buttons. bHighlight picks green for the active type and
            // light grey for the rest.
            JButton jbTempButton = (JButton)jtbOptionTypeToolBar.add(new JButton(sButtonText));
            jbTempButton.setFont(font);
            jbTempButton.setToolTipText(sToolTipText);
            if(bHighlight == true) jbTempButton.setBackground(Color.green);
                                   else jbTempButton.setBackground(Color.lightGray);
            jbTempButton.addActionListener(this);
        } //AddToOptionTypeToolBar
        
      //class special methods 
        public void ShowValuesForPoint(int iPointNumber)
        {
            // Reads the price and savings at iPointNumber from arrays filled by the last paint, so
            // the readout matches the screen. The index must be within 0 to 20.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Asset= "+Options.FormatNumber(demo.Graph.mdaAssetReturnPrices[iPointNumber], 3)+"\n"+
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Savings= "+Options.FormatNumber(demo.Graph.mdaSavings[iPointNumber], 3)+"\n";
            jtxaValues.setText(sT);
        } //ShowValuesForPoint
        
        public void ShowValuesForNonSavingsPoint()
        {
            // Savings is printed as a fixed 0.000 because this point is the breakeven drawn on the
            // x axis.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Asset= "+Options.FormatNumber(demo.mdNonSavingsPointAssetPrice, 3)+"\n"+
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Savings= 0.000";
            jtxaValues.setText(sT);
        } //ShowValuesForNonSavingsPoint
        
        public void ShowValuesForUserEnteredValuesPoint()
        {
            // Shows the user's return price with the savings that paint computed for it in LC or
            // LP mode.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Asset= "+Options.FormatNumber(demo.mdAssetReturnPrice, 3)+"\n"+
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Savings="+Options.FormatNumber(demo.Graph.mdUserEnteredValuesSavings, 3);
            jtxaValues.setText(sT);
        } //ShowValuesForUserEnteredValuesPoint
        
        public void ShowValuesForOptionGraphPoint(int iPointNumber)
        {
            // For the three-curve types. Shows the fixed buy/borrow price, the array price at the
            // index and the option profit from the last paint.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.Graph.mdaAssetReturnPrices[iPointNumber], 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit= "+Options.FormatNumber(demo.Graph.mdaOptionProfits[iPointNumber], 3)+"\n";
            jtxaValues.setText(sT);
        } //ShowValuesForOptionGraphPoint
        
        public void ShowValuesForAssetGraphPoint(int iPointNumber)
        {
            // Same layout, with the asset profit at that index.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.Graph.mdaAssetReturnPrices[iPointNumber], 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit= "+Options.FormatNumber(demo.Graph.mdaAssetProfits[iPointNumber], 3)+"\n";
            jtxaValues.setText(sT);
        } //ShowValuesForAssetGraphPoint
        
        public void ShowValuesForResultantGraphPoint(int iPointNumber)
        {
            // Same layout, with the resultant profit (2 × option + asset) at that index.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.Graph.mdaAssetReturnPrices[iPointNumber], 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit= "+Options.FormatNumber(demo.Graph.mdaResultantProfits[iPointNumber], 3)+"\n";
            jtxaValues.setText(sT);
        } //ShowValuesForResultantGraphPoint
        
        public void ShowValuesForOptionNonProfitPoint()
        {
            // Option breakeven. The price is the strike + premium that paint stored, and the
            // profit is fixed at zero.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.mdOptionNonProfitPointAssetPrice, 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit= 0.000";
            jtxaValues.setText(sT);
        } //ShowValuesForOptionNonProfitPoint
        
        public void ShowValuesForAssetNonProfitPoint()
        {
            // Asset breakeven. Its price equals buy/borrow, and the profit is fixed at zero.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.mdAssetNonProfitPointAssetPrice, 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit= 0.000";
            jtxaValues.setText(sT);
        } //ShowValuesForAssetNonProfitPoint
        
        public void ShowValuesForResultantNonProfitPoint()
        {
            // First resultant breakeven, at buy/borrow − 2 × premium.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.mdResultantNonProfitPointAssetPrice, 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit= 0.000";
            jtxaValues.setText(sT);
        } //ShowValuesForResultantNonProfitPoint
        
        public void ShowValuesForSecondResultantNonProfitPoint()
        {
            // Second resultant breakeven, at 2 × strike + 2 × premium − buy/borrow.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.mdSecondResultantNonProfitPointAssetPrice, 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit= 0.000";
            jtxaValues.setText(sT);
        } //ShowValuesForSecondResultantNonProfitPoint
        
        public void ShowValuesForOptionUserEnteredValuesPoint()
        {
            // The three user-point readouts share the same price lines. They differ only in which
            // profit, computed by the last paint, they print.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.mdAssetReturnPrice, 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit="+Options.FormatNumber(demo.Graph.mdOptionUserEnteredValuesProfit, 3);
            jtxaValues.setText(sT);
        } //ShowValuesForOptionUserEnteredValuesPoint
        
        public void ShowValuesForAssetUserEnteredValuesPoint()
        {
            // Asset profit at the user's return price from the last paint.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.mdAssetReturnPrice, 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit="+Options.FormatNumber(demo.Graph.mdAssetUserEnteredValuesProfit, 3);
            jtxaValues.setText(sT);
        } //ShowValuesForAssetUserEnteredValuesPoint
        
        public void ShowValuesForResultantUserEnteredValuesPoint()
        {
            // Resultant profit at the user's return price from the last paint.
            String sT = "Strike= "+Options.FormatNumber(demo.mdStrike, 3)+"\n"+
                 "Buy/Bor= "+Options.FormatNumber(demo.mdAssetGetPrice, 3)+"\n"+
                 "Sell/Ret= "+Options.FormatNumber(demo.mdAssetReturnPrice, 3)+"\n"+                        
                 "Option= "+Options.FormatNumber(demo.mdOptionPrice, 3)+"\n"+
                 "Step= "+Options.FormatNumber(demo.mdAssetReturnPriceStep, 3)+"\n"+
                 "Profit="+Options.FormatNumber(demo.Graph.mdResultantUserEnteredValuesProfit, 3);
            jtxaValues.setText(sT);
        } //ShowValuesForResultantUserEnteredValuesPoint
        
      //action listener
        public void actionPerformed(ActionEvent ae)
        {
            // Only buttons register this listener, so the cast holds. Rescale and Reset return
            // before the type buttons are touched, so the current highlight stays.
            JButton jbTemp=(JButton)ae.getSource();
            if(jbTemp.getText().equals("Rescale"))
            {
                demo.Graph.RescaleGraph();
                return;
            }
            if(jbTemp.getText().equals("Reset"))
            {
                demo.Graph.RestoreInitialValues();
                return;
            }
            // Greys every type button first, so exactly one is green after the matching branch
            // below.
            for(int iT = 0 ; iT < jtbOptionTypeToolBar.getComponentCount(); iT++)
            {
                JButton jbTemp2=(JButton)jtbOptionTypeToolBar.getComponentAtIndex(iT);
                jbTemp2.setBackground(Color.lightGray);
            }
            // The button text is copied into sOptionType. Switching type does not set mbScale, so
            // the previous scale stays until Rescale or Reset.
            if(jbTemp.getText().equals("LC"))
            {
                demo.sOptionType = "LC";
                jbTemp.setBackground(Color.green);
            }     
            else if(jbTemp.getText().equals("OH"))
            {
                demo.sOptionType = "OH";
                jbTemp.setBackground(Color.green);
            }
            else if(jbTemp.getText().equals("LP"))
            {
                demo.sOptionType = "LP";
                jbTemp.setBackground(Color.green);
            }
            else if(jbTemp.getText().equals("RH"))
            {
                demo.sOptionType = "RH";
                jbTemp.setBackground(Color.green);
            }            
            // demo.thread is the surface's own field and is separate from this panel's cycling
            // thread. A repaint is requested only while it is null.
            if(demo.thread == null) demo.repaint();
        } //actionPerformed
        
      //change listener
        public void stateChanged(ChangeEvent ce)
        {
            // Every slider carries the TitledBorder set in the constructor, so the cast holds.
            // Dividing by 1000 turns the integer back into dollars, so 43125 gives 43.125.
            JSlider jsTemp = (JSlider)ce.getSource();
            TitledBorder tbTempBorder = (TitledBorder)jsTemp.getBorder();
            double dTemp = (double)jsTemp.getValue()/1000;
            String sTempValueString = String.valueOf(dTemp);
            // The reference comparison picks which single field, text box and title belong to the
            // slider that moved.
            if(jsTemp.equals(jsStrikeSlider))
            {   
                tbTempBorder.setTitle("$USD "+sTempValueString);
                jtxStrikeField.setText(sTempValueString);
                demo.mdStrike = dTemp;
            }    
            else if(jsTemp.equals(jsAssetGetPriceSlider))
            {
                tbTempBorder.setTitle("$USD "+sTempValueString);
                jtxAssetGetPriceField.setText(sTempValueString);
                demo.mdAssetGetPrice = dTemp;
            }
            else if(jsTemp.equals(jsAssetReturnPriceSlider))
            {
                tbTempBorder.setTitle("$USD "+sTempValueString);
                jtxAssetReturnPriceField.setText(sTempValueString);
                demo.mdAssetReturnPrice = dTemp;
            }
            else if(jsTemp.equals(jsOptionPriceSlider))
            {
                tbTempBorder.setTitle("$USD "+sTempValueString);
                jtxOptionPriceField.setText(sTempValueString);
                demo.mdOptionPrice = dTemp;
            }            
            else if(jsTemp.equals(jsAssetReturnPriceStepSlider))
            {
                tbTempBorder.setTitle("$USD "+sTempValueString);
                jtxAssetReturnPriceStepField.setText(sTempValueString);
                demo.mdAssetReturnPriceStep = dTemp;
            }
            // Same repaint gate as in actionPerformed. It also runs when the reset inside paint
            // moves the sliders.
            if (demo.thread == null)  demo.repaint();
        } //stateChanged
        
      //threading
        public void start() 
        {
            // The guard keeps at most one cycling thread per panel.
            if (thread != null)
                return;
            thread = new Thread(this);
            // Runs at minimum priority. Its only work is sleeping and posting clicks.
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } //Start 

        /**
         * Interrupting wakes the sleep in run, which then returns. Clearing the field also fails
         * the loop test for a thread that is between sleeps.
         */
        public synchronized void stop() 
        {
            if (thread != null) thread.interrupt();
            thread = null;
            notifyAll();
        } //Stop 

        public void run() 
        {
            // The loop runs only while the field still points at this thread, so a stop or a later
            // start ends this one.
            Thread thisThread = Thread.currentThread();
            while (this.thread == thisThread)
            {   
                // One pass visits the four type buttons in order and waits 4444 ms before each, so
                // a full cycle takes about 17.8 s.
                for(int iT=0;iT<jtbOptionTypeToolBar.getComponentCount();iT++)
                {
                    try{Thread.sleep(4444);}
                    catch (InterruptedException e){return;}
                    JButton jbTemp=(JButton)jtbOptionTypeToolBar.getComponentAtIndex(iT);
                    // doClick is posted to the event thread, where Swing components must be
                    // touched. It runs actionPerformed just as a real click would.
                    SwingUtilities.invokeLater(jbTemp::doClick); 
                }
            }
            if (this.thread == thisThread) this.thread = null;
        } //Run     

    } //OptionsControls
    
//-------------------------------------------------------------------------------------------------------------------------        
//  member surface graphic problem class - graph part of Options
//------------------------------------------------------------------------------------------------------------------------- 
    public class OptionsGraph implements MouseListener
    {
        /**
         * Number of array points. With 21, the middle index is 10, which leaves 10 points on each
         * side of the breakeven. Every array below is sized from it at construction.
         */
        protected int miNumberOfPoints = 21;                        //number of points included in array of points displayed on the graph
        /**
         * Index 10 holds the LC and LP breakeven, with savings 0.
         */
        protected int miNonSavingsPointNumber = (miNumberOfPoints - 1) / 2;	
        /**
         * Index 10 holds the option breakeven for OH and RH, with option profit 0.
         */
        protected int miNonProfitPointNumber = (miNumberOfPoints - 1) / 2;
        /**
         * Pixel positions for the single LC and LP savings curve.
         */
        protected Point2D[] maPoints = new Point2D[miNumberOfPoints];                //array of points ot the savings graph
        /**
         * Pixel positions for the OH and RH option curve. The next two arrays share its x values.
         */
        protected Point2D[] maOptionProfitPoints = new Point2D[miNumberOfPoints];    //array of points on the option profit graph
        protected Point2D[] maAssetProfitPoints = new Point2D[miNumberOfPoints];     //array of points on the asset profit graph
        protected Point2D[] maResultantProfitPoints = new Point2D[miNumberOfPoints]; //array of points on the resultant profit graph

        /**
         * The last clicked point object. paint compares it by reference to colour that point
         * magenta. It is null when the last press hit nothing.
         */
        protected Point2D mSelectedPoint;
        protected Point2D mNonSavingsPoint;	           //not created position-no Savings point
        protected Point2D mOptionNonProfitPoint;       //not created position-no Option Non Profit point
        protected Point2D mAssetNonProfitPoint;        //not created position-no Asset Non Profit point
        protected Point2D mResultantNonProfitPoint;    //not created position-no Resultant Non Profit point
        protected Point2D mSecondResultantNonProfitPoint; //second not created position-no Resultant Non Profit point
        /**
         * Orange point at the user's return price on the savings curve.
         */
        protected Point2D mUserEnteredValuesPoint;	   //on graph position of entered values
        protected Point2D mOptionUserEnteredValuesPoint;    //on graph position of entered values for option hedge
        protected Point2D mAssetUserEnteredValuesPoint;     //on graph position of entered values for asset
        protected Point2D mResultantUserEnteredValuesPoint; //on graph position of entered values for resultant

        /**
         * Recomputed each paint as DrawWidth / 80 with integer division, so 800 gives 10. It is
         * zero before the first paint, which makes every hit test fail.
         */
        protected double mdPointDiameter;               //diameter of point in pixels
        /**
         * Index 0 is pixels per dollar on x and index 1 pixels per dollar on y. Both are kept
         * between paints until mbScale is set.
         */
        protected double[] mdaScale;                    //array for x-scale and y-scale variables
        /**
         * True at start and after Rescale or Reset. paint recomputes mdaScale once and clears it,
         * so later value changes keep the old scale.
         */
        protected boolean mbScale;                      //is scale variable to be calculated and if scale in used
        /**
         * Twice the box width minus two arrow lengths, and the box height minus two arrow lengths.
         * CalculateScaleFactors uses half of each as the reach from the origin.
         */
        protected double mdUsedLengthOfX, mdUsedLengthOfY;   //in pixels
        /**
         * Filled only in LC and LP mode. In OH and RH it keeps the values from the last LC or LP
         * paint.
         */
        protected double[] mdaSavings = new double[miNumberOfPoints];  //array for points savings values
        protected double[] mdaOptionProfits = new double[miNumberOfPoints]; //array for points option profits values
        protected double[] mdaAssetProfits = new double[miNumberOfPoints]; //array for points asset profits values
        /**
         * x values shared by whichever mode painted last. Prices rise with the index, except that
         * low entries clamped to 0 can repeat.
         */
        protected double[] mdaAssetReturnPrices; //array for points return prices
        protected double[] mdaResultantProfits = new double[miNumberOfPoints]; //array for points resultant profits values
        /**
         * Savings at the user's return price, set in LC and LP mode.
         */
        protected double mdUserEnteredValuesSavings; 	//current user entered values savings
        /**
         * Option profit at the user's return price in OH and RH mode. It is the only user-point
         * value folded into the OH and RH y extent.
         */
        protected double mdOptionUserEnteredValuesProfit; 	//current user entered values option profit
        protected double mdAssetUserEnteredValuesProfit; 	//current user entered values asset profit
        protected double mdResultantUserEnteredValuesProfit; 	//current user entered values resultant profit

        /**
         * Allocates every Point2D once. paint only moves them, so reference comparisons with
         * mSelectedPoint stay valid across repaints. OptionsGraph has no addMouseListener or
         * repaint of its own, so those calls go to the enclosing Options surface.
         */
        public OptionsGraph() 
        {
          //initialize variables
            mdaAssetReturnPrices = new double[miNumberOfPoints];
            mSelectedPoint = null;
            mdPointDiameter = 0.0;
            mdUsedLengthOfX = 0.0; mdUsedLengthOfY = 0.0;
            mdUserEnteredValuesSavings = 0.0;
            mdOptionUserEnteredValuesProfit = 0.0;
            mdAssetUserEnteredValuesProfit = 0.0;
            mdResultantUserEnteredValuesProfit = 0.0;
            mdaScale = new double[2];
            mbScale = true;
            //create points
            for(int i = 0; i < miNumberOfPoints; i++)
            {
                maPoints[i] = new Point2D.Double();
            }
            for(int i = 0; i < miNumberOfPoints; i++)
            {
                maOptionProfitPoints[i] = new Point2D.Double();
            }
            for(int i = 0; i < miNumberOfPoints; i++)
            {
                maAssetProfitPoints[i] = new Point2D.Double();
            }
            for(int i = 0; i < miNumberOfPoints; i++)
            {
                maResultantProfitPoints[i] = new Point2D.Double();
            }
            mNonSavingsPoint = new Point2D.Double();
            mOptionNonProfitPoint = new Point2D.Double();
            mAssetNonProfitPoint = new Point2D.Double();
            mResultantNonProfitPoint = new Point2D.Double();
            mSecondResultantNonProfitPoint = new Point2D.Double();
            mUserEnteredValuesPoint = new Point2D.Double();
            mOptionUserEnteredValuesPoint = new Point2D.Double();
            mAssetUserEnteredValuesPoint = new Point2D.Double();
            mResultantUserEnteredValuesPoint = new Point2D.Double();
            //add listener
            addMouseListener(this);
        } //Constructor

//special methods
        public void paint(int DrawWidth, int DrawHeight, Graphics2D g2d) 
        {	
          //calculate values for graphics
            double dXLeftCorner = DrawWidth * 0.05;
            // The plot box is inset 5% on every side, so 800 × 600 gives corners at 40, 30 and a
            // 720 × 540 box. The origin sits 1% of the width right of the left edge and halfway
            // down, so values above and below zero share the height.
            double dYUpperCorner = DrawHeight * 0.05;
            double dWidth = DrawWidth * 0.9;
            double dHeight = DrawHeight * 0.9;
            // Integer division happens before the float conversion, so 850 / 100 gives 8, not 8.5.
            float fArrowsLength = DrawWidth / 100;
            double dXSourcePoint = dXLeftCorner + DrawWidth * 0.01;
            double dYSourcePoint = dYUpperCorner + dHeight / 2.0 ;
            // Also integer division, so the circle diameter steps in whole pixels.
            mdPointDiameter = DrawWidth / 80;
            // With 800 × 600 these are 2 × 720 − 16 = 1424 and 540 − 16 = 524. Half of each is the
            // reach from the origin. The largest x then lands about at the x-axis tip, and the
            // largest |y| one arrow length inside the top.
            mdUsedLengthOfX = 2.0 * dWidth - 2.0F * fArrowsLength;
            mdUsedLengthOfY = dHeight - 2.0F * fArrowsLength;
          //needed graphic objects
            GeneralPath AxesGPath = PrepareAxesPath(dXLeftCorner, dYUpperCorner, dXSourcePoint, dYSourcePoint, dWidth, dHeight, fArrowsLength);
          //paint axes
            g2d.setPaint(Color.black);
            g2d.draw(AxesGPath);
          //paint axis marks
            float fMarkWidth = DrawWidth / 85;
            float fMarkHeight = DrawHeight / 50;
            float fMarkOffsetX = DrawWidth / 70;
            float fMarkOffsetY = DrawHeight / 70;
            GeneralPath ArrowsPath = new GeneralPath();
          //V mark beside the top of the y axis
            ArrowsPath.moveTo((float)dXSourcePoint + fMarkOffsetX, (float)dYUpperCorner);
            // Draws a V just right of the y-axis top, tip pointing down.
            ArrowsPath.lineTo((float)dXSourcePoint + fMarkOffsetX + fMarkWidth / 2.0F, (float)dYUpperCorner + fMarkHeight);
            ArrowsPath.lineTo((float)dXSourcePoint + fMarkOffsetX + fMarkWidth, (float)dYUpperCorner);
            g2d.setPaint(Color.blue);            
            g2d.draw(ArrowsPath);
          //H mark above the end of the x axis
            ArrowsPath.moveTo((float)(dXLeftCorner + dWidth), (float)dYSourcePoint - fMarkOffsetY);
            // Draws an H just above the x-axis end: two uprights joined by a crossbar. The path
            // still holds the V, so this second draw paints the V again.
            ArrowsPath.lineTo((float)(dXLeftCorner + dWidth), (float)dYSourcePoint - fMarkOffsetY - fMarkHeight);
            ArrowsPath.moveTo((float)(dXLeftCorner + dWidth), (float)dYSourcePoint - fMarkOffsetY - fMarkHeight / 2.0F);
            ArrowsPath.lineTo((float)(dXLeftCorner + dWidth) - fMarkWidth, (float)dYSourcePoint - fMarkOffsetY - fMarkHeight / 2.0F);
            ArrowsPath.moveTo((float)(dXLeftCorner + dWidth) - fMarkWidth, (float)dYSourcePoint - fMarkOffsetY);
            ArrowsPath.lineTo((float)(dXLeftCorner + dWidth) - fMarkWidth, (float)dYSourcePoint - fMarkOffsetY - fMarkHeight);
            g2d.setPaint(Color.blue);
            g2d.draw(ArrowsPath);
                //reset if instructed
                if(mbRestoreInitialValues == true)
                {
                    // Runs before the calculations, so this paint already uses the defaults. Each
                    // setValue fires stateChanged, which rewrites the fields and titles and may
                    // queue another repaint. The flag is cleared after the sliders move.
                    // sOptionType is left as it is.
                    mdStrike = 40.0;
                    mdOptionPrice = 5.0;
                    mdAssetGetPrice = 43.0;
                    mdAssetReturnPrice = 50.0;
                    mdAssetReturnPriceStep = 4.0;                
                    OControls.jsStrikeSlider.setValue((int)(1000.0 * mdStrike)); 
                    OControls.jsOptionPriceSlider.setValue((int)(1000.0 * mdOptionPrice));
                    OControls.jsAssetGetPriceSlider.setValue((int)(1000.0 * mdAssetGetPrice));
                    OControls.jsAssetReturnPriceSlider.setValue((int)(1000.0 * mdAssetReturnPrice));
                    OControls.jsAssetReturnPriceStepSlider.setValue((int)(1000.0 * mdAssetReturnPriceStep));
                    mbRestoreInitialValues = false;
                }
            // Index 10 is the breakeven strike + premium, with savings 0. Indices 11 to 20 rise
            // one step each, with savings price − strike − premium. Index 9 sits at the strike,
            // and 8 down to 0 step down from it, all with savings −premium.
            if(sOptionType.equals("LC"))
            {
                //calculate array of points asset return values and array of savings values
                mdNonSavingsPointAssetPrice = mdStrike + mdOptionPrice;	//breakeven point for option buyer or holder
                mdaAssetReturnPrices[miNonSavingsPointNumber] = mdNonSavingsPointAssetPrice;
                mdaSavings[miNonSavingsPointNumber] = 0.0;
                int iT = 1;
                for(int i = miNonSavingsPointNumber + 1; i < miNumberOfPoints; i++)
                {
                    mdaAssetReturnPrices[i] = mdNonSavingsPointAssetPrice + iT * mdAssetReturnPriceStep;
                    mdaSavings[i] = mdaAssetReturnPrices[i] - mdStrike - mdOptionPrice;
                    iT = iT + 1;
                }
                double dStrike;
                // The strike is floored at 0 for the lower half and for the user-point test below.
                if(mdStrike >= 0.0) dStrike = mdStrike; else dStrike = 0.0; //negative strike is treated as 0
                mdaAssetReturnPrices[miNonSavingsPointNumber - 1] = dStrike;
                mdaSavings[miNonSavingsPointNumber - 1] = - mdOptionPrice;
                iT = 1;
                for(int i = 0; i < miNonSavingsPointNumber - 1; i++)
                {
                    // Default trace: 36, 32, …, 4 for indices 8 down to 0. Prices below 0 are
                    // clamped, so several leftmost points can share x = 0.
                    mdaAssetReturnPrices[miNonSavingsPointNumber - 2 - i] = dStrike - iT * mdAssetReturnPriceStep;
                    if(mdaAssetReturnPrices[miNonSavingsPointNumber - 2 - i] < 0.0) mdaAssetReturnPrices[miNonSavingsPointNumber - 2 - i] = 0.0;
                    mdaSavings[miNonSavingsPointNumber - 2 - i] = - mdOptionPrice;
                    iT = iT + 1;
                }
                // The user point follows the same piecewise rule but splits at the strike, so
                // return 50 gives 50 − 40 − 5 = 5. Below the strike it is −premium.
                if(mdAssetReturnPrice >= dStrike) mdUserEnteredValuesSavings = mdAssetReturnPrice - mdStrike - mdOptionPrice;
                else mdUserEnteredValuesSavings = - mdOptionPrice; 
            }
            // Mirror layout. Index 10 is strike − premium. Indices 9 down to 0 step down with
            // savings strike − price − premium. Index 11 is the strike, and 12 to 20 step up, all
            // with −premium.
            if(sOptionType.equals("LP"))
            {
                mdNonSavingsPointAssetPrice = mdStrike - mdOptionPrice;	//breakeven point for option buyer or holder
                mdaAssetReturnPrices[miNonSavingsPointNumber] = mdNonSavingsPointAssetPrice;
                mdaSavings[miNonSavingsPointNumber] = 0.0;
                int iT = 1;
                for(int i = 0; i < miNonSavingsPointNumber; i++)
                {
                    // Default trace: breakeven 35, then 31, 27, …, 3 for indices 9 down to 2.
                    // Indices 1 and 0 both clamp to 0, where savings is 40 − 0 − 5 = 35.
                    mdaAssetReturnPrices[miNonSavingsPointNumber - 1 - i] = mdNonSavingsPointAssetPrice - iT * mdAssetReturnPriceStep;
                    if(mdaAssetReturnPrices[miNonSavingsPointNumber - 1 - i] < 0.0) mdaAssetReturnPrices[miNonSavingsPointNumber - 1 - i] = 0.0;
                    mdaSavings[miNonSavingsPointNumber - 1 - i] = mdStrike - mdaAssetReturnPrices[miNonSavingsPointNumber - 1 - i] - mdOptionPrice;
                    iT = iT + 1;
                }
                double dStrike;
                if(mdStrike >= 0.0) dStrike = mdStrike; else dStrike = 0.0; //negative strike is treated as 0
                mdaAssetReturnPrices[miNonSavingsPointNumber + 1] = dStrike;
                mdaSavings[miNonSavingsPointNumber + 1] = - mdOptionPrice;
                iT = 1;
                for(int i = miNonSavingsPointNumber + 2; i < miNumberOfPoints; i++)
                {
                    mdaAssetReturnPrices[i] = dStrike + iT * mdAssetReturnPriceStep;
                    mdaSavings[i] = - mdOptionPrice;
                    iT = iT + 1;
                }
                // At or above the strike the user's savings is −premium. Below it, savings is
                // strike − price − premium.
                if(mdAssetReturnPrice >= dStrike) mdUserEnteredValuesSavings = - mdOptionPrice;
                else mdUserEnteredValuesSavings = mdStrike - mdAssetReturnPrice - mdOptionPrice; 
            }
            // Option curve: zero at strike + premium (index 10), strike − price + premium above
            // that, and a flat +premium at and below the strike. Asset profit is price −
            // buy/borrow. The resultant counts the option twice: 2 × option + asset.
            if(sOptionType.equals("OH"))
            {
                //calculate array of points asset return values and array of option profits values
                mdOptionNonProfitPointAssetPrice = mdStrike + mdOptionPrice;	//breakeven point for option writer
                mdaAssetReturnPrices[miNonProfitPointNumber] = mdOptionNonProfitPointAssetPrice;
                mdaOptionProfits[miNonProfitPointNumber] = 0.0;
                int iT = 1;
                for(int i = miNonProfitPointNumber + 1; i < miNumberOfPoints; i++)
                {
                    mdaAssetReturnPrices[i] = mdOptionNonProfitPointAssetPrice + iT * mdAssetReturnPriceStep;
                    mdaOptionProfits[i] = mdStrike - mdaAssetReturnPrices[i] + mdOptionPrice;
                    iT = iT + 1;
                }
                double dStrike;
                if(mdStrike >= 0.0) dStrike = mdStrike; else dStrike = 0.0; //negative strike is treated as 0
                mdaAssetReturnPrices[miNonProfitPointNumber - 1] = dStrike;
                // At and below the strike the option keeps the whole premium as profit.
                mdaOptionProfits[miNonProfitPointNumber - 1] = mdOptionPrice;
                iT = 1;
                for(int i = 0; i < miNonProfitPointNumber - 1; i++)
                {
                    // Same downward fill and clamp to 0 as in LC, so the lower prices match
                    // between the two modes.
                    mdaAssetReturnPrices[miNonProfitPointNumber - 2 - i] = dStrike - iT * mdAssetReturnPriceStep;
                    if(mdaAssetReturnPrices[miNonProfitPointNumber - 2 - i] < 0.0) mdaAssetReturnPrices[miNonProfitPointNumber - 2 - i] = 0.0;
                    mdaOptionProfits[miNonProfitPointNumber - 2 - i] = mdOptionPrice;
                    iT = iT + 1;
                }
                for(int i = 0; i < miNumberOfPoints; i++)
                {
                    // Must follow the price fill above. Asset profit is a straight line through
                    // zero at buy/borrow, so index 8 at 36 gives 36 − 43 = −7.
                    mdaAssetProfits[i] = mdaAssetReturnPrices[i] - mdAssetGetPrice;
                }
                mdAssetNonProfitPointAssetPrice = mdAssetGetPrice;
                for(int i = 0; i < miNumberOfPoints; i++)
                {
                    // Default trace: at price 36, 2 × 5 + (36 − 43) = 3. At 49, 2 × (40 − 49 + 5)
                    // + 6 = −2.
                    mdaResultantProfits[i] = 2 * mdaOptionProfits[i] + mdaAssetProfits[i];
                }
                // Below the strike the resultant is 2 × premium + price − buy/borrow, which is
                // zero at buy/borrow − 2 × premium. Above it, 2 × (strike − price + premium) +
                // price − buy/borrow is zero at 2 × strike + 2 × premium − buy/borrow.
                mdResultantNonProfitPointAssetPrice = mdAssetGetPrice - 2 * mdOptionPrice;
                mdSecondResultantNonProfitPointAssetPrice = 2 * mdStrike + 2 * mdOptionPrice - mdAssetGetPrice;
                // The user point uses the same split at the strike. The defaults give 40 − 50 + 5
                // = −5 for the option, 7 for the asset and −3 for the resultant.
                if(mdAssetReturnPrice >= dStrike) mdOptionUserEnteredValuesProfit = mdStrike - mdAssetReturnPrice + mdOptionPrice;
                else mdOptionUserEnteredValuesProfit = mdOptionPrice; 
                mdAssetUserEnteredValuesProfit = mdAssetReturnPrice - mdAssetGetPrice;
                mdResultantUserEnteredValuesProfit = 2 * mdOptionUserEnteredValuesProfit + mdAssetUserEnteredValuesProfit; 
            }
            // The sign-flipped counterpart. Option profit is −premium at and below the strike and
            // price − strike − premium above it. Asset profit is buy/borrow − price. The resultant
            // is again 2 × option + asset.
            if(sOptionType.equals("RH"))
            {
                //calculate array of points asset return values and array of option profits values
                mdOptionNonProfitPointAssetPrice = mdStrike + mdOptionPrice;	//breakeven point for option holder
                mdaAssetReturnPrices[miNonProfitPointNumber] = mdOptionNonProfitPointAssetPrice;
                mdaOptionProfits[miNonProfitPointNumber] = 0.0;
                int iT = 1;
                for(int i = miNonProfitPointNumber + 1; i < miNumberOfPoints; i++)
                {
                    mdaAssetReturnPrices[i] = mdOptionNonProfitPointAssetPrice + iT * mdAssetReturnPriceStep;
                    mdaOptionProfits[i] = mdaAssetReturnPrices[i] - mdStrike - mdOptionPrice;
                    iT = iT + 1;
                }
                double dStrike;
                if(mdStrike >= 0.0) dStrike = mdStrike; else dStrike = 0.0; //negative strike is treated as 0
                mdaAssetReturnPrices[miNonProfitPointNumber - 1] = dStrike;
                // At and below the strike the option loses exactly the premium.
                mdaOptionProfits[miNonProfitPointNumber - 1] = -mdOptionPrice;
                iT = 1;
                for(int i = 0; i < miNonProfitPointNumber - 1; i++)
                {
                    mdaAssetReturnPrices[miNonProfitPointNumber - 2 - i] = dStrike - iT * mdAssetReturnPriceStep;
                    if(mdaAssetReturnPrices[miNonProfitPointNumber - 2 - i] < 0.0) mdaAssetReturnPrices[miNonProfitPointNumber - 2 - i] = 0.0;
                    mdaOptionProfits[miNonProfitPointNumber - 2 - i] = -mdOptionPrice;
                    iT = iT + 1;
                }
                for(int i = 0; i < miNumberOfPoints; i++)
                {
                    // Negative of the OH asset line, so index 8 at 36 gives 43 − 36 = 7.
                    mdaAssetProfits[i] = mdAssetGetPrice - mdaAssetReturnPrices[i];
                }
                mdAssetNonProfitPointAssetPrice = mdAssetGetPrice;
                for(int i = 0; i < miNumberOfPoints; i++)
                {
                    mdaResultantProfits[i] = 2 * mdaOptionProfits[i] + mdaAssetProfits[i];
                }
                // Same breakeven formulas as OH, because flipping both legs only negates the
                // resultant. The defaults give 33 and 47.
                mdResultantNonProfitPointAssetPrice = mdAssetGetPrice - 2 * mdOptionPrice;
                mdSecondResultantNonProfitPointAssetPrice = 2 * mdStrike + 2 * mdOptionPrice - mdAssetGetPrice;
                // The defaults give 50 − 40 − 5 = 5 for the option, −7 for the asset and 3 for the
                // resultant.
                if(mdAssetReturnPrice >= dStrike) mdOptionUserEnteredValuesProfit = mdAssetReturnPrice - mdStrike - mdOptionPrice;
                else mdOptionUserEnteredValuesProfit = -mdOptionPrice; 
                mdAssetUserEnteredValuesProfit = mdAssetGetPrice - mdAssetReturnPrice;
                mdResultantUserEnteredValuesProfit = 2 * mdOptionUserEnteredValuesProfit + mdAssetUserEnteredValuesProfit; 
            }
            // Fitted only when mbScale is set. On x, each point's price is paired with the user's
            // return price. On y, the largest relevant absolute value at each index is used.
            if(mbScale) 
            {
                //calculate scale factors
                double[] dXs = new double[miNumberOfPoints];
                double[] dYs = new double[miNumberOfPoints];
                if(sOptionType.equals("LC") || sOptionType.equals("LP"))
                {
                    double dTemp = Math.abs(mdUserEnteredValuesSavings);
                    for(int i = 0; i < miNumberOfPoints; i++)
                    {
                        // Each dXs entry is the larger of the point's price and the user's price,
                        // so the user point always fits the x range.
                        if(mdaAssetReturnPrices[i] > mdAssetReturnPrice) dXs[i] = mdaAssetReturnPrices[i]; else dXs[i] = mdAssetReturnPrice;
                        if(Math.abs(mdaSavings[i]) > dTemp) dYs[i] = Math.abs(mdaSavings[i]); else dYs[i] = dTemp;
                    }
                }
                else
                {
                    // For three curves, each dYs entry is the largest of |option|, |asset| and
                    // |resultant| at that index and the user's option profit.
                    double dTemp = Math.abs(mdOptionUserEnteredValuesProfit);
                    for(int i = 0; i < miNumberOfPoints; i++)
                    {
                        if(mdaAssetReturnPrices[i] > mdAssetReturnPrice) dXs[i] = mdaAssetReturnPrices[i]; else dXs[i] = mdAssetReturnPrice;
                        dYs[i] = dTemp;                    
                        if(Math.abs(mdaOptionProfits[i]) > dYs[i]) dYs[i] = Math.abs(mdaOptionProfits[i]);                                    
                        if(Math.abs(mdaAssetProfits[i]) > dYs[i]) dYs[i] = Math.abs(mdaAssetProfits[i]);                    
                        if(Math.abs(mdaResultantProfits[i]) > dYs[i]) dYs[i] = Math.abs(mdaResultantProfits[i]);                    
                    }
                }
                // Defaults in LC on 800 × 600: x max 85 and y max 40 give 712 / 85 ≈ 8.38 and 262
                // / 40 = 6.55 pixels per dollar.
                CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, dXs, dYs, mdaScale);	
                mbScale = false;
            }
            // Maps dollars to pixels. x grows right of the origin, and y is subtracted because
            // screen y grows downward.
            if(sOptionType.equals("LC") || sOptionType.equals("LP"))
            {
                for(int i = 0; i < miNumberOfPoints; i++)
                {
                    double dXT = mdaAssetReturnPrices[i] * mdaScale[0];
                    double dYT = mdaSavings[i] * mdaScale[1];
                    maPoints[i].setLocation(dXSourcePoint + dXT, dYSourcePoint - dYT);
                }
                //calculate point values
                mNonSavingsPoint.setLocation(dXSourcePoint + mdNonSavingsPointAssetPrice * mdaScale[0], dYSourcePoint);
                // The breakeven point sits on the axis at the origin's height. The user point uses
                // the savings computed for the return price.
                mUserEnteredValuesPoint.setLocation(dXSourcePoint + mdAssetReturnPrice * mdaScale[0], dYSourcePoint - mdUserEnteredValuesSavings * mdaScale[1]);
            }
            else
            {
                for(int i = 0; i < miNumberOfPoints; i++)
                {
                    double dXT = mdaAssetReturnPrices[i] * mdaScale[0];
                    double dYTO = mdaOptionProfits[i] * mdaScale[1];
                    double dYTA =  mdaAssetProfits[i] * mdaScale[1];
                    double dYTR =  mdaResultantProfits[i] * mdaScale[1];
                    maOptionProfitPoints[i].setLocation(dXSourcePoint + dXT, dYSourcePoint - dYTO);
                    maAssetProfitPoints[i].setLocation(dXSourcePoint + dXT, dYSourcePoint - dYTA);
                    maResultantProfitPoints[i].setLocation(dXSourcePoint + dXT, dYSourcePoint - dYTR);
                }
                // All four breakeven points sit on the x axis. The three user points share the
                // return price's x and differ only in height.
                mOptionNonProfitPoint.setLocation(dXSourcePoint + mdOptionNonProfitPointAssetPrice * mdaScale[0], dYSourcePoint);
                mAssetNonProfitPoint.setLocation(dXSourcePoint + mdAssetNonProfitPointAssetPrice * mdaScale[0], dYSourcePoint);
                mResultantNonProfitPoint.setLocation(dXSourcePoint + mdResultantNonProfitPointAssetPrice * mdaScale[0], dYSourcePoint);
                mSecondResultantNonProfitPoint.setLocation(dXSourcePoint + mdSecondResultantNonProfitPointAssetPrice * mdaScale[0], dYSourcePoint);
                mOptionUserEnteredValuesPoint.setLocation(dXSourcePoint + mdAssetReturnPrice * mdaScale[0], dYSourcePoint - mdOptionUserEnteredValuesProfit * mdaScale[1]);
                mAssetUserEnteredValuesPoint.setLocation(dXSourcePoint + mdAssetReturnPrice * mdaScale[0], dYSourcePoint - mdAssetUserEnteredValuesProfit * mdaScale[1]);
                mResultantUserEnteredValuesPoint.setLocation(dXSourcePoint + mdAssetReturnPrice * mdaScale[0], dYSourcePoint - mdResultantUserEnteredValuesProfit * mdaScale[1]);
            }
            //set all control points
            //create generalpath object
            if(sOptionType.equals("LC") || sOptionType.equals("LP"))
            {
                // Each segment gets its own moveTo, so the path is a chain of separate lines from
                // point i to point i + 1.
                GeneralPath GPath = new GeneralPath();
                for(int i = 0; i < miNumberOfPoints - 1; i++)
                {
                    float fXT = (float)maPoints[i].getX();
                    float fYT = (float)maPoints[i].getY();
                    GPath.moveTo(fXT, fYT);
                    fXT = (float)maPoints[i + 1].getX();
                    fYT = (float)maPoints[i + 1].getY();
                    GPath.lineTo(fXT, fYT);
                }
                g2d.setPaint(Color.blue);
                g2d.draw(GPath);
                // Control points are filled after the curve so they sit on top. The selected one,
                // matched by reference, turns magenta.
                for(int i = 0; i < maPoints.length; i++)
                {
                    if(maPoints[i] == mSelectedPoint) g2d.setPaint(Color.magenta);
                    else g2d.setPaint(Color.blue);
                    g2d.fill(getControlPoint(maPoints[i]));
                }
                // The red breakeven and orange user point are drawn last, over any curve point at
                // the same spot. The LC and LP breakeven always lands on curve index 10.
                if(mNonSavingsPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.red);
                g2d.fill(getControlPoint(mNonSavingsPoint));
                if(mUserEnteredValuesPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.orange);
                g2d.fill(getControlPoint(mUserEnteredValuesPoint));
            }
            else
            {
                //draw curves
                //create generalpaths objects
                GeneralPath OptionGPath = new GeneralPath();
                GeneralPath AssetGPath = new GeneralPath();
                GeneralPath ResultantGPath = new GeneralPath();
                // One pass builds all three curves over the same index range, each as separate
                // segments.
                for(int i = 0; i < miNumberOfPoints - 1; i++)
                {
                    float fXT = (float)maOptionProfitPoints[i].getX();
                    float fYT = (float)maOptionProfitPoints[i].getY();
                    OptionGPath.moveTo(fXT, fYT);
                    fXT = (float)maOptionProfitPoints[i + 1].getX();
                    fYT = (float)maOptionProfitPoints[i + 1].getY();
                    OptionGPath.lineTo(fXT, fYT);
                    //
                    fXT = (float)maAssetProfitPoints[i].getX();
                    fYT = (float)maAssetProfitPoints[i].getY();
                    AssetGPath.moveTo(fXT, fYT);
                    fXT = (float)maAssetProfitPoints[i + 1].getX();
                    fYT = (float)maAssetProfitPoints[i + 1].getY();
                    AssetGPath.lineTo(fXT, fYT);
                    //
                    fXT = (float)maResultantProfitPoints[i].getX();
                    fYT = (float)maResultantProfitPoints[i].getY();
                    ResultantGPath.moveTo(fXT, fYT);
                    fXT = (float)maResultantProfitPoints[i + 1].getX();
                    fYT = (float)maResultantProfitPoints[i + 1].getY();
                    ResultantGPath.lineTo(fXT, fYT);
                }
                // Option and asset curves are cyan and the resultant is blue, matching the fill
                // colours of their points below.
                g2d.setPaint(Color.cyan);
                g2d.draw(OptionGPath);
                g2d.draw(AssetGPath);
                g2d.setPaint(Color.blue);
                g2d.draw(ResultantGPath);
                //set control points
                for(int i = 0; i < maOptionProfitPoints.length; i++)
                {
                    if(maOptionProfitPoints[i] == mSelectedPoint) g2d.setPaint(Color.magenta);
                    else g2d.setPaint(Color.cyan);
                    g2d.fill(getControlPoint(maOptionProfitPoints[i]));
                }
                for(int i = 0; i < maAssetProfitPoints.length; i++)
                {
                    if(maAssetProfitPoints[i] == mSelectedPoint) g2d.setPaint(Color.magenta);
                    else g2d.setPaint(Color.cyan);
                    g2d.fill(getControlPoint(maAssetProfitPoints[i]));
                }
                for(int i = 0; i < maResultantProfitPoints.length; i++)
                {
                    if(maResultantProfitPoints[i] == mSelectedPoint) g2d.setPaint(Color.magenta);
                    else g2d.setPaint(Color.blue);
                    g2d.fill(getControlPoint(maResultantProfitPoints[i]));
                }
                // Later fills cover earlier ones where positions coincide, so red breakevens and
                // orange user points show over the curve points beneath them.
                if(mOptionNonProfitPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.red);
                g2d.fill(getControlPoint(mOptionNonProfitPoint));
                if(mAssetNonProfitPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.red);
                g2d.fill(getControlPoint(mAssetNonProfitPoint));
                if(mResultantNonProfitPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.red);
                g2d.fill(getControlPoint(mResultantNonProfitPoint));
                if(mSecondResultantNonProfitPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.red);
                g2d.fill(getControlPoint(mSecondResultantNonProfitPoint));
                if(mOptionUserEnteredValuesPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.orange);
                g2d.fill(getControlPoint(mOptionUserEnteredValuesPoint));
                if(mAssetUserEnteredValuesPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.orange);
                g2d.fill(getControlPoint(mAssetUserEnteredValuesPoint));
                if(mResultantUserEnteredValuesPoint == mSelectedPoint) g2d.setPaint(Color.magenta);
                else g2d.setPaint(Color.orange);
                g2d.fill(getControlPoint(mResultantUserEnteredValuesPoint));
            }                    
        } //paint

        public void RescaleGraph()
        {
            // Only marks the scale as stale. repaint goes to the enclosing surface, and the next
            // paint refits the scale.
            mbScale = true;
            repaint();
        } //RescaleGraph
        
        public void RestoreInitialValues()
        {
            // Defers the reset to paint, which also refits the scale because mbScale is set here.
            mbRestoreInitialValues = true;
            mbScale = true;
            repaint();
        } //RestoreInitialValues
        
//special methods        
        protected Shape getControlPoint(Point2D p) 
        {
            // A circle of the current diameter centred on p. It is used both to draw points and to
            // hit-test presses, so the clickable area matches the drawn circle.
            double T = mdPointDiameter;
            return new Ellipse2D.Double(p.getX() - T / 2.0, p.getY() - T / 2.0, T, T);
        } //getControlPoint

     //class MouseListener is implemented
        public void mousePressed(MouseEvent event) 
        {
            // Starts from no selection, so a press on empty space clears the highlight.
            mSelectedPoint = null;
            // Only the active mode's points are tested. Curve loops stop at their first hit, but
            // each later check can replace the selection and the readout. The last matching point
            // wins, such as the breakeven over curve index 10 in LC.
            if(sOptionType.equals("LC") || sOptionType.equals("LP"))
            {
                for(int i = 0; i < maPoints.length; i++) 
                {
                    if(getControlPoint(maPoints[i]).contains(event.getPoint())) 
                    {
                        mSelectedPoint = maPoints[i];
                        OControls.ShowValuesForPoint(i);
                        break;
                    }
                }
                if(getControlPoint(mNonSavingsPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mNonSavingsPoint;
                    OControls.ShowValuesForNonSavingsPoint();
                }                
                if(getControlPoint(mUserEnteredValuesPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mUserEnteredValuesPoint;
                    OControls.ShowValuesForUserEnteredValuesPoint();
                }
            }
            else
            {
                // In OH and RH the order is option, asset, resultant, then breakevens, then user
                // points. A hit in a later group overrides an earlier one.
                for(int i = 0; i < maOptionProfitPoints.length; i++) 
                {
                    if(getControlPoint(maOptionProfitPoints[i]).contains(event.getPoint())) 
                    {
                        mSelectedPoint = maOptionProfitPoints[i];
                        OControls.ShowValuesForOptionGraphPoint(i);
                        break;
                    }
                }
                for(int i = 0; i < maAssetProfitPoints.length; i++) 
                {
                    if(getControlPoint(maAssetProfitPoints[i]).contains(event.getPoint())) 
                    {
                        mSelectedPoint = maAssetProfitPoints[i];
                        OControls.ShowValuesForAssetGraphPoint(i);
                        break;
                    }
                }
                for(int i = 0; i < maResultantProfitPoints.length; i++) 
                {
                    if(getControlPoint(maResultantProfitPoints[i]).contains(event.getPoint())) 
                    {
                        mSelectedPoint = maResultantProfitPoints[i];
                        OControls.ShowValuesForResultantGraphPoint(i);
                        break;
                    }
                }
                if(getControlPoint(mOptionNonProfitPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mOptionNonProfitPoint;
                    OControls.ShowValuesForOptionNonProfitPoint();
                }
                if(getControlPoint(mAssetNonProfitPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mAssetNonProfitPoint;
                    OControls.ShowValuesForAssetNonProfitPoint();
                }
                if(getControlPoint(mResultantNonProfitPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mResultantNonProfitPoint;
                    OControls.ShowValuesForResultantNonProfitPoint();
                }
                if(getControlPoint(mSecondResultantNonProfitPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mSecondResultantNonProfitPoint;
                    OControls.ShowValuesForSecondResultantNonProfitPoint();
                }
                if(getControlPoint(mOptionUserEnteredValuesPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mOptionUserEnteredValuesPoint;
                    OControls.ShowValuesForOptionUserEnteredValuesPoint();
                }
                if(getControlPoint(mAssetUserEnteredValuesPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mAssetUserEnteredValuesPoint;
                    OControls.ShowValuesForAssetUserEnteredValuesPoint();
                }
                if(getControlPoint(mResultantUserEnteredValuesPoint).contains(event.getPoint())) 
                {
                    mSelectedPoint = mResultantUserEnteredValuesPoint;
                    OControls.ShowValuesForResultantUserEnteredValuesPoint();
                }
            }
            // Repaints the surface so the new selection colour shows. The hit tests above used
            // positions from the previous paint.
            repaint();
        } //mousePressed
        
        /**
         * Empty bodies required by MouseListener. Only presses drive selection.
         */
        public void mouseReleased(MouseEvent event) 
        {
        } //mouseReleased

        public void mouseExited(MouseEvent event) 
        {
        } //mouseExited
        
        public void mouseEntered(MouseEvent event) 
        {
        } //mouseEntered
        
        public void mouseClicked(MouseEvent e) 
        {
        } //mouseClicked
        
     //special methods
        public GeneralPath PrepareAxesPath(double dXLeftCorner, double dYUpperCorner, double dXSourcePoint, double dYSourcePoint, double dWidth, double dHeight, float fArrowsLength)
        {
            // Builds one path: the x axis across the box at the origin's height, the y axis
            // through the origin from top to bottom, and two-stroke arrowheads at the x axis's
            // right end and the y axis's top.
            GeneralPath AxesPath = new GeneralPath();
            //prepare graphics
            float fxS = (float)dXLeftCorner;
            float fyS = (float)dYSourcePoint;
            float fxE = (float)(dXLeftCorner + dWidth);
            float fyE = (float)dYSourcePoint;
            // The x axis starts at the left corner, 1% of the width left of the origin.
            AxesPath.moveTo(fxS, fyS);
            AxesPath.lineTo(fxE, fyE);
            fxS = (float)dXSourcePoint;
            fyS = (float)dYUpperCorner;
            fxE = (float)dXSourcePoint;
            fyE = (float)(dYUpperCorner + dHeight);
            AxesPath.moveTo(fxS, fyS);
            AxesPath.lineTo(fxE, fyE);
            //arrowheads
            fxS = (float)(dXLeftCorner + dWidth);
            fyS = (float)dYSourcePoint;
            // Each arrowhead stroke runs back one arrow length along the axis and half an arrow
            // length to the side from the tip.
            AxesPath.moveTo(fxS, fyS);
            fxE = (float)(dXLeftCorner + dWidth) - fArrowsLength;
            fyE = (float)dYSourcePoint - fArrowsLength / 2.0F;
            AxesPath.lineTo(fxE, fyE);
            AxesPath.moveTo(fxS, fyS);
            fyE = (float)dYSourcePoint + fArrowsLength / 2.0F;
            AxesPath.lineTo(fxE, fyE);
            fxS = (float)dXSourcePoint;
            fyS = (float)dYUpperCorner;
            AxesPath.moveTo(fxS, fyS);
            fxE = (float)dXSourcePoint - fArrowsLength / 2.0F;
            fyE = (float)dYUpperCorner + fArrowsLength;
            AxesPath.lineTo(fxE, fyE);
            AxesPath.moveTo(fxS, fyS);
            fxE = (float)dXSourcePoint + fArrowsLength / 2.0F;
            AxesPath.lineTo(fxE, fyE);
            return AxesPath;
        } //PrepareAxesPath
        
        /**
         * Finds the extremes of dXs and dYs and writes pixels per unit into dScaleFactors[0] and
         * [1], so the largest magnitude spans half of the given length.
         */
        public void CalculateScaleFactors(double dUsedLengthOfX, double dUsedLengthOfY, double[] dXs, double[] dYs, double[] dScaleFactors)
        {
            //find out according to the extreme values what should be scale factors
            double dMaxX = 0.0;
            // Extremes start at 0, so after the loops dMaxX ≥ 0 ≥ dMinX. paint passes absolute
            // values on y and prices no lower than the user's return price on x, so the minimums
            // it gets back stay 0.
            double dMinX = 0.0;
            double dMaxY = 0.0;
            double dMinY = 0.0;
            for(int i = 0; i < dXs.length; i++)
            {
                if(dXs[i] > dMaxX) dMaxX = dXs[i];
                if(dXs[i] < dMinX) dMinX = dXs[i];
            }
            for(int i = 0; i < dYs.length; i++)
            {
                if(dYs[i] > dMaxY) dMaxY = dYs[i];
                if(dYs[i] < dMinY) dMinY = dYs[i];
            }
            //for values close to 0, when MinX,MaxX,MinY,MaxY are all 0 since the array is initialized to 0's
            double dMaxAbsX = Math.abs(dMaxX);
			// A zero magnitude becomes 0.001 to avoid dividing by zero. With all y values 0, the y
			// scale becomes 0.5 × length / 0.001.
			if(dMaxAbsX == 0.0) dMaxAbsX = 0.001;
			double dMinAbsX = Math.abs(dMinX);
			if(dMinAbsX == 0.0) dMinAbsX = 0.001;
			double dMaxAbsY = Math.abs(dMaxY);
			if(dMaxAbsY == 0.0) dMaxAbsY = 0.001;
			double dMinAbsY = Math.abs(dMinY);
			if(dMinAbsY == 0.0) dMinAbsY = 0.001;
            //calculate scale factors
            dScaleFactors[0] = 0.0;
            dScaleFactors[1] = 0.0;
            // With values of one sign, the larger magnitude fills half the length, so max 85 with
            // length 1424 gives 712 / 85. With mixed signs the two magnitudes are added, so max 10
            // and min −30 gives 0.5 × length / 40.
            if((dMaxX >= 0.0 && dMinX >= 0.0) || (dMaxX <= 0.0 && dMinX <= 0.0))
            {
                if(dMaxAbsX >= dMinAbsX) dScaleFactors[0] = 0.5 * dUsedLengthOfX / dMaxAbsX;
                else dScaleFactors[0] = 0.5 * dUsedLengthOfX / dMinAbsX;
            }
            else
                dScaleFactors[0] = 0.5 * dUsedLengthOfX / (dMaxAbsX + dMinAbsX);
                //
            if((dMaxY >= 0.0 && dMinY >= 0.0) || (dMaxY <= 0.0 && dMinY <= 0.0))
            {
                // Same rule for y. A 600-pixel surface with y max 40 gives 262 / 40 = 6.55.
                if(dMaxAbsY >= dMinAbsY) dScaleFactors[1] = 0.5 * dUsedLengthOfY / dMaxAbsY;
                else dScaleFactors[1] = 0.5 * dUsedLengthOfY / dMinAbsY;
            }
            else
                dScaleFactors[1] = 0.5 * dUsedLengthOfY / (dMaxAbsY + dMinAbsY);          
        } //CalculateScaleFactors
        
    } //OptionsGraph

} //Options
