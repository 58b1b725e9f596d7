/*
 * Draws the profit of a long or short position in one asset against a range of sale or return
 * prices, on a surface filled through the MemberSurface and CustomControls hooks. AssetControls,
 * placed east of the surface, turns slider and text-field input into the outer Asset's price
 * fields. It can also run a thread that switches the position every 4.444 seconds. AssetGraph,
 * called from DrawOnMemberSurface, rebuilds 21 prices and profits from those fields on every
 * paint, scales and plots them, and answers mouse presses by writing the chosen point's values
 * into the panel's text area. The panel reads the graph's arrays, and the graph sets the panel's
 * sliders on reset, so each reaches into the other.
 */
package Investor.Speculate;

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
 * Holds the inputs both nested objects use: get price, return price, step and position. The panel
 * writes them and AssetGraph.paint reads them, so a change shows only on the next paint.
 */
public class Asset extends MemberSurface implements CustomControls
{
  private AssetControls Controls; // This is custom controls for this class.
  protected AssetGraph Graph; // This is the graph for this class.
  
  /**
   * paint compares this with equals against "Long"; any other value is plotted as short.
   */
  protected String sPositionInAsset; // position in asset; can be Long or Short.  
  /**
   * Backed by a slider, so it is stored as the slider value divided by 1000 (40000 gives 40.0).
   */
  protected double mdAssetGetPrice;
  /**
   * Return price of the middle plotted point; the other 20 prices are spaced around it by the
   * step.
   */
  protected double mdAssetReturnPrice;
  protected double mdAssetReturnPriceStep;
  /**
   * Overwritten by every paint with the get price, the price at which profit is zero.
   */
  protected double mdNonProfitPointAssetPrice;
  
  /**
   * Set by AssetGraph.RestoreInitialValues, then applied and cleared by the next paint.
   */
  protected boolean mbRestoreInitialValues; // used to restore initial values (as on new construction)
  
  /**
   * The fields are set before the panel is built, because AssetControls reads them for its slider
   * titles. The slider and text-field defaults there repeat these numbers.
   */
  public Asset()
  {
    mdAssetGetPrice = 40.0;
    mdAssetReturnPrice = 42.0;
    sPositionInAsset = "Long"; // initial value is "Long"
    mdAssetReturnPriceStep = 4.0;
    mdNonProfitPointAssetPrice = 0.0;
    mbRestoreInitialValues = false;
    
    setBackground(Color.white);
    
    Controls = new AssetControls(this);
    // Created last; its constructor registers it as mouse listener on this surface.
    Graph = new AssetGraph();
  }
  
  /**
   * Returns one entry to match the single component from GetCustomControls, placing the panel at
   * EAST.
   */
  public String [] GetCustomControlsConstraints()
  {
    String []Constraints = {BorderLayout.EAST};
    return Constraints;
  }
  
  public Component [] GetCustomControls()
  {
    Component []Components = {Controls};
    return Components;
  }

  /**
   * Mode 0 starts the panel's position-switching thread and mode 1 stops it; any other value does
   * nothing.
   */
  public void CustomControlsThread(int iMode)  
  { 
    switch (iMode)
    {
      case 0:
        Controls.start();  
        break;
      case 1:
        Controls.stop();  
    }
  } 
  
  /**
   * Hands all drawing to AssetGraph.paint, which also recomputes every price and profit from the
   * current fields.
   */
  public void DrawOnMemberSurface(int iWidth, int iHeight, Graphics2D g2)
  {
    Graph.paint(iWidth, iHeight, g2);
  }  


  /**
   * Rounds by scaling, rounding to a long and scaling back: d=12.34567 with 3 decimals gives
   * round(12345.67)=12346, then 12.346. The text-area values are formatted with it.
   */
  public static double FormatNumber(double d, int iNumbersAfterDecimalDot)
  {
    long lShifter = (long)Math.pow(10, iNumbersAfterDecimalDot);
    return (1.0 * Math.round(d * lShifter)) / lShifter;
  }

  
  /**
   * Vertical strip of controls. Sliders hold prices as integer thousandths, and text-field entries
   * reach the parent only by setting a slider. As a Runnable it clicks the Long and Short buttons
   * in turn while its thread runs.
   */
  static class AssetControls extends JPanel implements ActionListener, ChangeListener, Runnable
  {
    Asset demo;
    /**
     * Non-null while the switching thread runs. run() loops only while this still points at its
     * own thread, so clearing it ends the loop; volatile makes that change visible to the running
     * thread.
     */
    volatile Thread thread;
    JScrollPane jspToolBarScrollPane;
    JToolBar jtbControlsToolBar;
    JLabel jlTitleA;
    JLabel jlTitleS;
    JLabel jlTitleS2;
    JLabel jlTitleE;
    JLabel jlTitleT;
    JLabel jlAssetGetPrice;
    JLabel jlAssetReturnPrice;
    JLabel jlAssetReturnPriceStep;
    JToolBar jtbAssetGetPriceToolBar;
    JToolBar jtbAssetReturnPriceToolBar;
    JToolBar jtbAssetReturnPriceStepToolBar;
    JSlider jsAssetGetPriceSlider;
    JSlider jsAssetReturnPriceSlider;
    JSlider jsAssetReturnPriceStepSlider;
    JTextField jtxAssetGetPriceField;
    JTextField jtxAssetReturnPriceField;
    JTextField jtxAssetReturnPriceStepField;
    TitledBorder tbTitleBorder;
    JToolBar jtbPositionToolBar;
    JToolBar jtbDrawToolBar;
    /**
     * Shows the values of the last clicked graph point; it starts with a hint.
     */
    JTextArea jtxaValues;

