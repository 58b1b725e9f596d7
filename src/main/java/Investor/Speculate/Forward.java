/*
 * Draws the profit/loss pay-off of a long or short forward as 21 points over a range of asset
 * prices at maturity, next to a side panel that edits the inputs. Forward holds the shared inputs:
 * position, delivery price, centre price at maturity, price step and a restore flag. The
 * ForwardControls panel writes these inputs from its buttons, text fields and sliders.
 * ForwardGraph reads them on each paint, computes prices and profits, scales them to the surface
 * and plots them. Text fields feed their sliders, and slider change events copy values into the
 * shared fields; Rescale and Reset only set flags that the next paint acts on. A background thread
 * in the panel can click the Long and Short buttons in turn every 4444 ms.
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
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A surface that supplies one control panel and delegates drawing to its ForwardGraph; the
 * protected fields below are the state that both nested classes read and write.
 */
public class Forward extends MemberSurface implements CustomControls
/**
* 
* 
* The Forward class shows a program where user can see profit/loss pay-off chart
* for the forward contract, modify long/short asset delivery price, the forward 
* asset price at maturity and the step of asset price at maturity. The graph
* contains blue points and user-entered values (orange point).
* The non-profit point (red point) is at asset delivery price.
* Profit/Loss pay-off is equal to zero at non-profit point.
* 
**/
{  
   /**
    * Built in the constructor; the graph reaches it through the enclosing instance to move sliders
    * on reset and to show the values of a clicked point.
    */
   private ForwardControls Controls;  //attributes
   protected ForwardGraph Graph;
   /**
    * Holds "Long" or "Short"; paint tests equals("Long"), so any other value is drawn as a short
    * position.
    */
   protected String  sPositionInForward;
   /**
    * Prices are in dollars while the sliders hold thousandths, so 40.0 corresponds to slider value
    * 40000.
    */
   protected double  mdDeliveryPrice;
   protected double  mdAssetPriceAtMaturity;
   /**
    * Gap between neighbouring plotted prices; with centre 42 and step 4 the 21 prices run from 2
    * to 82.
    */
   protected double  mdAssetPriceAtMaturityStep;
   /**
    * Overwritten with the delivery price on every paint, because the pay-off is zero exactly where
    * the price at maturity equals it.
    */
   protected double  mdNonProfitPointAssetPrice;
   /**
    * Set by Reset; the next paint writes the default inputs back and clears it.
    */
   protected boolean mbRestoreInitialValues;
   
   /**
    * The fields must be set before ForwardControls is built, because its constructor reads them
    * for the slider titles; Graph is created afterwards, and the panel only reaches it later from
    * event handlers.
    */
   public Forward() {

      mdDeliveryPrice =  40.0;
      mdAssetPriceAtMaturity = 42.0;
      sPositionInForward = "Long";
      mdAssetPriceAtMaturityStep = 4.0;  
      mdNonProfitPointAssetPrice = 0.0;
      mbRestoreInitialValues = false;
      setBackground(Color.white);
      Controls = new ForwardControls(this); 
      Graph = new ForwardGraph();  
   }
   
   
   /**
    * Returns one constraint per control, in the same order as GetCustomControls, here placing the
    * panel at BorderLayout.EAST.
    */
   public String[] GetCustomControlsConstraints() 
   {
      String[] ControlsLocationArray = {BorderLayout.EAST};
      return ControlsLocationArray;
   }
   
   
   public Component[] GetCustomControls() 
   {
      Component[] ControlsArray = {Controls};
      return ControlsArray;
   }
   
   
   /**
    * Mode 0 starts the panel's automatic Long/Short switching, mode 1 stops it, and any other
    * value does nothing.
    */
   public void CustomControlsThread(int iMode)
   {
      if (iMode == 0)
      {
         Controls.start();
      }
      else if (iMode == 1)
      {
         Controls.stop(); 
      }
   }
   
   
   /**
    * The graph recomputes every point from the current inputs on each call, so no cached drawing
    * state needs refreshing here.
    */
   public void DrawOnMemberSurface(int width, int height, 
                                   Graphics2D g2)

   {
      Graph.paint(width, height, g2);
   }
   
   
   /**
    * Scales by 10 to the given power, rounds to a whole number and scales back: 42.12345 with 3
    * digits becomes 42123.45, rounds to 42123 and returns 42.123. Math.round breaks ties upward,
    * so -2.5 with 0 digits gives -2.
    */
   public static double FormatNumber(double number, int iDigitsAfterPoint)
   /**
   * Round the number to the given count of digits after decimal point
   * 
   * @param number - the number to format
   * @param iDigitsAfterPoint - how many digits after decimal point
   *                              we want to display
   */
   {
     
      long multiplier;
      multiplier = (long)Math.pow(10, iDigitsAfterPoint);
      
      // The 1.0 factor turns the rounded long into a double before dividing, so the fraction is
      // kept instead of being cut by integer division.
      return ((1.0 * Math.round(number * multiplier)) / multiplier);
   }  
   
  //------------inner class ForwardControls follows-----------------
  
   static class ForwardControls extends JPanel implements ActionListener, 
                                                          ChangeListener,
                                                          Runnable                                                
   /**
   * 
   * 
   * The ForwardControls class shows a 'JPanel' where user can set 
   * long/short asset delivery price, the forward 
   * asset price at maturity and the step of asset price at maturity.
   * 
   **/
   {
      /**
       * The class is static, so every access to the shared inputs and to the graph goes through
       * this reference.
       */
      Forward demo;  
      /**
       * Null means automation is off; volatile so run() sees stop() replace it and leaves its
       * loop.
       */
      volatile Thread thread;
      
      JScrollPane jspToolBarScrollPane;
      JToolBar  jtbControlsToolBar;        //attributes
      
      JLabel jlTitleF;    
      JLabel jlTitleO;
      JLabel jlTitleR;       
      JLabel jlTitleW;       
      JLabel jlTitleA;       
      JLabel jlTitleR2;      
      JLabel jlTitleD;
      

      JLabel jlDeliveryPrice; 
      JLabel jlAssetPriceAtMaturity; 
      JLabel jlAssetPriceAtMaturityStep; 

      JToolBar jtbDeliveryPriceToolBar;     
      JToolBar jtbAssetPriceAtMaturityToolBar;   
      JToolBar jtbAssetPriceAtMaturityStepToolBar;         
     
      JSlider jsDeliveryPriceSlider;
      JSlider jsAssetPriceAtMaturitySlider;
      JSlider jsAssetPriceAtMaturityStepSlider;    

      JTextField jtxDeliveryPriceField;
      JTextField jtxAssetPriceAtMaturityField;
      JTextField jtxAssetPriceAtMaturityStepField;
      
      TitledBorder tbTitleBorder;

      JToolBar jtbPositionInForwardToolBar;         

      JToolBar jtbDrawToolBar; 

      JTextArea jtxaValues;
    
      Font font = new Font("serif", Font.PLAIN, 10);
      Font LabelFont = new Font("serif", Font.PLAIN, 11);
      Font TitleLabelFont = new Font("Helvetica", Font.BOLD, 12);
      
      
      /**
       * Builds one vertical toolbar inside a scroll pane holding the value read-out, the
       * Long/Short buttons, three field-and-slider groups, the Rescale/Reset buttons and a title.
       * Each slider registers this panel as its change listener, and each text field gets its own
       * listener that pushes the parsed value into its slider.
       */
      public ForwardControls( Forward demo)
      {

         this.demo = demo;
 
         setBackground(Color.gray);  
         setLayout(new BorderLayout()); 
         
         jtbControlsToolBar = new JToolBar(JToolBar.VERTICAL);  //ToolBar for all controls
         jtbControlsToolBar.setBackground(Color.white);
         jtbControlsToolBar.setFloatable(false);        
         
         // Placeholder text, replaced by ShowValuesForPoint or ShowValuesForNonProfitPoint when a
         // graph point is clicked.
         jtxaValues = new JTextArea("\n       Click\n" +   //info text area
                                    "         on\n"  +
                                    "       Graph\n" +
                                    "       Point");      
         jtxaValues.setMaximumSize(new Dimension(85, 110));
         jtxaValues.setEditable(false);
         jtxaValues.setLineWrap(true);
         jtxaValues.setFont(LabelFont);
         jtxaValues.setToolTipText("asset delivery price, " + 
                                   "asset price at forward maturity, " +
                                   "asset price step, profit");   
         jtbControlsToolBar.add(jtxaValues);
         jtbControlsToolBar.addSeparator(); 
         jtbControlsToolBar.addSeparator();
         
         jtbPositionInForwardToolBar = new JToolBar();   //Position in forward
         jtbPositionInForwardToolBar.setFloatable(false);         
         // Long is added first and Short second; actionPerformed and run rely on these being
         // components 0 and 1, and the initial colours match the starting "Long" position.
         AddToPositionInForwardToolBar("Long", 
                                       "Long Position in Forward", true);
         AddToPositionInForwardToolBar("Short", 
                                       "Short Position in Forward", false);
         jtbControlsToolBar.add(jtbPositionInForwardToolBar);
         jtbControlsToolBar.addSeparator(); 
         jtbControlsToolBar.addSeparator();         
        
 //delivery-price toolbar follows--------------------------------------------       
  
         jtbDeliveryPriceToolBar = new JToolBar();       //Delivery Price
         jtbDeliveryPriceToolBar.setFloatable(false);
         jlDeliveryPrice = new JLabel("D.Price", 
                                      JLabel.LEFT);
         jlDeliveryPrice.setFont(LabelFont);  
         jtbDeliveryPriceToolBar.add(jlDeliveryPrice);
         
         // The initial text matches the default of 40.0 but is not linked to it; each slider
         // change rewrites it.
         jtxDeliveryPriceField = new JTextField("40.000", //delivery-price field
                                                1);
         jtxDeliveryPriceField.setToolTipText("Asset delivery price");
         jtxDeliveryPriceField.setMaximumSize(new Dimension(45, 15));
         jtxDeliveryPriceField.setHorizontalAlignment(JTextField.RIGHT);
         jtxDeliveryPriceField.setFont(LabelFont);          
         jtbDeliveryPriceToolBar.add(jtxDeliveryPriceField);
             
         jtbControlsToolBar.add(jtbDeliveryPriceToolBar);
         
         // Range 100 to 999999 thousandths, so the price runs from 0.1 to 999.999; the initial
         // 40000 is 40.0.
         jsDeliveryPriceSlider =  //delivery-price slider
                               new JSlider(100, 999999, 40000);
         jsDeliveryPriceSlider.addChangeListener(this);
         // Each slider gets its own TitledBorder instance; stateChanged casts the border back to
         // TitledBorder to change the title, so the border type must stay.
         tbTitleBorder = new TitledBorder(new EtchedBorder());
         tbTitleBorder.setTitleFont(font);
         tbTitleBorder.setTitle("$USD " + 
                               String.valueOf(demo.mdDeliveryPrice));
         jsDeliveryPriceSlider.setBorder(tbTitleBorder);
         jsDeliveryPriceSlider.setToolTipText("Asset delivery price");
         jsDeliveryPriceSlider.setPreferredSize(new Dimension(85, 40));    
         jtbControlsToolBar.add(jsDeliveryPriceSlider);  
        
         // Parses the text on Enter and moves the slider; the slider's change event then updates
         // the shared field, the title and this text. Unparseable text maps to -1 so it takes the
         // error path. Zero passes the check, and values outside 0.1 to 999.999 are clamped by the
         // slider, so 2000 gives 999.999.
         jtxDeliveryPriceField.addActionListener(new ActionListener() 
         {
              public void actionPerformed(ActionEvent e) 
              { 
                  double dValue;
                  JTextField tf = (JTextField)e.getSource();                  
                  String sTempValue;
                  sTempValue = tf.getText();   
                  
                  try
                  {
                     dValue = Double.parseDouble(sTempValue);
                  }
                  
                  catch(Exception ex)
                  {
                     dValue = -1.0;
                  }                          
                  
                  if (dValue >= 0.0)
                  {
                     // Multiplying by 1000 and truncating drops digits past the third, so 12.3456
                     // becomes 12345, shown as 12.345. If the result equals the current slider
                     // value, no change event fires and the typed text stays as entered.
                     jsDeliveryPriceSlider.setValue((int)(1000.0 * dValue));
                  }
                  
                  else
                  {
                     JOptionPane.showMessageDialog(jsDeliveryPriceSlider, 
                                                  "Please enter positive number", 
                                                  "Error", 
                                                  JOptionPane.ERROR_MESSAGE);
                  }           
              }
         });
                  
 //delivery-price toolbar ends-----------------------------------------------  

         jtbControlsToolBar.addSeparator();  

 //asset-price-at-maturity toolbar follows-----------------------------------       

         jtbAssetPriceAtMaturityToolBar = new JToolBar();  // Asset Price At Maturity
         jtbAssetPriceAtMaturityToolBar.setFloatable(false);
         jlAssetPriceAtMaturity = new JLabel("M.Price", 
                                      JLabel.LEFT);
         jlAssetPriceAtMaturity.setFont(LabelFont);  
         jtbAssetPriceAtMaturityToolBar.add(jlAssetPriceAtMaturity);
         
         jtxAssetPriceAtMaturityField = new JTextField("42.000",  //asset-price-at-maturity field
                                                1);
                                                
         jtxAssetPriceAtMaturityField.setToolTipText("Asset price at forward maturity");
         jtxAssetPriceAtMaturityField.setMaximumSize(new Dimension(45, 15));
         jtxAssetPriceAtMaturityField.setHorizontalAlignment(JTextField.RIGHT);
         jtxAssetPriceAtMaturityField.setFont(LabelFont);          
         jtbAssetPriceAtMaturityToolBar.add(jtxAssetPriceAtMaturityField);
             
         jtbControlsToolBar.add(jtbAssetPriceAtMaturityToolBar);
             
         // Same range and thousandths scale as the delivery-price slider; the initial 42000 is
         // 42.0.
         jsAssetPriceAtMaturitySlider =  //asset-price-at-maturity slider
                               new JSlider(100, 999999, 42000);
         jsAssetPriceAtMaturitySlider.addChangeListener(this);
         tbTitleBorder = new TitledBorder(new EtchedBorder());
         tbTitleBorder.setTitleFont(font);
         tbTitleBorder.setTitle("$USD " + 
                               String.valueOf(demo.mdAssetPriceAtMaturity));
         jsAssetPriceAtMaturitySlider.setBorder(tbTitleBorder);
         jsAssetPriceAtMaturitySlider.setToolTipText("Asset price at forward maturity");
         jsAssetPriceAtMaturitySlider.setPreferredSize(new Dimension(85, 40));    
         jtbControlsToolBar.add(jsAssetPriceAtMaturitySlider);  
        
         // Same parse-and-forward rule as the delivery-price field, acting on the
         // price-at-maturity slider.
         jtxAssetPriceAtMaturityField.addActionListener(new ActionListener() 
         {
              public void actionPerformed(ActionEvent e) 
              { 
                  double dValue;
                  JTextField tf = (JTextField)e.getSource();                  
                  String sTempValue;
                  sTempValue = tf.getText();   
                  
                  try
                  {
                     dValue = Double.parseDouble(sTempValue);
                  }
                  
                  catch(Exception ex)
                  {
                     dValue = -1.0;
                  }                          
                  
                  if (dValue >= 0.0)
                  {
                     jsAssetPriceAtMaturitySlider.setValue((int)(1000.0 * dValue));
                  }
                  
                  else
                  {
                     JOptionPane.showMessageDialog(jsAssetPriceAtMaturitySlider, 
                                                  "Please enter positive number", 
                                                  "Error", 
                                                  JOptionPane.ERROR_MESSAGE);
                  }           
              }
         });
         
 //asset-price-at-maturity toolbar ends--------------------------------------  
         
         jtbControlsToolBar.addSeparator(); 

 //asset-price-at-maturity-step toolbar follows------------------------------        
         
         jtbAssetPriceAtMaturityStepToolBar = new JToolBar();  // Asset Price At Maturity Step
         jtbAssetPriceAtMaturityStepToolBar.setFloatable(false);
         
         jlAssetPriceAtMaturityStep = new JLabel("  S t e p ", 
                                      JLabel.LEFT);
         jlAssetPriceAtMaturityStep.setFont(LabelFont);  
         jtbAssetPriceAtMaturityStepToolBar.add(jlAssetPriceAtMaturityStep);
         
         jtxAssetPriceAtMaturityStepField = new JTextField("4.00",  //asset-price-at-maturity-step field
                                                1);
                                                
         jtxAssetPriceAtMaturityStepField.setToolTipText("Step of asset price at maturity");
         jtxAssetPriceAtMaturityStepField.setMaximumSize(new Dimension(45, 15));
         jtxAssetPriceAtMaturityStepField.setHorizontalAlignment(JTextField.RIGHT);
         jtxAssetPriceAtMaturityStepField.setFont(LabelFont);          
         jtbAssetPriceAtMaturityStepToolBar.add(jtxAssetPriceAtMaturityStepField);
             
         jtbControlsToolBar.add(jtbAssetPriceAtMaturityStepToolBar);
       
         // Range 100 to 500000 thousandths, that is 0.1 to 500.0, so an entered 0 is clamped to
         // 0.1 and the step can never reach zero through this slider.
         jsAssetPriceAtMaturityStepSlider =  //asset-price-at-maturity-step slider
                               new JSlider(100, 500000, 4000);
         jsAssetPriceAtMaturityStepSlider.addChangeListener(this);
         tbTitleBorder = new TitledBorder(new EtchedBorder());
         tbTitleBorder.setTitleFont(font);
         tbTitleBorder.setTitle("$USD " + 
                               String.valueOf(demo.mdAssetPriceAtMaturityStep));
         jsAssetPriceAtMaturityStepSlider.setBorder(tbTitleBorder);
         jsAssetPriceAtMaturityStepSlider.setToolTipText("Step of asset price at maturity");
         jsAssetPriceAtMaturityStepSlider.setPreferredSize(new Dimension(85, 40));    
         jtbControlsToolBar.add(jsAssetPriceAtMaturityStepSlider);  
        
         // Same parse-and-forward rule, acting on the step slider.
         jtxAssetPriceAtMaturityStepField.addActionListener(new ActionListener() 
         {
              public void actionPerformed(ActionEvent e) 
              { 
                  double dValue;
                  JTextField tf = (JTextField)e.getSource();                  
                  String sTempValue;
                  sTempValue = tf.getText();   
                  
                  try
                  {
                     dValue = Double.parseDouble(sTempValue);
                  }
                  
                  catch(Exception ex)
                  {
                     dValue = -1.0;
                  }                          
                  
                  if (dValue >= 0.0)
                  {
                     jsAssetPriceAtMaturityStepSlider.setValue((int)(1000.0 * dValue));
                  }
                  
                  else
                  {
                     JOptionPane.showMessageDialog(jsAssetPriceAtMaturityStepSlider, 
                                                  "Please enter positive number", 
                                                  "Error", 
                                                  JOptionPane.ERROR_MESSAGE);
                  }           
              }
         });

 //asset-price-at-maturity-step toolbar ends---------------------------------- 
         
         jtbControlsToolBar.addSeparator(); 
         // The repeated separators only add vertical space between groups in the toolbar.
         jtbControlsToolBar.addSeparator(); 
         jtbControlsToolBar.addSeparator();         
         jtbControlsToolBar.addSeparator();                   
         
         jtbDrawToolBar = new JToolBar();   //draw toolbar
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
         
         // Single-letter labels stacked one under another form a vertical title.
         jlTitleF = new JLabel(" F");
         jlTitleF.setFont(TitleLabelFont);
         jtbControlsToolBar.add(jlTitleF);          
         jtbControlsToolBar.addSeparator(); 
         jlTitleO = new JLabel(" O");
         jlTitleO.setFont(TitleLabelFont);
         jtbControlsToolBar.add(jlTitleO);          
         jtbControlsToolBar.addSeparator(); 
         jlTitleR = new JLabel(" R");
         jlTitleR.setFont(TitleLabelFont);
         jtbControlsToolBar.add(jlTitleR);          
         jtbControlsToolBar.addSeparator(); 
         jlTitleW = new JLabel("W");
         jlTitleW.setFont(TitleLabelFont);
         jtbControlsToolBar.add(jlTitleW);          
         jtbControlsToolBar.addSeparator();          
         jlTitleA = new JLabel(" A");
         jlTitleA.setFont(TitleLabelFont);
         jtbControlsToolBar.add(jlTitleA);          
         jtbControlsToolBar.addSeparator(); 
         jlTitleR2 = new JLabel(" R");
         jlTitleR2.setFont(TitleLabelFont);
         jtbControlsToolBar.add(jlTitleR2);          
         jtbControlsToolBar.addSeparator(); 
         jlTitleD = new JLabel(" D");
         jlTitleD.setFont(TitleLabelFont);
         jtbControlsToolBar.add(jlTitleD);                              

         // This run of separators lengthens the bottom of the toolbar; it has no behaviour.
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
         
         // A click delivered to the toolbar itself toggles automation: it starts the thread if
         // none is running and stops it otherwise.
         jtbControlsToolBar.addMouseListener(       // press mouse to pause/resume
            new MouseAdapter() 
            {
               public void mouseClicked(MouseEvent e) 
               {
                  if (thread == null)
                      start();
                  else 
                     stop();

               }
            });
         
         jtbControlsToolBar.setBorder(new EmptyBorder(0, 0, 15, 15));
         jspToolBarScrollPane = new JScrollPane(jtbControlsToolBar);
         add(jspToolBarScrollPane);
      }  
      
      /**
       * The button's text doubles as its command, because actionPerformed tells the buttons apart
       * by their text.
       */
      public void AddToDrawToolBar(String s, String t)
      {
         JButton b = (JButton)jtbDrawToolBar.add(new JButton(s));
         b.setFont(font); 
         b.setToolTipText(t);
         b.setBackground(Color.green);
         b.addActionListener(this); 
      }

      /**
       * Only the button passed true starts green, marking the current position; the others start
       * light grey.
       */
      public void AddToPositionInForwardToolBar(String s, String t, boolean bToBeSelected)
      {
         JButton b = (JButton)jtbPositionInForwardToolBar.add(new JButton(s));
         b.setFont(font); 
         b.setToolTipText(t);
         
         if (bToBeSelected)
            b.setBackground(Color.green);
         else
            b.setBackground(Color.lightGray);   
            
         b.addActionListener(this); 
      }      


      /**
       * Reads the graph's arrays at the clicked index, so it depends on a paint having filled
       * mdaAssetPricesAtMaturity and mdaProfits; every value is rounded to 3 decimals.
       */
      public void ShowValuesForPoint(int index)
      {
         String Result = "D.Price= " + FormatNumber(demo.mdDeliveryPrice, 3) + "\n" +
                  "M.Price= " + FormatNumber(demo.Graph.mdaAssetPricesAtMaturity[index], 3) + "\n" +
                  "Step= " + FormatNumber(demo.mdAssetPriceAtMaturityStep, 3) + "\n" +
                  "Profit= " + FormatNumber(demo.Graph.mdaProfits[index], 3) + "\n";
                  
         jtxaValues.setText(Result);       
      }


      /**
       * Shows the delivery price as of the last paint, with profit written as a fixed 0.000
       * because this point lies on the zero line.
       */
      public void ShowValuesForNonProfitPoint()
      {
         String Result = "D.Price= " + FormatNumber(demo.mdDeliveryPrice, 3) + "\n" +
                  "M.Price= " + FormatNumber(demo.mdNonProfitPointAssetPrice, 3) + "\n" +
                  "Step= " + FormatNumber(demo.mdAssetPriceAtMaturityStep, 3) + "\n" +
                  "Profit= " + "0.000";
                  
         jtxaValues.setText(Result);       
      }     
      
      
      /**
       * Every source is one of the toolbar buttons, dispatched by its text. Rescale and Reset only
       * set flags for the next paint. Long and Short set the shared position and recolour the pair
       * by index, 0 for Long and 1 for Short.
       */
      public void actionPerformed(ActionEvent e) 
      {
         JButton jb =(JButton)e.getSource();
         if (jb.getText().equals("Rescale"))
           demo.Graph.RescaleGraph();
         
         else if (jb.getText().equals("Reset"))
           demo.Graph.RestoreInitialValues();
           
         else if (jb.getText().equals("Long"))
         {
            demo.sPositionInForward = "Long";
            jb.setBackground(Color.green);
            ((JButton)jtbPositionInForwardToolBar.getComponentAtIndex(1)).setBackground(Color.lightGray);
         }
         
         else if (jb.getText().equals("Short"))
         {
            demo.sPositionInForward = "Short";
            jb.setBackground(Color.green);
            ((JButton)jtbPositionInForwardToolBar.getComponentAtIndex(0)).setBackground(Color.lightGray);
         }
           
         // The direct repaint runs only when demo.thread, a field Forward inherits, is null;
         // Rescale and Reset already request a repaint inside the graph.
         if (demo.thread == null)
             demo.repaint(); 
      }
      
    
      /**
       * Converts thousandths to dollars, so 42000 becomes 42.0, then updates that slider's border
       * title, its text field and the matching shared field. This also runs when a text field or a
       * reset in paint sets the slider value, not only on dragging. Setting the value the slider
       * already has fires no event.
       */
      public void stateChanged(ChangeEvent e) 
      {
         JSlider js = (JSlider)e.getSource();
         TitledBorder tb = (TitledBorder)js.getBorder();
         double dRealValue;
         dRealValue = js.getValue() / 1000.0;
         String Value = String.valueOf(dRealValue);
         if (js.equals(jsDeliveryPriceSlider))
         {   
            tb.setTitle("$USD " + Value);
            jtxDeliveryPriceField.setText(Value);
            demo.mdDeliveryPrice = dRealValue;
         }
         else if (js.equals(jsAssetPriceAtMaturitySlider))
         {   
            tb.setTitle("$USD " + Value);
            jtxAssetPriceAtMaturityField.setText(Value);
            demo.mdAssetPriceAtMaturity = dRealValue;
         }  
         else if (js.equals(jsAssetPriceAtMaturityStepSlider))
         {   
            tb.setTitle("$USD " + Value);
            jtxAssetPriceAtMaturityStepField.setText(Value);
            demo.mdAssetPriceAtMaturityStep = dRealValue;
         }         
         if (demo.thread == null)
             demo.repaint();
 
      }   


      /**
       * Ignores the call if a thread is already registered; otherwise starts one at minimum
       * priority running this panel's run().
       */
      public void start()
      {  
         if (thread != null)
            return;
  
         thread = new Thread(this);
         thread.setPriority(Thread.MIN_PRIORITY);
         thread.start();
      }
 
      
      /**
       * The interrupt wakes the thread from its sleep so run() returns at once; clearing the field
       * also ends its while loop. notifyAll wakes any thread waiting on this panel's monitor.
       */
      public synchronized void stop()
      {
          if (thread != null)
             thread.interrupt();
        
          thread = null;
          notifyAll();
      }


      /**
       * Loops while this thread is still the registered one. Each pass walks the position buttons
       * in toolbar order, sleeping 4444 ms before clicking each one. With Long and Short this
       * gives Long at about 4.4 s, Short at 8.9 s and Long again at 13.3 s. An interrupt during
       * the sleep ends the method.
       */
      public void run()
      {
         Thread me = Thread.currentThread();
         while (thread == me) 
         {
            for (int i = 0;
                 i < jtbPositionInForwardToolBar.getComponentCount();
                 i ++)
            {         
               try 
               { 
                  Thread.sleep(4444);
               } 
               
               catch (InterruptedException e) 
               { 
                   return; 
               }   
               
               // The click is posted to the event dispatch thread, so doClick and the
               // actionPerformed it triggers run there rather than on this thread.
               SwingUtilities.invokeLater(((JButton)jtbPositionInForwardToolBar.getComponentAtIndex(i))::doClick);
            }

         }
         if (thread == me) thread = null;
      }    
   }   
   
   //-----------inner class 'ForwardControls' ends---------
   
   //-----------inner class 'ForwardGraph' follows---------
   
   public class ForwardGraph implements MouseListener
   /**
   * The ForwardGraph class draws the pay-off graph of the forward contract.
   * The class contains arrays for graph data.
   *
   **/
   {
      /**
       * The user's own price is the middle index, (21 - 1) / 2 = 10, so 10 points lie on each side
       * of it.
       */
      protected int miNumberOfPoints = 21;
      protected int miUserEnteredValuesPointNumber = (miNumberOfPoints - 1) / 2;
      /**
       * Point objects are created once and only moved on each paint, so mSelectedPoint, compared
       * by identity, stays selected across repaints.
       */
      protected Point2D[] maPoints = new Point2D[miNumberOfPoints];
      /**
       * Null, one of maPoints, or mNonProfitPoint.
       */
      protected Point2D   mSelectedPoint; 
      protected Point2D   mNonProfitPoint;
      protected double    mdPointDiameter;  
      /**
       * Index 0 holds pixels per dollar of price on x and index 1 pixels per dollar of profit on
       * y.
       */
      protected double[]  mdaScale;     
      /**
       * True at start and after Rescale or Reset. Paint then recomputes mdaScale and clears the
       * flag. Later input changes keep the old scale, so points can leave the drawing area until
       * the next rescale.
       */
      protected boolean   mbScale;
      /**
       * Set from the surface size on each paint; CalculateScaleFactors uses half of each length.
       */
      protected double    mdUsedLengthOfX;
      protected double    mdUsedLengthOfY;
      /**
       * Filled in paint index by index alongside maPoints; the controls read them to describe a
       * clicked point.
       */
      protected double[]  mdaProfits = new double[miNumberOfPoints];     
      protected double[]  mdaAssetPricesAtMaturity = new double[miNumberOfPoints];  
  
       public ForwardGraph()
       {
          mSelectedPoint = null;
          mdPointDiameter = 0.0;
          mdUsedLengthOfX = 0.0;          
          mdUsedLengthOfY = 0.0;
          mdaScale = new double[2];
          mbScale = true;
          // Set initial point coordinates
          for (int i = 0; i < miNumberOfPoints; i++)
             maPoints[i] = new Point2D.Double();
          mNonProfitPoint = new Point2D.Double();  
          // ForwardGraph is an inner class and not a component, so this call goes to the enclosing
          // Forward instance, letting presses on the surface reach mousePressed.
          addMouseListener(this);
       }
       
       /**
        * Lays out the axes as fractions of the surface, draws them, applies a pending reset,
        * computes prices and profits, rescales if flagged, maps values to pixels and draws the
        * line and the points. The reset must come before prices are computed, and scaling must
        * follow the new values.
        */
       public void paint(int iWidth, int iHeight, 
                         Graphics2D g2)
       {
          // Leaves 5% of each side as border, so the axes span the middle 90%; an 800x600 surface
          // gives left 40, top 30 and axis lengths 720 and 540.
          double dAxesEndLength = 0.05;                                        
          double dLeftX = iWidth * dAxesEndLength;
          double dTopY = iHeight * dAxesEndLength;
          double dAxesLengthX = (1.0 - 2.0 * dAxesEndLength) * iWidth; 
          double dAxesLengthY = (1.0 - 2.0 * dAxesEndLength) * iHeight;

          // Integer division happens before the conversion, so a width of 850 gives 8, not 8.5;
          // the same holds for the diameter and arrow sizes below.
          float fMargins = iWidth / 100;

          // The origin sits 1% of the width right of the border and halfway down the vertical
          // axis, at 48 and 300 for 800x600, so losses plot below it and profits above.
          double dZeroX = dLeftX + iWidth * 0.01;
          double dZeroY = dTopY + dAxesLengthY / 2.0;          
          
          mdPointDiameter = iWidth / 80;
          // Doubled because CalculateScaleFactors uses half: for 800 wide, 2*720 - 16 = 1424, half
          // is 712, and the largest price lands at 48 + 712 = 760, the end of the axis. The y
          // length is not doubled, so a mixed-sign profit range fills half the axis height.
          mdUsedLengthOfX = 2.0 * dAxesLengthX - 2.0F * fMargins;
          mdUsedLengthOfY = dAxesLengthY - 2.0F * fMargins;
        
          GeneralPath path = PrepareAxesPath(dLeftX, dTopY, 
                                 dZeroX, dZeroY,
                                 dAxesLengthX, 
                                 dAxesLengthY,
                                 fMargins);         

          // Set color  and draw Axes
          g2.setPaint(Color.black);
          g2.draw(path);
           
          // Draw Arrows
          float fArrowWidth = iWidth / 85;
          float fArrowLength = iHeight / 50;
          float fOffset = iWidth / 70;
          float fOffsetY = iHeight / 70;          
           
          // One path holds a small V to the right of the top of the y axis and an H-shaped mark
          // above the right end of the x axis; the second draw repeats the V.
          GeneralPath pathArr = new GeneralPath();
          pathArr.moveTo((float)dZeroX + fOffset, (float)dTopY);
          pathArr.lineTo((float)dZeroX + fOffset + fArrowWidth / 2.0F, 
                         (float)dTopY + fArrowLength);
          pathArr.lineTo((float)dZeroX + fOffset + fArrowWidth, 
                         (float)dTopY);
          g2.setPaint(Color.blue);           
          g2.draw(pathArr);
           
           
          pathArr.moveTo((float)(dLeftX + dAxesLengthX), (float)dZeroY - fOffsetY);
          pathArr.lineTo((float)(dLeftX + dAxesLengthX), 
                         (float)dZeroY - fOffsetY - fArrowLength);
          pathArr.moveTo((float)(dLeftX + dAxesLengthX), 
                         (float)dZeroY - fOffsetY - fArrowLength / 2.0F);          
          pathArr.lineTo((float)(dLeftX + dAxesLengthX) - fArrowWidth, 
                         (float)dZeroY - fOffsetY - fArrowLength / 2.0F);          
          pathArr.moveTo((float)(dLeftX + dAxesLengthX) - fArrowWidth,
                         (float)dZeroY - fOffsetY);
          pathArr.lineTo((float)(dLeftX + dAxesLengthX) - fArrowWidth,
                         (float)dZeroY - fOffsetY - fArrowLength);           
          g2.setPaint(Color.blue);           
          g2.draw(pathArr);

          // The reset happens inside painting by writing the defaults and moving the sliders. Each
          // setValue that changes a slider fires stateChanged, which rewrites the same fields and
          // text fields and may request another repaint.
          if (mbRestoreInitialValues)
          {
             mdDeliveryPrice = 40.0;
             mdAssetPriceAtMaturity = 42.0;
             mdAssetPriceAtMaturityStep = 4.0;         
             Controls.jsDeliveryPriceSlider.setValue(40000);
             Controls.jsAssetPriceAtMaturitySlider.setValue(42000);
             Controls.jsAssetPriceAtMaturityStepSlider.setValue(4000);
             mbRestoreInitialValues = false;
          }
             
          // With centre 42 and step 4, 42 - 10*4 = 2, so the prices are 2, 6, ..., 82 and index 10
          // is 42.
          double dSmallestMaturityPrice = mdAssetPriceAtMaturity - miUserEnteredValuesPointNumber * mdAssetPriceAtMaturityStep;       
          for (int i = 0; i < miNumberOfPoints; i++)
          {   
             mdaAssetPricesAtMaturity[i] = dSmallestMaturityPrice + i * mdAssetPriceAtMaturityStep;  
             
             // Negative prices are clamped to 0, so with centre 10 and step 4 the first eight
             // points (-30 to -2) all sit at price 0, and their profits are computed from 0.
             if (mdaAssetPricesAtMaturity[i] < 0.0)
                mdaAssetPricesAtMaturity[i] = 0.0;
             
             // A long position earns price minus delivery price and a short one the reverse: with
             // delivery 40, price 2 gives -38 long and +38 short.
             if (sPositionInForward.equals("Long"))             
                mdaProfits[i] = mdaAssetPricesAtMaturity[i] - mdDeliveryPrice;
             else 
                mdaProfits[i] = mdDeliveryPrice - mdaAssetPricesAtMaturity[i];    
                
          }
          
          mdNonProfitPointAssetPrice = mdDeliveryPrice;
          
          if (mbScale == true)
          {              
             // Factors are taken from the values just computed, and the method writes them into
             // mdaScale in place.
             CalculateScaleFactors(mdUsedLengthOfX, mdUsedLengthOfY, mdaAssetPricesAtMaturity, mdaProfits, mdaScale);
             mbScale = false;
          }
          
          for (int i = 0; i < miNumberOfPoints; i++)
          {   
             double dX, dY;
             // x grows right from the origin, and y is subtracted because screen y grows downward;
             // with scale 712/82 ≈ 8.68, price 42 lands at about 48 + 364.7 = 412.7.
             dX = mdaAssetPricesAtMaturity[i] * mdaScale[0];
             dY = mdaProfits[i] * mdaScale[1];
             maPoints[i].setLocation(dZeroX + dX, 
                                     dZeroY - dY);
          }
          
          // The zero-profit point sits on the x axis at the scaled delivery price.
          mNonProfitPoint.setLocation(dZeroX + mdNonProfitPointAssetPrice * mdaScale[0], 
                                      dZeroY);   
          
          // Set Function Curve path 
          GeneralPath pathCurve = new GeneralPath();
          // Each segment is its own moveTo/lineTo pair joining neighbouring points; points clamped
          // to price 0 form a vertical run at the origin.
          for (int i = 0; i < miNumberOfPoints - 1; i++)
          {
              pathCurve.moveTo((float)maPoints[i].getX(), (float)maPoints[i].getY());
              pathCurve.lineTo((float)maPoints[i + 1].getX(), (float)maPoints[i + 1].getY());             
          }          
          g2.setPaint(Color.blue);
          g2.draw(pathCurve);

          // Draw Points
          for (int i = 0; i < maPoints.length; i++)
          {
             // The selection colour wins over the orange of the middle point; the test is by
             // object identity, not by coordinates.
             if (maPoints[i] == mSelectedPoint)
             {
                g2.setPaint(Color.green);
             } 
             else 
                if (i == miUserEnteredValuesPointNumber)
                {
                    g2.setPaint(Color.orange);
                }
                else
                {
                   g2.setPaint(Color.blue);
                } 
             g2.fill(getControlPoint(maPoints[i]));
          }
          
          // The zero-profit point is filled last, so it covers any blue point at the same spot.
          if (mNonProfitPoint == mSelectedPoint)
          {
             g2.setPaint(Color.green);
          }
          else
          { 
            g2.setPaint(Color.red);     
          }
          
          g2.fill(getControlPoint(mNonProfitPoint));
       }
       
       /**
        * Only raises the flag; repaint goes to the enclosing Forward, and the new factors are
        * computed in the next paint.
        */
       public void RescaleGraph()
       {
          mbScale = true;
          repaint();
       }
       
       /**
        * Also forces a rescale, so the defaults get a fresh scale in the same paint that restores
        * them.
        */
       public void RestoreInitialValues()
       {
          mbRestoreInitialValues = true;
          mbScale = true;
          repaint();  
       }
       
       /**
        * A circle centred on the point with the diameter from the last paint; it is used both for
        * drawing and for hit tests, so click targets match what is shown.
        */
       protected Shape getControlPoint(Point2D pnt) 
       {
          double x = pnt.getX();
          double y = pnt.getY();
          double d = mdPointDiameter;
          return new Ellipse2D.Double(x - d / 2, y - d / 2, d, d);
       }

       /**
        * Clears the selection first, so a press on empty space deselects. The first point whose
        * circle contains the press wins. The zero-profit point is checked afterwards and takes
        * over when both overlap. Hit areas come from the last paint.
        */
       public void mousePressed(MouseEvent me) 
       {
          // if clicked on point, select that point and show its values
          mSelectedPoint = null;
          for (int i = 0; i < maPoints.length; i++)
          {
             if (getControlPoint( maPoints[i]).contains(me.getPoint()))
             {                
                mSelectedPoint = maPoints[i];
                Controls.ShowValuesForPoint(i);
                break;
             }
          }
          
          if (getControlPoint(mNonProfitPoint).contains(me.getPoint()))
          {                

             mSelectedPoint = mNonProfitPoint;   
             Controls.ShowValuesForNonProfitPoint();
          }          
         
          repaint();
       }
       
       public void mouseReleased(MouseEvent me) 
       {
       }
       
       public void mouseExited(MouseEvent me) 
       {
       }
       
       public void mouseEntered(MouseEvent me) 
       {
       }
       
       public void mouseClicked(MouseEvent me) 
       {
       }          
       
       /**
        * Builds the horizontal axis through dZeroY and the vertical axis through dZeroX. An arrow
        * head sits at the right end and at the top, each made of two strokes reaching fMargins
        * along the axis and fMargins/2 to either side.
        */
       public GeneralPath PrepareAxesPath (double dLeftX, 
                                           double dTopY,
                                           double dZeroX, 
                                           double dZeroY, 
                                           double dAxesLengthX, 
                                           double dAxesLengthY, 
                                           float fMargins)
       {
          GeneralPath path = new GeneralPath();
          float fRightX = (float)(dLeftX + dAxesLengthX);
          float fBottomY = (float)(dTopY + dAxesLengthY);
          
          // create horizontal line                    
          path.moveTo((float)dLeftX, (float)dZeroY);
          path.lineTo(fRightX, (float)dZeroY);
          
          // create vertical line 
          path.moveTo((float)dZeroX, (float)dTopY);
          path.lineTo((float)dZeroX, fBottomY);
         
          // add arrow head
          path.moveTo(fRightX, (float)dZeroY);
          path.lineTo(fRightX - fMargins, 
                      (float)dZeroY - fMargins / 2.0F);

          path.moveTo(fRightX, (float)dZeroY);
          path.lineTo(fRightX - fMargins, 
                      (float)dZeroY + fMargins / 2.0F);
                       
          // add arrow head        
          path.moveTo((float)dZeroX, (float)dTopY);
          path.lineTo((float)dZeroX - fMargins / 2.0F, 
                      (float)dTopY + fMargins); 
          
          path.moveTo((float)dZeroX, (float)dTopY);
          path.lineTo((float)dZeroX + fMargins / 2.0F, 
                      (float)dTopY + fMargins);
     
          return path;
       }
       
       /**
        * Finds each array's maximum and minimum, starting both at 0 so the range always includes
        * zero. If all values share a sign, half the used length is divided by the larger
        * magnitude; if signs are mixed, it is divided by the whole spread. Profits from -38 to 42
        * with a used y length of 524 give 262/80 = 3.275 pixels per dollar.
        */
       public void CalculateScaleFactors(double dUsedLengthOfX, double dUsedLengthOfY, 
                                         double[] daXs, double[] daYs,
                                         double[] results)
       {
           double dMaxX = 0.0;
           double dMinX = 0.0;
           double dMaxY = 0.0;
           double dMinY = 0.0;

           for (int i = 0; i < daXs.length; i++)
           {
              if (daXs[i] > dMaxX)
                  dMaxX = daXs[i];
              if (daXs[i] < dMinX)
                  dMinX = daXs[i];           
           }

           for (int i = 0; i < daYs.length; i++)
           {
              if (daYs[i] > dMaxY)
                  dMaxY = daYs[i];
              if (daYs[i] < dMinY)
                  dMinY = daYs[i];           
           }
           
           double absMaxX = Math.abs(dMaxX);

           // Replacing an exact zero keeps every divisor positive; an all-zero array gives a very
           // large but finite factor.
           if (absMaxX == 0.0) 
              absMaxX = 0.001;
              
           double absMinX = Math.abs(dMinX);

           if (absMinX == 0.0) 
              absMinX = 0.001;
              
           double absMaxY = Math.abs(dMaxY);

           if (absMaxY == 0.0) 
              absMaxY = 0.001;
              
           double absMinY = Math.abs(dMinY);

           if (absMinY == 0.0) 
              absMinY = 0.001;

           results[0] = 0.0; 
           results[1] = 0.0; 
              
           // Prices are never negative after clamping in paint, so when called from there the x
           // factor always takes this same-sign branch.
           if (dMaxX >= 0.0 && dMinX >= 0.0 ||
               dMaxX <= 0.0 && dMinX <= 0.0)
           {
              if (absMaxX >= absMinX)
                 results[0] = 0.5 * dUsedLengthOfX / (absMaxX); 
              else
                 results[0] = 0.5 * dUsedLengthOfX / (absMinX); 
           }
           
           else
           {
              results[0] = 0.5 * dUsedLengthOfX / (absMaxX + absMinX);
           }
                 
           if (dMaxY >= 0.0 && dMinY >= 0.0 ||
               dMaxY <= 0.0 && dMinY <= 0.0)
           {
              if (absMaxY >= absMinY)
                 results[1] = 0.5 * dUsedLengthOfY / absMaxY;
              else
                 results[1] = 0.5 * dUsedLengthOfY / absMinY;  
           }
           else
           {
             // With mixed signs both extremes fit: the lowest profit lands at most half the used
             // length below zero and the highest at most half above it.
             results[1] = 0.5 * dUsedLengthOfY / (absMaxY + absMinY);         
           } 
       }           
   }     
   
   //------------inner class 'ForwardGraph' ends-----------------   
   
}