    Font font = new Font("serif", Font.PLAIN, 10);
    Font LabelFont = new Font("serif", Font.PLAIN, 11);
    Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);
  
    /**
     * Builds a non-floatable vertical toolbar inside a scroll pane, top to bottom: value area,
     * position buttons, three price rows of label, field and slider, draw buttons and a spaced
     * title. Button order matters, because actionPerformed finds Long and Short by index.
     */
    public AssetControls(Asset parent)
    {
      demo = parent;
      setBackground(Color.gray);
      setLayout(new BorderLayout());
    
      jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);
      jtbControlsToolBar.setBackground(Color.white);
      jtbControlsToolBar.setFloatable(false);

      jtxaValues = new JTextArea("\n       Click\n         on\n       Graph\n       Point");
      jtxaValues.setMaximumSize(new Dimension(85,110));
      jtxaValues.setEditable(false);
      jtxaValues.setLineWrap(true);
      jtxaValues.setFont(LabelFont);
      jtxaValues.setToolTipText("asset buy/borrow price, asset sell/return price, price step, profit");
      jtbControlsToolBar.add(jtxaValues);
      
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();

      jtbPositionToolBar = new JToolBar();
      jtbPositionToolBar.setFloatable(false);
      // Long is added first as index 0 and starts green, matching the parent's initial position;
      // Short is index 1.
      AddToPositionToolBar("Long", "Long Asset", true);
      AddToPositionToolBar("Short", "Short Asset", false);
      jtbControlsToolBar.add(jtbPositionToolBar);

      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbAssetGetPriceToolBar = new JToolBar();
      jtbAssetGetPriceToolBar.setFloatable(false);
      jlAssetGetPrice = new JLabel("Buy/Bor", SwingConstants.LEFT);
      jlAssetGetPrice.setFont(LabelFont);
      jtbAssetGetPriceToolBar.add(jlAssetGetPrice);
      jtxAssetGetPriceField = new JTextField("40.000",1);
      jtxAssetGetPriceField.setToolTipText("Asset buy/borrow (initial) price"); 
      jtxAssetGetPriceField.setMaximumSize(new Dimension(45,15));
      jtxAssetGetPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
      jtxAssetGetPriceField.setFont(LabelFont);
      jtbAssetGetPriceToolBar.add(jtxAssetGetPriceField);
      jtbControlsToolBar.add(jtbAssetGetPriceToolBar);
      // The range 100 to 999999 thousandths covers 0.1 to 999.999; the initial 40000 matches 40.0.
      jsAssetGetPriceSlider = new JSlider(JSlider.HORIZONTAL,100,999999, 40000);
      jsAssetGetPriceSlider.addChangeListener(this);
      // Each slider gets its own border. stateChanged reads the border back from the slider
      // itself, so reassigning this field does no harm.
      tbTitleBorder = new TitledBorder(new EtchedBorder()); 
      tbTitleBorder.setTitleFont(font);
      tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetGetPrice));
      jsAssetGetPriceSlider.setBorder(tbTitleBorder);
      jsAssetGetPriceSlider.setToolTipText("Asset buy/borrow (initial) price");
      jsAssetGetPriceSlider.setPreferredSize(new Dimension(85,40));
      jtbControlsToolBar.add(jsAssetGetPriceSlider);
      // Fires on Enter. A valid entry is passed on by setting the slider, whose change event
      // updates the parent field, the title and the field text. An unparsable or negative value
      // becomes -1 and shows an error instead.
      jtxAssetGetPriceField.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent evt) 
        { 
          JTextField jtxSource = (JTextField) evt.getSource();
          String sEnteredValue = jtxSource.getText();
          double dEnteredValue = 0.0;
          try   
          { 
             dEnteredValue = Double.parseDouble(sEnteredValue);   
          }  
          catch (Exception e)  
          { 
             // Any parse failure maps to -1 so it falls into the error branch below.
             dEnteredValue = -1.0;  
          } 
          
          if (dEnteredValue >= 0.0)
          {
            // The value is turned into thousandths and truncated: 12.3456 gives 12345. The slider
            // model clamps out-of-range values, so 0 becomes 100, that is 0.1. A change event
            // fires only when the value actually changes.
            jsAssetGetPriceSlider.setValue((int)(1000 * dEnteredValue));  
          }
          else
          {
            JOptionPane.showMessageDialog(jsAssetGetPriceSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);  
          }
        }
      });
      
      jtbControlsToolBar.addSeparator();
      jtbAssetReturnPriceToolBar = new JToolBar();
      jtbAssetReturnPriceToolBar.setFloatable(false);
      jlAssetReturnPrice = new JLabel("Sell/Ret", SwingConstants.LEFT);
      jlAssetReturnPrice.setFont(LabelFont);
      jtbAssetReturnPriceToolBar.add(jlAssetReturnPrice);
      jtxAssetReturnPriceField = new JTextField("42.000",1);
      jtxAssetReturnPriceField.setToolTipText("Asset sell/return (final) price");
      jtxAssetReturnPriceField.setMaximumSize(new Dimension(45,15)); 
      jtxAssetReturnPriceField.setHorizontalAlignment(SwingConstants.RIGHT);
      jtxAssetReturnPriceField.setFont(LabelFont);
      jtbAssetReturnPriceToolBar.add(jtxAssetReturnPriceField);
      jtbControlsToolBar.add(jtbAssetReturnPriceToolBar);
      // Same scheme as the buy slider; 42000 matches the parent's 42.0.
      jsAssetReturnPriceSlider = new JSlider(JSlider.HORIZONTAL, 100, 999999, 42000);
      jsAssetReturnPriceSlider.addChangeListener(this);
      tbTitleBorder = new TitledBorder(new EtchedBorder()); 
      tbTitleBorder.setTitleFont(font);
      tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetReturnPrice));
      jsAssetReturnPriceSlider.setBorder(tbTitleBorder);
      jsAssetReturnPriceSlider.setToolTipText("Asset sell/return (final) price");
      jsAssetReturnPriceSlider.setPreferredSize(new Dimension(85,40));
      jtbControlsToolBar.add(jsAssetReturnPriceSlider);
      // Same parse-and-forward logic as the buy field, aimed at the return-price slider.
      jtxAssetReturnPriceField.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent evt) 
        { 
          JTextField jtxSource = (JTextField) evt.getSource();
          String sEnteredValue = jtxSource.getText();
          double dEnteredValue = 0.0;
          try   
          { 
             dEnteredValue = Double.parseDouble(sEnteredValue);   
          }  
          catch (Exception e)  
          { 
             dEnteredValue = -1.0;  
          } 
          
          if (dEnteredValue >= 0.0)
          {
            jsAssetReturnPriceSlider.setValue((int)(1000 * dEnteredValue));  
          }
          else
          {
            JOptionPane.showMessageDialog(jsAssetReturnPriceSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);  
          }
        }
      });
      
      jtbControlsToolBar.addSeparator();
      jtbAssetReturnPriceStepToolBar = new JToolBar();
      jtbAssetReturnPriceStepToolBar.setFloatable(false);
      jlAssetReturnPriceStep = new JLabel("  S t e p ", SwingConstants.LEFT);
      jlAssetReturnPriceStep.setFont(LabelFont);
      jtbAssetReturnPriceStepToolBar.add(jlAssetReturnPriceStep);
      jtxAssetReturnPriceStepField = new JTextField("4.00",1);
      jtxAssetReturnPriceStepField.setToolTipText("Asset sell/return price step");
      jtxAssetReturnPriceStepField.setMaximumSize(new Dimension(45,15)); 
      jtxAssetReturnPriceStepField.setHorizontalAlignment(SwingConstants.RIGHT);
      jtxAssetReturnPriceStepField.setFont(LabelFont);
      jtbAssetReturnPriceStepToolBar.add(jtxAssetReturnPriceStepField);
      jtbControlsToolBar.add(jtbAssetReturnPriceStepToolBar);
      // Allows a step of 0.1 to 500.0. With ten steps below the middle point, a large step pushes
      // low prices below zero, and paint clamps them.
      jsAssetReturnPriceStepSlider = new JSlider(JSlider.HORIZONTAL,100,500000, 4000);
      jsAssetReturnPriceStepSlider.addChangeListener(this);
      tbTitleBorder = new TitledBorder(new EtchedBorder()); 
      tbTitleBorder.setTitleFont(font);
      tbTitleBorder.setTitle("$USD " + String.valueOf(demo.mdAssetReturnPriceStep));
      jsAssetReturnPriceStepSlider.setBorder(tbTitleBorder);
      jsAssetReturnPriceStepSlider.setToolTipText("Asset sell/return price step");
      jsAssetReturnPriceStepSlider.setPreferredSize(new Dimension(85,40));
      jtbControlsToolBar.add(jsAssetReturnPriceStepSlider);
      // Same parse-and-forward logic again, aimed at the step slider.
      jtxAssetReturnPriceStepField.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent evt) 
        { 
          JTextField jtxSource = (JTextField) evt.getSource();
          String sEnteredValue = jtxSource.getText();
          double dEnteredValue = 0.0;
          try   
          { 
             dEnteredValue = Double.parseDouble(sEnteredValue);   
          }  
          catch (Exception e)  
          { 
             dEnteredValue = -1.0;  
          } 
          
          if (dEnteredValue >= 0.0)
          {
            jsAssetReturnPriceStepSlider.setValue((int)(1000 * dEnteredValue));  
          }
          else
          {
            JOptionPane.showMessageDialog(jsAssetReturnPriceStepSlider, "Please enter positive number", "Error", JOptionPane.ERROR_MESSAGE);  
          }
        }
      });

      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      // Rescale and Reset share actionPerformed with the position buttons and are told apart by
      // caption.
      jtbDrawToolBar = new JToolBar();
      jtbDrawToolBar.setFloatable(false);
      AddToDrawToolBar("Rescale", "Rescale the graph");
      AddToDrawToolBar("Reset", "Reset all values");
      jtbControlsToolBar.add(jtbDrawToolBar);

      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();
      // The five single-letter labels stack in the vertical toolbar as a title; the separators
      // around them only add space.
      jlTitleA = new JLabel("A");
      jlTitleA.setFont(TitleLabelFont);
      jtbControlsToolBar.add(jlTitleA);
      jtbControlsToolBar.addSeparator();
      jlTitleS = new JLabel("S");
      jlTitleS.setFont(TitleLabelFont);
      jtbControlsToolBar.add(jlTitleS);
      jtbControlsToolBar.addSeparator();
      jlTitleS2 = new JLabel("S");
      jlTitleS2.setFont(TitleLabelFont);
      jtbControlsToolBar.add(jlTitleS2);
      jtbControlsToolBar.addSeparator();
      jlTitleE = new JLabel("E");
      jlTitleE.setFont(TitleLabelFont);
      jtbControlsToolBar.add(jlTitleE);
      jtbControlsToolBar.addSeparator();
      jlTitleT = new JLabel("T");
      jlTitleT.setFont(TitleLabelFont);
      jtbControlsToolBar.add(jlTitleT);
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
      jtbControlsToolBar.addSeparator();
      jtbControlsToolBar.addSeparator();

      // A click on the toolbar itself toggles the switching thread: it starts the thread when none
      // runs and otherwise stops it.
      jtbControlsToolBar.addMouseListener(new MouseAdapter() 
      {
        public void mouseClicked(MouseEvent evt) 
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
      });
        
      jtbControlsToolBar.setBorder(new EmptyBorder(0,0,15,15));

      // The scroll pane lets the tall toolbar scroll when the panel is shorter than it.
      jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
      add(jspToolBarScrollPane);
    }

    /**
     * The caption is also the command, so it must match a string tested in actionPerformed.
     */
    public void AddToDrawToolBar(String sCaption, String sToolTip) 
    {
      JButton jbButton = (JButton)jtbDrawToolBar.add(new JButton(sCaption));
      jbButton.setFont(font);
      jbButton.setToolTipText(sToolTip);
      jbButton.setBackground(Color.green);
      jbButton.addActionListener(this);
    }

    /**
     * bTrue sets the first highlight: green marks the selected position and light gray the other.
     * Call order fixes the index actionPerformed uses.
     */
    public void AddToPositionToolBar(String sCaption, String sToolTip, boolean bTrue) 
    {
      JButton jbButton = (JButton)jtbPositionToolBar.add(new JButton(sCaption));
      jbButton.setFont(font);
      jbButton.setToolTipText(sToolTip);
      jbButton.setBackground(bTrue ? Color.green : Color.lightGray);
      jbButton.addActionListener(this);
    }
    
    /**
     * Reads the arrays filled by the last paint, so i must be 0 to 20. Buy price and step come
     * straight from the parent and may be newer than the point's price and profit.
     */
    public void ShowValuesForPoint(int i)
    {
      String sString = 
      (
        "Buy/Bor= " + 
        FormatNumber(demo.mdAssetGetPrice, 3) + "\n" +
        "Sell/Ret = " + 
        FormatNumber(demo.Graph.mdaAssetReturnPrices[i],3) + "\n" + 
        "Step= " + 
        FormatNumber(demo.mdAssetReturnPriceStep,3) + "\n" + 
        "Profit= " + 
        FormatNumber(demo.Graph.mdaProfits[i],3) + "\n"
      );
      jtxaValues.setText(sString);
    }
    
    /**
     * Profit is printed as a fixed 0.000, since this point sits at the get price, where profit is
     * zero for both positions.
     */
    public void ShowValuesForNonProfitPoint()
    {
      String sString = 
      (
        "Buy/Bor= " + 
        FormatNumber(demo.mdAssetGetPrice, 3) + "\n" +
        "Sell/Ret= " + 
        FormatNumber(demo.mdNonProfitPointAssetPrice,3) + "\n" + 
        "Step= " + 
        FormatNumber(demo.mdAssetReturnPriceStep,3) + "\n" + 
        "Profit= 0.000"
      );
      jtxaValues.setText(sString);
    }
  
    /**
     * Only JButtons register this listener, so the cast holds; the caption picks the action. Long
     * and Short set the parent position and move the green highlight between indices 0 and 1.
     */
    public void actionPerformed(ActionEvent evt) 
    { 
      JButton jbSource = (JButton) evt.getSource();

      if (jbSource.getText().equals("Rescale"))
      {
        demo.Graph.RescaleGraph();
      }
      else if (jbSource.getText().equals("Reset"))
      {
        demo.Graph.RestoreInitialValues();
      }
      else if (jbSource.getText().equals("Long"))
      {
        // Only the field changes here; the graph picks up the new profit sign on its next paint.
        demo.sPositionInAsset = "Long";
        jbSource.setBackground(Color.green);
        ((JButton)jtbPositionToolBar.getComponentAtIndex(1)).setBackground(Color.lightGray);
      }
      else if (jbSource.getText().equals("Short"))
      {
        demo.sPositionInAsset = "Short";
        jbSource.setBackground(Color.green);
        ((JButton)jtbPositionToolBar.getComponentAtIndex(0)).setBackground(Color.lightGray);
      }

      // Repaints here only when the parent's thread field is null.
      if (demo.thread == null) 
      {
         demo.repaint();
      }      
    }

    /**
     * One handler serves all three sliders. The value in thousandths becomes a price (40000 gives
     * 40.0), which is written to the border title, the matching text field and the parent field.
     * It also runs while a slider is dragged and when a text field or a reset sets the value.
     */
    public void stateChanged(ChangeEvent evt) 
    {
      JSlider jsSlider = (JSlider)evt.getSource();
      TitledBorder tbBorder = (TitledBorder)jsSlider.getBorder();

      // String.valueOf prints the double as is, so 42000 shows as 42.0 rather than the
      // three-decimal default text.
      double d = jsSlider.getValue() / 1000.0;
      String sText = String.valueOf(d);
      if (jsSlider.equals(jsAssetGetPriceSlider))
      {
        tbBorder.setTitle("$USD " + sText); 
        jtxAssetGetPriceField.setText(sText); 
        demo.mdAssetGetPrice = d;
      }
      else if (jsSlider.equals(jsAssetReturnPriceSlider))
      {
        tbBorder.setTitle("$USD " + sText);
        jtxAssetReturnPriceField.setText(sText); 
        demo.mdAssetReturnPrice = d;
      }
      else if (jsSlider.equals(jsAssetReturnPriceStepSlider))
      {
        tbBorder.setTitle("$USD " + sText); 
        jtxAssetReturnPriceStepField.setText(sText); 
        demo.mdAssetReturnPriceStep = d;
      }

      if (demo.thread == null) 
      {
         demo.repaint();
      }

    }

    /**
     * Returns early when a thread already exists, so a start call while running is ignored.
     */
    public void start() 
    {
      if (thread != null)  
      {
        return;
      }
      thread = new Thread(this);
      
      thread.setPriority(Thread.MIN_PRIORITY);
      
      thread.start();
    }

    /**
     * The interrupt breaks the thread out of its sleep at once, and clearing the field also ends
     * run()'s while loop. notifyAll wakes any thread waiting on this panel's monitor.
     */
    public synchronized void stop()  
    {   
      if (thread != null) 
      {
        thread.interrupt();
      }
      thread = null;
      notifyAll();

    }

    /**
     * Each inner step sleeps 4444 ms and then clicks the next position button, so Long and Short
     * alternate every 4.444 seconds.
     */
    public void run() 
    {
      Thread me = Thread.currentThread();

      while (thread == me) 
      { 
        // The toolbar holds exactly the two position buttons, so this visits Long and then Short.
        for (int i = 0; i < jtbPositionToolBar.getComponentCount(); i++)
        {
          try
          {
            Thread.sleep(4444);
          }
          catch (InterruptedException e)
          {
            // An interrupt from stop() ends the thread here.
            return;
          } 
          // doClick works on Swing components, so it is queued on the event dispatch thread rather
          // than run from this worker.
          SwingUtilities.invokeLater(((JButton)jtbPositionToolBar.getComponentAtIndex(i))::doClick);
        }
      }
      if (thread == me) thread = null;
    }    
  }


  /**
   * Inner class, so it reads and writes the outer Asset's prices, position, restore flag and
   * Controls directly. It is not a component itself: DrawOnMemberSurface drives its paint, and its
   * repaint and addMouseListener calls resolve to the enclosing Asset.
   */
  public class AssetGraph implements MouseListener
  {
    /**
     * Oddness gives an exact middle index, (21-1)/2 = 10, with ten points on each side.
     */
    protected int miNumberOfPoints = 21; // must be odd number
    protected double[] mdaProfits;
    protected double[] mdaAssetReturnPrices;
    protected double[] mdaScale; //0: scale factor in X direction, 1: scale factor in Y direction
    protected int miUserEnteredValuesPointNumber; // index of the middle point, which shows the user-entered values
    /**
     * Screen positions from the last paint; mousePressed hit-tests against these, so clicks use
     * the geometry last drawn.
     */
    protected Point2D []maPoints;
    /**
     * Refers to one of the point objects, or is null; paint compares by identity to colour it
     * green.
     */
    protected Point2D mSelectedPoint;
    /**
     * Break-even point, drawn on the x axis at the get price.
     */
    protected Point2D mNonProfitPoint;
    /**
     * Pixel diameter from the last paint; getControlPoint uses it for both drawing and
     * hit-testing.
     */
    protected double mdPointDiameter;
    /**
     * Twice the x axis length minus two units, because the scale maps the largest value to half of
     * it.
     */
    protected double mdUsedLengthOfX;
    protected double mdUsedLengthOfY;
    protected boolean mbScale; // when true, scale factors are recalculated on the next paint

 
    public AssetGraph()
    {
      // Field initialisers run before this body, so miNumberOfPoints is already 21 and this gives
      // 10.
      miUserEnteredValuesPointNumber = (miNumberOfPoints - 1) / 2;
      maPoints = new Point2D[miNumberOfPoints];

      mSelectedPoint = null;
      
      mdPointDiameter = 0.0;
      mdUsedLengthOfX = 0.0;
      mdUsedLengthOfY = 0.0;
      mdaProfits = new double[miNumberOfPoints];
      mdaAssetReturnPrices = new double[miNumberOfPoints];
      mdaScale = new double[2]; 
      mbScale = true; //first time we ALWAYS need to calculate scale factors
      
      for (int i = 0; i < miNumberOfPoints; i++)
      {
        // Points are allocated once and later only moved with setLocation, so a selected point
        // keeps its identity across paints.
        maPoints[i] = new Point2D.Double();
      }

      mNonProfitPoint = new Point2D.Double();
      
      // AssetGraph declares no such method, so this registers on the enclosing Asset and presses
      // on the surface reach mousePressed.
      addMouseListener(this);      
    }

    /**
     * On every paint this lays out the axes from the surface size and applies a pending reset. It
     * then recomputes 21 prices and profits, rescales only when mbScale is set, and draws the
     * line, the points and the break-even dot. For an 800 by 600 surface: start 40,30; axes 720 by
     * 540; unit 8; origin 48,300.
     */
    public void paint(int iWidth, int iHeight, Graphics2D g2)
    {
      // This code determines axes lines and draws them with arrows
      
      // draw factors
      
      double dStartPointX = iWidth * 0.05;
      double dStartPointY = iHeight * 0.05;
      double dAxesLengthX = iWidth * 0.9;
      double dAxesLengthY = iHeight * 0.9;
      // Integer division happens before the float conversion: 850 wide gives 8, not 8.5, and a
      // width under 100 gives 0.
      float fSingleBaseUnit = iWidth / 100; 

      // define center of the graph
      double dAxesStartPointX = dStartPointX + iWidth * 0.01;
      // The origin is centred vertically, so losses plot below it and profits above.
      double dAxesStartPointY = dStartPointY + dAxesLengthY / 2.0;
      
      // Also integer division: 800 wide gives a 10-pixel point.
      mdPointDiameter = iWidth / 80;
      // At 800 wide: 2*720-16 = 1424. Half of that, 712, puts the largest price at 48+712 = 760,
      // the end of the x axis.
      mdUsedLengthOfX = 2 * dAxesLengthX - 2 * fSingleBaseUnit;  
      // At 600 high: 540-16 = 524. Half of that, 262, reaches from the centre line at 300 up to
      // y=38, one unit below the top.
      mdUsedLengthOfY = dAxesLengthY - 2 * fSingleBaseUnit;

      GeneralPath gpAxes = PrepareAxesPath(dStartPointX, dStartPointY, dAxesStartPointX, dAxesStartPointY, dAxesLengthX, dAxesLengthY, fSingleBaseUnit);
      g2.setPaint(Color.black);
      g2.draw(gpAxes);

      // Prepare small marks next to the ends of the axes

      float fArrowX = iWidth / 85;
      // These mark sizes are also integer quotients of the surface size.
      float fArrowY = iHeight / 50;
      float fProfitX = iWidth / 70;
      float fProfitY = iHeight / 70;

      // Draw a V-shaped mark next to the top of the y axis
      GeneralPath gpArrowsForYAxis = new GeneralPath();
      gpArrowsForYAxis.moveTo
      (
        (float)dAxesStartPointX + fProfitX, 
        (float)dStartPointY 
      );
      gpArrowsForYAxis.lineTo
      (      
        (float)dAxesStartPointX + fProfitX + fArrowX / 2, 
        (float)dStartPointY + fArrowY
      );
      gpArrowsForYAxis.lineTo
      (
        (float)dAxesStartPointX + fProfitX + fArrowX, 
        (float)dStartPointY
      );
      g2.setPaint(Color.blue);
      g2.draw(gpArrowsForYAxis);

      // Draw an H-shaped mark above the end of the x axis
      gpArrowsForYAxis.moveTo
      (
        (float)(dStartPointX + dAxesLengthX), 
        (float)dAxesStartPointY - fProfitY
      );
      gpArrowsForYAxis.lineTo
      (
        (float)(dStartPointX + dAxesLengthX), 
        (float)dAxesStartPointY - fProfitY - fArrowY
      );
      gpArrowsForYAxis.moveTo
      (
        (float)(dStartPointX + dAxesLengthX), 
        (float)dAxesStartPointY - fProfitY - fArrowY / 2
      );
      gpArrowsForYAxis.lineTo
      (
        (float)(dStartPointX + dAxesLengthX) - fArrowX, 
        (float)dAxesStartPointY - fProfitY - fArrowY / 2
      );
      gpArrowsForYAxis.moveTo
      (
        (float)(dStartPointX + dAxesLengthX) - fArrowX, 
        (float)dAxesStartPointY - fProfitY
      );
      gpArrowsForYAxis.lineTo
      (
        (float)(dStartPointX + dAxesLengthX) - fArrowX, 
        (float)dAxesStartPointY - fProfitY - fArrowY
      );
      // The path still holds the V mark, so this second draw strokes it again along with the H.
      g2.setPaint(Color.blue);
      g2.draw(gpArrowsForYAxis);

      // Check for values initial initialization and restoring initial values after clicking Reset button
      if (mbRestoreInitialValues) 
      {
         // These are temporary dupplicated from controls
         // because we need to restore AND recalculate values
         mdAssetGetPrice = 40.0;
         mdAssetReturnPrice = 42.0;
         mdAssetReturnPriceStep = 4.0;
         
         // The fields are set first so this paint uses the defaults even when a slider already
         // holds that value and fires no event. Otherwise each setValue runs stateChanged, which
         // refreshes the title and text field.
         Controls.jsAssetGetPriceSlider.setValue((int)(1000 * mdAssetGetPrice));
         Controls.jsAssetReturnPriceSlider.setValue((int)(1000 * mdAssetReturnPrice));
         Controls.jsAssetReturnPriceStepSlider.setValue((int)(1000 * mdAssetReturnPriceStep));

         // Cleared so later paints keep user changes; sPositionInAsset is left as it is.
         mbRestoreInitialValues = false;
      }
      
      // Calcuate stock prices and profits for all points
      double dShiftedAssetReturnPrice = mdAssetReturnPrice - miUserEnteredValuesPointNumber * mdAssetReturnPriceStep;
      for (int i = 0; i < miNumberOfPoints; i++)
      {
        mdaAssetReturnPrices[i] = dShiftedAssetReturnPrice + i * mdAssetReturnPriceStep;
        // With step 5, 42-50 = -8 and -3 both become 0, so the lowest points share one x position.
        if (mdaAssetReturnPrices[i] < 0.0) mdaAssetReturnPrices[i] = 0.0;

        if (sPositionInAsset.equals("Long"))
        {
          // Long profit is sale price minus buy price; at the defaults point 10 gives 42-40 = 2.
          mdaProfits[i] = mdaAssetReturnPrices[i] - mdAssetGetPrice;
        }
        else //short position
        {
          // Short profit is borrow price minus return price; point 10 gives 40-42 = -2.
          mdaProfits[i] = mdAssetGetPrice - mdaAssetReturnPrices[i];
        } 
      }
      
      // For either formula, profit is zero exactly where the return price equals the get price.
      mdNonProfitPointAssetPrice = mdAssetGetPrice;

      // Calculate coordinates of the points
      if (mbScale) 
      {
         //scale factors are calculated for the x and y axis separately, so that the points could be plotted in proper scale
         CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, mdaAssetReturnPrices, mdaProfits, mdaScale); 
         mbScale = false;
      }
      
      for (int i = 0; i < miNumberOfPoints; i++)
      {
        // In the 800-pixel example, price 82 at scale 712/82 lands 712 pixels right of the origin.
        double dX = mdaAssetReturnPrices[i] * mdaScale[0];
        double dY = mdaProfits[i] * mdaScale[1];

        // Screen y grows downward, so profit is subtracted from the centre line.
        maPoints[i].setLocation(dAxesStartPointX + dX, dAxesStartPointY - dY);
      }

      // Uses the same x scale as the price points, so it lines up with the curve's zero crossing.
      mNonProfitPoint.setLocation
      (
        dAxesStartPointX + mdNonProfitPointAssetPrice * mdaScale[0],  
        dAxesStartPointY
      );
      
      // Draw curve/line for the points above
      GeneralPath gpPath = new GeneralPath();
      // Each segment has its own moveTo and joins point i to i+1, giving 20 separate strokes.
      for (int i = 0; i < (miNumberOfPoints - 1); i++)
      {
        gpPath.moveTo
        (
          (float)maPoints[i].getX(), 
          (float)maPoints[i].getY()
        );
        gpPath.lineTo
        (
          (float)maPoints[i + 1].getX(), 
          (float)maPoints[i + 1].getY()
        );
      }
      g2.setPaint(Color.blue);
      g2.draw(gpPath);
      
      // Draw control points
      for (int i = 0; i < maPoints.length; i++)
      {
        // The identity check lets the selection colour win over the orange middle point.
        if (maPoints[i] == mSelectedPoint)
        {
          g2.setPaint(Color.green);
        }
        else
        {
          if (i == miUserEnteredValuesPointNumber)
          {
            g2.setPaint(Color.orange);
          }
          else
          {
            g2.setPaint(Color.blue);
          }
        }
        Shape sh = getControlPoint(maPoints[i]);
        g2.fill(sh);
      }
      // Filled after the 21 points, so the break-even dot covers any point drawn at the same spot.
      if (mNonProfitPoint == mSelectedPoint)
      {
        g2.setPaint(Color.green);
      }
      else
      {
        g2.setPaint(Color.red);
      }
      Shape sh = getControlPoint(mNonProfitPoint);
      g2.fill(sh);
    }

    /**
     * Only raises the flag; the next paint refits using that paint's prices and surface size.
     */
    public void RescaleGraph()
    {
      mbScale = true;
      repaint();
    }

    /**
     * The next paint reads both flags: it restores the three prices, syncs the sliders and refits
     * the scale.
     */
    public void RestoreInitialValues()
    {
      mbRestoreInitialValues = true; //primarily enables the update of slider sliders and recalculation for values
      mbScale = true; // recalculation of scale for graph profits
      repaint();      
    }
  
    /**
     * A circle centred on the point, with the diameter from the last paint. The same shape is
     * filled when drawing and tested in mousePressed, so the hit area equals the drawn dot.
     */
    protected Shape getControlPoint(Point2D pt) 
    {
      double dDiameter = mdPointDiameter;
      return new Ellipse2D.Double
      (
        pt.getX() - dDiameter/2, 
        pt.getY() - dDiameter/2, 
        dDiameter, 
        dDiameter
      );
    }
    
    /**
     * Any press first clears the selection. The first of the 21 points containing the press wins
     * and its values go to the text area. The break-even dot is tested afterwards and overrides a
     * point under the same press.
     */
    public void mousePressed(MouseEvent evt)
    {
      mSelectedPoint = null;

      for (int i = 0; i < maPoints.length; i++)
      {
        if (getControlPoint(maPoints[i]).contains(evt.getPoint()))
        {
          mSelectedPoint = maPoints[i];
          Controls.ShowValuesForPoint(i);
          break;
        }
      }
      if (getControlPoint(mNonProfitPoint).contains(evt.getPoint()))
      {
        mSelectedPoint = mNonProfitPoint;
        Controls.ShowValuesForNonProfitPoint();
      }

      // Repaints to recolour the selection, which also recomputes every value from the current
      // fields.
      repaint();
    }

    /**
     * Builds both axes and their arrowheads as one path. The x axis spans the full width at the
     * origin's height and the y axis the full height at the origin's x. Each arrowhead is two
     * strokes one unit deep and half a unit off the axis.
     */
    public GeneralPath PrepareAxesPath
    (
      double dStartPointX, 
      double dStartPointY, 
      double dAxesInitialPointX, 
      double dAxesInitialPointY, 
      double dAxesLengthX, 
      double dAxesLengthY, 
      float fSingleBaseUnit
    )
    {
      GeneralPath gpAxes = new GeneralPath();

      float fStartPointX = (float) dStartPointX;
      float fEndPointX = (float)(dStartPointX + dAxesLengthX);
      float fStartPointY = (float) dStartPointY;
      float fEndPointY = (float)(dStartPointY + dAxesLengthY);
      float fAxesInitialPointX = (float) dAxesInitialPointX; 
      float fAxesInitialPointY = (float) dAxesInitialPointY;
      
      // Main axes going from pont to point
      gpAxes.moveTo(fStartPointX, fAxesInitialPointY);
      gpAxes.lineTo(fEndPointX, fAxesInitialPointY);
      gpAxes.moveTo(fAxesInitialPointX, fStartPointY);
      gpAxes.lineTo(fAxesInitialPointX, fEndPointY);

      // Arrows for the x axis
      gpAxes.moveTo
      (
          fEndPointX, 
          fAxesInitialPointY
      );
      gpAxes.lineTo
      (
          fEndPointX - fSingleBaseUnit, 
          fAxesInitialPointY - fSingleBaseUnit / 2
      );
      gpAxes.moveTo
      (
          fEndPointX, 
          fAxesInitialPointY
      );
      gpAxes.lineTo
      (
          fEndPointX - fSingleBaseUnit, 
          fAxesInitialPointY + fSingleBaseUnit / 2
      );

      // Arrows for the y axis
      gpAxes.moveTo
      (
          fAxesInitialPointX, 
          fStartPointY
      );
      gpAxes.lineTo
      (
        fAxesInitialPointX - fSingleBaseUnit / 2, 
        fStartPointY + fSingleBaseUnit
      );

      gpAxes.moveTo
      (
          fAxesInitialPointX, 
          fStartPointY
      );
      gpAxes.lineTo
      (
        fAxesInitialPointX + fSingleBaseUnit / 2, 
        fStartPointY + fSingleBaseUnit
      );
      return gpAxes;
  }

  /**
   * Fits the data into half of each used length. Min and max start at 0, so zero always lies
   * inside the range, and a magnitude of 0 becomes 0.001 to avoid dividing by zero. With one sign,
   * the larger magnitude gets half the length; with mixed signs, their sum does.
   */
  public void CalculateScaleFactors
  (
      double dUsedLengthOfX, // size of the widget on screen used in X directions for plotting
      double dUsedLengthOfY, // size of the widget on screen used in Y directions for plotting
      double[] daValuesX, 
      double[] daValuesY,
      double[] daScale
  )
  {
        double dMaxX = 0.0; 
        double dMinX = 0.0; 
        double dMaxY = 0.0; 
        double dMinY = 0.0; 

        for (int i = 0; i < daValuesX.length; i++)
        {
          if (daValuesX[i] > dMaxX) dMaxX = daValuesX[i];
          if (daValuesX[i] < dMinX) dMinX = daValuesX[i];
        }

        for (int i = 0; i < daValuesY.length; i++)
        {
          if (daValuesY[i] > dMaxY) dMaxY = daValuesY[i];
          if (daValuesY[i] < dMinY) dMinY = daValuesY[i];
        }

        double dAbsMaxX = Math.abs(dMaxX);       
        if (dAbsMaxX == 0.0) dAbsMaxX = 0.001;

        double dAbsMinX = Math.abs(dMinX);       
        if (dAbsMinX == 0.0) dAbsMinX = 0.001;

        double dAbsMaxY = Math.abs(dMaxY);       
        if (dAbsMaxY == 0.0) dAbsMaxY = 0.001;

        double dAbsMinY = Math.abs(dMinY);       
        if (dAbsMinY == 0.0) dAbsMinY = 0.001;

        daScale[0] = 0.0;
        daScale[1] = 0.0;
        // paint clamps prices to be non-negative, so for x this branch is the one taken there:
        // prices 2 to 82 give 0.5*1424/82, about 8.68.
        if ((dMaxX >= 0.0 && dMinX >= 0.0) || (dMaxX <= 0.0 && dMinX <= 0.0))
        {   // We do NOT have both positive numbers and negative numbers in data array
            // We decide what is bigger by comparing abs maximums
            if (dAbsMaxX >= dAbsMinX) 
            {
                daScale[0] = 0.5 * dUsedLengthOfX / dAbsMaxX;
            }
            else
            {
                daScale[0] = 0.5 * dUsedLengthOfX / dAbsMinX;
            }
        }
        else
        {
            // Mixed signs share the half length: a max of 10 and a min of -5 give 0.5*L/15.
            daScale[0] = 0.5 * dUsedLengthOfX / (dAbsMaxX + dAbsMinX); 
        }

        if ((dMaxY >= 0.0 && dMinY >= 0.0) || (dMaxY <= 0.0 && dMinY <= 0.0))
        {   // We do NOT have both positive numbers and negative numbers in data array
            // We decide what is bigger by comparing abs maximums
            if (dAbsMaxY >= dAbsMinY) 
            {
                // Profits from 0 to 42 give 262/42 in the 524-pixel example. If all values are 0,
                // both magnitudes are 0.001 and the factor is 500 times the length.
                daScale[1] = 0.5 * dUsedLengthOfY / dAbsMaxY;
            }
            else
            {
                daScale[1] = 0.5 * dUsedLengthOfY / dAbsMinY;
            }
        }
        else
        {
            // Default long profits run from -38 to 42, giving 0.5*524/80 = 3.275. So 42 plots
            // 137.55 pixels above the centre line and -38 plots 124.45 below it.
            daScale[1] = 0.5 * dUsedLengthOfY / (dAbsMaxY + dAbsMinY); 
        }
      }

      /**
       * These empty bodies complete MouseListener; only presses are handled.
       */
      public void mouseReleased(MouseEvent evt) {}
      
      public void mouseExited(MouseEvent evt) {}
      
      public void mouseEntered(MouseEvent evt) {}
      
      public void mouseClicked(MouseEvent evt) {}      
  }  //AssetGraph ------------------------------------------------------------------------------------
}
